package com.huawei.it.xinsheng.bbs.activity;

import android.app.Dialog;
import android.view.View;

import com.huawei.it.xinsheng.R;

/**
 * The reply composer's leave dialog: btn1 saves the reply as a draft and leaves, btn2 leaves
 * without saving, btn3 stays on the composer.
 */
class BackDialogClickListener implements View.OnClickListener {
    private final ReplyCard activity;

    private final Dialog dialog;

    BackDialogClickListener(ReplyCard activity, Dialog dialog) {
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
