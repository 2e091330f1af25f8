package com.huawei.mjet.utility;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so that mjet needs no R of its own.
 * Returns 0 when there is no resource of that name.
 */
public final class CR {

    private CR() {
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringsId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getIdId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }
}
