package com.huawei.it.xinsheng.paper.ui;

import android.view.ViewTreeObserver;

/**
 * The printed page laid out: its size becomes the screen size the page is fitted to, and the
 * first time the bitmap is centred and fitted again.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final HotClickView view;

    GlobalLayoutListener(HotClickView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        HotClickView.screenWidth = view.getWidth();
        HotClickView.screenHeight = view.getHeight();
        if (view.isFirstLayout) {
            view.isFirstLayout = false;
            view.updateLayout();
        }
    }
}
