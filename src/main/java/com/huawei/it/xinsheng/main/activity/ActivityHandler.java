package com.huawei.it.xinsheng.main.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The crash log upload's outcome (7 sent, 8 failed), told to the user before the app closes. */
class ActivityHandler extends Handler {
    private final XsExceptionHandlerActivity activity;

    ActivityHandler(XsExceptionHandlerActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 7) {
            activity.showNoticeDialog("日志上传成功，感谢您的反馈", this);
        } else if (msg.what == 8) {
            activity.showNoticeDialog("日志上传失败", this);
        }
    }
}
