/*
 * Applies the ScaleFrameLayout measuring rule to a RoundImageView subclass. With a bounded width,
 * height becomes width times scaleValue; in full-screen mode both sides become ScreenManager's
 * screen width and height. An unspecified width is measured normally. The constructor with
 * attributes reads the starting mode and ratio, and the setters store new values and call
 * requestLayout so the next measure pass uses them.
 */
package com.huawei.it.xinsheng.lib.publics.widget.scale;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.widget.R;
import com.huawei.it.xinsheng.lib.widget.roundview.RoundImageView;

/**
 * 传入宽的百分比，配合全屏，可用于适配视频，图片等
 *
 */
public class ScaleImageView extends RoundImageView {
    /**
     * Height-to-width ratio; the default 0.75 turns a 400 px width into a 300 px height.
     */
    private float scaleValue = 0.750F;
    private boolean isFullScreenMode = false;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The current field values act as defaults when the attributes are absent; recycle
        // releases the typed array after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleView);
        isFullScreenMode = typedArray.getBoolean(R.styleable.ScaleView_fullScreen, isFullScreenMode);
        scaleValue = typedArray.getFloat(R.styleable.ScaleView_scaleValue, scaleValue);
        typedArray.recycle();
    }

    public float getScaleValue() {
        return scaleValue;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            if (isFullScreenMode) {
                // Full-screen mode ignores both parent specs and uses the screen size as exact
                // width and height.
                int width = MeasureSpec.makeMeasureSpec(ScreenManager.getWidth(getContext()), MeasureSpec.EXACTLY);
                int height = MeasureSpec.makeMeasureSpec(ScreenManager.getHeight(getContext()), MeasureSpec.EXACTLY);
                super.onMeasure(width, height);
            } else {
                int originSize = MeasureSpec.getSize(widthMeasureSpec);
                // Float multiply then truncation to int: a 500 px width at 0.75 gives 375, and 401
                // px gives 300.
                originSize *= getScaleValue();
                int height = MeasureSpec.makeMeasureSpec(originSize, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, height);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Sets the same full-screen flag that the fullScreen attribute sets.
     */
    public void setFillScreen(boolean fullScreen) {
        isFullScreenMode = fullScreen;
        requestLayout();
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
        requestLayout();
    }
}
