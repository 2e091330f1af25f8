package com.huawei.mjet.core.encode;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * mjet's ciphers. AES (CBC, PKCS5 padding, a random IV in front of the cipher text) with the
 * 128-bit key taken from the SHA-256 of the key text; the request form is written as hex
 * (bytes2String), the local form as Base64. RSA (PKCS#1) with a Base64 X.509 public key.
 */
public final class MPEncode {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String AES = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private MPEncode() {
    }

    private static SecretKeySpec aesKey(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(UTF8));
        byte[] raw = new byte[16];
        System.arraycopy(digest, 0, raw, 0, raw.length);
        return new SecretKeySpec(raw, "AES");
    }

    private static byte[] aes(int mode, String key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES);
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            cipher.init(mode, aesKey(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        }
        if (data.length < IV_LENGTH) {
            throw new GeneralSecurityException("cipher text too short");
        }
        cipher.init(mode, aesKey(key), new IvParameterSpec(data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    /**
     * AES-encrypts data for a request. When asHexText is true the caller writes the result out
     * with bytes2String.
     */
    public static byte[] getAESEncrypt(String key, byte[] data, boolean asHexText) throws GeneralSecurityException {
        return aes(Cipher.ENCRYPT_MODE, key, data);
    }

    /** Decrypts content that was written by getAESEncrypt: hex text when isHexText, else Base64. */
    public static byte[] getAESDecrypt(String key, String content, boolean isHexText) throws GeneralSecurityException {
        byte[] data = isHexText ? string2Bytes(content.trim()) : Base64.decode(content, Base64.NO_WRAP);
        return aes(Cipher.DECRYPT_MODE, key, data);
    }

    /** AES for values kept on the device; Base64 text. */
    public static String getAESEncryptLocal(String key, String value) {
        if (value == null) {
            return null;
        }
        try {
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, value.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAESDecryptLocal(String key, String value) throws Exception {
        if (value == null || value.length() == 0) {
            return value;
        }
        return new String(aes(Cipher.DECRYPT_MODE, key, Base64.decode(value, Base64.NO_WRAP)), UTF8);
    }

    /** RSA-encrypts value with a Base64 X.509 public key; Base64 text. */
    public static String getRSAEncrypt(String publicKey, String value) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(String.valueOf(value).getBytes(UTF8)), Base64.NO_WRAP);
    }

    /** Lower-case hex of the bytes. */
    public static String bytes2String(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static byte[] string2Bytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
