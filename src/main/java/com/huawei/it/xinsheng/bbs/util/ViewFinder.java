package com.huawei.it.xinsheng.bbs.util;

import android.app.Activity;
import android.view.View;

/** A child view looked up by id, as the type the caller assigns it to. */
public final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
