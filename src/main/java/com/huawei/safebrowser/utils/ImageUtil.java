/*
 * Turns a base64 image string or an image URL into either a decoded Bitmap or a PNG file in the
 * app cache. Both base64 methods parse the input the same way: they split it on semicolons, strip
 * a seven-character prefix from the segment that carries the data, decode that to bytes and then
 * decode the bytes to a Bitmap. Both file-producing methods write to the same fixed path,
 * cacheDir/browser/temp.png, and delete any earlier file first. Each call therefore replaces the
 * previous result, so a caller must read or copy the file before the next call. File and stream
 * creation goes through BrowserSDK.MDMApi() instead of java.io directly.
 */
package com.huawei.safebrowser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description: 在获取到base64编码后，HTML调用者需要展示此图或下载此图的支持方法
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * base64字符串转图片文件
     *
     * @param base64Info base64编码
     * @return 图片文件路径，失败时返回null
     */
    public static String base64StrToFilePath(Context context, String base64Info) {
        // Null, empty and marker-free input all return null before any splitting is done.
        if (TextUtils.isEmpty(base64Info) || !base64Info.contains("base64")) {
            return null;
        }
        // For a data URL such as "data:image/png;base64,iVBOR...", the split gives
        // "data:image/png" and "base64,iVBOR...".
        String[] strings = base64Info.split(";");
        String base64 = null;
        int length = strings.length;

        // base64 is reassigned on every pass, so after the loop it holds only what the last
        // segment yields: that segment cut at index 7 if it contains the marker, otherwise the
        // segment unchanged.
        for (int i = 0; i < length; i++) {
            base64 = strings[i];
            if (TextUtils.isEmpty(base64) || !base64.contains("base64")) {
                continue;
            }

            // substring(7) drops the seven characters of "base64,", so the example above leaves
            // "iVBOR...".
            base64 = base64.substring(7);
        }

        if (TextUtils.isEmpty(base64)) {
            return null;
        }

        // Starting with an empty array means a decode error falls through to the length check
        // below and ends in null instead of propagating.
        byte[] bitmapArray = new byte[0];
        try {
            bitmapArray = Base64.decode(base64, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmapArray.length > 0) {
            // decodeByteArray returns null when the bytes are not in a format BitmapFactory can
            // read, and that also yields null here.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            if (bitmap == null) {
                return null;
            }

            // 写到文件里
            String filePath = context.getCacheDir() + "/browser/temp.png";
            // An existing file is deleted so the new PNG replaces it; otherwise the parent browser
            // directory is created, because it may not exist yet in the cache dir.
            File file = BrowserSDK.MDMApi().newFile(filePath);
            if (file.exists()) {
                file.delete();
            } else {
                BrowserSDK.MDMApi().newFile(file.getParent()).mkdirs();
            }

            OutputStream out = null;
            try {
                // A null stream from newOutputStream counts as failure and leads to the null
                // return at the end.
                out = BrowserSDK.MDMApi().newOutputStream(filePath, false);
                if (out != null) {
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    return filePath;
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.toString());
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ex) {
                        Log.e(TAG, ex.toString());
                        ex.printStackTrace();
                    }
                }
            }

            // 回收图片
            bitmap.recycle();
        }
        return null;
    }

    /**
     * base64字符串转bitmap
     *
     * @param base64Info base64编码
     * @return Bitmap
     */
    public static Bitmap base64StrToImage(String base64Info) {
        // The parsing is the same as in base64StrToFilePath, but here a decode error returns null
        // at once, and the caller receives the Bitmap itself instead of a file path.
        if (TextUtils.isEmpty(base64Info) || !base64Info.contains("base64")) {
            return null;
        }
        String[] strings = base64Info.split(";");
        String base64 = null;
        int length = strings.length;

        for (int i = 0; i < length; i++) {
            base64 = strings[i];
            if (TextUtils.isEmpty(base64) || !base64.contains("base64")) {
                continue;
            }

            base64 = base64.substring(7);
        }

        if (TextUtils.isEmpty(base64)) {
            return null;
        }

        byte[] bitmapArray;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is logged
            // and turned into null.
            bitmapArray = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString());
            return null;
        }
        if (bitmapArray.length > 0) {
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        }
        return null;
    }

    /**
     * 从URL获取图片的bitmap
     *
     * @param source 图片地址
     * @return Bitmap
     */
    public static Bitmap getBitmapFromURL(String source) {
        // Performs a blocking HTTP request with default connection settings and reads the whole
        // body, so it cannot run on the main thread, where Android throws
        // NetworkOnMainThreadException.
        URL url;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            // A malformed source throws MalformedURLException, which is an IOException, so it ends
            // in null just like a network error.
            url = new URL(source);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            // decodeStream returns null when the body is not an image; the finally block still
            // closes the stream and disconnects.
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * 从URL获取图片并保存为文件
     *
     * @param source 图片地址
     * @return 图片文件路径，失败时返回null
     */
    public static String getFileFromURL(Context context, String source) {
        // Combines the download of getBitmapFromURL with the temp.png write of
        // base64StrToFilePath; a null Bitmap or a null output stream both give null.
        URL url;
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            // 以bitmap形式获取
            url = new URL(source);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                return null;
            }

            // 写到文件里
            String filePath = context.getCacheDir() + "/browser/temp.png";
            File file = BrowserSDK.MDMApi().newFile(filePath);
            if (file.exists()) {
                file.delete();
            } else {
                BrowserSDK.MDMApi().newFile(file.getParent()).mkdirs();
            }

            output = BrowserSDK.MDMApi().newOutputStream(filePath, false);
            if (output != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.close();
            }

            // 回收图片
            bitmap.recycle();

            // A null output stream means nothing was written, so null is returned even though no
            // exception occurred.
            return output != null ? filePath : null;
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            return null;
        } finally {
            // Each resource is closed in its own try, so a failure while closing one does not skip
            // the others.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
    }
}
