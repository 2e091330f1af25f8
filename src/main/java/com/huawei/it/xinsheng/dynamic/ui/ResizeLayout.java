/*
 * A RelativeLayout that reports each size change to a single listener after the superclass has
 * handled it. Callers compare the old and new dimensions, for example the height shrinking, to
 * react to resizes.
 */
package com.huawei.it.xinsheng.dynamic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 如何监听键盘弹出与隐藏 扩展RelativeLayout，重写onSizeChanged()方法
 */
public class ResizeLayout extends RelativeLayout
{
    /**
     * When null, size changes are handled normally but reported to no one.
     */
    private SizeChangeListener listener;

    public ResizeLayout(Context context)
    {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null)
        {
            // Example: the height dropping from 1200 to 700 at the same width gives onResize(w,
            // 700, w, 1200).
            listener.onResize(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

    }

    public static interface SizeChangeListener
    {
        public void onResize(int w, int h, int oldw, int oldh);
    }
}
