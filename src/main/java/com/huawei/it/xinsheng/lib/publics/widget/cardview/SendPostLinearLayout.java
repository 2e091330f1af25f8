/*
 * Lays out children as equal squares in a row, each a quarter of the screen width after a 35dp
 * allowance and 2 extra pixels. Only the two addView overloads here apply this sizing, and they
 * replace the child's layout params after it has been added.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

public class SendPostLinearLayout extends LinearLayout {

    public SendPostLinearLayout(Context context) {
        super(context);
        initView();
    }

    public SendPostLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public SendPostLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }

    private void setParams(View view) {
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int width = generateWidth();
        param.width = width;
        param.height = width;

        // The child is already added at this point, so a count above 1 means it is not the first
        // child and it gets a 5dp gap on its left.
        if (getChildCount() > 1) {
            param.leftMargin = (int)(5.0f * ScreenManager.getDensity(getContext()));
        }
        view.setLayoutParams(param);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        setParams(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        setParams(child);
    }

    public int generateWidth() {
        // For example, a 1080px screen at density 3 gives (1080 - 105 - 2) / 4 = 243px per side.
        return (ScreenManager.getWidth(getContext()) - (int)(35.0f * ScreenManager.getDensity(this.getContext())) - 2) / 4;
    }

}
