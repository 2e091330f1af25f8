package com.huawei.it.xinsheng.lib.publics.bbs.util;

import android.view.View;

/**
 * Looks views up inside an inflated layout.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * The view with the given id under root, or null when root is null or holds no such view.
     */
    public static View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }
}
