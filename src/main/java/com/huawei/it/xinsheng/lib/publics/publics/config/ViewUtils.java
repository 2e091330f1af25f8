package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * View animations.
 */
public final class ViewUtils {

    private static final long ANIM_DURATION = 300;

    private ViewUtils() {
    }

    /**
     * Slides {@code view} horizontally from {@code fromX} to {@code toX} (pixels) while it fades out.
     */
    public static void startTranslateAlphaAnim(View view, int fromX, int toX) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(fromX, toX, 0, 0));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(ANIM_DURATION);
        view.startAnimation(set);
    }
}
