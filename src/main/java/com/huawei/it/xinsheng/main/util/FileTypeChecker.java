package com.huawei.it.xinsheng.main.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/** What a picked file is (a picture, one already on the server), and pictures made smaller. */
public final class FileTypeChecker {
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private FileTypeChecker() {
    }

    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        String p = path.toLowerCase(Locale.ROOT);
        for (String t : IMAGE_TYPES) {
            if (p.endsWith(t)) {
                return true;
            }
        }
        return false;
    }

    /** A file already on the server (a draft's attachment): it takes no upload quota. */
    public static boolean isRemotePath(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** Whether the bitmap is larger than the screen, so that it needs the scrolling viewer. */
    public static boolean isLargeImage(Context context, Bitmap bitmap) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return bitmap != null && (bitmap.getWidth() > dm.widthPixels || bitmap.getHeight() > dm.heightPixels * 2);
    }

    /** A drawable resource decoded at about the given size. */
    public static Bitmap decodeScaledBitmap(Resources res, int resId, int width, int height) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, o);
        o.inSampleSize = sampleSize(o, width, height);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, o);
    }

    private static int sampleSize(BitmapFactory.Options o, int width, int height) {
        int size = 1;
        while (width > 0 && height > 0 && (o.outWidth / (size * 2) >= width || o.outHeight / (size * 2) >= height)) {
            size *= 2;
        }
        return size;
    }

    /**
     * The picture re-encoded as JPEG at falling quality until it is at most maxKb, in the cache
     * folder beside it; the path of the smaller copy, or the path itself when it is small enough.
     */
    public static String compress(String path, int maxKb) {
        File src = new File(path);
        if (!src.exists() || src.length() <= maxKb * 1024L) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        File out = new File(src.getParentFile(), "compressed_" + src.getName());
        int quality = 90;
        try {
            do {
                FileOutputStream os = new FileOutputStream(out);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                } finally {
                    os.close();
                }
                quality -= 10;
            } while (out.length() > maxKb * 1024L && quality > 10);
        } catch (IOException e) {
            return path;
        }
        return out.getPath();
    }
}
