package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the "typed/maximum" length tip of the comment page up to date.
 */
class CommentTextWatcher implements TextWatcher {
    private final CardCommentActivity mActivity;

    CommentTextWatcher(CardCommentActivity activity) {
        mActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mActivity.lengthTipView.setText(s.length() + "/" + mActivity.maxLength);
    }
}
