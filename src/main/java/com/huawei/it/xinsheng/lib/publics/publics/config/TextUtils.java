package com.huawei.it.xinsheng.lib.publics.publics.config;

/**
 * Text helpers of the config package, called by XsExternalIntentHelper and PictureViewActivity.
 */
public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Decodes the escaped lt, gt, amp and quot entities the way PushMsg does; amp goes after
     * lt/gt, so "&amp;lt;" becomes "&lt;". Null or empty input is returned unchanged.
     */
    public static String specialCharReplace(String str) {
        if (isNullOrEmpty(str)) {
            return str;
        }
        return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
