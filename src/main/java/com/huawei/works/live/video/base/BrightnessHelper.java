/*
 * Gives brightness a maximum of 100 and an initial value of 10, both read from mutable static
 * fields at construction.
 */
package com.huawei.works.live.video.base;

import android.content.Context;

public class BrightnessHelper extends BaseHelper {

    public static int maxBrightness = 100;
    public static int defaultBrightness = 10;
    public static int halfBrightness = 50;

    public BrightnessHelper(Context context) {
        super(context);
    }

    @Override
    public void initialize(Context context) {
        setInitial(defaultBrightness);
        setMax(maxBrightness);
    }
}
