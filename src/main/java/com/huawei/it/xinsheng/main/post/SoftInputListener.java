package com.huawei.it.xinsheng.main.post;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible frame: when more than a quarter of the screen is covered the soft
 * keyboard counts as shown. Only changes are told to the composer.
 */
class SoftInputListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BaseSendPostActivity activity;
    private boolean visible;

    SoftInputListener(BaseSendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View root = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int height = root.getRootView().getHeight();
        boolean shown = height > 0 && height - frame.bottom > height / 4;
        if (shown != visible) {
            visible = shown;
            activity.onSoftInputChanged(shown);
        }
    }
}
