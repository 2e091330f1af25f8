/*
 * Static helpers shared by the bundle: they build start/end log lines, read app metadata and
 * package info through the Context stored by setContext, and resolve the server host URL from
 * environment and login-type settings. Most getters check MemoryCache first and write the value
 * they compute back to it, so later calls skip the PackageManager. setContext must run before any
 * getter that calls getContext, because sContext starts out null. The setters for env, uniportal
 * and two-factor flags override the manifest metadata for the getters that consult them.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Request;

public class AppUtils {

    private static final String LOG_TAG = "AppUtils";

    /**
     * Set through setIsUniportal; when true, getHostUrl() picks the umag path without reading
     * metadata, while isUniportal() ignores it and reads metadata.
     */
    private static boolean isUniportal = false;
    /**
     * When true, getTwoFactorEnabled returns true without reading the TFEnabled metadata.
     */
    private static boolean needTF = false;
    /**
     * Set through setEnv; a non-empty value takes priority over the cached and metadata
     * environment in getRuntimeEnvironment.
     */
    private static String env;

    /**
     * Application context stored by setContext; null until then, so every method that calls
     * getContext needs setContext to have run first.
     */
    private static Context sContext;

    // 域名
    private static final Map<String, String> S_DOMAINS = new HashMap<String, String>();

    /**
     * Builds a log line of the form 'Class.method end. outParams:' followed by the params joined
     * with ' | '. Object arrays print through Arrays.toString and maps through map2String, and
     * anything else, null included, is appended in its string form. Example: buildEnd(this,
     * "load", 3, null) on a Foo gives "Foo.load end. outParams:3 | null".
     */
    public static String buildEnd(Object caller, String functionName, Object... params) {
        StringBuilder stringBuilder = new StringBuilder(generateMessage(caller, functionName, "end. outParams:"));
        if (params != null && params.length > 0) {
            int length = params.length;
            for (int i = 0; i < length; i++) {
                // The separator goes before every item except the first, so one param gets none.
                if (i != 0) {
                    stringBuilder.append(" | ");
                }

                if (params[i] instanceof Object[]) {
                    stringBuilder.append(Arrays.toString((Object[]) params[i]));
                } else if (params[i] != null && params[i] instanceof Map) {
                    String string = map2String(((Map) params[i]));
                    stringBuilder.append(string);
                } else {
                    stringBuilder.append(params[i]);
                }

            }
        }
        return stringBuilder.toString();
    }

    /**
     * Joins key and uniqueKey with an underscore, e.g. ("token", "42") gives "token_42"; when
     * StringUtils.isEmpty reports uniqueKey empty, key comes back unchanged.
     */
    public static String buildKey(String key, String uniqueKey) {
        if (StringUtils.isEmpty(uniqueKey)) {
            return key;
        } else {
            return new StringBuilder(key).append("_").append(uniqueKey).toString();
        }
    }

    /**
     * Same format as buildEnd, but with 'start. inParams:' after the method name.
     */
    public static String buildStart(Object caller, String functionName, Object...params) {
        StringBuilder stringBuilder = new StringBuilder(generateMessage(caller, functionName, "start. inParams:"));
        if (params != null && params.length > 0) {
            int length = params.length;
            for (int i = 0; i < length; i++) {
                if (i != 0) {
                    stringBuilder.append(" | ");
                }

                if (params[i] instanceof Object[]) {
                    stringBuilder.append(Arrays.toString((Object[]) params[i]));
                } else if (params[i] != null && params[i] instanceof Map) {
                    String string = map2String(((Map) params[i]));
                    stringBuilder.append(string);
                } else {
                    stringBuilder.append(params[i]);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * False for a null callback; otherwise whatever the callback reports.
     */
    public static boolean callbackIsInMainThread(NetworkCallback callback) {
        return callback != null && callback.isMainThread();
    }

    /**
     * Logs the message through MLog.p with ' endTime: ' and DateUtils.getCurrentTime appended;
     * pairs with startLog.
     */
    public static void endLog(String tag, String message) {
        MLog.p(tag, new StringBuilder(message).append(" endTime: ").append(DateUtils.getCurrentTime()).toString());
    }

    /**
     * caller may be a Class, so static methods can pass their own class. caller must not be null.
     */
    private static String generateMessage(Object caller, String functionName, String message) {
        Class<?> clazz;

        // A Class caller names itself; any other object is named by its runtime class, so a
        // subclass shows its own simple name.
        if (caller instanceof Class) {
            clazz = (Class<?>)caller;
        } else {
            clazz = caller.getClass();
        }

        return new StringBuilder().append(clazz.getSimpleName()).append(".").append(functionName).append(" ").append(message)
                .toString();
    }

    /**
     * Returns the cached label if it is not blank; otherwise reads the application label from
     * PackageManager and caches it. If the package lookup fails, the warning is logged and the
     * value read from the cache is returned.
     */
    public static String getAppName() {
        String appName = MemoryCache.get("appName");
        if (appName == null || "".equals(appName.trim())) {
            try {
                PackageManager packageManager = getContext().getPackageManager();
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(getContext().getPackageName(), 0);
                appName = packageManager.getApplicationLabel(applicationInfo).toString();
                MemoryCache.put("appName", appName);
            } catch (NameNotFoundException e) {
                MLog.w(LOG_TAG, "", e);
            }

        }
        return appName;
    }

    /**
     * Reads a boolean from this package's manifest meta-data. Any exception, including the one
     * thrown when there is no meta-data bundle, is logged and gives false. Unlike
     * getStringFromMetaData, this does not use MemoryCache.
     */
    private static boolean getBooleanFromMetaData(String key) {
        boolean isUniportalToBool = false;
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(
                    getContext().getPackageName(), PackageManager.GET_META_DATA);
            isUniportalToBool = info.metaData.getBoolean(key);
        } catch (Exception e) {
            MLog.w(LOG_TAG, "", e);
        }
        return isUniportalToBool;
    }

    /**
     * Boundary text made of the current millisecond time between dashes, e.g. a time of 12345
     * gives '---------12345--'.
     */
    public static String getBoundary() {
        return new StringBuilder().append("---------").append(System.currentTimeMillis()).append("--").toString();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * E.g. model X1 on release 10 gives 'android_X1_10'.
     */
    public static String getDeviceName() {
        return "android_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    /**
     * Looks up the base address for env in S_DOMAINS and appends the umag path when loginType is
     * umag, or the mag path for any other value. Example: ('uat', 'umag') gives the UAT base
     * followed by '/mcloud/umag'.
     */
    private static String getDomain(String env, String loginType) {
        String url = S_DOMAINS.get(env);

        if (Constants.LOGIN_TYPE_UMAG.equals(loginType)) {
            url = url + Constants.MCLOUD_UMAG;
        } else {
            url = url + Constants.MCLOUD_MAG;
        }

        return url;
    }

    /**
     * Appends serverId directly to the DeviceUtils device id, with no separator.
     */
    public static String getGUID(String serverId) {
        return DeviceUtils.getDeviceId(getContext()) + serverId;
    }

    /**
     * Resolution order: the cached 'domain', then the 'domain' meta-data, then a URL built from
     * the runtime environment and login type. getStringFromMetaData caches a meta-data value under
     * the same 'domain' key, and the built URL is put there below, so either path makes later
     * calls hit the cache.
     */
    public static String getHostUrl() {
        String domain = MemoryCache.get("domain");
        if (domain == null || "".equals(domain.trim())) {
            domain = getStringFromMetaData("domain");
            String module = null;
            if (StringUtils.isEmpty(domain)) {
                boolean uniportal = false;
                // The setIsUniportal flag wins; the 'uniportal' meta-data is read only when that
                // flag is false.
                if (isUniportal) {
                    uniportal = true;
                } else {
                    uniportal = getBooleanFromMetaData("uniportal");
                }

                if (uniportal) {
                    module = Constants.LOGIN_TYPE_UMAG;
                } else {
                    module = Constants.LOGIN_TYPE_MAG;
                }

                // getRuntimeEnvironment already applies setEnv, the 'env' cache and the 'env'
                // meta-data in that order.
                domain = getDomain(getRuntimeEnvironment(), module);

                MemoryCache.put("domain", domain);

            }
        }

        return domain;
    }

    /**
     * Get different host Url by different htlType
     * if htlType is empty or null, or no environment is configured for it,
     * will return the default host url.
     */
    public static String getHostUrl(String htlType) {
        if (StringUtils.isEmpty(htlType)) {
            return getHostUrl();
        }

        String url = null;
        // Per-type settings use meta-data keys suffixed with the type, e.g. type 'hr' reads
        // 'env_hr' and 'uniportal_hr'. The built URL is not cached here, so each call rebuilds it,
        // though the env lookup goes through getStringFromMetaData's cache.
        String environment = getStringFromMetaData(Constants.META_DATA_ENV + "_" + htlType);
        if (StringUtils.isEmpty(environment)) {
            return getHostUrl();
        }
        String type = null;
        // Unlike getHostUrl(), this does not consult the setIsUniportal flag for a typed host.
        boolean uniportal = getBooleanFromMetaData(Constants.META_DATA_UNIPORTAL + "_" + htlType);
        if (uniportal) {
            type = Constants.LOGIN_TYPE_UMAG;
        } else {
            type = Constants.LOGIN_TYPE_MAG;
        }
        url = getDomain(environment, type);
        return url;
    }

    /**
     * Language code of the current configuration locale, e.g. 'en'.
     */
    public static String getLanguage() {
        return AppUtils.getContext().getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Folder 'networkCache' under the app's external files directory; this method does not create
     * it.
     */
    public static File getNetworkCachePath() {
        File networkCachePath = new File(getContext().getExternalFilesDir(null), "networkCache");
        return networkCachePath;
    }

    /**
     * Order: the value from setEnv, then the 'env' cache entry, then the 'env' meta-data, which is
     * then stored under 'env'.
     */
    public static String getRuntimeEnvironment() {
        if (StringUtils.isNotEmpty(env)) {
            return env;
        }
        String environment = MemoryCache.get("env");
        if (environment == null || "".equals(environment.trim())) {

            environment = getStringFromMetaData("env");
            MemoryCache.put("env", environment);

        }

        return environment;
    }

    /**
     * Cache-first read: a non-empty MemoryCache entry under the same key skips the package lookup.
     * On success the read value is put in the cache under that key. On any exception, such as a
     * missing meta-data bundle, the warning is logged and the value read from the cache is
     * returned.
     */
    public static String getStringFromMetaData(String key) {
        String result = MemoryCache.get(key);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            result = info.metaData.getString(key);
            MemoryCache.put(key, result);
        } catch (Exception e) {
            MLog.w(LOG_TAG, "", e);
        }
        return result;
    }

    /**
     * A fresh random UUID string on every call.
     */
    public static String getTraceId() {
        String tid = UUID.randomUUID().toString();
        tid = tid.replace("_", "");
        return tid;
    }

    /**
     * True when setNeedTF(true) was called; otherwise the TFEnabled meta-data flag.
     */
    public static boolean getTwoFactorEnabled() {
        boolean result;
        if (needTF) {
            result = true;
        } else {
            result = getBooleanFromMetaData(Constants.META_DATA_TFENABLED);
        }

        return result;
    }

    /**
     * Cached under 'buildCode'; if the package lookup fails, the warning is logged and the value
     * read from the cache is returned.
     */
    public static String getVersionCode() {
        String versionCode = MemoryCache.get("buildCode");
        if (versionCode == null || "".equals(versionCode.trim())) {
            try {
                versionCode = String.valueOf(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode);
                MemoryCache.put("buildCode", versionCode);
            } catch (NameNotFoundException e) {
                MLog.w(LOG_TAG, "", e);
            }
        }

        return versionCode;
    }

    /**
     * Same cache-then-lookup pattern as getVersionCode, under the 'appVersion' key.
     */
    public static String getVersionName() {
        String versionName = MemoryCache.get("appVersion");
        if (versionName == null || "".equals(versionName.trim())) {
            try {
                versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
                MemoryCache.put("appVersion", versionName);
            } catch (NameNotFoundException e) {
                MLog.w(LOG_TAG, "", e);
            }
        }

        return versionName;
    }

    /**
     * Checks the primary ABI string, so 'armeabi-v7a' and 'arm64-v8a' both count.
     */
    public static boolean isArmCPU() {
        return Build.CPU_ABI.contains("arm");
    }

    /**
     * The comparison ignores case, so an environment of 'PRO' also counts.
     */
    public static boolean isProduct() {
        return Constants.ENVIRONMENT_PRO.equalsIgnoreCase(getRuntimeEnvironment());
    }

    /**
     * Reads only the 'uniportal' meta-data; the value set by setIsUniportal is not consulted.
     */
    public static boolean isUniportal() {

        return getBooleanFromMetaData(Constants.META_DATA_UNIPORTAL);
    }

    /**
     * Renders a map as '{k:v, k2:v2}' in the map's iteration order, recursing into nested maps,
     * and returns null for a null or empty map. Example: a=1 and b mapping to c=2 gives '{a:1,
     * b:{c:2}}'.
     */
    private static String map2String(Map<Object, Object> map) {
        StringBuilder stringBuilder = null;
        if (map != null && !map.isEmpty()) {
            stringBuilder = new StringBuilder("{");
            Set<Entry<Object, Object>> keyValues = map.entrySet();
            Iterator<Entry<Object, Object>> iterator = keyValues.iterator();
            while (iterator.hasNext()) {
                Entry<Object, Object> entry = iterator.next();
                Object value = entry.getValue();
                // The builder starts as '{' with length 1, so a length above 1 means an entry is
                // already written and a separator is due.
                if (stringBuilder.length() > 1) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(entry.getKey()).append(":");
                if (value != null && value.getClass().isArray()) {
                    stringBuilder.append(Arrays.toString((Object[]) value));
                } else if (value != null && value instanceof Map) {
                    String string = map2String((Map) value);
                    stringBuilder.append(string);
                } else {
                    stringBuilder.append(value);
                }

            }

            stringBuilder.append("}");

            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * True only when a 'needCookie' header is present and equals 'true', ignoring case and
     * surrounding whitespace.
     */
    public static boolean needCookie(Headers headers) {
        boolean result = false;
        if (headers != null) {
            String cookie = headers.get("needCookie");
            if (cookie != null && "true".equalsIgnoreCase(cookie.trim())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Reads the only-if-cached directive from the request's cache control; a null request gives
     * false.
     */
    public static boolean onlyIfCached(Request request) {
        if (request != null) {
            CacheControl cacheControl = request.cacheControl();
            return cacheControl.onlyIfCached();
        } else {
            return false;
        }

    }

    /**
     * Stores the application context rather than the given one, then initialises MLog with it and
     * points MLog's files at an 'mlog' folder under the app files directory.
     */
    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
        MLog.init(sContext);
        MLog.setParentPath(context.getFilesDir().getPath() + File.separator + "mlog");
    }

    public static void setEnv(String env) {
        AppUtils.env = env;
    }

    public static void setIsUniportal(boolean uniportal) {
        isUniportal = uniportal;
    }

    public static void setNeedTF(boolean needTF) {
        AppUtils.needTF = needTF;
    }

    public static void startLog(String tag, String message) {
        MLog.p(tag, new StringBuilder(message).append(" startTime: ").append(DateUtils.getCurrentTime()).toString());
    }

    static {
        // Maps each environment name to its base address for getDomain; a name not put here has no
        // entry.
        S_DOMAINS.put(Constants.ENVIRONMENT_DEV, Constants.DEV);
        S_DOMAINS.put(Constants.ENVIRONMENT_IT, Constants.IT);
        S_DOMAINS.put(Constants.ENVIRONMENT_SIT, Constants.SIT);
        S_DOMAINS.put(Constants.ENVIRONMENT_UAT, Constants.UAT);
        S_DOMAINS.put(Constants.ENVIRONMENT_PRO, Constants.PRO);
    }
}
