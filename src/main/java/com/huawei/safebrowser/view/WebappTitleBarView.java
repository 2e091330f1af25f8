package com.huawei.safebrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.safebrowser.R;

/**
 * The title bar of a web app: back, the title, "more" and quit.
 */
public class WebappTitleBarView extends LinearLayout {
    private final TextView back;
    private final TextView title;
    private final TextView more;
    private final TextView extra;

    public WebappTitleBarView(Context context) {
        this(context, null);
    }

    public WebappTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.browser_web_head_background));
        back = button(context, "<");
        title = new TextView(context);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.browser_color_FFFFFFFF));
        addView(back);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        more = button(context, "...");
        extra = button(context, "x");
        addView(more);
        addView(extra);
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(getResources().getColor(R.color.browser_color_FFFFFFFF));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setGobackClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        more.setOnClickListener(listener);
    }

    public void setExtraClickListener(View.OnClickListener listener) {
        extra.setOnClickListener(listener);
    }
}
