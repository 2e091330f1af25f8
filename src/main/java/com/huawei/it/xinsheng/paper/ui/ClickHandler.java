package com.huawei.it.xinsheng.paper.ui;

import android.os.Handler;
import android.os.Message;

/** Messages to the printed page: each redraws it (its pressed area, its zoom). */
class ClickHandler extends Handler {
    private final HotClickView view;

    ClickHandler(HotClickView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
    }
}
