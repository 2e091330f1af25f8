/* Stand-in for ADAL for Android (com.microsoft.aad.adal): Maven Central serves Microsoft's builds (com.microsoft.aad:adal), but the code calls members of a vendor fork that they lack, and the Azure AD sign-in service can't be had here: called members only. */
package com.microsoft.aad.adal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The fork's message dialog: a title, a message or a body view, and cancel/confirm buttons. */
public class RMSDialog extends Dialog {
    private final TextView title;
    private final TextView message;
    private final FrameLayout body;
    private final Button negative;
    private final Button positive;

    public RMSDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        message = new TextView(context);
        body = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        positive = new Button(context);
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(title);
        root.addView(message);
        root.addView(body);
        root.addView(buttons);
        setContentView(root);
    }

    /** Title text. */
    public void h(String text) {
        title.setText(text);
    }

    /** Title visibility (View.VISIBLE, GONE ...). */
    public void a(int visibility) {
        title.setVisibility(visibility);
    }

    /** Title visibility, as a(int). */
    public void i(int visibility) {
        a(visibility);
    }

    /** Message text. */
    public void b(String text) {
        message.setText(text);
    }

    /** Message text, as b(String). */
    public void c(String text) {
        b(text);
    }

    /** A view in place of the message. */
    public void b(View view, ViewGroup.LayoutParams params) {
        message.setVisibility(View.GONE);
        body.removeAllViews();
        if (params == null) {
            body.addView(view);
        } else {
            body.addView(view, params);
        }
    }

    /** The cancel button. */
    public void e(String text, DialogInterface.OnClickListener listener) {
        bind(negative, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    /** The confirm button. */
    public void g(String text, DialogInterface.OnClickListener listener) {
        bind(positive, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    /** The confirm button, as g. */
    public void f(String text, DialogInterface.OnClickListener listener) {
        g(text, listener);
    }

    /** The confirm button, as g. */
    public void b(String text, DialogInterface.OnClickListener listener) {
        g(text, listener);
    }

    private void bind(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(RMSDialog.this, which);
                }
            }
        });
    }
}
