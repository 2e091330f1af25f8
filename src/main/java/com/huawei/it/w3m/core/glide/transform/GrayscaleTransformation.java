/*
 * A Glide transformation that draws each image in greyscale onto a bitmap taken from Glide's pool.
 * It keys the disk cache by class name. The result keeps the source's size and ignores the
 * requested width and height.
 */
package com.huawei.it.w3m.core.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class GrayscaleTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public GrayscaleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public GrayscaleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    /** The image in shades of grey (saturation 0), drawn on a bitmap from the pool. */
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // getConfig can return null for some bitmaps, so ARGB_8888 is used then to request a pool
        // bitmap.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(source.getWidth(), source.getHeight(), config);
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 turns each pixel's colour into a grey of matching luminance and leaves
        // alpha unchanged.
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key holds no instance state, so every instance shares cached results.
        messageDigest.update(GrayscaleTransformation.class.getName().getBytes(StandardCharsets.UTF_8));
    }

}
