/*
 * Stand-in for the Base64 library it.sauronsoftware.base64 (javabase64), which no registry
 * serves: encoding and decoding with java.util.Base64.
 */
package it.sauronsoftware.base64;

public class Base64 {
    public static byte[] encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encode(bytes);
    }

    public static byte[] decode(byte[] bytes) {
        return java.util.Base64.getDecoder().decode(bytes);
    }

    public static String encode(String text) {
        return new String(encode(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                java.nio.charset.StandardCharsets.US_ASCII);
    }

    public static String decode(String text) {
        return new String(decode(text.getBytes(java.nio.charset.StandardCharsets.US_ASCII)),
                java.nio.charset.StandardCharsets.UTF_8);
    }
}
