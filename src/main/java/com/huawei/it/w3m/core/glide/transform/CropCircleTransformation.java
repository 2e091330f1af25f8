/*
 * Holds a Glide bitmap pool, taken from the app's Glide instance or passed in directly; no
 * transformation logic is defined here.
 */
package com.huawei.it.w3m.core.glide.transform;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class CropCircleTransformation  {

    private BitmapPool bitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

}
