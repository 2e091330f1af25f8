/*
 * Builds a client secret from three parts joined by "#": a SHA-256 hex of the client id plus the
 * current milliseconds, that same timestamp, and the default time zone's short daylight-time name.
 * The result is then AES-encrypted to Base64, and any failure is logged and gives an empty string.
 */
package app.common;

import android.util.Log;

import java.util.TimeZone;

public abstract class ClientSecretUtils {
    public static String encryptClientSecret(String aesKey, String clientId) {
        long timeStamp = System.currentTimeMillis();
        String clientSecret = "";

        try {
            String clientSecretPlain = AesCrypto.sha256Hex(clientId + timeStamp) + "#" + timeStamp + "#" + TimeZone.getDefault().getDisplayName(true, 0);
            clientSecret = AesCrypto.encryptToBase64(aesKey, clientSecretPlain);
        } catch (Exception e) {
            Log.e("StringUtils", "encryptClientSecret failed. error: " + e.getMessage());
        }

        return clientSecret;
    }
}
