package com.huawei.it.xinsheng.main.share;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.PopupWindow;

/** When the address search closes, the screen's content slides back down below the bars. */
class FindEmailDismissListener implements PopupWindow.OnDismissListener {
    private final View contentView;
    private final int marginTop;

    FindEmailDismissListener(FriendEmailAddressActivity activity, View contentView, int marginTop) {
        this.contentView = contentView;
        this.marginTop = marginTop;
    }

    @Override
    public void onDismiss() {
        ObjectAnimator.ofObject(contentView, "y", new FloatEvaluator(), 0f, marginTop).start();
    }
}
