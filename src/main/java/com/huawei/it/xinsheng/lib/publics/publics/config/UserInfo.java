/*
 * Keeps the signed-in user's state in Android shared preferences, through SpUtils, across three
 * files: a cached user file, a cached uid file, and a "keep" file opened on each call. clearSp
 * wipes only the user file, so values in the keep file and the string id in the uid file outlive a
 * logout that clears data. handLoginData turns a login response into stored values, and
 * doSomeOnLogout tears the session down again. Many other values, such as the admin and donation
 * flags, the gids and the reply order, are plain reads and writes with a fixed default.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.UUID;

import okhttp3.CookieJar;

import org.json.JSONException;
import org.json.JSONObject;

import app.android.ThreadUtils;
import app.network.HttpClientHolder;
import z.td.component.protocol.publics.protocol.impl.okhttp.widget.PersistentCookieJar;
import z.td.component.utils.Logger2;

public class UserInfo {

    public static final String USERID = "userId";
    public static final String W3_ACCOUNT = "userAccount";
    public static final String KEY_PRIVACY_ACCOUNT = "keyPrivacyAccount_";
    public static final String ESTOP = "estop";

    private static final String APP_MNG_MODE_SWITCH = "appMngModeSwitch";
    private static final String UID = "uid";
    private static final String GID = "gid";
    private static final String UNIQUE_ID = "UNIQUE_ID";
    private static final String USER_NICK_KEY = "nKey";
    private static final String USER_KEY = "userKey";
    private static final String USER_TYPE = "userType";
    private static final String LOGIN_STATUS = "loginstatus";
    private static final String OLD_CELL = "old_cell";
    private static final String CELL = "cell";
    private static final String OPEN_ADMIN_SWITCH = "openAdminSwitch";
    private static final String ISNEWUSER = "isNewUser";
    private static final String ALLOWDONATION = "allowDonation";
    private static final String VIDEO_KEY = "videoKey";
    private static final String IS_ADMIN = "isAdmin";
    private static final String IS_MNG_ADMIN = "isMngAdmin";
    private static final String OPEN_ADMIN = "OpenAdmin";
    private static final String IS_AGREE = "isAgree";
    private static final String KEY_REGULATION_ACCOUNT = "keyRegulationAccount_";
    private static final String GUEST = "guest";
    private static final String HAVE_NAV = "haveNav";
    private static final String MNG_URL = "mngUrl";
    private static final String OP_TYPE = "OP_TYPE";
    private static final String SHAREDATA = "shareData";
    private static final String SHORTCUTDATA = "shortcutData";
    private static final String G3_SHARE = "3gShare";
    private static final String INSIDE_URL = "inside_url";
    private static final String MY_QRCODE_MARK_ID = "myQRCodeMarkId";
    private static final String MAGNET_DATA = "magnetData";


    private static volatile SharedPreferences sSharedPreferences;
    private static volatile SharedPreferences sUserUidSharedPreferences;

    public static String getUserId() {
        // Reads the string copy kept in the uid file, which clearSp does not touch; "0" is
        // returned when putUserId has never run.
        return SpUtils.getString(getUserUidSp(), UID, "0");
    }

    @SuppressLint("DefaultLocale")
    public static String getUserName() {
        // The value is lowercased with the device locale, so "ABC" is returned as "abc"; the
        // caller's default is lowercased too in the overload below.
        return SpUtils.getString(getUserSp(), CELL, "").toLowerCase(Locale.getDefault());
    }

    public static int getUserType() {
        return SpUtils.getInt(getUserSp(), USER_TYPE, 0);
    }

    public static String getUserId(String defVal) {
        return SpUtils.getString(getUserUidSp(), UID, defVal);
    }

    @SuppressLint("DefaultLocale")
    public static String getUserName(String defVal) {
        return SpUtils.getString(getUserSp(), CELL, defVal).toLowerCase(Locale.getDefault());
    }

    public static int getUserType(int defVal) {
        return SpUtils.getInt(getUserSp(), USER_TYPE, defVal);
    }

    public static void clearSp() {
        SpUtils.clearSp(getUserSp());
    }

    /**
     * 检查一些app启动后要检查或操作的东西
     * isRestartApp 为true时需要先将正在运行的对应的任务栈全部清除
     */
    public synchronized static void doSomeOnAppStart(Activity activity, boolean isRestartApp) {
        // Runs under the class lock, so two activities that start at the same time take turns
        // here.
        Logger2.debug("handleExternalSkipData", "doSomeOnAppStart  isRestartApp:" + isRestartApp + "  activity:" + activity + "  isDo:" + isDo);
        FontMode.upgrade();
        // A restart clears the running activities unless the stored op type is OP_TYPE_SHORTCUT
        // (5).
        if (isRestartApp && OP_TYPE_SHORTCUT != getOpType()) {
            AppPublicsManager.get().finishActivity();
        }
        // isDo stays true for the rest of the process, so any later call returns here right after
        // the font upgrade and the activity check.
        if (isDo) {
            return;
        }

        isDo = true;
    }

    public static void doSomeOnLogout(final Context context, boolean isClearSp, final Runnable runnable) {

        // The remote logout sits in its own try block, so a failure there still lets the local
        // cleanup below run.
        try {
            ProgressDialog progress = ProgressDialog.create(context);
            DialogUtil.showDialogSafe(progress);

            SsoLoginManager.logout(context);

            DialogUtil.closeDialogSafe(progress);

            if (runnable != null) {
                // The callback runs before any local state is cleared, so it still sees the old
                // user key, user type and cookies.
                runnable.run();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        SensorsHelper.Companion.logout();

        // Only a full clear drops the cached Nick rows and the whole user file; the user type and
        // user key are reset either way.
        if (isClearSp) {
            DBService.get().deleteAll(Nick.class);
            UserInfo.clearSp();
            LoginInfo.putIsInitAppData(false);
        }
        UserInfo.removeUserType();
        UserInfo.putUserKey("");
        ModeInfo.clear();
        AutoLoginManager.resetState();

        //清除cookie
        try {
            CookieJar cookieJar = HttpClientHolder.getInstance().getClient().cookieJar();
            // Only a PersistentCookieJar can be cleared here; other cookie jars keep their
            // cookies.
            if (cookieJar != null && cookieJar instanceof PersistentCookieJar) {
                ((PersistentCookieJar) cookieJar).clearCookies();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        XsAudioPlayerHolder.hidePlayerView(context);
    }

    public static String getFrom3G() {
        return SpUtils.getString(getKeepUserSp(), G3_SHARE, "");
    }

    public static String getGuestStaus() {
        return SpUtils.getString(getUserSp(), GUEST, "0");
    }

    public static String getInsideUrl() {
        return SpUtils.getString(getKeepUserSp(), INSIDE_URL, "");
    }

    private static SharedPreferences getKeepUserSp() {
        // Not cached, unlike the two files below: the context is asked for this file on each read
        // and write.
        return ThreadUtils.getContext().getSharedPreferences("com.huawei.keepuser", Context.MODE_APPEND);
    }

    public static String getLoginStaus() {
        return SpUtils.getString(getUserSp(), LOGIN_STATUS, "0");
    }

    public static String getMagnetData() {
        return SpUtils.getString(getKeepUserSp(), MAGNET_DATA, "");
    }

    public static String getMyQRCodeMarkId() {
        return SpUtils.getString(getKeepUserSp(), MY_QRCODE_MARK_ID, "");
    }

    public static int getOpType() {
        // OP_TYPE_NORMAL (0) is returned when no op type has been stored.
        return SpUtils.getInt(getKeepUserSp(), OP_TYPE, OP_TYPE_NORMAL);
    }

    public static boolean getOpenAdmin(boolean defValue) {
        return SpUtils.getBoolean(getUserSp(), OPEN_ADMIN, defValue);
    }

    public static boolean getOpenAdminSwitch() {
        return SpUtils.getBoolean(getUserSp(), OPEN_ADMIN_SWITCH, false);
    }

    public static boolean getPrivacyAccount(String account) {
        // Each account has its own key, so account "abc" is stored under "keyPrivacyAccount_abc".
        return SpUtils.getBoolean(getUserSp(), KEY_PRIVACY_ACCOUNT + account, false);
    }

    public static boolean getRegulationAccount(String account) {
        return SpUtils.getBoolean(getUserSp(), KEY_REGULATION_ACCOUNT + account, false);
    }

    public static String getShareData() {
        return SpUtils.getString(getKeepUserSp(), SHAREDATA, "");
    }

    /**
     * 获取并存储 uid, 唯一标识，格式:uuid
     */
    public static String getUniqueId() {
        // The id is made once and then reused; clearSp removes it, so the next call after a clear
        // makes and stores a new UUID.
        String string = SpUtils.getString(getUserSp(), UNIQUE_ID, "");
        if (TextUtils.isEmpty(string)) {
            string = UUID.randomUUID().toString();
            SpUtils.putString(getUserSp(), UNIQUE_ID, string);
        }
        return string;
    }

    public static String[] getUserGid() {
        String string = SpUtils.getString(getUserSp(), GID, "");
        // The empty check matters because splitting "" yields one empty element, not an empty
        // array.
        if (TextUtils.isEmpty(string)) {
            return new String[0];
        }
        return string.split(",");
    }

    public static String getUserKey() {
        return SpUtils.getString(getUserSp(), USER_KEY, "");
    }

    private static synchronized SharedPreferences getUserSp() {
        // Lazy creation under the class lock, so the file is fetched from the context once; the
        // field is volatile so other threads see the stored reference.
        if (sSharedPreferences == null) {
            sSharedPreferences = ThreadUtils.getContext().getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        }
        return sSharedPreferences;
    }

    private static synchronized SharedPreferences getUserUidSp() {
        if (sUserUidSharedPreferences == null) {
            sUserUidSharedPreferences = ThreadUtils.getContext().getSharedPreferences("com.huawei.user.uid", Context.MODE_APPEND);
        }
        return sUserUidSharedPreferences;
    }

    public static String getVideoKey() {
        return SpUtils.getString(getUserSp(), "videokey", "");
    }

    public static String getW3Account() {
        return SpUtils.getString(getUserSp(), W3_ACCOUNT, "");
    }

    public static void handLoginData(JSONObject result) {
        // A response with no userId field stores "-2"; putUserId then also stores -2 as the
        // number.
        UserInfo.putUserId(result.optString(USERID, "-2"));
        // Both the user key and the account are filled from the same userAccount field.
        UserInfo.putUserKey(result.optString(W3_ACCOUNT, ""));
        UserInfo.putW3Account(result.optString(W3_ACCOUNT, ""));


        String openAdminSwitch = result.optString(APP_MNG_MODE_SWITCH, "NONE");
        // A userName that is missing, empty or the literal text "null" always clears the admin
        // flag, whatever isMngAdmin says.
        if (TextUtils.isEmpty(result.optString("userName", "")) || result.optString("userName", "").equals("null")) {
            UserInfo.setAdmin(false);// 判断开管员
        } else {
            UserInfo.setAdmin(result.optBoolean(IS_MNG_ADMIN, false));// 判断开管员
        }
        ConfigInfoManager.Companion.setMngUrl(result.optString(MNG_URL, ""));// 开管地址
        // The flag is stored as 1 or 0 because isAllowDOnation compares the stored int to 1.
        UserInfo.putAllowDonation(result.optBoolean(ALLOWDONATION, false) ? 1 : 0); // 是否允许捐赠
        try {
            // getJSONObject throws when estop is missing or is not an object; the catch then skips
            // the ban setup, but the values stored above are kept.
            BanInfoManager.init(result.getJSONObject(ESTOP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isAdmin(boolean defValue) {
        return SpUtils.getBoolean(getUserSp(), IS_ADMIN, defValue);
    }

    public static boolean isAllowDOnation() {
        return SpUtils.getInt(getUserSp(), ALLOWDONATION, 0) == 1;
    }

    public static boolean isVisitor() {
        // Only user type 1 counts as signed in, so the default 0 that follows removeUserType makes
        // the user a visitor.
        return getUserType() != 1;
    }

    public static boolean putAllowDonation(int value) {
        return SpUtils.putInt(getUserSp(), ALLOWDONATION, value);
    }

    public static void putFrom3G(String valueFrom3g) {
        SpUtils.putString(getKeepUserSp(), G3_SHARE, valueFrom3g);
    }

    public static void putGuestStaus(String value) {
        SpUtils.putString(getUserSp(), GUEST, value);
    }

    public static void putInsideUrl(String inside_url) {
        SpUtils.putString(getKeepUserSp(), INSIDE_URL, inside_url);
    }

    public static void putLoginStaus(String value) {
        SpUtils.putString(getUserSp(), LOGIN_STATUS, value);
    }

    public static void putMagnetData(String magnetData) {
        SpUtils.putString(getKeepUserSp(), MAGNET_DATA, magnetData);
    }

    public static void putMyQRCodeMarkId(String value) {
        SpUtils.putString(getKeepUserSp(), MY_QRCODE_MARK_ID, value);
    }

    public static void putOpType(int optype) {
        SpUtils.putInt(getKeepUserSp(), OP_TYPE, optype);
    }

    public static void putOpenAdminSwitch(boolean value) {
        SpUtils.putBoolean(getUserSp(), OPEN_ADMIN_SWITCH, value);
    }

    public static void putPrivacyAccount(String account, boolean value) {
        SpUtils.putBoolean(getUserSp(), KEY_PRIVACY_ACCOUNT + account, value);
    }

    public static void putRegulationAccount(String account, boolean value) {
        SpUtils.putBoolean(getUserSp(), KEY_REGULATION_ACCOUNT + account, value);
    }

    public static void putShareData(String shareData) {
        SpUtils.putString(getKeepUserSp(), SHAREDATA, shareData);
    }

    public static void putShortcutData(String shortcutData) {
        SpUtils.putString(getKeepUserSp(), SHORTCUTDATA, shortcutData);
    }

    public static boolean putUserId(final String userId) {
        // The older screens read the id as a number under the same name in the user file.
        int uid = 0;
        try {
            uid = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            // not a number: those screens see no user
        }
        // "123" stores 123 here and "123" in the uid file, while "abc" stores 0 here and still
        // stores "abc" there.
        SpUtils.putInt(getUserSp(), UID, uid);
        // The result only reports the string write to the uid file.
        return SpUtils.putString(getUserUidSp(), UID, userId);
    }

    public static void putUserKey(String userKey) {
        SpUtils.putString(getUserSp(), USER_KEY, userKey);
    }

    public static void putUserNickKey(String nKey) {
        // An empty or null key writes nothing, so any key stored earlier stays in place.
        if (!TextUtils.isEmpty(nKey)) {
            byte[] ss = nKey.getBytes(Charset.defaultCharset());
            byte[] result = new byte[ss.length];
            for (int i = 0; i < ss.length; i++)
                result[i] = (byte) ~ss[i];
            SpUtils.putString(getUserSp(), USER_NICK_KEY, new String(result, Charset.defaultCharset()));
        }
    }

    public static void putUserType(int value) {
        SpUtils.putInt(getUserSp(), USER_TYPE, value);
    }

    public static void putUsername(final String userName) {
        SpUtils.putString(getUserSp(), CELL, userName);
    }

    public static void putW3Account(final String userId) {
        SpUtils.putString(getUserSp(), W3_ACCOUNT, userId);
    }

    public static void removeMagnetData() {
        SpUtils.remove(getKeepUserSp(), MAGNET_DATA);
    }

    public static void removeUserType() {
        // Removing the key, instead of writing a value, makes getUserType fall back to its default
        // of 0.
        SpUtils.remove(getUserSp(), USER_TYPE);
    }

    public static void setAdmin(boolean isAdmin) {
        SpUtils.putBoolean(getUserSp(), IS_ADMIN, isAdmin);
    }

    public static void setOpenAdmin(boolean value) {
        SpUtils.putBoolean(getUserSp(), OPEN_ADMIN, value);
    }

    public static void setUserGid(String[] gids) {
        // A null or empty array stores "", which getUserGid reads back as an empty array.
        if (gids == null || gids.length == 0) {
            SpUtils.putString(getUserSp(), GID, "");
        } else {
            StringBuilder sb = new StringBuilder();
            int length = gids.length;
            // The ids are joined with commas and no trailing one, so {"7", "9"} is stored as "7,9"
            // and read back as two elements.
            for (int i = 0; i < length; i++) {
                sb.append(gids[i]);
                if (i < length - 1) {
                    sb.append(",");
                }
            }
            SpUtils.putString(getUserSp(), GID, sb.toString());
        }
    }


    /**
     * These op type codes are written by putOpType and read back by getOpType; only
     * OP_TYPE_SHORTCUT is checked in this class.
     */
    public static final int OP_TYPE_NORMAL = 0;
    public static final int OP_TYPE_W3 = 1;
    public static final int OP_TYPE_QRCODE = 2;
    public static final int OP_TYPE_3GSHARE = 3;
    public static final int OP_TYPE_INSIDE_URL = 4;
    public static final int OP_TYPE_SHORTCUT = 5;
    public static final int OP_TYPE_SHARE = 6;
    /**
     * Set by the first doSomeOnAppStart call and never reset, so it lasts as long as the process.
     */
    private static boolean isDo;


    private static final String CURRENT_DESC = "currentDesc";

    /** The order the user last chose for the replies of a post: 1 newest first, 0 oldest first. */
    public static int getUserCurrentDesc() {
        return SpUtils.getInt(getUserSp(), CURRENT_DESC, 0);
    }

    public static void putUserCurrentDesc(int desc) {
        SpUtils.putInt(getUserSp(), CURRENT_DESC, desc);
    }
}
