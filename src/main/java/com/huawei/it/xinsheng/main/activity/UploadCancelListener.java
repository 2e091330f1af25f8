package com.huawei.it.xinsheng.main.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

/** The crash dialog's cancel: nothing is sent and the app closes. */
class UploadCancelListener implements View.OnClickListener {
    private final XsExceptionHandlerActivity activity;
    private final Dialog dialog;

    UploadCancelListener(XsExceptionHandlerActivity activity, Dialog dialog, Handler handler) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.exitApp();
    }
}
