package com.huawei.works.welive.common;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** The slide animations that show (In) and hide (Out) the player's control bars from each edge. */
public final class AnimUtils {
    private static final long DURATION = 300;

    private AnimUtils() {
    }

    public static Animation topIn(Context context) {
        return slide(0, 0, -1, 0);
    }

    public static Animation topOut(Context context) {
        return slide(0, 0, 0, -1);
    }

    public static Animation bottomIn(Context context) {
        return slide(0, 0, 1, 0);
    }

    public static Animation bottomOut(Context context) {
        return slide(0, 0, 0, 1);
    }

    public static Animation leftIn(Context context) {
        return slide(-1, 0, 0, 0);
    }

    public static Animation leftOut(Context context) {
        return slide(0, -1, 0, 0);
    }

    public static Animation rightIn(Context context) {
        return slide(1, 0, 0, 0);
    }

    public static Animation rightOut(Context context) {
        return slide(0, 1, 0, 0);
    }

    /** From/to offsets in parts of the view's own size. */
    private static Animation slide(float fromX, float toX, float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}
