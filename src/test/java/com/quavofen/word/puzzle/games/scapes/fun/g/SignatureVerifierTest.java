/*
 * Checks SignatureVerifier.verifyPurchase with keys and signatures made during the test. keyPair
 * generates a 1024-bit RSA pair, sign makes a Base64 SHA1withRSA signature of the data's bytes,
 * and key Base64-encodes the public key. keyPair and sign are package-visible, and
 * BillingManagerTest reuses them.
 */
package com.quavofen.word.puzzle.games.scapes.fun.g;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    private static final String DATA = "{\"orderId\":\"1\"}";

    static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    static String sign(KeyPair pair, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(pair.getPrivate());
        // DATA is plain ASCII, so the default charset used by getBytes gives the same bytes any
        // common charset would.
        signature.update(data.getBytes());
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static String key(KeyPair pair) {
        // getEncoded on an RSA public key gives its X.509 form, so verifyPurchase must accept a
        // Base64 X.509 key.
        return Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    @Test
    public void verifiesOnlyDataSignedByTheKeysPair() throws Exception {
        KeyPair pair = keyPair();
        String signature = sign(pair, DATA);
        // Changing the data or checking with another pair's key must both turn the result false.
        assertTrue(SignatureVerifier.verifyPurchase(key(pair), DATA, signature));
        assertFalse(SignatureVerifier.verifyPurchase(key(pair), "{\"orderId\":\"2\"}", signature));
        assertFalse(SignatureVerifier.verifyPurchase(key(keyPair()), DATA, signature));
    }

    @Test
    public void emptyInputsBadSignaturesAndBadKey() throws Exception {
        KeyPair pair = keyPair();
        String signature = sign(pair, DATA);
        // An empty key, null data or an empty signature each give false rather than an exception.
        assertFalse(SignatureVerifier.verifyPurchase("", DATA, signature));
        assertFalse(SignatureVerifier.verifyPurchase(key(pair), null, signature));
        assertFalse(SignatureVerifier.verifyPurchase(key(pair), DATA, ""));
        // Malformed Base64, then well-formed Base64 of the wrong length.
        assertFalse(SignatureVerifier.verifyPurchase(key(pair), DATA, "abcde"));
        assertFalse(SignatureVerifier.verifyPurchase(key(pair), DATA, "AAAA"));
        String notAKey = Base64.encodeToString("not a key".getBytes(), Base64.NO_WRAP);
        // Base64 that decodes to something other than a key is the one case expected to throw, as
        // IOException.
        assertThrows(IOException.class, () -> SignatureVerifier.verifyPurchase(notAKey, DATA, signature));
    }
}
