package com.huawei.it.xinsheng.main.activity;

import android.app.Dialog;
import android.view.View;

/** The clear-history dialog's cancel: it only closes. */
class ClearCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    ClearCancelListener(NewSearchActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
