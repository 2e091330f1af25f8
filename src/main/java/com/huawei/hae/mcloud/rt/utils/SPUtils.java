package com.huawei.hae.mcloud.rt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The runtime's store of SSO login data (the file CookieUtils writes), which tells whether an
 * external login happened and whether it went through Uniportal.
 */
public final class SPUtils {

    static final String SSO_FILE = "mcloud_sso";
    static final String KEY_IS_UNIPORTAL = "isUniportal";

    private SPUtils() {
    }

    static SharedPreferences sso(Context context) {
        return context.getSharedPreferences(SSO_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Every stored SSO entry; empty when there has been no external login.
     */
    public static Map<String, ?> getAll(Context context) {
        return sso(context).getAll();
    }

    public static boolean isUniportal(Context context) {
        return sso(context).getBoolean(KEY_IS_UNIPORTAL, false);
    }
}
