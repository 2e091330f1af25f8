/*
 * Hides which image view shows a picture behind one abstract type, with createProxy choosing the
 * subclass from the file.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;

import com.huawei.hae.mcloud.bundle.base.util.ImageUtils;

import java.io.File;

public abstract class LargeImageViewProxy {
    private static final String TAG = "LargeImageViewProxy";
    /**
     * A null file, used to show a load failure, and any non-GIF file get
     * SubsamplingScaleImageViewProxy; only a file ImageUtils reports as GIF gets
     * GifLargeImageViewProxy.
     */
    public static LargeImageViewProxy createProxy(Context context, File file, int imageWidth, int imageHeight) {
        Log.d(TAG, "create proxy: " + (file != null? file.getPath(): "null"));
        if(file == null){
            return new SubsamplingScaleImageViewProxy(context, imageWidth, imageHeight);
        }
        if(ImageUtils.getImageType(file.getPath()) == ImageUtils.ImageType.GIF){
            return new GifLargeImageViewProxy(context);
        }

        return new SubsamplingScaleImageViewProxy(context, imageWidth, imageHeight);
    }

    public abstract View getView();
    public abstract void onReady(File file);

    /**
     * Default does nothing; subclasses that adjust zoom to the screen override it.
     */
    public void onConfigurationChanged(Configuration configuration) {}

    public abstract void setImageDrawable(Drawable errorDrawable);

    public abstract void setImageResourceId(int resId);

    /**
     * Default null, so callers must null-check before forwarding gestures.
     */
    public GestureDetector.SimpleOnGestureListener getGestureListener() {
        return null;
    }
}
