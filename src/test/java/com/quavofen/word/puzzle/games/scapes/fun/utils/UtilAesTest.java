/*
 * Checks that AesUtils.decrypt reverses AES/CBC/PKCS5Padding encryption made here with the same
 * key and IV, and that it answers null instead of throwing for a wrong key, a key of invalid
 * length, or text that is not Base64. The private encrypt helper builds the Base64 ciphertext that
 * decrypt is given.
 */
package com.quavofen.word.puzzle.games.scapes.fun.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UtilAesTest {

    /**
     * Sixteen US-ASCII characters give 16 key bytes, so the cipher runs as AES-128.
     */
    private static final String KEY = "test-made-key-16";

    private static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec("5481649756531687".getBytes(StandardCharsets.US_ASCII)));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }

    @Test
    public void decryptsWhatWasEncryptedWithTheFixedIv() throws Exception {
        assertEquals("Grüße, 世界 — 42", AesUtils.decrypt(KEY, encrypt("Grüße, 世界 — 42")));
    }

    @Test
    public void badInputGivesNull() throws Exception {
        String data = encrypt("some text that spans blocks");
        assertNull(AesUtils.decrypt("another-key-0016", data));
        // "short-key" is only 9 bytes, which is not a valid AES key length, so Cipher.init would
        // reject it; decrypt is still expected to return null.
        assertNull(AesUtils.decrypt("short-key", data));
        assertNull(AesUtils.decrypt(KEY, "%%not base64%%"));
    }
}
