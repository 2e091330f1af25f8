/*
 * A HorizontalScrollView that, in each constructor, hides its horizontal scrollbar and adds one
 * horizontal LinearLayout as its child.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class CheckedHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout container;

    public CheckedHorizontalScrollView(Context context) {
        super(context);
        initView();
    }

    public CheckedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CheckedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        this.setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView allows only one direct child, and this container fills that slot.
        addView(container);
    }
}
