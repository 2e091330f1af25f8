package com.huawei.safebrowser.view.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.safebrowser.R;

/**
 * A menu button: an icon over a label, both set from the layout's BrowserMenuitem attributes.
 */
public class MenuItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public interface OnClickListener extends View.OnClickListener {
    }

    public MenuItemView(Context context) {
        this(context, null);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        addView(iconView);
        addView(textView);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BrowserMenuitem);
            Drawable icon = a.getDrawable(R.styleable.BrowserMenuitem_BrowserIconDrawable);
            if (icon != null) {
                iconView.setImageDrawable(icon);
            }
            textView.setText(a.getString(R.styleable.BrowserMenuitem_BrowserText));
            if (a.hasValue(R.styleable.BrowserMenuitem_BrowserTextColor)) {
                textView.setTextColor(a.getColor(R.styleable.BrowserMenuitem_BrowserTextColor, 0));
            }
            if (a.hasValue(R.styleable.BrowserMenuitem_BrowserTextSize)) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimension(R.styleable.BrowserMenuitem_BrowserTextSize, 0));
            }
            setSpacing(Math.round(a.getDimension(R.styleable.BrowserMenuitem_BrowserSpacing, 0)
                    / getResources().getDisplayMetrics().density));
            a.recycle();
        }
    }

    /**
     * The gap between icon and label, in dp.
     */
    public void setSpacing(int spacing) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (spacing * getResources().getDisplayMetrics().density);
        textView.setLayoutParams(params);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }
}
