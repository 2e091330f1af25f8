/*
 * Turns strings into AES ciphertext encoded as Base64 text, and into SHA-256 digests as raw bytes
 * or lowercase hex. encryptToBase64 encodes the text as UTF-8, passes it to aesEncrypt and
 * Base64-encodes what comes back, while sha256Hex builds on sha256. Failures while encrypting are
 * rethrown as IllegalArgumentException with the cause attached. The hash methods rethrow
 * NoSuchAlgorithmException with a fixed message and without the cause.
 */
package app.common;

import com.huawei.hae.mcloud.bundle.base.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCrypto {
    public static String encryptToBase64(String key, String plainStr) {
        try {
            Charset charset = StandardCharsets.UTF_8;
            return new String(Base64.encode(aesEncrypt(key, plainStr.getBytes(charset))), charset);
        } catch (Exception e) {
            throw new IllegalArgumentException("encryptAes failed", e);
        }
    }

    public static byte[] aesEncrypt(String key, byte[] content) {
        try {
            // The UTF-8 bytes of the key string are used directly as the AES key, so there must be
            // 16, 24 or 32 of them. Any other length makes init throw, and that surfaces as
            // IllegalArgumentException.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(content);
        } catch (Exception e) {
            throw new IllegalArgumentException("aes encrypt failed", e);
        }
    }

    public static byte[] sha256(String content) throws NoSuchAlgorithmException {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.reset();
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchAlgorithmException("getHash failed");
        }
        // A SHA-256 digest is always 32 bytes, whatever the input length.
        return messageDigest.digest(content.getBytes(StandardCharsets.UTF_8));
    }

    public static String sha256Hex(String content) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        try {
            // keeps the UnsupportedEncodingException handler below reachable
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            byte[] rawHash = sha256(content);
            // The width is twice the byte count, so 64 hex digits here. The padding restores
            // leading zero bytes that BigInteger drops, and the signum 1 keeps the value
            // non-negative.
            return String.format("%0" + (rawHash.length * 2) + 'X', new BigInteger(1, rawHash)).toLowerCase(Locale.getDefault());
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchAlgorithmException("getHash failed");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedEncodingException("getHash failed");
        }
    }
}
