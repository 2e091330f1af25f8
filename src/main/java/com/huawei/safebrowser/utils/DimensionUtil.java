package com.huawei.safebrowser.utils;

import android.content.Context;

public class DimensionUtil {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
