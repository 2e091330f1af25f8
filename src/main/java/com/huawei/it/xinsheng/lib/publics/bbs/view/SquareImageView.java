/*
 * An image view whose measured height follows its width at a 1.6 to 1 ratio instead of matching
 * it, so it draws a landscape box.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.widget.roundview.RoundImageView;

public class SquareImageView extends RoundImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredWidth holds the width the parent allowed. For
        // example, 100 gives 62.5 + 0.5, which truncates to 63.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度按宽度除以 1.6 并四舍五入
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * 1f / 1.6f + 0.5f));
    }
}
