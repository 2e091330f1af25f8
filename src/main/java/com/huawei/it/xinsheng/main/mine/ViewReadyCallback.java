package com.huawei.it.xinsheng.main.mine;

import com.huawei.it.xinsheng.main.callback.GestureCallback;

/** The settings screen's gestures: a double tap does nothing more, a side swipe leaves. */
class ViewReadyCallback implements GestureCallback {
    private final MineSettingActivity activity;

    ViewReadyCallback(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public boolean canSwipe() {
        return true;
    }
}
