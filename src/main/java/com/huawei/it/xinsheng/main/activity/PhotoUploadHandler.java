package com.huawei.it.xinsheng.main.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The upload screen's messages: 2, sent once the photos are queued, shows the upload dialog. */
class PhotoUploadHandler extends Handler {
    private final CircleUploadPictureActivity activity;

    PhotoUploadHandler(CircleUploadPictureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2 && activity.uploadDialog != null && !activity.isFinishing()) {
            activity.uploadDialog.show();
        }
    }
}
