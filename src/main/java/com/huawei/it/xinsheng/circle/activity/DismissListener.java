package com.huawei.it.xinsheng.circle.activity;

import android.widget.PopupWindow;

/** The bottom bar's popup closed: the dimming over the screen goes. */
class DismissListener implements PopupWindow.OnDismissListener {
    private final CirleDetailActivity activity;

    DismissListener(CirleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.hideAlphaView();
    }
}
