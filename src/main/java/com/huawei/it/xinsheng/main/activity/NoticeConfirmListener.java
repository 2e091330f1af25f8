package com.huawei.it.xinsheng.main.activity;

import android.os.Handler;

import com.huawei.it.xinsheng.ui.MessageDialog;

/** The upload notice's button: the app closes. */
class NoticeConfirmListener implements MessageDialog.OnConfirmListener {
    private final XsExceptionHandlerActivity activity;
    private final MessageDialog dialog;

    NoticeConfirmListener(XsExceptionHandlerActivity activity, MessageDialog dialog, Handler handler) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(MessageDialog messageDialog) {
        dialog.dismiss();
        activity.exitApp();
    }
}
