package com.huawei.it.xinsheng.main.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

/** The crash dialog's upload: the log is posted off the main thread; the handler hears how it went. */
class UploadConfirmListener implements View.OnClickListener {
    private final XsExceptionHandlerActivity activity;
    private final Dialog dialog;
    private final Handler handler;

    UploadConfirmListener(XsExceptionHandlerActivity activity, Dialog dialog, Handler handler) {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.uploadLog(activity, handler, activity.message);
            }
        }).start();
    }
}
