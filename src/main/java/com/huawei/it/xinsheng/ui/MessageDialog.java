package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The older version's message dialog, in the day or night skin (theme mode 2 is night). By itself
 * it shows a message and one button; a caller may give it its own layout (setContentView), whose
 * TextView {@code android.R.id.message}, if any, then shows the message.
 */
public class MessageDialog extends Dialog {
    /** Told when the dialog's button is pressed. */
    public interface OnConfirmListener {
        void onConfirm(MessageDialog dialog);
    }

    private static final int NIGHT = 2;
    private final TextView messageView;
    private final Button button;
    private OnConfirmListener confirmListener;

    public MessageDialog(Context context, int themeMode) {
        this(context, themeMode, false);
    }

    /** @param notice a notice that stays until its button is pressed */
    public MessageDialog(Context context, int themeMode, boolean notice) {
        super(context, android.R.style.Theme_Dialog);
        boolean night = themeMode == NIGHT;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(night ? Color.rgb(0x2B, 0x2B, 0x2B) : Color.WHITE);
        messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setTextColor(night ? Color.rgb(0xB0, 0xB0, 0xB0) : Color.rgb(0x33, 0x33, 0x33));
        root.addView(messageView);
        button = new Button(context);
        button.setText(android.R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(MessageDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(button);
        setContentView(root);
        setCancelable(!notice);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        View shown = findViewById(android.R.id.message);
        if (shown instanceof TextView && shown != messageView) {
            ((TextView) shown).setText(message);
        }
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }
}
