package com.huawei.it.xinsheng.main.util;

import android.content.Context;

import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

/** The logged-in user as the older video, paper and circle screens ask for it. */
public final class LoginUtils {
    private LoginUtils() {
    }

    public static String getUserKey(Context context) {
        return UserSession.getUserKey(context);
    }

    public static String getUserId(Context context) {
        return UserSession.getUserId(context);
    }

    public static int getUid(Context context) {
        return UserSession.getUid(context);
    }

    public static String getUserName(Context context) {
        return UserSession.getUserName(context);
    }

    public static String getNick(Context context) {
        return UserSession.getNickName(context);
    }

    public static int getUserType(Context context) {
        return UserSession.getUserType(context);
    }

    /** 1 for a signed-in user (who may reply and collect, under a mask), 0 for a visitor (mask "0"). */
    public static int getUserRole(Context context) {
        return UserSession.isFeatureEnabled(context) ? 0 : 1;
    }

    public static int getLoginType(Context context) {
        return UserSession.getLastLoginType(context, 0);
    }

    public static String getNightMode(Context context) {
        return ToastUtil.getNightMode(context);
    }
}
