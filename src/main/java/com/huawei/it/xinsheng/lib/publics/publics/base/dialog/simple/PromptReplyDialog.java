/*
 * Dialog fragment with a text box and a keyboard bar that posts a short reply. On send, it removes
 * line breaks and trims the text, and only non-blank text dismisses the dialog and reaches the
 * listener. The soft keyboard is raised once the view is set up and hidden again whenever the
 * dialog is dismissed.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialogFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.MentionEditText;

import app.utils.SoftKeyboardUtil;

import z.td.component.utils.Logger2;

public class PromptReplyDialog extends AppBaseDialogFragment {
    private final String TAG = getClass().getSimpleName();

    private MentionEditText mEditText;

    private OnReplySubmitListener replySubmitListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate(R.layout.dialog_prompt_reply);
        mEditText = view.findViewById(R.id.et_content);
        XsKeyBoardView keyBoardView = view.findViewById(R.id.key_board);

        // Focus is requested before the keyboard is shown so that typed input goes to this box.
        mEditText.requestFocus();
        keyBoardView.setEditTextView(mEditText);
        //setEditTextView执行后，再弹起键盘
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeyboard(getContext());
            }
        });

        XsKeyBoardView keyBoard = view.findViewById(R.id.key_board);
        keyBoard.setEditTextView(mEditText);
        // The bar is set up for a plain reply: no mention or photo icons, and the current nick is
        // shown but cannot be changed.
        keyBoard.setAtIconVisible(View.GONE);
        keyBoard.setPhotoIconVisible(View.GONE);
        keyBoard.setNick(NickInfo.getCurNick());
        keyBoard.setNickEnabled(false);
        keyBoard.setSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: keyBoardView");
                // Line breaks are removed rather than replaced with spaces. For example, "
                // hi\nthere \n" becomes " hithere " and then "hithere" after trimming.
                String s = mEditText.getText().toString();
                s = s.replace("\n", "").trim();
                // Blank input does nothing and leaves the dialog open.
                if (!TextUtils.isEmpty(s)) {
                    PromptReplyDialog.this.dismiss();
                    if (replySubmitListener != null) {
                        replySubmitListener.onSubmitClick(s);
                    }
                }
            }
        });
        keyBoard.setEditListener(mEditText, 0);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard before the base class handles the dismissal, so it does not stay open
        // over the screen underneath.
        SoftKeyboardUtil.hideSoftKeyboard(getContext());
        super.onDismiss(dialog);
    }

    public void setReplySubmitListener(OnReplySubmitListener listener) {
        replySubmitListener = listener;
    }

    public interface OnReplySubmitListener {
        void onSubmitClick(String reply);
    }

}
