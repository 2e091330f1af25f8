/*
 * Builds a time-stamped encrypted secret. It hashes the secret plus the current millis with
 * SHA-256, joins that hex with "#", the millis and the zone's daylight display name, then
 * AES-encrypts with clientSecretVersion as the key and Base64-encodes.
 */
package com.huawei.a.a.a.util;

import android.util.Log;

import java.util.TimeZone;

public class ClientSecretUtils {

  public static String encryptClientSecret(String clientSecretVersion, String clientSecret) {
    String clientSecretCipher = "";
    long plainTime = System.currentTimeMillis();
    TimeZone defaultTimeZone = TimeZone.getDefault();
    try {
      String clientSecretHash = AesUtil.sha256Hex(clientSecret + plainTime);
      String clientSecretContent = clientSecretHash + "#" + plainTime + "#" + defaultTimeZone.getDisplayName(true, 0);
      clientSecretCipher = AesUtil.encryptToBase64(clientSecretVersion, clientSecretContent);
    } catch (Exception e) {
      // Any failure, such as a key of invalid length, returns an empty string.
      Log.e("StringUtils", "encryptClientSecret failed. error: " + e.getMessage());
    }

    return clientSecretCipher;
  }
}
