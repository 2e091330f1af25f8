package com.huawei.mjet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button of the navigation bar: an icon and a text in a clickable box.
 */
public class MPImageButton extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public MPImageButton(Context context) {
        this(context, null);
    }

    public MPImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
