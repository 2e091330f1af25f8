/*
 * A TextView that serves as one tab in the channel indicator and blends its text size and
 * white-text alpha between a normal and a selected look. The base size is not set up front: the
 * first onMeasure derives it from the measured height, together with the selected-size increment.
 * setSelectedState jumps straight to one of the two looks, and applyProgress moves partway between
 * them while a page swipe is in progress. getItemLeft and getItemWidth report where the view sits,
 * so the indicator can scroll to it.
 */
package com.huawei.it.xinsheng.main.ui.viewpagerindecator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Theme: 频道导航栏动画
 * 
 * Description: 频道切换字体颜色、字体大小动画
 */
public class XinShengIndecatorFontSizeItemView extends TextView implements IndicatorItem {
    /**
     * 白色字体的alpha值
     */
    private int normalAlpha = 160;
    /**
     * 普通状态下的字体颜色
     */
    private int normalColor;
    /**
     * 字体基本大小
     */
    private float baseTextSize;
    /**
     * 选中状态下的字体增量
     */
    private float selectedSizeIncrement = 4f;
    /**
     * 高度比率
     */
    private final float heightRatio = (float) (11.0 / 30.0);
    /**
     * 增量比率
     */
    private final float incrementRatio = (1f / 6);

    /**
     * 选中状态，默认为未选中
     */
    private boolean selected;

    /**
     * Only this constructor applies the single-line style and text colour; every constructor sets
     * gravity and the normal colour. rebuildItems creates items through this one by reflection.
     */
    public XinShengIndecatorFontSizeItemView(Context context) {
        super(context);

        setGravity(Gravity.CENTER);
        normalColor = colorForAlpha(normalAlpha);
        setTextColor(normalColor);
        setSingleLine(true);
    }

    public XinShengIndecatorFontSizeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        normalColor = colorForAlpha(normalAlpha);
    }

    public XinShengIndecatorFontSizeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        normalColor = colorForAlpha(normalAlpha);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The base size is computed only on the first measure, while it is still 0. For example, a
        // height of 60 px with scaledDensity 2 gives 60 × 11/30 / 2 = 11 sp and an increment of
        // 11/6 ≈ 1.83 sp. setTextSize(float) takes sp, which is why the height is divided by
        // scaledDensity.
        if (baseTextSize == 0) {
            float density = getResources().getDisplayMetrics().scaledDensity;
            // 字号是高度的11/30
            baseTextSize = getMeasuredHeight() * heightRatio / density;

            // 增量为原大小的1/6
            selectedSizeIncrement = incrementRatio * baseTextSize;

            // The selected flag can be set before the view has been measured; rebuildItems does
            // this straight after construction. The stored flag picks the right size once the base
            // size is known.
            if (selected) {
                setTextSize(baseTextSize + selectedSizeIncrement);
            } else {
                setTextSize(baseTextSize);
            }

        }
    }

    @Override
    public void applyProgress(float value) {
        // A value of 0 gives the normal look and 1 gives the selected look. Alpha runs from 160
        // to 250; for example, 0.5 gives 205.
        float newTextSize = baseTextSize + selectedSizeIncrement * value;
        int newAlpha = (int) (normalAlpha + (250 - normalAlpha) * value);
        int newColor = colorForAlpha(newAlpha);
        setTextSize(newTextSize);
        setTextColor(newColor);
        // A new text size changes the view's width, so a layout pass is needed before getItemWidth
        // and getItemLeft report the new values.
        requestLayout();
    }

    /**
     * The alpha is turned into a hex string, and the result is #AAffffff only when that string has
     * exactly two digits (alpha 16 to 255). For example, 160 gives "a0" and so #a0ffffff. Alphas
     * below 16 give a single digit and return opaque white.
     */
    private int colorForAlpha(int alpha) {
        String alphaString = Integer.toHexString(alpha);
        if (alphaString.length() == 2) {
            String hexColor = "#" + alphaString + "ffffff";
            return Color.parseColor(hexColor);
        } else {
            return Color.WHITE;
        }
    }

    @Override
    public void setSelectedState(boolean selected) {
        // The flag is kept for onMeasure. The selected look uses fully opaque white, not the 250
        // alpha that applyProgress(1) produces.
        this.selected = selected;
        if (selected) {
            setTextColor(Color.WHITE);
            setTextSize(baseTextSize + selectedSizeIncrement);
        } else {
            setTextColor(normalColor);
            setTextSize(baseTextSize);
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        setText(text);
        requestLayout();
        invalidate();
    }

    @Override
    public int getItemWidth() {
        // This width and getItemLeft come from the last layout pass, so both are 0 until the view
        // has been laid out.
        return getWidth();
    }

    @Override
    public int getItemLeft() {
        return getLeft();
    }

}
