package com.huawei.it.w3m.core.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class GrayscaleTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    /**
     * Takes the shared bitmap pool from the Glide instance for this context, so bitmaps are
     * recycled through Glide.
     */
    public GrayscaleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public GrayscaleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

}
