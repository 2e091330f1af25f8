/*
 * Measures its height with AT_MOST and a very large bound, so the list sizes itself to all of its
 * rows instead of scrolling within a fixed height.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Title: WrapListView
 */

public class WrapListView extends ListView
{
    public WrapListView(Context context)
    {
        super(context);
    }

    public WrapListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WrapListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //高度不受限，展开全部条目
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Shifting by 2 keeps the size within the 30 bits a measure spec has for size, since its
        // top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
