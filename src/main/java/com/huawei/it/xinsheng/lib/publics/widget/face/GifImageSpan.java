/*
 * Shows an animated GIF inline in a TextView by handing a GifDrawable to the centred span's
 * measuring and drawing. Frames reach the screen through a Drawable.Callback that invalidates the
 * TextView and schedules updates on its queue. The TextView is held by a weak reference, so the
 * span does not keep the view reachable. createInstance builds the span from a file, while
 * startGif, stopGif and recycleGif control playback and release.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.log.XLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;

public class GifImageSpan extends CenteredImageSpan {
    private static final String TAG = "GifImageSpan";
    private final GifDrawable mGifDrawable;
    private final int mDrawableWidth;
    private final int mDrawableHeight;

    private WeakReference<TextView> mTextViewRef;

    public GifImageSpan(GifDrawable gd, int align, TextView view) {
        super(null);
        mGifDrawable = gd;

        mDrawableWidth = gd.getIntrinsicWidth();
        mDrawableHeight = gd.getIntrinsicHeight();
        // getSize and draw read these intrinsic-size bounds for the width and for centring.
        gd.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        gd.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                // The reference is assigned after the callback is installed, so the null check
                // covers frames requested in between.
                TextView tv = mTextViewRef != null ? mTextViewRef.get() : null;
                if (tv != null) {
                    tv.invalidate();
                }
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {

                TextView tv = mTextViewRef != null ? mTextViewRef.get() : null;
                if (tv != null) {
                    // Drawable passes an absolute uptime in when; subtracting the current uptime
                    // turns it into the delay that postDelayed expects.
                    tv.postDelayed(what, when - SystemClock.uptimeMillis());
                }
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                TextView tv = mTextViewRef != null ? mTextViewRef.get() : null;
                if (tv != null) {
                    tv.removeCallbacks(what);
                }
            }
        });
        mTextViewRef = new WeakReference<TextView>(view);
    }

    public static GifImageSpan createInstance(String filePath, TextView textView) throws IOException {
        try {
            GifDrawable gifDrawable = new GifDrawable(filePath);
            // A loop count of 0 makes the GIF repeat forever.
            gifDrawable.setLoopCount(0);
            return Build.VERSION.SDK_INT >= 29
                    ? new GifImageSpan(gifDrawable, DynamicDrawableSpan.ALIGN_CENTER, textView)
                    : new GifImageSpan(gifDrawable, DynamicDrawableSpan.ALIGN_BASELINE, textView);
        } catch (IOException e) {
            XLog.e(TAG, "Create GifImageSpan error: " + e.getMessage());
            throw new IOException(e);
        }
    }
    @Override
    public Drawable getDrawable() {
        return mGifDrawable;
    }

    public void recycleGif() {
        if (mGifDrawable != null) {
            // The callback is cleared first, so the recycled drawable no longer invalidates or
            // schedules anything on the view.
            mGifDrawable.setCallback(null);
            mGifDrawable.recycle();
        }
    }

    public void startGif() {
        if (mGifDrawable != null && !mGifDrawable.isRunning()) {
            mGifDrawable.start();
        }
    }

    public void stopGif() {
        if (mGifDrawable != null && mGifDrawable.isRunning()) {
            mGifDrawable.stop();
        }
    }
}
