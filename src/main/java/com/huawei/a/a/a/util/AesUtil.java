/*
 * Crypto helpers used to build the encrypted client secret: AES encryption with Base64 output, and
 * SHA-256 hex digests.
 */
package com.huawei.a.a.a.util;

import it.sauronsoftware.base64.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
  public static byte[] encrypt(String aesKey, byte[] byteData) throws Exception {
    byte[] result;

    try {
      // The key is the UTF-8 bytes of aesKey, so it must be 16, 24 or 32 bytes long, or init
      // throws and the error is rethrown wrapped.
      SecretKeySpec key = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);

      result = cipher.doFinal(byteData);
    } catch (Exception e) {

      throw new Exception("aes encrypt failed", e);
    }

    return result;
  }

  public static String encryptToBase64(String aesKey, String content) throws Exception {
    try {
      byte[] cipherData = AesUtil.encrypt(aesKey, content.getBytes("UTF-8"));

      return new String(Base64.encode(cipherData), "UTF-8");
    } catch (Exception ex) {
      throw new Exception("encryptAes failed", ex);
    }
  }

  private static byte[] sha256(String src) throws Exception {
    MessageDigest MD;
    try {
      MD = MessageDigest.getInstance("SHA-256");
    } catch (NoSuchAlgorithmException exception) {
      throw new Exception("getHash failed");
    }
    MD.reset();
    // getBytes here uses the default charset, while encryption uses explicit UTF-8.
    return MD.digest(src.getBytes());
  }

  public static String sha256Hex(String src) throws Exception {
    byte[] hash = AesUtil.sha256(src);
    // BigInteger drops leading zeros, so the format pads to hash.length*2 characters; a 32-byte
    // digest always gives 64 lowercase hex digits.
    return String.format("%0" + (hash.length * 2) + "X", new BigInteger(1, hash)).toLowerCase();
  }
}
