package com.huawei.it.xinsheng.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/** The older screens' picture helpers: scaling, drawing drawables, a watermark, JPEG bytes and files. */
public final class BitmapUtil {
    /** The longest side a picture read from the device is shown at. */
    private static final int LOCAL_MAX_SIDE = 1280;
    /** A JPEG upload is made smaller in quality steps until it is at most this size. */
    private static final int UPLOAD_MAX_BYTES = 500 * 1024;

    private BitmapUtil() {
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null || scale == 1.0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A picture from the device, scaled down when its longest side passes 1280 px. */
    public static Bitmap getLocalBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        return side > LOCAL_MAX_SIDE ? zoomBitmap(bitmap, LOCAL_MAX_SIDE / (float) side) : bitmap;
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The picture with the mark drawn over its centre (a video's play sign). */
    public static Bitmap combineBitmap(Bitmap background, Bitmap mark) {
        if (background == null) {
            return null;
        }
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (mark != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(mark, (result.getWidth() - mark.getWidth()) / 2f,
                    (result.getHeight() - mark.getHeight()) / 2f, null);
        }
        return result;
    }

    /** The picture as JPEG bytes, at lower quality until at most 500 KB (or quality 10). */
    public static byte[] compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > UPLOAD_MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    public static boolean isPicture(String path) {
        if (path == null) {
            return false;
        }
        String name = path.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
                || name.endsWith(".bmp");
    }

    /** Writes the picture as dir/name.jpg; nothing for a null picture. */
    public static void saveBitmap(String dir, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            MyLog.e("BitmapUtil", e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the picture is written or not
                }
            }
        }
    }
}
