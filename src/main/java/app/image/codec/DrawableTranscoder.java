/*
 * Chooses a downstream transcoder by the drawable's runtime type: a BitmapDrawable goes to
 * bitmapTranscoder, a GifDrawable goes to gifTranscoder, and any other Drawable gives null.
 */
package app.image.codec;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class DrawableTranscoder implements ResourceTranscoder {
    /**
     * Pool handed to BitmapResource.obtain when a BitmapDrawable's bitmap is wrapped.
     */
    public final BitmapPool bitmapPool;

    public final ResourceTranscoder bitmapTranscoder;
    public final ResourceTranscoder gifTranscoder;

    public DrawableTranscoder(BitmapPool bitmapPool, ResourceTranscoder bitmapTranscoder, ResourceTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            // The drawable's bitmap is passed through BitmapResource.obtain with the pool, and that
            // result goes to the bitmap transcoder.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        } else if (!(drawable instanceof GifDrawable)) {
            return null;
        } else {
            // Unlike the bitmap case, no new resource is built here; the incoming resource is
            // handed on as it is.
            return this.gifTranscoder.transcode(passThrough(resource), options);
        }
    }

    /**
     * Returns its argument as is, without creating a new wrapper.
     */
    public static Resource passThrough(Resource toRefresh) {
        return toRefresh;
    }
}
