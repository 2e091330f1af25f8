package common.core.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import framework.base.core.util.StringUtils;

/** Text and bytes as the server and the web pages hand them over: HTML-safe text, base64, files. */
public abstract class CodecUtil {

    /** User text made safe inside the HTML content the server stores (see StringUtils.encode). */
    public static String encode(String text) {
        return StringUtils.encode(text);
    }

    /** Base64 text, or a data URL ("data:image/png;base64,...") of which the part after the comma is decoded. */
    public static byte[] decodeBase64(String base64) {
        if (base64 == null) {
            return new byte[0];
        }
        int comma = base64.startsWith("data:") ? base64.indexOf(',') : -1;
        return Base64.decode(base64.substring(comma + 1), Base64.DEFAULT);
    }

    /**
     * Image bytes as they are uploaded, a PNG (the upload names the file .png); bytes that are no
     * image go as they are.
     */
    public static byte[] toUploadBytes(byte[] bytes) {
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return bytes;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /** The whole file; empty when it can't be read. */
    public static byte[] readFileBytes(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }

    /** Writes the bytes to the file (its folders made first); false when that fails. */
    public static boolean writeFileBytes(byte[] bytes, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
