package com.quavofen.word.puzzle.games.scapes.fun.g;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a string against a Base64 signature using an RSA public key given as Base64 X.509 bytes,
 * with SHA1withRSA. verifyPurchase rejects empty inputs, then builds the key with
 * generatePublicKey and checks it with verifySignature. A bad key spec raises IOException. A
 * missing algorithm raises RuntimeException. A malformed signature, a wrong key or a failed check
 * returns false.
 */
public class SignatureVerifier {
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty is true for both null and "", so either value in any argument returns
        // false without parsing.
        if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
            PublicKey key = generatePublicKey(base64PublicKey);
            return verifySignature(key, signedData, signature);
        } else {
            return false;
        }
    }

    public static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // A malformed Base64 key throws IllegalArgumentException, which is not caught here and
            // reaches the caller.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            throw new IOException(msg);
        }
    }

    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // A malformed signature string counts as a failed check instead of throwing.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(publicKey);
            // getBytes uses the platform default charset, so these bytes must match the bytes that
            // were signed.
            signatureAlgorithm.update(signedData.getBytes());
            // A false result and a SignatureException (for example a signature of the wrong
            // length) both return false.
            boolean verified = signatureAlgorithm.verify(signatureBytes);
            if (!verified) {
                return false;
            }

            return true;
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is an environment error, so it is thrown instead of being
            // reported as an invalid signature.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            return false;
        } catch (SignatureException e) {
            return false;
        }
    }
}
