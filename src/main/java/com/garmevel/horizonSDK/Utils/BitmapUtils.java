package com.garmevel.horizonSDK.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.garmevel.horizonSDK.HorizonSDKInt;

import java.nio.ByteBuffer;

/**
 * Bitmaps of snapshots and photos: from GL pixels or JPEG data, levelled, and watermarked.
 */
public class BitmapUtils {
    /**
     * A bitmap of RGBA pixels read with glReadPixels (bottom row first), turned upright.
     */
    public static Bitmap bitmapFromGLBuffer(ByteBuffer pixels, int width, int height) {
        Bitmap flipped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        flipped.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        Bitmap upright = Bitmap.createBitmap(flipped, 0, 0, width, height, flip, false);
        if (upright != flipped) {
            flipped.recycle();
        }
        return upright;
    }

    /**
     * Decodes JPEG data, turned by rotation degrees; null when it can't be decoded.
     */
    public static Bitmap makeBitmap(byte[] data, int rotation) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null || rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * The part of the image that is level: the image turned by angle (radians) about its centre
     * and scaled by scale, cropped to aspectRatio (width over height) around the centre.
     */
    public static Bitmap levelBitmap(Bitmap source, float aspectRatio, float angle, float scale) {
        int width = source.getWidth();
        int height = source.getHeight();
        int outWidth;
        int outHeight;
        if ((float) width / height > aspectRatio) {
            outHeight = height;
            outWidth = Math.round(height * aspectRatio);
        } else {
            outWidth = width;
            outHeight = Math.round(width / aspectRatio);
        }
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-width / 2f, -height / 2f);
        matrix.postRotate((float) Math.toDegrees(angle));
        matrix.postScale(scale, scale);
        matrix.postTranslate(outWidth / 2f, outHeight / 2f);
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * Draws the SDK's watermark in the bottom right corner, sized and faded as HorizonSDK.init set.
     */
    public static void addWatermark(Bitmap bitmap) {
        Bitmap mark = HorizonSDKInt.WATERMARK_BTMP;
        if (mark == null || !bitmap.isMutable()) {
            return;
        }
        float width = bitmap.getWidth() * HorizonSDKInt.WATERMARK_SCALE;
        float height = width * mark.getHeight() / mark.getWidth();
        float margin = width * 0.1f;
        RectF target = new RectF(bitmap.getWidth() - width - margin, bitmap.getHeight() - height - margin,
                bitmap.getWidth() - margin, bitmap.getHeight() - margin);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(255 * HorizonSDKInt.WATERMARK_OPACITY));
        new Canvas(bitmap).drawBitmap(mark, new Rect(0, 0, mark.getWidth(), mark.getHeight()), target, paint);
    }
}
