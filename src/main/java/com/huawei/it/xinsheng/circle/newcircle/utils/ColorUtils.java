package com.huawei.it.xinsheng.circle.newcircle.utils;

import com.huawei.it.xinsheng.news.util.ToastUtil;

/** A colour resource's value, read from the application's resources. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(int colorRes) {
        return ToastUtil.getContext().getResources().getColor(colorRes);
    }
}
