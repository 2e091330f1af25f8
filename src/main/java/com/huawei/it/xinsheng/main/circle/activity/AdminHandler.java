package com.huawei.it.xinsheng.main.circle.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0 asks for the circle's administrators. */
class AdminHandler extends Handler {
    private final CircleContentAdminActivity activity;

    AdminHandler(CircleContentAdminActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.requestAdmins();
        }
    }
}
