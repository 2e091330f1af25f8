/*
 * Sizes each child added through addView(child) or addView(child, index) as a square, sized so
 * four fit across the shorter screen side, and gives every child after the first a 5dp left
 * margin. The child's layout params are replaced just after the parent adds it, so any params it
 * carried are lost. Screen metrics are read once, when the view is built.
 */
package com.huawei.it.xinsheng.main.post;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

public class SendPostLinearLayout extends LinearLayout {
    private DisplayMetrics displayMetrics;

    public SendPostLinearLayout(Context context) {
        super(context);
        initDisplayMetrics();
    }

    public SendPostLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplayMetrics();
    }

    @TargetApi(11)
    public SendPostLinearLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDisplayMetrics();
    }

    private void initDisplayMetrics() {
        displayMetrics = getContext().getResources().getDisplayMetrics();
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        applyChildParams(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        applyChildParams(child);
    }

    private void applyChildParams(View child) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = computeChildSize();
        params.height = params.width;
        // getChildCount() already counts the new child, so only the first child added gets no
        // margin; the test uses the count, not the index the child was inserted at.
        if (getChildCount() > 1) {
            params.leftMargin = (int) (5 * displayMetrics.density);
        }
        child.setLayoutParams(params);

    }

    /**
     * Side length of a square child, four of them fitting across the shorter screen side.
     */
    public int computeChildSize() {

        int baseSize = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels
                : displayMetrics.heightPixels;
        // Example: a 1080x1920 screen at density 3 gives (1080 - 105 - 2) / 4 = 973 / 4 = 243
        // pixels, rounded down by integer division.
        return (baseSize - (int) (35 * displayMetrics.density) - 2) / 4;
    }
}
