/*
 * Page view for the emoji panel that holds one emoticon grid, inflated from item_emoticonpage.
 * Callers set the column count and attach an adapter through getEmoticonsGridView.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

public class EmoticonPageView extends RelativeLayout {
    private GridView mGvEmotion;

    public EmoticonPageView(Context context) {
        this(context, null);
    }

    public EmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = ResourceUtils.inflate(context, R.layout.item_emoticonpage, this);
        mGvEmotion = (GridView) root.findViewById(R.id.gv_emotion);
        // Touch splitting is turned off, so only one grid cell takes a touch at a time; the zero
        // color hint and transparent selector remove the default scroll and press highlights.
        mGvEmotion.setMotionEventSplittingEnabled(false);
        mGvEmotion.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGvEmotion.setCacheColorHint(0);
        mGvEmotion.setSelector(new ColorDrawable(0));
        mGvEmotion.setVerticalScrollBarEnabled(true);
    }

    public GridView getEmoticonsGridView() {
        return mGvEmotion;
    }

    /**
     * The argument is used as the column count; SimpleCommonUtils passes the page entity's row
     * value here.
     */
    public void setNumColumns(int row) {
        mGvEmotion.setNumColumns(row);
    }
}
