package com.huawei.anyoffice.sdk.doc.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.doc.SecReader;

/**
 * The title bar of the SDK's document screens: a back button, the title, and a dividing line,
 * in the colours set on SecReader.
 */
public class SDKDocTitleBar extends LinearLayout {
    private final LinearLayout backLayout;
    private final TextView titleView;
    private final View divideView;

    public SDKDocTitleBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        RelativeLayout bar = new RelativeLayout(context);
        int background = SecReader.getNavigationBarBackgroundColor();
        bar.setBackgroundColor(background != 0 ? background : Color.rgb(36, 38, 47));
        int titleColor = SecReader.getNavigationBarTitleColor() != 0 ? SecReader.getNavigationBarTitleColor() : Color.WHITE;
        backLayout = new LinearLayout(context);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setPadding((int) (14 * density), 0, (int) (14 * density), 0);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextSize(20);
        back.setTextColor(titleColor);
        backLayout.addView(back);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        bar.addView(backLayout, backParams);
        titleView = new TextView(context);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, titleParams);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        divideView = new View(context);
        divideView.setBackgroundColor(SecReader.getSeparatorColor() != 0 ? SecReader.getSeparatorColor() : Color.LTGRAY);
        addView(divideView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public TextView findTitleView() {
        return titleView;
    }

    public View findDivideView() {
        return divideView;
    }

    public LinearLayout findBackLayout() {
        return backLayout;
    }
}
