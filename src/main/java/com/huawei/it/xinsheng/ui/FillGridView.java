/*
 * GridView that measures to the full height of all its rows instead of a scrolling window.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView 的自适应高度
 */
public class FillGridView extends GridView
{
    public FillGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public FillGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public FillGridView(Context context)
    {
        super(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode. AT_MOST with that bound lets every row count toward the measured
        // height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
