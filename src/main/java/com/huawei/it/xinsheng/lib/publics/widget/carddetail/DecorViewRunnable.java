package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Once the comment page is laid out, puts the cursor in the input and opens the keyboard.
 */
class DecorViewRunnable implements Runnable {
    private final CardCommentActivity mActivity;

    DecorViewRunnable(CardCommentActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mActivity.inputEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
