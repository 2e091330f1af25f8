/*
 * Base for helpers that hold a current, maximum and initial level.
 */
package com.huawei.works.live.video.base;

import android.content.Context;

public abstract class BaseHelper {

    protected Context context;
    protected int current, max, initial;

    public BaseHelper(Context context) {
        this.context = context;
        // Runs before subclass field initializers, so a subclass field with an initializer would
        // overwrite what initialize stores in it.
        initialize(context);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setInitial(int initial) {
        this.initial = initial;
    }

    public abstract void initialize(Context context);
}
