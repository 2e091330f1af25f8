package com.huawei.it.xinsheng.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list that takes the height of all its rows (for lists inside popups and scrolling pages), and
 * keeps the position of the row last clicked.
 */
public class MesureListView extends ListView {

    private int position = -1;

    public MesureListView(Context context) {
        super(context);
    }

    public MesureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        this.position = position;
        return super.performItemClick(view, position, id);
    }

    public int getPosition() {
        return position;
    }
}
