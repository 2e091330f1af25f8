package com.huawei.it.xinsheng.main.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.it.xinsheng.news.util.ToastUtil;

/** The upload screen's messages: 2, sent once the photos are queued, shows the upload dialog; 0, once all are
 * uploaded, closes it and ends the screen with OK. */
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
        } else if (msg.what == 0 && !activity.isFinishing()) {
            ToastUtil.dismissDialog(activity, activity.uploadDialog);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
