package com.huawei.it.w3m.widget.we;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A loading indicator: a spinner in a logo box, with a "Loading" line under it. */
public class WeLoadingView extends LinearLayout {
    private final RelativeLayout logoContainer;
    private final TextView textView;

    public WeLoadingView(Context context) {
        this(context, null);
    }

    public WeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        logoContainer = new RelativeLayout(context);
        logoContainer.setBackgroundColor(Color.DKGRAY);
        ProgressBar progress = new ProgressBar(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        logoContainer.addView(progress, params);
        addView(logoContainer);
        textView = new TextView(context);
        textView.setText("Loading");
        textView.setTextColor(Color.WHITE);
        addView(textView);
    }

    public RelativeLayout getmRlLogoContainer() {
        return logoContainer;
    }

    /** View.VISIBLE, INVISIBLE or GONE for the text line. */
    public void setTextViewVisible(int visibility) {
        textView.setVisibility(visibility);
    }
}
