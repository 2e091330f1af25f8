/*
 * Displays GIF files in a GifImageView. It keeps the base class's null gesture listener, so the
 * fragment adds no zoom to this view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class GifLargeImageViewProxy extends LargeImageViewProxy {

    private final static String TAG = "GifLargeImageViewProxy";
    private final ImageView mImageView;

    public GifLargeImageViewProxy(Context context) {
        mImageView = new GifImageView(context);
    }

    @Override public View getView() {
        return mImageView;
    }

    /**
     * file must be non-null; createProxy builds this class only for a non-null file detected as
     * GIF.
     */
    @Override public void onReady(File file) {
        mImageView.setImageURI(Uri.fromFile(file));
    }

    @Override public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    @Override public void setImageResourceId(int resId) {
        mImageView.setImageResource(resId);
    }
}
