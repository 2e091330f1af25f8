package com.huawei.it.xinsheng.news.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

/**
 * The older version's view of the logged-in user: the user and mask that the current version's
 * login keeps (UserInfo, NickInfo), and the older login screen's own settings (account, login
 * type and state, posting limits, default board) in its preferences.
 */
public final class UserSession {
    private static final String PREFS = "xinsheng_old_session";
    private static Context appContext;

    private UserSession() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : appContext;
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String str(Context c, String key, String def) {
        return prefs(c).getString(key, def);
    }

    private static void put(Context c, String key, String value) {
        prefs(c).edit().putString(key, value).apply();
    }

    // ---- the user, as the current login keeps it ----

    public static String getUserId() {
        return UserInfo.getUserId();
    }

    public static String getUserId(Context context) {
        return UserInfo.getUserId();
    }

    public static int getUid(Context context) {
        return ToastUtil.parseInt(UserInfo.getUserId());
    }

    public static String getUserKey() {
        return UserInfo.getUserKey();
    }

    public static String getUserKey(Context context) {
        return UserInfo.getUserKey();
    }

    public static String getSessionKey(Context context) {
        return UserInfo.getUserKey();
    }

    public static String getUserToken(Context context) {
        return UserInfo.getUserKey();
    }

    public static String getVisitorId() {
        return UserInfo.getUniqueId();
    }

    public static String getUserName(Context context) {
        return UserInfo.getUserName();
    }

    public static String getUserAccount(Context context) {
        return UserInfo.getW3Account();
    }

    public static String getRealName(Context context) {
        return NickInfo.getTrueName();
    }

    public static int getUserType(Context context) {
        return UserInfo.getUserType();
    }

    public static boolean isGuest(Context context) {
        return UserInfo.isVisitor();
    }

    /** Whether the user may only read: a visitor (the older code's check before posting). */
    public static boolean isFeatureEnabled(Context context) {
        return UserInfo.isVisitor();
    }

    public static boolean isAdmin(Context context, boolean def) {
        return UserInfo.isAdmin(def);
    }

    public static boolean getAdminFlag(Context context) {
        return UserInfo.getOpenAdmin(false);
    }

    public static String getMaskId(Context context) {
        return NickInfo.getMaskId();
    }

    public static String getMyMaskId(Context context) {
        return NickInfo.getMaskId();
    }

    public static String getMaskName(Context context) {
        return NickInfo.getMaskName();
    }

    public static String getNickName(Context context) {
        return NickInfo.getMaskName();
    }

    public static String getFaceUrl(Context context) {
        return NickInfo.getFaceUrl();
    }

    public static String getAvatarUrl(Context context) {
        return NickInfo.getFaceUrl();
    }

    /** 1 once the older login has signed the user in (CustomerLoginActivity, the start's Public/login), else 0. */
    public static int getLoginStatus(Context context) {
        return "1".equals(getLoginState(context)) ? 1 : 0;
    }

    // ---- the older login screen's settings ----

    public static String getAccount(Context context) {
        return str(context, "account", "");
    }

    public static void setAccount(Context context, String account) {
        put(context, "account", account);
    }

    public static String getPassword(Context context) {
        return str(context, "password", "");
    }

    public static String getLoginType(Context context) {
        return str(context, "loginType", "0");
    }

    public static void setLoginType(Context context, String type) {
        put(context, "loginType", type);
    }

    /** How the start was opened (1 another app, 2 a QR mark, 3 a shared link, 4 an advert), which the home acts on (XsExternalIntentHelper). */
    public static void setLoginType(Context context, int type) {
        UserInfo.putOpType(type);
    }

    public static int getLastLoginType(Context context, int def) {
        return ToastUtil.parseInt(str(context, "loginType", String.valueOf(def)));
    }

    public static String getLoginState(Context context) {
        return str(context, "loginState", "0");
    }

    public static void setLoginState(Context context, String state) {
        put(context, "loginState", state);
    }

    public static void setState(Context context, String state) {
        put(context, "state", state);
    }

    public static void setClearState(Context context, int state) {
        put(context, "clearState", String.valueOf(state));
    }

    public static void setUserInfo(Context context, String info) {
        put(context, "userInfo", info);
    }

    public static void setUserFlag(Context context, int flag) {
        put(context, "userFlag", String.valueOf(flag));
    }

    public static boolean getAutoLoginEnabled(Context context, boolean def) {
        return prefs(context).getBoolean("autoLogin", def);
    }

    public static long getLastLoginTime(Context context) {
        return prefs(context).getLong("lastLoginTime", 0L);
    }

    public static void clearSession(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static void clearUserSession(Context context) {
        clearSession(context);
        UserInfo.clearSp();
    }

    /** The device name that the user set for the mask (DeviceOriginActivity). */
    public static String getUserValue(Context context, String maskId) {
        return str(context, "origin_" + maskId, "");
    }

    public static String getSelfDefinedDeviceName(Context context, String userId) {
        return str(context, "origin_" + userId, "");
    }

    public static int getTitleLimit(Context context, int def) {
        return prefs(context).getInt("titleLimit", def);
    }

    public static int getContentLimit(Context context, int def) {
        return prefs(context).getInt("contentLimit", def);
    }

    public static String getDefaultForumId(Context context) {
        return str(context, "defaultForumId", "");
    }

    public static String getDefaultTclassId(Context context) {
        return str(context, "defaultTclassId", "");
    }

    public static String getDefaultForumName(Context context) {
        return str(context, "defaultForumName", "");
    }

    public static String getDefaultClassName(Context context) {
        return str(context, "defaultClassName", "");
    }

    // ---- what the start hands over ----

    public static void handleQrCodeMark(Context context, String markId) {
        UserInfo.putMyQRCodeMarkId(markId);
    }

    public static void handleMagnetData(Context context, String magnetData) {
        UserInfo.putMagnetData(magnetData);
    }

    public static void handleDeepLink(Context context, String data) {
        UserInfo.putShareData(data);
    }

    public static void openAdvUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
