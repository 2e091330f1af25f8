package com.huawei.it.xinsheng.lib.publics.widget.wheelview.utils;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
