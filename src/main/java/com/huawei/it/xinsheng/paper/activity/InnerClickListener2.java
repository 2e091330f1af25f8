package com.huawei.it.xinsheng.paper.activity;

import android.app.Dialog;
import android.view.View;

import com.huawei.it.xinsheng.R;

/**
 * The comment composer's leave dialog: btn1 saves the comment as a draft and leaves, btn2 leaves
 * without saving, btn3 stays on the composer.
 */
class InnerClickListener2 implements View.OnClickListener {
    private final CommentPublishActivity activity;

    private final Dialog dialog;

    InnerClickListener2(CommentPublishActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int id = v.getId();
        if (id == R.id.btn1) {
            activity.saveDraft();
            activity.finish();
        } else if (id == R.id.btn2) {
            activity.finish();
        }
    }
}
