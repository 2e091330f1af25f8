/*
 * Static helpers that wrap native encryption routines and add Base64 and hash utilities, with no
 * mutable state in Java. For the text route, encryption() encrypts the UTF-8 bytes natively
 * through encrypt(String) and then Base64-encodes them with getEncText. decryption() reverses this
 * through getEncData and then decrypt. The WeChat pair and the encode/decode pair each hand UTF-8
 * bytes to a single native call and read the result back as UTF-8. Depending on the method, a
 * failure is logged and becomes null, an empty value, or the unchanged input. The digest methods
 * return lowercase hex from Integer.toHexString.
 */
package com.huawei.anyoffice.sdk.sandbox;

import android.util.Base64;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptTool {
    private static final String LOGTAG = "ENCTOOL";
    private static final boolean Encryptswitch=true;

    /**
     * Sends the UTF-8 bytes of content to one native call and reads the returned bytes back as
     * UTF-8 text. When the native call gives null, ret is still null, so null is returned. content
     * must not be null, because getBytes is called on it first.
     */
    public static String encryptAndEncodeWeChat(String content) {
        byte[] encContent = null;
        String ret= null;
        String text=null;
        try {
            encContent = nativeEncryptshare2WeChat(content.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("Security", "Failure to Cencrypt text " + e.getMessage());
        }
        if(null==encContent){
            Log.e("Security","Failure to Cencrypt text!");
        }else{
            try {
                text=new String(encContent,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("Security", "Failure to Cencrypt text " + e.getMessage());
            }
            return text;
        }
        return ret;
    }

    /**
     * Counterpart of encryptAndEncodeWeChat. A non-null native result is returned as a UTF-8
     * string. Any other outcome logs the input text and returns null.
     */
    public static String decodeAndDecryptWeChat(String text) {
        byte[] decTextBuf = null;
        try {
            decTextBuf = nativeDecryptshare2WeChat(text.getBytes("UTF-8"));
            if (null != decTextBuf) {
                String decText = new String(decTextBuf,"UTF-8");

                return decText;
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("Security", "DecodeAndDecrypt  " + e.getMessage());
        }
        Log.e(EncryptTool.LOGTAG, "DecodeAndDecrypt param err:" + text);
        return null;
    }

    /**
     * Same flow as encryptAndEncodeWeChat, but through nativeEncryptAndEncode. Null from the
     * native side gives null here.
     */
    public static String encryptAndEncode(String content) {
        byte[] encContent = null;
        String ret= null;
        String text=null;
        try {
            encContent = nativeEncryptAndEncode(content.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("Security", "DecodeAndDecrypt  " + e.getMessage());
        }
        if(null==encContent){
            Log.e("Security","Failure to Cencrypt text!");
        }else{
                try {
                    text=new String(encContent,"UTF-8");
                }  catch (UnsupportedEncodingException e) {
                    Log.e("Security", "DecodeAndDecrypt  " + e.getMessage());
                }
                return text;
            }
            return ret;
    }

    /**
     * Counterpart of encryptAndEncode. It returns null, after logging the input, when the native
     * call gives null.
     */
    public static String decodeAndDecrypt(String text) {
        byte[] decTextBuf = null;
        try {
            decTextBuf = nativeDecodeAndDecrypt(text.getBytes("UTF-8"));
            if (null != decTextBuf) {
                String decText = new String(decTextBuf,"UTF-8");
                return decText;
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("Security", "DecodeAndDecrypt  " + e.getMessage());
        }
        Log.e(EncryptTool.LOGTAG, "DecodeAndDecrypt param err:" + text);
        return null;
    }

    public static byte[] encrypt(byte[] content) {
        int encLen = 0;
        // The native length query only acts as a gate. A result of zero or less stops with null,
        // and the value is not used to size anything. content must be non-null, because its length
        // is read here.
        encLen = (int)nativeGetEncryptLen(content.length);
        if (encLen <= 0) {
            Log.e("Security", "Failure to get enc data len!");
        } else {
            byte[] encTextBuf = nativeEncrypt(content);
            if (null != encTextBuf) {
                return encTextBuf;
            }
        }
        return null;
    }

    /**
     * Null or empty input returns an empty array rather than null. encryption() therefore treats
     * it as success and yields "". Only a non-positive native length or a native failure returns
     * null.
     */
    public static byte[] encrypt(String content) {
        int encLen = 0;
        byte[] encTextBuf = null;
        try {
            if ((null == content) || (content.isEmpty())) {
                Log.e("Security", "Failure to encrypt text: illegal parameter!");
                return new byte[0];
            }
            // The string is encoded to UTF-8 twice, once for the length check and once for
            // encryption. Both steps see the same bytes.
            encLen = (int) nativeGetEncryptLen(content.getBytes("UTF-8").length);
            if (encLen <= 0) {
                Log.e("Security", "Failure to get enc data len!");
                return null;
            }
            encTextBuf = nativeEncrypt(content.getBytes("UTF-8"));
            if (null == encTextBuf) {
                Log.e("Security", "Failure to encrypt text!");
            }
        }catch (UnsupportedEncodingException e) {
            Log.e("Security", "DecodeAndDecrypt  " + e.getMessage());
        }
            return encTextBuf;

    }

    /**
     * Null or empty data returns "". Base64.DEFAULT wraps long output into lines and ends it with
     * a newline, and getEncData decodes that same form.
     */
    public static String getEncText(byte[] encData) {
        String encText = "";

        if ((null == encData) || (encData.length == 0)) {
            Log.e("Security", "Failure to getEncText: illegal parameter");
            return encText;
        }

        encText=Base64.encodeToString(encData,Base64.DEFAULT);
        return encText;
    }

    /**
     * Null or empty input gives a new empty array. When native decryption returns null, the very
     * array passed in is returned, so the caller gets its input back.
     */
    public static byte[] decryptByte(byte[] encDataBuf) {

        if ((null == encDataBuf) || (encDataBuf.length == 0)) {
            Log.e("Security", "Failure to decrypt text: illegal parameters");
            return new byte[0];
        }
        byte[] plainTextBuf = nativeDecrypt(encDataBuf);
        if (null == plainTextBuf) {
            return encDataBuf;
        }else return plainTextBuf;
    }

    /**
     * Null or empty input returns null. If native decryption fails, the input bytes themselves are
     * logged and returned as UTF-8 text. Input that is not ciphertext therefore comes back as its
     * own text.
     */
    public static String decrypt(byte[] encDataBuf) throws UnsupportedEncodingException {
        String decString=null;

        if ((null == encDataBuf) || (encDataBuf.length == 0)) {
            Log.e("Security", "Failure to decrypt text: illegal parameters");
            return decString;
        }

        byte[] plainTextBuf = nativeDecrypt(encDataBuf);
        if (null == plainTextBuf) {
            try {
                decString = new String(encDataBuf, "UTF-8");
            }catch(UnsupportedEncodingException e){
                Log.e("Security", "decrypt  " + e.getMessage());
            }
            Log.e("Security", "Failure to dec data: " + decString);
            return decString;
        }

        try {
            decString = new String(plainTextBuf, "UTF-8");
        }catch(UnsupportedEncodingException e){
            Log.e("Security", "decrypt  " + e.getMessage());
        }
        return decString;
    }

    /**
     * Null gives an empty array. If the Base64 decoder rejects the string with
     * IllegalArgumentException, the raw UTF-8 bytes of the string are returned instead, so plain
     * text reaches decrypt unchanged.
     */
    public static byte[] getEncData(String content) {
        byte[] encD = null;

        if (content == null) {
            encD = new byte[0];
            return encD;
        }

        try {
            encD = Base64.decode(content, Base64.DEFAULT);
        } catch(IllegalArgumentException ex){
            Log.e("Security", "Failure to decode encrypted data: " + ex.toString());
            try {
                encD = content.getBytes("UTF-8");
            }catch(UnsupportedEncodingException e) {
                Log.e("Security", "getEncData  " + e.getMessage());
            }
        }

        return encD;
    }

    /**
     * Example: content "" or null makes encrypt return an empty array, which is not null, so
     * getEncText turns it into "". Null results only when the native length check or the
     * encryption fails.
     */
    public static String encryption(String content) {
        String encText = null;
        byte[] encData;

        encData = encrypt(content);
        if (null == encData) {
            Log.e("Security", "Failure to encrypt text: ");
            return null;
        } else {
            encText = getEncText(encData);
        }
        return encText;
    }


    /**
     * Inverse of encryption. When getEncData yields null or no bytes, the argument itself is
     * returned, so decryption(null) gives null. Otherwise the result comes from decrypt, including
     * its fallback to the decoded bytes as text.
     */
    public static String decryption(String encText)   {
        String plainText = null;
        byte[] encData;

        encData = getEncData(encText);
        if ((null == encData) || (encData.length == 0)) {
            Log.e("Security", "Failure to decrypt text!");
            return encText;
        }

        try {
            plainText = decrypt(encData);
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();

        }
        return plainText;
    }

    /**
     * SHA-256 of the UTF-8 bytes of content, as 64 lowercase hex characters.
     */
    public static String digestSHA256(String content) {
        byte[] data = null;
        String digest=null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            data = content.getBytes("UTF-8");
            MessageDigest messageDigest = MessageDigest
                    .getInstance("SHA-256");
            messageDigest.reset();
            messageDigest.update(data);
            byte[] hash = messageDigest.digest();

            for (byte b : hash) {
                // Masking maps a signed byte to 0..255. For example, byte -1 becomes 255, giving
                // "ff", and byte 10 is below 0x10, so it gets a leading "0" and becomes "0a". Each
                // byte thus takes two characters.
                int integer = b & 0xFF;
                if (integer < 0x10) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(integer));
            }

            digest = stringBuffer.toString();
            return digest;
        } catch(UnsupportedEncodingException ex) {
            Log.e("Security", "getEncData  " + ex.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.e("Security", "toSHA256(): " + e.getMessage());
            throw new RuntimeException(e);
        }
        return digest;
    }

    /**
     * MD5 of the UTF-8 bytes, built as hex from Integer.toHexString. Returns null on an encoding
     * failure and throws RuntimeException if MD5 is unavailable.
     */
    public static String digestMD5(String content) {
        byte[] data = null;
        String digest=null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            data = content.getBytes("UTF-8");
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            messageDigest.reset();
            messageDigest.update(data);
            byte[] hash = messageDigest.digest();
            for (byte b : hash) {
                int integer = b & 0xFF;
                if (integer < 0x0F) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(integer));
            }

            digest = stringBuffer.toString();
        } catch (UnsupportedEncodingException e) {
            Log.e("Security", "digestMD5  " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.e("Security", "toMD5(): " + e);
            throw new RuntimeException(e);
        }
        return digest;
    }

    /**
     * The Java callers above treat a null array returned from these native methods as failure.
     * They treat a nativeGetEncryptLen result of zero or less the same way.
     */
    private static native byte[] nativeDecodeAndDecrypt(byte[] encConentBuf);

    private static native  byte[] nativeEncryptAndEncode(byte[] plAIntextBuf);

    private static native  byte[] nativeDecrypt(byte[] encConentBuf);

    private static native byte[] nativeEncrypt(byte[] plainText);

    private static native  long nativeGetEncryptLen(long i);

    private static native  byte[] nativeEncryptshare2WeChat(byte[] plAIntextBuf);

    private static native byte[] nativeDecryptshare2WeChat(byte[] encConentBuf);
}
