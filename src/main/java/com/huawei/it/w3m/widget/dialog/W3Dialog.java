package com.huawei.it.w3m.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A plain message dialog: optional title, body text, and left/right or middle buttons. */
public class W3Dialog extends Dialog {
    private final TextView titleView;
    private final TextView bodyView;
    private final Button leftButton;
    private final Button middleButton;
    private final Button rightButton;

    public W3Dialog(Context context) {
        super(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        bodyView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        leftButton = new Button(context);
        middleButton = new Button(context);
        rightButton = new Button(context);
        leftButton.setVisibility(View.GONE);
        middleButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        buttons.addView(leftButton);
        buttons.addView(middleButton);
        buttons.addView(rightButton);
        root.addView(titleView);
        root.addView(bodyView);
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setBodyText(CharSequence text) {
        bodyView.setText(text);
    }

    public void setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bind(leftButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public void setMiddleButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bind(middleButton, text, listener, DialogInterface.BUTTON_NEUTRAL);
    }

    public void setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bind(rightButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setLeftButtonColor(int color) {
        leftButton.setTextColor(color);
    }

    public void setMiddleButtonColor(int color) {
        middleButton.setTextColor(color);
    }

    public void setRightButtonColor(int color) {
        rightButton.setTextColor(color);
    }

    /** A click tells the listener which button, then closes the dialog. */
    private void bind(Button button, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(W3Dialog.this, which);
                }
                dismiss();
            }
        });
    }
}
