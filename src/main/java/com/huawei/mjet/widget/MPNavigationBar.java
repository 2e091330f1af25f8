package com.huawei.mjet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of mjet's screens: a left button (back), the title in the middle and a right
 * button (refresh). It makes its own children, so a layout only names the bar.
 */
public class MPNavigationBar extends LinearLayout {
    private final MPImageButton leftButton;
    private final TextView middleTextView;
    private final MPImageButton rightButton;

    public MPNavigationBar(Context context) {
        this(context, null);
    }

    public MPNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        leftButton = new MPImageButton(context);
        addView(leftButton, new LayoutParams(side, side));
        middleTextView = new TextView(context);
        middleTextView.setGravity(Gravity.CENTER);
        middleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        middleTextView.setSingleLine(true);
        addView(middleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightButton = new MPImageButton(context);
        addView(rightButton, new LayoutParams(side, side));
    }

    public MPImageButton getLeftNaviButton() {
        return leftButton;
    }

    public MPImageButton getRightNaviButton() {
        return rightButton;
    }

    public TextView getMiddleTextView() {
        return middleTextView;
    }
}
