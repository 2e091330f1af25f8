package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The "more" panel of the XSBottomView bar: a panel of the given height that opens above the bar;
 * its options are added to getContentView().
 */
public class BottomPopupWindow extends PopupWindow {

    public BottomPopupWindow(Context context, int height) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Opens the panel just above anchor.
     */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        if (getHeight() <= 0) {
            getContentView().measure(
                    View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        int height = getHeight() > 0 ? getHeight() : getContentView().getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - height);
    }
}
