package com.huawei.it.xinsheng.ui;

import android.view.View;
import android.view.animation.Animation;

/** When the menu's exit animation ends, the list is hidden and the window closes (after the frame). */
class PostRunnable implements Animation.AnimationListener {
    private final MenuExpandPopupWindow window;

    PostRunnable(MenuExpandPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        window.listView.setVisibility(View.INVISIBLE);
        window.listView.post(new Runnable() {
            @Override
            public void run() {
                MenuExpandPopupWindow.dismissWithoutAnimation(window);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
