/*
 * Turns a key string and Base64 ciphertext into UTF-8 plaintext, folding every failure into a null
 * result.
 */
package com.quavofen.word.puzzle.games.scapes.fun.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC decryption of Base64 encoded strings
 */
public class AesUtils {

    /**
     * The key's ASCII bytes become the AES key, so strKey must be 16, 24 or 32 characters long.
     * Any other length, bad Base64, a wrong key or bad padding throws, and the method returns
     * null.
     */
    public static String decrypt(String strKey, String strIn) {
        try {
            byte[] keyBytes = strKey.getBytes("ASCII");
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV must be 16 bytes, the AES block size, and is the same on every call.
            IvParameterSpec iv = new IvParameterSpec("5481649756531687".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decryptedData = cipher.doFinal(Base64.decode(strIn, Base64.DEFAULT));
            String strData = new String(decryptedData, "utf-8");
            return strData;
        } catch (Exception e) {
            return null;
        }
    }
}
