/*
 * Sizes a frame layout either to a fixed height-to-width ratio or to the whole screen. In
 * onMeasure, a bounded width (AT_MOST or EXACTLY) outside full-screen mode keeps the width spec
 * and forces height to width times scaleValue. In full-screen mode both specs are replaced with
 * exact sizes, taken from the activity content area or from ScreenManager. An unspecified width is
 * measured normally. The XML attributes set the starting mode and ratio in the three-argument
 * constructor, and each setter stores its value and requests a new layout.
 */
package com.huawei.it.xinsheng.lib.publics.widget.scale;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.widget.R;

/**
 * 传入宽的百分比，配合全屏，可用于适配视频，图片等
 *
 */
public class ScaleFrameLayout extends FrameLayout {
    /**
     * Height-to-width ratio used outside full-screen mode; the default 0.75 gives a 4:3 box, so a
     * width of 1080 px yields a height of 810.
     */
    private float scaleValue = 0.750F;
    private boolean isFullScreenMode = false;
    /**
     * Chooses where full-screen sizes come from: true uses the activity content area (or display
     * metrics), false uses ScreenManager's screen size.
     */
    private boolean isRealFullScreen = true;

    public ScaleFrameLayout(Context context) {
        super(context);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor reads the ScaleView attributes, with the current field values as
        // defaults; the one-argument constructor keeps the defaults.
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

        // Only a bounded width can be scaled; UNSPECIFIED falls through to the normal measure
        // below.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            if (isFullScreenMode) {
                Context context = getContext();
                final int width;
                final int height;

                if (!isRealFullScreen) {
                    //不能获得全屏时，使用屏幕宽高。
                    width = MeasureSpec.makeMeasureSpec(ScreenManager.getWidth(context), MeasureSpec.EXACTLY);
                    height = MeasureSpec.makeMeasureSpec(ScreenManager.getHeight(context), MeasureSpec.EXACTLY);
                } else {
                    //获得全屏，取内容区域的长边作宽、短边作高。
                    int max = getResources().getDisplayMetrics().widthPixels;
                    // Display width and height are the fallback when the context is not an
                    // Activity; unlike the content-area path they are used as they are, not
                    // reordered by length.
                    int min = getResources().getDisplayMetrics().heightPixels;

                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;

                        // getDrawingRect fills the shared rect with the content view's area; abs
                        // plus max and min then put the longer side in width, so a 1080x1920
                        // portrait area measures 1920 wide and 1080 high.
                        activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(rect);//包含内容部分的大小。
                        int maxTemp = rect.right - rect.left;
                        maxTemp = Math.abs(maxTemp);
                        int minTemp = rect.bottom - rect.top;
                        minTemp = Math.abs(minTemp);
                        max = Math.max(minTemp, maxTemp);
                        min = Math.min(minTemp, maxTemp);
                    }

                    width = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
                    height = MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY);
                }

                super.onMeasure(width, height);
            } else {
                int originSize = MeasureSpec.getSize(widthMeasureSpec);
                // The compound assignment multiplies as float and truncates back to int: 1000 *
                // 0.75 gives 750, and 333 * 0.75 = 249.75 gives 249.
                originSize *= getScaleValue();
                int height = MeasureSpec.makeMeasureSpec(originSize, MeasureSpec.EXACTLY);
                // The width spec passes through unchanged while the height is fixed from the
                // parent's width size times the ratio.
                super.onMeasure(widthMeasureSpec, height);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Reused by every full-screen measure pass instead of allocating a new Rect each time.
     */
    private Rect rect = new Rect();

    /**
     * requestLayout is needed so that the next measure pass applies the new mode.
     */
    public void setFullScreen(boolean fullScreen) {
        isFullScreenMode = fullScreen;
        requestLayout();
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
        requestLayout();
    }
}
