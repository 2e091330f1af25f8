package com.huawei.it.xinsheng.bbs.activity.module;

import android.widget.PopupWindow;

/** The bottom bar's popup closed: the dimming over the screen goes. */
class DismissListener implements PopupWindow.OnDismissListener {
    private final CardDetailActivity activity;

    DismissListener(CardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.hideAlphaView();
    }
}
