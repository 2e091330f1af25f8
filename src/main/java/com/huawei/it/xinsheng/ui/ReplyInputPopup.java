package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.news.util.UserSession;

/**
 * The input bar that pops up at the bottom of a list to reply or comment: a text box and a send button.
 * Sending hands the text, the signed-in user's nick and the mode (the one given to show, or the row
 * position) to the listener; an empty text is not sent.
 */
public class ReplyInputPopup implements View.OnClickListener {

    public interface OnSendListener {
        void onSend(String content, TNickListResult nick, int mode);
    }

    public interface OnReplySendListener extends OnSendListener {
    }

    public interface OnReplyListener extends OnSendListener {
    }

    private final Context context;
    private final OnSendListener listener;
    private PopupWindow popup;
    private EditText input;
    private int mode;

    public ReplyInputPopup(Context context, OnSendListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void initPopup() {
        if (popup != null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.reply_input_popup, null);
        input = (EditText) view.findViewById(R.id.reply_input_text);
        view.findViewById(R.id.reply_input_send).setOnClickListener(this);
        popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void show(View anchor, String text, int mode) {
        initPopup();
        this.mode = mode;
        setInputText(text);
        setSelection(input.getText().length());
        popup.showAtLocation(anchor, android.view.Gravity.BOTTOM, 0, 0);
    }

    /** Opens for the row at position; the mask id of the row's author is kept by the caller. */
    public void show(View anchor, int gravity, int x, int y, int position, String maskId) {
        initPopup();
        this.mode = position;
        popup.showAtLocation(anchor, gravity, x, y);
    }

    public void setHint(String hint) {
        initPopup();
        input.setHint(hint);
    }

    public String getInputText() {
        initPopup();
        return input.getText().toString();
    }

    public void setInputText(String text) {
        initPopup();
        input.setText(text == null ? "" : text);
    }

    public void setSelection(int index) {
        initPopup();
        input.setSelection(Math.min(index, input.getText().length()));
    }

    public void showSoftInput(boolean show) {
        initPopup();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            input.requestFocus();
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    public void destroy() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString().trim();
        if (content.length() == 0) {
            return;
        }
        TNickListResult nick = new TNickListResult();
        nick.setMaskId(UserSession.getMaskId(context));
        nick.setMaskName(UserSession.getMaskName(context));
        input.setText("");
        popup.dismiss();
        listener.onSend(content, nick, mode);
    }
}
