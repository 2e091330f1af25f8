package com.huawei.it.xinsheng.bbs.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/** Shows or hides a view with a short fade. */
public final class ViewAnimUtil {
    private static final long DURATION = 200;

    private ViewAnimUtil() {
    }

    public static void animateVisibility(View view, boolean show) {
        AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(DURATION);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.startAnimation(fade);
    }
}
