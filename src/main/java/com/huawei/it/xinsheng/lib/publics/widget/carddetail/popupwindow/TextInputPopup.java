package com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;

import app.common.base.utils.TextFilterUtils;

public class TextInputPopup extends BasePopupWindow implements View.OnClickListener {
    private EditText etContent;
    private TextView tvSend;
    private TextInputPopup.OnSendListener onSendListener;

    public TextInputPopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The keyboard opens with the popup, and the window resizes so the bottom-anchored input
        // stays above the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(inflate(R.layout.popup_text_input));
        etContent = getContentView().findViewById(R.id.et_content);

        InputFilter[] filters = {TextFilterUtils.createFilter()};
        etContent.setFilters(filters);

        tvSend = getContentView().findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
    }

    /**
     * The context must be an Activity, because the cast throws otherwise. The popup is attached to
     * the bottom of the decor view.
     */
    public static void show(Context context, TextInputPopup.OnSendListener onSendListener) {
        TextInputPopup popupWindow = new TextInputPopup(context);
        popupWindow.setOnSendListener(onSendListener);
        popupWindow.showAtLocation(((Activity) context).getWindow()
                .getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, tapping send does nothing and the popup stays open. The popup is
        // dismissed before the text is handed on.
        if (onSendListener != null) {
            dismiss();
            onSendListener.sendListener(etContent.getText().toString());
        }
    }

    public void setOnSendListener(TextInputPopup.OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public interface OnSendListener {
        void sendListener(String content);
    }
}
