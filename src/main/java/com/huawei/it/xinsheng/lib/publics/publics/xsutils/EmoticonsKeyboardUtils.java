package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes for the emoticon keyboard panel.
 */
public final class EmoticonsKeyboardUtils {

    /** Height of the emoticon panel before the soft keyboard's own height is known, in dp. */
    private static final int DEF_KEYBOARD_HEIGHT_DP = 260;

    private EmoticonsKeyboardUtils() {
    }

    /**
     * The emoticon panel's height in pixels, so that it takes the place of the soft keyboard.
     */
    public static int getDefKeyboardHeight(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_KEYBOARD_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
    }
}
