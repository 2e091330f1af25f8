package com.huawei.it.xinsheng.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.huawei.it.xinsheng.R;

/**
 * The card screens' reply menu: a bottom dialog whose first button writes a reply and whose last
 * cancels; the button tapped goes to the screen's listener, and the menu closes. Its colours follow
 * the night-mode flag ("1" night) set after it is shown.
 */
public class ReplyCardDialog extends Dialog implements View.OnClickListener {
    private final View.OnClickListener listener;

    public ReplyCardDialog(Context context, int theme, View.OnClickListener listener) {
        super(context, theme);
        this.listener = listener;
        getWindow().setGravity(Gravity.BOTTOM);
        setNightMode("0");
    }

    public void setNightMode(String nightMode) {
        setContentView("1".equals(nightMode) ? R.layout.dialog_more_night : R.layout.dialog_more);
        Button reply = (Button) findViewById(R.id.btn1);
        Button cancel = (Button) findViewById(R.id.btn4);
        reply.setText(R.string.reply_desc);
        cancel.setText(R.string.cancel);
        findViewById(R.id.btn2).setVisibility(View.GONE);
        findViewById(R.id.btn3).setVisibility(View.GONE);
        reply.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        listener.onClick(v);
    }
}
