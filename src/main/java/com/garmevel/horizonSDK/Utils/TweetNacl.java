package com.garmevel.horizonSDK.Utils;

import net.i2p.crypto.eddsa.EdDSAEngine;
import net.i2p.crypto.eddsa.EdDSAPublicKey;
import net.i2p.crypto.eddsa.spec.EdDSANamedCurveTable;
import net.i2p.crypto.eddsa.spec.EdDSAParameterSpec;
import net.i2p.crypto.eddsa.spec.EdDSAPublicKeySpec;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * NaCl's crypto_sign_open for Ed25519 signed messages (a 64-byte signature followed by the
 * message), verified with the eddsa library.
 */
public class TweetNacl {
    private static final int SIGNATURE_BYTES = 64;

    /**
     * Returns the message of a signed message that verifies under the 32-byte public key, or null.
     */
    public static byte[] crypto_sign_open(byte[] signedMessage, byte[] publicKey) {
        if (signedMessage == null || publicKey == null || signedMessage.length < SIGNATURE_BYTES
                || publicKey.length != 32) {
            return null;
        }
        try {
            EdDSAParameterSpec spec = EdDSANamedCurveTable.getByName(EdDSANamedCurveTable.ED_25519);
            EdDSAPublicKey key = new EdDSAPublicKey(new EdDSAPublicKeySpec(publicKey, spec));
            EdDSAEngine engine = new EdDSAEngine(MessageDigest.getInstance(spec.getHashAlgorithm()));
            engine.initVerify(key);
            byte[] message = Arrays.copyOfRange(signedMessage, SIGNATURE_BYTES, signedMessage.length);
            engine.update(message);
            return engine.verify(Arrays.copyOf(signedMessage, SIGNATURE_BYTES)) ? message : null;
        } catch (Exception e) {
            return null;
        }
    }
}
