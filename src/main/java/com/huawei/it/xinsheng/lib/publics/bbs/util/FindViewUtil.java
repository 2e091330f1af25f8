/*
 * Generic wrappers over findViewById that infer the returned view type from the assignment target,
 * so callers need no cast; if the declared type doesn't match the actual view, a
 * ClassCastException is thrown at the caller.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

import android.app.Activity;
import android.view.View;

public class FindViewUtil {

    public static <V extends View> V findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static <V extends View> V findViewById(View view, int id) {
        return view.findViewById(id);
    }
}
