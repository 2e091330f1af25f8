package com.huawei.safebrowser.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The browser's dialog: a title, a body (text or a view), a bottom area and up to three buttons
 * (left, middle, right) in a row under a separator line. Setters return the dialog for chaining.
 */
public class BrowserDialog extends Dialog {
    private static final int TEXT_COLOR = 0xFF343745;
    private static final int BUTTON_COLOR = 0xFF0D94FF;

    private LinearLayout rootLayout;
    private TextView titleView;
    private LinearLayout bodyLayout;
    private TextView bodyText;
    private LinearLayout bottomLayout;
    private View separatorLine;
    private LinearLayout buttonLayout;
    private TextView leftButton;
    private TextView middleButton;
    private TextView rightButton;
    private boolean contentType;

    public BrowserDialog(Context context) {
        super(context);
        init(context);
    }

    protected BrowserDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(dp(20), dp(20), dp(20), dp(8));
        titleView.setVisibility(View.GONE);
        rootLayout.addView(titleView);

        bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setPadding(dp(20), dp(8), dp(20), dp(16));
        bodyText = new TextView(context);
        bodyText.setTextColor(TEXT_COLOR);
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        bodyLayout.addView(bodyText);
        rootLayout.addView(bodyLayout);

        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setVisibility(View.GONE);
        rootLayout.addView(bottomLayout);

        separatorLine = new View(context);
        separatorLine.setBackgroundColor(0xFFDDDDDD);
        rootLayout.addView(separatorLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = createButton(context);
        middleButton = createButton(context);
        rightButton = createButton(context);
        rootLayout.addView(buttonLayout);

        setContentView(rootLayout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(BUTTON_COLOR);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(0, dp(14), 0, dp(14));
        button.setVisibility(View.GONE);
        buttonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private BrowserDialog setButton(TextView button, CharSequence text, final DialogInterface.OnClickListener listener,
            final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(BrowserDialog.this, which);
            } else {
                dismiss();
            }
        });
        return this;
    }

    /**
     * A content dialog shows its body text centred, as a message.
     */
    protected void setDialogTypeContent() {
        contentType = true;
        bodyText.setGravity(Gravity.CENTER);
    }

    public boolean isContentType() {
        return contentType;
    }

    public BrowserDialog setTitleText(CharSequence text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public BrowserDialog setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
        return this;
    }

    public BrowserDialog setLeftButton(CharSequence btnText, DialogInterface.OnClickListener clickListener) {
        return setButton(leftButton, btnText, clickListener, DialogInterface.BUTTON_NEGATIVE);
    }

    public BrowserDialog setMiddleButton(CharSequence btnText, DialogInterface.OnClickListener clickListener) {
        return setButton(middleButton, btnText, clickListener, DialogInterface.BUTTON_NEUTRAL);
    }

    public BrowserDialog setRightButton(CharSequence btnText, DialogInterface.OnClickListener clickListener) {
        return setButton(rightButton, btnText, clickListener, DialogInterface.BUTTON_POSITIVE);
    }

    public BrowserDialog setLeftButtonColor(int color) {
        leftButton.setTextColor(color);
        return this;
    }

    public BrowserDialog setMiddleButtonColor(int color) {
        middleButton.setTextColor(color);
        return this;
    }

    public BrowserDialog setRightButtonColor(int color) {
        rightButton.setTextColor(color);
        return this;
    }

    public BrowserDialog setBodyContentView(View bodyContentView, ViewGroup.LayoutParams params) {
        bodyLayout.removeAllViews();
        bodyLayout.addView(bodyContentView, params);
        return this;
    }

    public BrowserDialog setBodyVisibility(int visibility) {
        bodyLayout.setVisibility(visibility);
        return this;
    }

    public BrowserDialog setBodyText(CharSequence message) {
        bodyText.setText(message);
        return this;
    }

    public BrowserDialog setBodyTextGravity(int gravity) {
        bodyText.setGravity(gravity);
        return this;
    }

    public BrowserDialog setBottomContentView(View bottomContentView, ViewGroup.LayoutParams params) {
        bottomLayout.removeAllViews();
        bottomLayout.addView(bottomContentView, params);
        bottomLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public BrowserDialog setBottomVisibility(int visibility) {
        bottomLayout.setVisibility(visibility);
        return this;
    }

    public void setSeparatorLineVisibility(int visibility) {
        separatorLine.setVisibility(visibility);
    }

    public LinearLayout getBodyLayout() {
        return bodyLayout;
    }

    public void setDialogWidth(int width) {
        rootLayout.setMinimumWidth(width);
        if (getWindow() != null) {
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
