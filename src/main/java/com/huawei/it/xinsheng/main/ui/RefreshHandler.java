package com.huawei.it.xinsheng.main.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A second after the finger lifts, the pulled layout springs back. */
class RefreshHandler extends Handler {
    private final RefreshLinearLayout layout;

    RefreshHandler(RefreshLinearLayout layout) {
        super(Looper.getMainLooper());
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        layout.springBack();
    }
}
