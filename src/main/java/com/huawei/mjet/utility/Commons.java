/*
 * Static helpers for the login and request layers. Reads and saves of the AES key and SSO cookie
 * are sent to a login manager picked by the configured app type (1, 2 or 3) and, for type 3, by
 * the associateWithW3 setting. Small values live in the "mjet_preferences" shared preferences,
 * including a device id that is derived once and cached under "uuid". Other helpers check whether
 * the W3 client is installed, logged in or new enough, and show blocking dialogs about it. Results
 * depend on both the AppConfiguration singleton and that preferences file, so configuration must
 * be loaded before these helpers are called.
 */
package com.huawei.mjet.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.mjet.app.IApplication;
import com.huawei.mjet.app.MPApplication;
import com.huawei.mjet.app.MPFrontiaApplication;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginManager;
import com.huawei.mjet.login.multiform.intranet.unite.MPIntranetUniteLoginManager;
import com.huawei.mjet.login.multiform.model.MPLoginUserInfo;
import com.huawei.mjet.login.multiform.multi.MPMultiRoleLoginManager;
import com.huawei.mjet.login.share.MPSharedClientInfo;
import com.huawei.mjet.login.share.MPSharedUtils;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 工具类。
 */
public class Commons {

    private static final String LOG_TAG = "Commons";
    private static final String TAG = "Commons";

    // W3客户端未安装
    public static final int W3CLIENT_NOT_INSTALLED = -1;
    // W3客户端版本不匹配
    public static final int W3CLIENT_MATCH_FALSE = 0;
    // W3客户端版本匹配
    public static final int W3CLIENT_MATCH_TRUE = 1;

    /**
     * Appended to a resource-derived string by getKnow; getUserNameRSAEncrypt passes the combined
     * text as the key argument of MPEncode.getRSAEncrypt, so changing this value changes every
     * encrypted user name sent to the server.
     */
    private static final String encryptkey = "JW/eTrT3Lum/gYtTztgBuPsB2yzPlTz7/AwOhGdiAM3deLEKY/vSWQJJToT4dDE09LTaElCHmv1X/JMtejiJTM86TtPF88jD2GN6LIy9EuQDvA1NcP504oN6rNtjA6Czmn/cjWuu/AnOPkG/kOFPCRHACJ";

    /**
     * Only a task in RUNNING state is cancelled; null, PENDING and FINISHED tasks are left alone.
     * Passing true lets the cancel interrupt the worker thread.
     */
    public static void cancelAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        if (asyncTask != null && AsyncTask.Status.RUNNING == asyncTask.getStatus()) {
            asyncTask.cancel(true);
        }
    }

    public static void clearCookies(Context context) {
        MPLoginManager.clearLocalCookie(context);
    }

    /**
     * 清除服务器保存的RSA公钥用户请求报文加密
     */
    public static void clearPublicRSAKey(Context context) {
        // Clearing writes an empty string instead of removing the entry, so getPublicRSAKey then
        // returns "" and getIMAuthInfo reports publicKeyFlag "0".
        MPPreferences.save(context, "mjet_preferences", "RSA_PUBLIC_KEY", "");
    }

    /**
     * Both password entries are overwritten with "" rather than removed, and commit() writes
     * synchronously, so the change is on disk when the method returns.
     */
    public static void clearSavedUserPassword(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mjet_preferences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_password", "");
        editor.putString("login_password", "");
        editor.commit();
    }

    /**
     * A null stream is a no-op, and an IOException from close is logged rather than thrown, so
     * this can be called from a finally block without masking an earlier exception.
     */
    public static void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                LogTools.e(LOG_TAG, "", e);
            }
        }
    }

    /**
     * Same contract as closeInputStream: null is ignored and an IOException on close is only
     * logged.
     */
    public static void closeOutputStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                LogTools.e(LOG_TAG, "", e);
            }
        }
    }

    /**
     * 比较语言类型。<br>
     * 支持中文 英文。<br>
     * 否则，默认英文
     */
    private static String compareLanguageType(String targetLanguage) {
        // Only "zh" and "en" pass, matched without regard to case, and the input is returned
        // unchanged, so "ZH" stays "ZH". Null, "fr" or any other value falls back to "en".
        String languageRespond = null;
        if (null != targetLanguage && (targetLanguage.equalsIgnoreCase("zh") || targetLanguage.equalsIgnoreCase("en"))) {
            languageRespond = targetLanguage;
        } else {
            languageRespond = Locale.ENGLISH.getLanguage();
        }

        return languageRespond;
    }

    /**
     * 工具类，提供的关闭程序方法，调用MPApplicationi或MPFrontiaApplication内的exit方法。
     */
    public static void exit() {
        // MPApplication is tried first and MPFrontiaApplication only when it has no instance. If
        // neither has one, the error is logged and nothing exits, so callers cannot assume the
        // process stops.
        IApplication application = MPApplication.getInstance();
        if (application == null) {
            application = MPFrontiaApplication.getInstance();
            if (application != null) {
                application.exit();
            } else {
                LogTools.e(LOG_TAG, "you must extends MPApplication or MPFrontiaApplication!");
            }
        } else {
            application.exit();
        }

    }

    /**
     * Returns 0 when set1090Num has never been called.
     */
    public static int get1090Num(Context applicationContext) {
        return applicationContext.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getInt(
                "1090Number", 0);
    }

    public static long get1090Time(Context applicationContext) {
        return applicationContext.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getLong(
                "login_time_1090", 0);
    }

    /**
     * App type 1 reads from the internet manager and 2 from the multi-role manager. Type 3 reads
     * from the unite manager only when associateWithW3 is "force", and from the plain intranet
     * manager otherwise. Any other type returns "", which isNeedRequestAESKey treats as a missing
     * key.
     */
    public static String getAESKey(Context applicationContext) {
        String aeskey = "";

        int appType = AppConfiguration.getInstance().getAppType();
        switch (appType) {
        case 1:
            aeskey = MPInternetLoginManager.getAESKey(applicationContext);
            break;
        case 3:
            // 接入W3
            String associateWithW3 = AppConfiguration.getInstance().getAssociateWithW3();
            if ("force".equals(associateWithW3)) {
                aeskey = MPIntranetUniteLoginManager.getAESKey(applicationContext);
            } else {
                aeskey = MPIntranetLoginManager.getAESKey(applicationContext);
            }
            break;
        case 2:
            aeskey = MPMultiRoleLoginManager.getAESKey(applicationContext);
            break;
        }

        return aeskey;
    }

    public static String getAppAccessUri(Context applicationContext) {
        return AppConfiguration.getInstance().getAppAccessUri();
    }

    public static String getAppDownloadWebsiteUrl(Context applicationContext) {
        return AppConfiguration.getInstance().getAppDownloadWebsite();
    }

    public static String getAppUpdateUrl(Context applicationContext) {
        return AppConfiguration.getInstance().getAppUpdateUrl();
    }

    /**
     * Returns 0 until setAutoLoginSuccessTime has stored a time.
     */
    public static long getAutoLoginSuceessTime(Context applicationContext) {
        return applicationContext.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getLong(
                "autoLoginTime", 0);
    }

    public static String getChinaDateStr(Date date) {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        // "HH" prints hours 00–23, so 00:30 prints as "00:30:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        return sdf.format(date);
    }

    public static Class getClassFromConfig(Context applicationContext, String activityKey) {
        return AppConfiguration.getInstance().getClassFromConfig(activityKey);
    }

    public static int getDebugMode(Context context) {
        return AppConfiguration.getInstance().getDebugMode();
    }

    /**
     * The configured value is trimmed and compared without regard to case, so " Pad " gives 4.
     * Every other value, including "phone", gives 3.
     */
    public static int getDeviceType() {
        String type = AppConfiguration.getInstance().getDeviceType().trim();
        if ("pad".equalsIgnoreCase(type)) {
            return 4;
        }

        return 3;
    }

    /**
     * Builds the five-field JSON sent for IM authentication. The "password" field takes the value
     * returned by getSavedUserPasswordRSAEncrypt, and "username" is encrypted by
     * getUserNameRSAEncrypt. If a put throws, the error is logged at debug level and the JSON
     * holds only the fields added before the failure.
     */
    public static String getIMAuthInfo(Context applicationContext) {
        JSONObject imAuthInfo = new JSONObject();
        String deviceId = getPhoneUid(applicationContext);
        String password = getSavedUserPasswordRSAEncrypt(applicationContext);
        String publicKeyFlag = "0";
        String publicRSAKey = getPublicRSAKey(applicationContext);
        if (!TextUtils.isEmpty(publicRSAKey)) { // btw, only raw key length greater
            // than 0
            publicKeyFlag = "1";
        }
        String clientId = getVersionName(applicationContext);
        try {
            imAuthInfo.put("deviceId", deviceId);
            imAuthInfo.put("publicKeyFlag", publicKeyFlag);
            imAuthInfo.put("username", getUserNameRSAEncrypt(applicationContext));
            imAuthInfo.put("password", password);
            imAuthInfo.put("clientId", clientId);
        } catch (Exception e) {
            LogTools.d(LOG_TAG, "[Method:getIMAuthInfo]", e);
        }
        return imAuthInfo.toString();
    }

    /**
     * "not_bind" and "not_force" both use the plain intranet manager. Any other value, including
     * null, yields an empty cookie; "force".equals(null) is simply false, so null does not throw
     * here.
     */
    private static String getIntranetSSOCookie(Context applicationContext) {

        String associateWithW3 = AppConfiguration.getInstance().getAssociateWithW3();

        if ("force".equals(associateWithW3)) {
            return MPIntranetUniteLoginManager.getSSOCookie(applicationContext);
        } else if ("not_bind".equals(associateWithW3)) {
            return MPIntranetLoginManager.getSSOCookie(applicationContext);
        } else if ("not_force".equals(associateWithW3)) {
            return MPIntranetLoginManager.getSSOCookie(applicationContext);
        } else {
            return "";
        }

    }

    /**
     * Returns false when "auto_login" has never been written, not only when it was stored as
     * false.
     */
    public static boolean getIsAutoLogin(Context applicationContext) {
        SharedPreferences preference = applicationContext.getSharedPreferences("mjet_preferences",
                Context.MODE_PRIVATE);

        boolean isAutoLogin = false;
        if (preference.contains("auto_login")) {
            isAutoLogin = preference.getBoolean("auto_login", false);
        }
        
        return isAutoLogin;

    }

    /**
     * Returns a boxed Boolean that is false until setIsUploadLog has stored a value.
     */
    public static Boolean getIsUploadLog(Context applicationContext) {
        return applicationContext.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE)
                .getBoolean("isUploadLog", false);
    }

    /**
     * Plain concatenation with the class constant, for example "abc" becomes "abc" followed by the
     * whole constant. A null argument makes concat throw.
     */
    public static String getKnow(String s) {
        String flag = s.concat(encryptkey);
        return flag;
    }

    /**
     * Unlike getSystemLanguage, the language code is lowercased here.
     */
    public static String getLanguage(Context applicationContext) {
        Locale locale = applicationContext.getResources().getConfiguration().locale;
        return locale.getLanguage().toLowerCase();
    }

    @SuppressLint("WorldWriteableFiles")
    private static String getLocalDeviceID(Context context) {
        String uuid = "";
        TelephonyManager tm = null;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            try {
                // On devices without the phone permission this throws SecurityException; null then
                // forces the ANDROID_ID fallback below.
                uuid = tm.getDeviceId();
            } catch (SecurityException e) {
                uuid = null;
            }
        }
        // Only an all-digit telephony id is kept. Null, an empty string or a mixed id such as
        // "A1000" is replaced by ANDROID_ID.
        boolean isNumericId = uuid != null && uuid.matches("^[0-9]+$");
        if (!isNumericId) {
            uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // The cache write happens only inside this branch, so an id with other characters is
        // recomputed on every call.
        if (uuid != null && uuid.matches("^[A-Za-z0-9]+$")) {
            if (AppConfiguration.getInstance().isTrueMobile()) {
                // 如果是0，则处理方式不一样
                if ("0".equals(uuid) || "000000000000000".equals(uuid)) {
                    // 2.3之前的版本通过如下方式绑定
                    if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) < 9) {
                        uuid = NetworkUtils.getLocalMacAddress(context);
                    }
                    // 2.3及2.3以后的版本通过如下方式绑定
                    else {
                        uuid = Build.SERIAL;
                    }
                }
            }
            // 模拟器环境生成新到key，用来区分不同模拟器
            else {
                // In simulator mode the configured postfix is appended, so an id "abc" with
                // postfix "_sim1" becomes "abc_sim1" and separate simulators get distinct ids.
                String newUuid = uuid + AppConfiguration.getInstance().getSimulatorPostfix();
                uuid = newUuid;
            }
            SharedPreferences preferences = context.getSharedPreferences("mjet_preferences",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("uuid", uuid);
            editor.commit();
        }

        return uuid;
    }

    /**
     * MODE_MULTI_PROCESS makes this read pick up writes from other processes, matching
     * setLoginState. Returns 0 when no state was stored.
     */
    public static int getLoginState(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getSharedPreferences("mjet_preferences",
                Context.MODE_MULTI_PROCESS);
        return preferences.getInt("loginState", 0);
    }

    public static String getMinRequiredW3Version(Context applicationContext) {
        return AppConfiguration.getInstance().getMinRequiredW3Version();
    }

    /**
     * Lookup order is the cached "uuid" entry, then the W3 shared device id, then the local
     * derivation. Only the local path writes the cache, so a shared id is fetched again on every
     * call.
     */
    @SuppressLint("WorldWriteableFiles")
    public static String getPhoneUid(Context context) {
        // get from MPPreferences this times
        SharedPreferences preferences = context.getSharedPreferences("mjet_preferences",
                Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);

        // if MPPreferences is empty then getShareDeviceID and LocalDeviceID
        if (TextUtils.isEmpty(uuid)) {
            uuid = getShareDeviceID(context);
            if (TextUtils.isEmpty(uuid)) {
                uuid = getLocalDeviceID(context);
            }
        }

        LogTools.d("my uid--------------" + uuid);
        return uuid;
    }

    /**
     * 获取 服务器保存的RSA公钥 用于用户请求报文加密
     */
    public static String getPublicRSAKey(Context context) {
        // Returns "" when no key has been saved or it was cleared.
        return MPPreferences.read(context, "mjet_preferences", "RSA_PUBLIC_KEY", "");
    }

    public static String getReqStoreType() {
        return AppConfiguration.getInstance().getReqStoreType();
    }

    /**
     * Type 1 reads from the internet manager, 3 from the helper that branches on associateWithW3,
     * and 2 from the multi-role manager. Any other type returns "".
     */
    public static String getSSOCookie(Context applicationContext) {

        String sso = "";

        int appType = AppConfiguration.getInstance().getAppType();

        switch (appType) {

        case 1:
            sso = MPInternetLoginManager.getSSOCookie(applicationContext);
            break;
        case 3:
            sso = getIntranetSSOCookie(applicationContext);
            break;
        case 2:
            sso = MPMultiRoleLoginManager.getSSOCookie(applicationContext);
            break;

        }

        return sso;
    }

    /**
     * Splits the combined cookie on ";" and appends fixed Path and Domain attributes to each part.
     * For example, "a=1; b=2" gives "a=1; Path=/..." and " b=2; Path=/..." because tokens keep
     * their leading space. An empty cookie gives an empty array.
     */
    public static String[] getSSOCookies(Context applicationContext) {
        String sso = getSSOCookie(applicationContext);
        List<String> cookies = new ArrayList<String>();
        if (!TextUtils.isEmpty(sso)) {
            StringTokenizer st = new StringTokenizer(sso, ";");
            while (st.hasMoreTokens()) {
                cookies.add(st.nextToken() + "; Path=/; Domain=.corp.example");
            }
        }
        String[] result = cookies.toArray(new String[cookies.size()]);
        return result;
    }

    /**
     * Returns the raw "current_login_user" entry, the same key getUserId and getUserNameRSAEncrypt
     * read, and "" when it is absent.
     */
    public static String getSavedUserPasswordRSAEncrypt(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mjet_preferences",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("current_login_user", "");
    }

    /**
     * The shared id is consulted only when isBindW3Mobile holds: intranet type, W3 installed and
     * association "force". Otherwise, or when the shared info or its id is null, "" is returned
     * and getPhoneUid falls through to the local derivation.
     */
    private static String getShareDeviceID(Context context) {
        String deviceID = "";
        if (isBindW3Mobile(context)) {// 如果W3没安装或者登录信息丢失，不走W3绑定的流程
            MPSharedClientInfo meapSharedClientInfo = MPSharedUtils.getMeapSharedClientInfo(context);
            if (null != meapSharedClientInfo) {
                String sharedDeviceID = meapSharedClientInfo.getDeviceID();
                if (null != sharedDeviceID) {
                    LogTools.p(LOG_TAG, "[Method:getShareDeviceID]  deviceID:" + sharedDeviceID);
                    deviceID = sharedDeviceID;
                }
            }
        }
        return deviceID;
    }

    /**
     * Returns the locale language as is, without lowercasing.
     */
    public static String getSystemLanguage(Context applicationContext) {
        return applicationContext.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getThemeName(Context context) {
        return AppConfiguration.getInstance().getThemeName();
    }

    /**
     * The resource name is the given base, an underscore and the theme name, so "bg" with theme
     * "blue" looks up the drawable "bg_blue".
     */
    public static int getThemeResourceId(Context context, String resource) {
        return CR.getDrawableId(context, resource + "_" + getThemeName(context));
    }

    /**
     * 替代uuid
     * 
     * @return String 用作traceID
     */
    public static String getTraceId() {
        // Removing the four hyphens and lowercasing gives 32 hexadecimal characters per trace id.
        String result = "";
        UUID uuid = UUID.randomUUID();
        if (uuid != null) {
            result = uuid.toString().replace("-", "").toLowerCase();
        }

        return result;
    }

    public static String getUUID(Context applicationContext) {
        return getPhoneUid(applicationContext);
    }

    /**
     * Intranet apps forced onto W3 take the user name from the shared store. Type 1 reads the
     * "uid" entry, and every other type reads "current_login_user". Both preference reads default
     * to "".
     */
    public static String getUserId(Context applicationContext) {

        if (isAppIntranet(applicationContext)
                && AppConfiguration.getInstance().getAssociateWithW3().equals(
                        "force")) {
            return ShareStoreData.getInstance().getSharedUserName(applicationContext);
        }

        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("mjet_preferences",
                Context.MODE_PRIVATE);
        if (AppConfiguration.getInstance().getAppType() == 1) {
            return sharedPreferences.getString("uid", "");
        } else {
            return sharedPreferences.getString("current_login_user", "");
        }
    }

    /**
     * Encrypts the stored user name with a key built in two steps: the "mjet_login_key" resource
     * string loses its first three characters, then getKnow appends the class constant. An
     * encryption failure is logged and "" is returned.
     */
    public static String getUserNameRSAEncrypt(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE);
        String username = sp.getString("current_login_user", "");
        String key = context.getString(CR.getStringsId(context, "mjet_login_key"));
        String knows = getKnow(key.substring(3));
        try {
            String encryptString = MPEncode.getRSAEncrypt(knows, username);
            return encryptString;
        } catch (Exception e) {
            LogTools.e(TAG, "[Method:getUserNameRSAEncrypt]", e);
        }

        return "";
    }

    public static String getVersionName(Context applicationContext) {
        return AppConfiguration.getInstance().getVersionName(applicationContext);
    }

    /**
     * Calls each of the six named bundle services once, in array order, with no arguments. The
     * loop bound 6 must stay equal to the array length.
     */
    public static void initBaseBundle() {
        String[] bundleNames = { "LoginBundle", "ConfigBundle", "NetworkBundle", "DownloadBundle", "ToolBundle",
                "SsoLoginBundle" };
        for (int i = 0; i < 6; i++) {
            MBusAccess.getInstance().callService(bundleNames[i], null, null, new Object[0]);
        }
    }

    /**
     * App type 2 is the value getAESKey and getSSOCookie route to the multi-role manager.
     */
    public static boolean isAppHybrid(Context applicationContext) {
        return AppConfiguration.getInstance().getAppType() == 2;
    }

    /**
     * App type 3 is the value whose behaviour also depends on associateWithW3.
     */
    public static boolean isAppIntranet(Context applicationContext) {
        return AppConfiguration.getInstance().getAppType() == 3;
    }

    /**
     * Same test as isUniportalLogin: app type 1.
     */
    public static boolean isAppUniportal(Context applicationContext) {
        return AppConfiguration.getInstance().getAppType() == 1;
    }

    /**
     * All three conditions must hold: intranet type, W3 package installed and association "force".
     * getShareDeviceID relies on this to decide whether to ask W3 for a device id.
     */
    public static boolean isBindW3Mobile(Context context) {
        // 分别进行了应用类型及接入类型的判断
        boolean isMatchw3Client = false;
        if (isAppIntranet(context) && isInstalledW3(context)
                && "force".equals(AppConfiguration.getInstance().getAssociateWithW3())) {
            isMatchw3Client = true;
        }
        return isMatchw3Client;
    }

    public static boolean isInstalledW3(Context context) {
        if (PackageUtils.isPackageIntalled(context, W3Constants.getW3PackageName())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Same type and association test as isBindW3Mobile, but without checking that the W3 package
     * is installed.
     */
    public static boolean isLoginAndFroceWithW3() {
        if (AppConfiguration.getInstance().getAppType() != 3
                || !"force".equals(AppConfiguration.getInstance().getAssociateWithW3())) {
            return false;
        } else {
            return true;
        }

    }

    public static int isMatchW3client(Context context) {

        PackageInfo packageInfo = PackageUtils.getPackageInfoByName(context, W3Constants.getW3PackageName());

        if (null != packageInfo) {

            // The minimum required version and the installed versionCode are compared as numbers;
            // no configured minimum matches. A missing package returns W3CLIENT_NOT_INSTALLED.
            String minVersion = getMinRequiredW3Version(context);
            // For example, a minimum of "120" with installed versionCode 118 returns
            // W3CLIENT_MATCH_FALSE, while versionCode 120 or higher returns W3CLIENT_MATCH_TRUE.
            if (!TextUtils.isEmpty(minVersion) && Integer.parseInt(minVersion.trim()) > packageInfo.versionCode) {

                return W3CLIENT_MATCH_FALSE;
            } else {

                return W3CLIENT_MATCH_TRUE;
            }

        } else {

            return W3CLIENT_NOT_INSTALLED;
        }

    }

    /**
     * True when the routed AES key is null or empty, which includes every app type other than 1, 2
     * and 3.
     */
    public static boolean isNeedRequestAESKey(Context context) {
        String aesKey = getAESKey(context);
        boolean isNeed = (null == aesKey || aesKey.equals(""));
        return isNeed;
    }

    public static boolean isUniportalLogin(Context context) {
        return (AppConfiguration.getInstance().getAppType() == 1);
    }

    /**
     * 检查是否有W3登录信息
     */
    public static boolean isW3MobileLogin(Context context) {
        // W3 counts as logged in only when shared info exists and its user name, AES key and
        // cookie are all non-empty. Any one missing returns false.
        MPSharedClientInfo meapSharedClientInfo = MPSharedUtils.getMeapSharedClientInfo(context);
        if (null != meapSharedClientInfo) {
            MPLoginUserInfo loginUserInfo = meapSharedClientInfo.getLoginUserInfo();
            if (null != loginUserInfo && !StringUtils.isEmptyOrNull(loginUserInfo.getUserName())
                    && !StringUtils.isEmptyOrNull(loginUserInfo.getUserAESKey())
                    && !StringUtils.isEmptyOrNull(loginUserInfo.getUserCookie())) {
                return true;

            }
        }

        return false;
    }

    /**
     * True only for an active network that is both connected and of Wi-Fi type; no active network
     * returns false.
     */
    public static boolean isWifiNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }

    /**
     * Requires a context that implements IDialogContext, since it is cast before building the
     * dialog; invalid contexts show nothing. The dialog cannot be cancelled by back or outside
     * touches, so the user must press a button, and both buttons end in exit().
     */
    public static void openW3NotInstalledDialog(final Context mContext) {

        if (MPUtils.checkContextIsValid(mContext)) {

            IDialog newFeaturesTip = ((IDialogContext) mContext).getDialogFactory().createMJetDialog(mContext);

            newFeaturesTip.setTitleText(mContext.getString(CR.getStringsId(mContext,
                    "mjet_dialog_W3_not_install_title")));

            newFeaturesTip.setBodyText(mContext.getString(CR.getStringsId(mContext,
                    "mjet_dialog_W3_not_install_detail")));

            newFeaturesTip.setLeftButton(mContext.getString(CR.getStringsId(mContext,
                    "mjet_dialog_installW3_later")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining to install closes the app instead of continuing without W3.
                    exit();
                }
            });

            newFeaturesTip.setRightButton(mContext.getString(CR.getStringsId(mContext,
                    "mjet_dialog_installW3_now")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(W3Constants.getW3Website()));
                    // The W3 website is opened before exit(), so the browser activity starts while
                    // the app shuts down.
                    mContext.startActivity(intent);
                    exit();

                }
            });
            newFeaturesTip.setCancelable(false);
            newFeaturesTip.setCanceledOnTouchOutside(false);
            newFeaturesTip.show();

        }

    }

    // W3客户端未登陆提示框
    public static void openW3NotLoginDialog(final Context mContext) {
        // Same blocking dialog pattern as openW3NotInstalledDialog, with a context that must
        // implement IDialogContext.
        if (MPUtils.checkContextIsValid(mContext)) {
            IDialog newFeaturesTip = ((IDialogContext) mContext).getDialogFactory().createMJetDialog(mContext);
            newFeaturesTip.setTitleText(mContext.getString(CR.getStringsId(mContext, "mjet_dialog_w3_not_login_title")));

            newFeaturesTip.setBodyText(mContext.getString(CR.getStringsId(mContext, "mjet_dialog_w3_not_login_detail")));

            newFeaturesTip.setLeftButton(mContext.getString(CR.getStringsId(mContext, "mjet_dialog_w3_not_login_exit")),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exit();
                        }
                    });
            newFeaturesTip.setRightButton(mContext.getString(CR.getStringsId(mContext,
                    "mjet_dialog_w3_not_login_now")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // ！！！！app访问固定地址

                    intent.setData(Uri.parse(W3Constants.getW3FireURI()));
                    // The extras ask W3 to perform its login and pass this app's access URI, so W3
                    // can return to the app after login.
                    intent.putExtra("target", "loginw3");
                    intent.putExtra("url", AppConfiguration.getInstance().getAppAccessUri());
                    mContext.startActivity(intent);
                    exit();
                }
            });
            newFeaturesTip.setCancelable(false);
            newFeaturesTip.setCanceledOnTouchOutside(false);
            newFeaturesTip.show();

        }

    }

    public static void openW3NotMatchDialog(final Context mContext) {

        // Shown for the W3CLIENT_MATCH_FALSE case. It is built like the not-installed dialog, and
        // its right button sends the user to the W3 website to update.
        if (MPUtils.checkContextIsValid(mContext)) {

            IDialog newFeaturesTip = ((IDialogContext) mContext).getDialogFactory().createMJetDialog(mContext);

            newFeaturesTip.setTitleText(mContext.getString(CR.getStringsId(mContext,
                    "mjet_dialog_w3_not_match_title")));

            newFeaturesTip.setBodyText(mContext.getString(CR.getStringsId(mContext,
                    "mjet_dialog_w3_not_match_detail")));

            newFeaturesTip.setLeftButton(mContext.getString(CR.getStringsId(mContext,
                    "mjet_dialog_updateW3_later")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Commons.exit();
                }
            });

            newFeaturesTip.setRightButton(mContext.getString(CR.getStringsId(mContext,
                    "mjet_dialog_updateW3_now")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(W3Constants.getW3Website()));
                    mContext.startActivity(intent);
                    exit();
                }
            });
            newFeaturesTip.setCancelable(false);
            newFeaturesTip.setCanceledOnTouchOutside(false);
            newFeaturesTip.show();

        }

    }

    /**
     * Mirrors getAESKey's routing, except that type 3 with "force" saves to both the unite and the
     * plain intranet managers, so either read path finds the key. Unknown types save nothing.
     */
    public static void saveAESKey(Context applicationContext, String responseAESKey) {

        int appType = AppConfiguration.getInstance().getAppType();
        switch (appType) {
        case 1:
            MPInternetLoginManager.saveAESKey(applicationContext, responseAESKey);
            break;
        case 3:
            String associateWithW3 = AppConfiguration.getInstance().getAssociateWithW3();
            if ("force".equals(associateWithW3)) {
                MPIntranetUniteLoginManager.saveAESKey(applicationContext, responseAESKey);
            }
            MPIntranetLoginManager.saveAESKey(applicationContext, responseAESKey);
            break;
        case 2:
            MPMultiRoleLoginManager.saveAESKey(applicationContext, responseAESKey);
            break;
        }

    }

    /**
     * Stored under the key "system_lanuage", spelled as it stands; any reader must use the same
     * key.
     */
    public static void saveLanguage(Context applicationContext, String languageType) {
        MPPreferences.save(applicationContext, "mjet_preferences", "system_lanuage", languageType);
    }

    /**
     * 保存 服务器保存的RSA公钥 用于用户请求报文AES加密
     */
    public static void savePublicRSAKey(Context context, String key) {
        // Empty or null keys are ignored, so this cannot clear a stored key; clearPublicRSAKey
        // does that.
        if (!TextUtils.isEmpty(key)) {
            MPPreferences.save(context, "mjet_preferences", "RSA_PUBLIC_KEY", key);
        }
    }

    /**
     * Types 1 and 2 and type 3 without "force" all save through MPLoginManager. Only type 3 with
     * "force" uses the unite manager, and unknown types save nothing.
     */
    public static void saveSSOCookie(Context applicationContext, HttpURLConnection mpConn) {

        int appType = AppConfiguration.getInstance().getAppType();
        switch (appType) {
        case 1:
            MPLoginManager.saveSSOCookie(applicationContext, mpConn);
            break;
        case 3:
            String associateWithW3 = AppConfiguration.getInstance().getAssociateWithW3();
            if ("force".equals(associateWithW3)) {
                MPIntranetUniteLoginManager.saveSSOCookie(applicationContext, mpConn);
            } else {
                MPLoginManager.saveSSOCookie(applicationContext, mpConn);
            }
            break;
        case 2:
            MPLoginManager.saveSSOCookie(applicationContext, mpConn);
            break;
        }

    }

    /**
     * commit() writes synchronously, so get1090Num sees the new count as soon as this returns.
     */
    public static void set1090Num(Context applicationContext, int num) {
        applicationContext.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).edit()
                .putInt("1090Number", num).commit();
    }

    /**
     * Pairs with get1090Time, which returns 0 until a time is stored here.
     */
    public static void set1090Time(Context applicationContext, long time) {
        applicationContext.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).edit()
                .putLong("login_time_1090", time).commit();
    }

    public static void setAutoLoginSuccessTime(Context applicationContext, long time) {
        applicationContext.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).edit()
                .putLong("autoLoginTime", time).commit();
    }

    public static void setIsUploadLog(Context applicationContext, boolean isUploadLog) {
        applicationContext.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("isUploadLog", isUploadLog).commit();
    }

    /**
     * Written in MODE_MULTI_PROCESS so that getLoginState in another process reads the new state.
     */
    public static void setLoginState(Context applicationContext, int state) {
        applicationContext.getSharedPreferences("mjet_preferences",
                Context.MODE_MULTI_PROCESS).edit()
                .putInt("loginState", state).commit();
    }

    /**
     * Same routing as the HttpURLConnection overload, taking cookies from an MPHttpMethod.
     */
    public static void saveSSOCookie(Context applicationContext, MPHttpMethod method) {
        int appType = AppConfiguration.getInstance().getAppType();
        switch (appType) {
        case 1:
            MPLoginManager.saveSSOCookie(applicationContext, method);
            break;
        case 3:
            String associateWithW3 = AppConfiguration.getInstance().getAssociateWithW3();
            if ("force".equals(associateWithW3)) {
                MPIntranetUniteLoginManager.saveSSOCookie(applicationContext, method);
            } else {
                MPLoginManager.saveSSOCookie(applicationContext, method);
            }
            break;
        case 2:
            MPLoginManager.saveSSOCookie(applicationContext, method);
            break;
        }
    }

    /**
     * Same routing as the other saveSSOCookie overloads, taking cookies from an HttpResponse.
     */
    public static void saveSSOCookie(Context applicationContext, HttpResponse response) {

        int appType = AppConfiguration.getInstance().getAppType();
        switch (appType) {
        case 1:
            MPLoginManager.saveSSOCookie(applicationContext, response);
            break;
        case 3:
            String associateWithW3 = AppConfiguration.getInstance().getAssociateWithW3();
            if ("force".equals(associateWithW3)) {
                MPIntranetUniteLoginManager.saveSSOCookie(applicationContext, response);
            } else {
                MPLoginManager.saveSSOCookie(applicationContext, response);
            }
            break;
        case 2:
            MPLoginManager.saveSSOCookie(applicationContext, response);
            break;
        }
    }

}
