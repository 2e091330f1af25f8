package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

/** The signed-in user's state as the message and video screens ask for it. */
public final class AppConfig3 {

    private AppConfig3() {
    }

    /** The mask (nick name) in use; "0" when none. */
    public static String getMaskId(Context context) {
        return NickInfo.getMaskId();
    }

    public static String getMyMaskId(Context context) {
        return NickInfo.getMaskId();
    }

    /** A visitor may not see restricted content. */
    public static boolean isVisitRestricted(Context context) {
        return UserInfo.isVisitor();
    }

    /** When the last sign-in set the session cookies (ms), 0 when never. */
    public static long getLastLoginTime(Context context) {
        return context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE).getLong("cookieTime", 0L);
    }

    /** Signs out here and at the server and clears the session, keeping the user's cached masks. */
    public static void logout(Context context) {
        UserInfo.doSomeOnLogout(context, false, null);
    }
}
