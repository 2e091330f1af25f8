/*
 * Shows a still image in a SubsamplingScaleImageView. onReady sets the source, decoding and
 * downscaling BMP files to fit the screen and passing other files by URI. Once the image has
 * loaded, changeImageScale sets the initial, minimum and maximum scale from the known image size
 * and view size, and double tap is turned on. From then on, double tap toggles between the initial
 * and maximum scale, and configuration changes recompute the scales after a short delay.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.huawei.hae.mcloud.bundle.base.util.ImageUtils;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.io.File;

import app.utils.Resolution;
import app.utils.ImageUtils2;

public class SubsamplingScaleImageViewProxy extends LargeImageViewProxy {
    private static final float MAX_SCALE_RADIO = 3.0f;
    private static final float MIN_SCALE_RADIO = 0.5f;
    /**
     * Tolerance for comparing float scales, since the current scale rarely equals the initial
     * scale exactly.
     */
    float EPSILON = 0.001f;
    SubsamplingScaleImageView mImageView;
    /**
     * These defaults hold until changeImageScale runs after the first load.
     */
    private float mInitialScale = 1.0f;
    private float mMaxScale = 2.0f;
    private float mMinScale = MIN_SCALE_RADIO;
    private Context mContext;
    private int mImageWidth;
    private int mImageHeight;
    /**
     * False until onImageLoaded. It keeps double tap and configuration handling from setting
     * scales before the image exists.
     */
    private boolean mScaleEnable = false;

    public SubsamplingScaleImageViewProxy(Context context, int imageWidth, int imageHeight) {
        this.mContext = context;
        this.mImageWidth = imageWidth;
        this.mImageHeight = imageHeight;
        mImageView = new SubsamplingScaleImageView(context);
    }

    /**
     * Returns 1 when either known image dimension is 0 or less. Otherwise computeTargetSize gives
     * a target size for the available area, and the scale is target width over image width; a
     * target width of 540 for a 1080-wide image gives 0.5.
     */
    private float getScaleRadio() {
        float scale = 1;
        if (mImageWidth > 0 && mImageHeight > 0) {
            int width = mImageView.getWidth();
            int height = mImageView.getHeight();
            // On isFoldGL devices, the size reported by ScreenManager minus the status bar height
            // replaces the view's own size.
            if (ScreenManager.isFoldGL()) {
                ScreenManager.computeGLPhoneWidthAndHeight(mContext);
                width = ScreenManager.getGLPhoneWidth(mContext);
                height = ScreenManager.getGLPhoneHeight(mContext) - ScreenManager.getStatusHeight(mContext);
            }
            int[] result = ImageUtils2.computeTargetSize(new Resolution(mImageWidth, mImageHeight),
                    new Resolution(width, height), 3);
            scale = result[0] * 1.0f / mImageWidth;
        }
        return scale;
    }

    /**
     * Sets the scale range around the computed scale: a scale of 0.5 gives maximum 1.5 and minimum
     * 0.25. The image is centred on source point (0, 0).
     */
    private void changeImageScale() {
        PointF pf = new PointF(0, 0);
        float scaleRadio = getScaleRadio();
        mInitialScale = scaleRadio;
        mMaxScale = scaleRadio * MAX_SCALE_RADIO;
        mMinScale = scaleRadio * MIN_SCALE_RADIO;
        mImageView.setScaleAndCenter(scaleRadio, pf);
        mImageView.setMaxScale(mMaxScale);
        mImageView.setMinScale(mMinScale);
    }

    /**
     * BMP files are decoded fully into memory and shrunk before display; a bitmap source is shown
     * with tiling disabled.
     */
    private void loadBmp(File file) {
        Bitmap bitmap = scaleBitmap(BitmapFactory.decodeFile(file.getPath()));
        mImageView.setImage(ImageSource.bitmap(bitmap)
                .tilingDisabled());
    }
    /**
     * Shrinks by the smaller of the width and height ratios so the whole bitmap fits the screen,
     * and never enlarges. With a 1080x1920 screen and a 2160x1920 bitmap, rW is 0.5 and rH is 1.0,
     * so the result is 1080x960. When r is at least 1, the same bitmap is returned.
     */
    private Bitmap scaleBitmap(Bitmap bitmap){
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float rW = (float) screenWidth / bitmapWidth;
        float rH = (float) screenHeight / bitmapHeight;
        float r = Math.min(rW, rH);
        if(r < 1){
            return Bitmap.createScaledBitmap(bitmap, (int)(r * bitmapWidth), (int)(r * bitmapHeight), false);
        }
        return bitmap;
    }

    /**
     * Returns a new listener on each call and overrides only double tap. It returns false before
     * the image has loaded, so the fragment's detector reports the tap as unhandled.
     */
    @Override public GestureDetector.SimpleOnGestureListener getGestureListener() {
        return new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDoubleTap(MotionEvent event) {
                if(!mScaleEnable){return false;}
                PointF touchP = mImageView.viewToSourceCoord(event.getX(), event.getY());
                // Zooms to the maximum at the tapped source point when the current scale is within
                // EPSILON of the initial scale; any other scale goes back to the initial one.
                if (Math.abs(mImageView.getScale() - mInitialScale) < EPSILON) {
                    mImageView.setScaleAndCenter(mMaxScale, touchP);
                } else {
                    mImageView.setScaleAndCenter(mInitialScale, touchP);
                }
                return true;
            }
        };
    }

    @Override public View getView() {
        return mImageView;
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mScaleEnable) {
            // Runs on the view's queue 100 ms later, so getScaleRadio reads the view's size at
            // that later time.
            mImageView.postDelayed(() -> changeImageScale(), 100);
        }
    }

    @Override public void onReady(File file) {
        ImageUtils.ImageType type = ImageUtils.getImageType(file.getPath());
        // EXIF orientation tags are honoured when the image is decoded.
        mImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        if (type == ImageUtils.ImageType.BMP) {
            loadBmp(file);
        } else {
            mImageView.setImage(ImageSource.uri(Uri.fromFile(file)));
        }
        // The custom type keeps the minimum scale set in changeImageScale, not one the view would
        // work out itself.
        mImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        // Scale limits are applied and double tap enabled only once the view reports the image
        // loaded.
        mImageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoaded() {
                changeImageScale();
                mScaleEnable = true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The error drawable is converted to a bitmap, since the view takes bitmap, URI or
        // resource sources.
        mImageView.setImage(ImageSource.bitmap(ImageUtils2.drawableToBitmap(drawable)));
    }

    @Override
    public void setImageResourceId(int resId) {
        mImageView.setImage(ImageSource.resource(R.drawable.forum_loading_fail));
    }
}
