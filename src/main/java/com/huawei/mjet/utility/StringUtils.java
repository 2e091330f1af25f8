package com.huawei.mjet.utility;

import android.content.Context;
import android.net.Uri;

/**
 * String helpers of mjet.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmptyOrNull(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    /** The string resource of that name in the app, or defaultValue when there is none. */
    public static String getStringFromRes(Context context, String name, String defaultValue) {
        int id = CR.getStringsId(context, name);
        return id == 0 ? defaultValue : context.getString(id);
    }

    /** The value of one query parameter of a URL, or null. */
    public static String getParamValueOfUrl(String url, String name) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
