package codec;

import java.util.Base64;

/** Writes an encoded public key as text, so keys can be listed and compared as strings. */
public final class KeyEncoder {
    private KeyEncoder() {
    }

    public static String encode(byte[] key) {
        return Base64.getEncoder().encodeToString(key);
    }
}
