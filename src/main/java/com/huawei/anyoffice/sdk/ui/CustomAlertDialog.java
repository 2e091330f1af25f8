package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's alert: a title, a message, an optional hint with an image (which may move), and
 * either one button or a negative and a positive one.
 */
public class CustomAlertDialog extends Dialog {
    private final Activity activity;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView touchMessageView;
    private final ImageView touchView;
    private final TextView negativeButton;
    private final TextView positiveButton;
    private final TextView signalButton;
    /** The area under the message where callers add their own views (such as a text field). */
    public final LinearLayout container;

    public CustomAlertDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, 0);
        titleView = text(context, 18, Color.rgb(52, 55, 69));
        titleView.setVisibility(View.GONE);
        messageView = text(context, 15, Color.rgb(52, 55, 69));
        touchMessageView = text(context, 13, Color.rgb(102, 102, 102));
        touchMessageView.setVisibility(View.GONE);
        touchView = new ImageView(context);
        touchView.setVisibility(View.GONE);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(touchView);
        root.addView(touchMessageView);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        root.addView(container);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = button(context, buttons);
        signalButton = button(context, buttons);
        positiveButton = button(context, buttons);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density)));
        setContentView(root);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(0, 8, 0, 8);
        return view;
    }

    private static TextView button(Context context, LinearLayout row) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.rgb(13, 148, 255));
        view.setTextSize(16);
        view.setVisibility(View.GONE);
        row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessageVisibility(int visibility) {
        messageView.setVisibility(visibility);
    }

    public void setTouchMessage(String touchMessage) {
        touchMessageView.setText(touchMessage);
        touchMessageView.setVisibility(View.VISIBLE);
    }

    public void setTouchMessageMove(Animation animation) {
        touchView.startAnimation(animation);
    }

    public void setTouch(Drawable drawable) {
        touchView.setImageDrawable(drawable);
        touchView.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * A single button across the whole width, in place of the other two.
     */
    public void setSignalButton(String text, View.OnClickListener listener) {
        signalButton.setText(text);
        signalButton.setOnClickListener(listener);
        signalButton.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        if (activity == null || !activity.isFinishing()) {
            super.show();
        }
    }
}
