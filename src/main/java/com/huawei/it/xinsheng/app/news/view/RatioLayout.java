/*
 * Keeps this layout at a fixed width-to-height ratio by rewriting one measure spec before the
 * normal RelativeLayout measuring runs. When only the width is exact, the height is derived from
 * it; when only the height is exact, the width is derived. In any other case, or when the ratio is
 * 0, both specs pass through unchanged.
 */
package com.huawei.it.xinsheng.app.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RatioLayout extends RelativeLayout {
    public float ratio = 1.8f;// 宽/高
    
    public RatioLayout(Context context) {
        this(context, null);
    }
    
    public RatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        // Padding is subtracted so the ratio applies to the content area. It is added back to the
        // derived side.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        
        if (modeWidth == View.MeasureSpec.EXACTLY && modeHeight != View.MeasureSpec.EXACTLY && ratio != 0.0f) {
            // Rounds to the nearest pixel. An exact width of 360 with no padding at ratio 1.8
            // gives 360 / 1.8 + 0.5 = 200.5, so the height becomes 200.
            int newHeightSize = (int) (widthSize / ratio + 0.5f);
            newHeightSize += getPaddingTop() + getPaddingBottom();
            //noinspection SuspiciousNameCombination
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(newHeightSize, View.MeasureSpec.EXACTLY);
        } else if (modeWidth != View.MeasureSpec.EXACTLY && modeHeight == View.MeasureSpec.EXACTLY && ratio != 0.0f) {
            // An exact height of 100 with no padding at ratio 1.8 gives 100 * 1.8 + 0.5 = 180.5,
            // so the width becomes 180.
            int newWidthSize = (int) (heightSize * ratio + 0.5f);
            newWidthSize += getPaddingLeft() + getPaddingRight();
            //noinspection SuspiciousNameCombination
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(newWidthSize, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * The new ratio takes effect on the next measure pass. This setter does not request a layout
     * itself.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
    
}
