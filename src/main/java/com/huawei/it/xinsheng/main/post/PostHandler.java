package com.huawei.it.xinsheng.main.post;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The composer's send states: 0 the upload starts (the upload dialog shows), 1 the post went out
 * (obj: its tid), 2 it failed (obj: the server's text or null), 3 the post id came (the composer
 * checks its picks against it), 4 it could not be had (the composer leaves).
 */
class PostHandler extends Handler {
    private final BaseSendPostActivity activity;

    PostHandler(BaseSendPostActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 && activity.getUploadDialog() != null && activity.getUploadDialog().isShowing()) {
            activity.getUploadDialog().dismiss();
        }
        switch (msg.what) {
            case 0:
                if (activity.getUploadDialog() != null) {
                    activity.getUploadDialog().show();
                }
                break;
            case 1:
                activity.onDraftSaved((String) msg.obj);
                break;
            case 2:
                activity.onTidReceived((String) msg.obj);
                break;
            case 3:
                activity.onSendClicked();
                break;
            case 4:
                activity.onPostPrepared();
                break;
            default:
                break;
        }
    }
}
