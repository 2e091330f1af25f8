package com.huawei.works.welive.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/** Image loading of the audio player: with(context).load(url).asBitmap() gives a Glide bitmap request; blur softens a cover. */
public final class GlideUtil {
    private final Context context;
    private Object model;

    private GlideUtil(Context context) {
        this.context = context;
    }

    public static GlideUtil with(Context context) {
        return new GlideUtil(context);
    }

    public GlideUtil load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return Glide.with(context).asBitmap().load(model);
    }

    /** Shows a blurred copy of the bitmap (scaled down to an eighth and back up with filtering). */
    public static void blur(Context context, ImageView view, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        view.setImageBitmap(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
    }
}
