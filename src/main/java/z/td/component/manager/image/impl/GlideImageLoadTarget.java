/*
 * Glide target that hands a loaded drawable and its URL to an ImageLoadListener. It extracts a
 * bitmap when one is available and starts animated GIFs before delivery.
 */
package z.td.component.manager.image.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;

import image.load.ImageLoadListener;

import com.bumptech.glide.request.transition.Transition;

public class GlideImageLoadTarget extends CustomTarget<Drawable> {
    private final ImageLoadListener listener;
    private final String url;

    public GlideImageLoadTarget(String url, ImageLoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition transition) {
        // The bitmap stays null for any drawable other than a BitmapDrawable, GIFs included, so
        // listeners must accept a null bitmap.
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
        } else if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.setLoopCount(3333 );  // gif 循环播放 3333 次
            // The GIF is started before the listener is called, so it is already animating when
            // delivered.
            gifDrawable.start();
        }
        if (listener != null) {
            listener.onLoadComplete(url, drawable, bitmap);
        }
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        if (listener != null)
            listener.onLoadCancel(url, drawable);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // The base class handles the error drawable first; the listener then gets null as its
        // third argument.
        if (listener != null)
            listener.onLoadError(url, errorDrawable, null);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (listener != null)
            listener.onLoadStart(url, placeholder);
    }
}
