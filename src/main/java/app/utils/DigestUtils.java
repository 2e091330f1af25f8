/*
 * Hashes strings, byte arrays and the first mebibyte of a file with SHA-256 and returns the digest
 * as lowercase hex. Every hash goes through bytesSha256, which uses one shared MessageDigest
 * created in the static initializer and guards it with a lock, because a MessageDigest keeps
 * running state between update and digest. The hex text is built by toHexRange, which writes each
 * byte as two characters through appendHexByte.
 */
package app.utils;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

/**
 * Digest工具类
 */
public abstract class DigestUtils {
    /**
     * Shared by every caller. digest() resets it after each hash, so the next update starts from
     * an empty state.
     */
    public static MessageDigest SHA256_DIGEST = null;
    static {
        try {
            SHA256_DIGEST = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexed by a 4-bit value from 0 to 15, so the output is lowercase.
     */
    public static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f',
    };

    /**
     * Append a single byte's hex representation to a StringBuffer.
     */
    public static void appendHexByte(byte b, StringBuffer buf) {
        // Masking with 0xf0 before the shift keeps the sign bits of a negative byte out of the
        // index. For b = -1 (0xff), both high and low are 'f'.
        char high = HEX_DIGITS[(b & 0xf0) >> 4];
        char low = HEX_DIGITS[b & 0x0f];
        buf.append(high);
        buf.append(low);
    }

    public static String toHexString(byte[] rsaBytes) {
        return toHexRange(rsaBytes, 0, rsaBytes.length);
    }

    public static String toHexRange(byte[] rsaBytes, int start, int length) {
        // Each byte gives exactly two chars, so the capacity is exact. Every index from start to
        // start+length-1 must lie inside the array.
        StringBuffer resultStr = new StringBuffer(length * 2);
        final int end = start + length;
        for (int i = start; i < end; ++i) {
            DigestUtils.appendHexByte(rsaBytes[i], resultStr);
        }
        return resultStr.toString();
    }

    /**
     * 计算文件的SHA256码（仅前1m内容），读取失败时返回随机UUID
     */
    public static String fileSha256(File file) {
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);

            // Only the bytes actually read, up to the first 1 MiB, are hashed. An unreadable file
            // gets a new random UUID on each call.
            byte[] buff = new byte[1024 * 1024];

            int len = 0;
            int n;
            // read may return fewer bytes than asked for, so the loop keeps filling from offset
            // len until the buffer is full or read returns -1.
            while (len < buff.length && (n = inputStream.read(buff, len, buff.length - len)) > 0) {
                len += n;
            }

            // Trimming to len keeps the unfilled zero bytes out of the hash, so a 10-byte file
            // hashes exactly its 10 bytes.
            return bytesSha256(Arrays.copyOf(buff, len));
        } catch (IOException e) {
            return UUID.randomUUID().toString();
        } finally {
            IOUtils.close(inputStream);
        }
    }

    public static String stringSha256(String data) {
        // UTF-8 encodes every character, so different strings give different input bytes.
        byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);

        return bytesSha256(dataBytes);
    }

    public static String bytesSha256(byte[] data) {
        byte[] digestBytes;
        // update and digest must run as one step under the lock. Otherwise two threads could mix
        // their input into a single digest.
        synchronized (SHA256_DIGEST) {
            SHA256_DIGEST.update(data);
            digestBytes = SHA256_DIGEST.digest();
        }

        // SHA-256 gives 32 bytes, so the result is always 64 hex characters.
        return toHexString(digestBytes);
    }
}
