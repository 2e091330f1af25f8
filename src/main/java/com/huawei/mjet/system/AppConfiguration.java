/*
 * A lazily created, process-wide settings holder backed by the assets file mjet.properties.
 * loadSystemConfig must run before any getter returns a file value; until then every getter falls
 * back to its default and isHttps is false. Loading also keeps the application context for
 * getDebugMode's manifest lookup and saves versionName to MPPreferences. The update URL and the
 * static encrypt-all flag can be overridden in memory.
 */
package com.huawei.mjet.system;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.utility.ManifestInfoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfiguration {
    /**
     * volatile makes the double-checked locking publish a fully built instance to other threads.
     */
    private volatile static AppConfiguration config;

    public static AppConfiguration getInstance() {
        // The unlocked check is the fast path; the second check inside the lock stops two threads
        // from each creating an instance.
        if (config == null) {
            synchronized (AppConfiguration.class) {
                if (config == null) {
                    config = new AppConfiguration();
                }
            }
        }
        return config;
    }

    public int getDebugMode() {
        // 10 marks the value as not yet resolved. Any non-empty environment, whichever branch it
        // takes, stores 11, which is then returned directly on every later call.
        if (debugMode != 10) {
            return debugMode;
        }
        String env = ManifestInfoUtils.getEnvironment(mContext);
        if (TextUtils.isEmpty(env)) {
            // An empty environment leaves 10 in place, so the next call looks it up again.
            return debugMode;
        }
        if (env.equalsIgnoreCase("uat") || env.equalsIgnoreCase("true")) {
            debugMode = 11;
        } else if (env.equalsIgnoreCase("pro")) {
            debugMode = 11;
        } else if (env.equalsIgnoreCase("sit")) {
            debugMode = 11;
        } else {
            debugMode = 11;
        }
        return debugMode;
    }

    // 配置文件
    public String getValueFromConfig(String key, String defV) {
        // An absent key gives defV, but an empty entry such as "key=" gives "" rather than the
        // default.
        if (systemProperties != null && systemProperties.get(key) != null) {
            return (String) systemProperties.get(key);
        }
        return defV;
    }

    public static boolean isEncryptAllRequest() {
        // Defaults to true and is set only through setEncryptAllRequest, never from the file.
        return isEncryptAllRequest;
    }

    private int debugMode = 10;
    private boolean isHttps;
    private static boolean isEncryptAllRequest = true;
    private Context mContext;

    private Properties systemProperties = null;

    private AppConfiguration() {}

    public void loadSystemConfig(Context context) throws IOException {
        // The context is replaced on every call, but the file is read only once.
        mContext = context.getApplicationContext();
        if (systemProperties == null) {
            Properties properties = new Properties();
            InputStream in = null;
            // If open or load throws, the IOException reaches the caller and systemProperties
            // stays null, so a later call tries again.
            try {
                in = context.getResources().getAssets().open("mjet.properties");
                properties.load(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            systemProperties = properties;
            // "TRUE" in any case counts as true; any other value gives false.
            isHttps = Boolean.parseBoolean(getValueFromConfig("is_https", "false"));
            MPPreferences.save(context, "mjet.properties",
                    "VERSION_NAME",
                    getValueFromConfig("versionName","")
            );
        }
    }

    public static void setEncryptAllRequest(boolean isEncryptAllRequest) {
        AppConfiguration.isEncryptAllRequest = isEncryptAllRequest;
    }

    // The settings below are read from assets/mjet.properties, under the keys named.

    private int getIntFromConfig(String key, int defV) {
        // A non-numeric value falls back, for example app_type=abc gives 3.
        try {
            return Integer.parseInt(getValueFromConfig(key, String.valueOf(defV)).trim());
        } catch (NumberFormatException e) {
            return defV;
        }
    }

    private boolean getBooleanFromConfig(String key, boolean defV) {
        // Only "true" in any case is true, so support_auto_login=yes gives false rather than its
        // default of true.
        return Boolean.parseBoolean(getValueFromConfig(key, String.valueOf(defV)).trim());
    }

    /** 1: internet login, 2: multi-role login, 3: intranet (W3) login. */
    public int getAppType() {
        return getIntFromConfig("app_type", 3);
    }

    /** "force" when the app logs in through the W3 client app. */
    public String getAssociateWithW3() {
        return getValueFromConfig("associate_with_w3", "");
    }

    public boolean isSupportAutoLogin() {
        return getBooleanFromConfig("support_auto_login", true);
    }

    /** "true" or "false": whether the login screen opens when an automatic login fails. */
    public String getAutoLoginFail() {
        return getValueFromConfig("auto_login_fail", "false");
    }

    /** "phone" or "pad". */
    public String getDeviceType() {
        return getValueFromConfig("device_type", "phone");
    }

    public String getAppAccessUri() {
        return getValueFromConfig("app_access_uri", "");
    }

    public String getAppDownloadWebsite() {
        return getValueFromConfig("app_download_website", "");
    }

    public String getAppUpdateUrl() {
        // Once set, the in-memory URL wins over the file; setting it back to null restores the
        // file value.
        if (appUpdateUrl != null) {
            return appUpdateUrl;
        }
        return getValueFromConfig("app_update_url", "");
    }

    public void setAppUpdateUrl(String appUpdateUrl) {
        this.appUpdateUrl = appUpdateUrl;
    }

    private String appUpdateUrl;

    public int getUpgradeRetryCount() {
        return getIntFromConfig("upgrade_retry_count", 3);
    }

    /** Milliseconds between two tries of a failed upgrade download. */
    public int getUpgradeRetryTime() {
        return getIntFromConfig("upgrade_retry_time", 5000);
    }

    public boolean isUpgrade() {
        return getBooleanFromConfig("is_upgrade", true);
    }

    public boolean isSilentDownload() {
        return getBooleanFromConfig("silent_download", false);
    }

    public boolean isTrueMobile() {
        return getBooleanFromConfig("true_mobile", true);
    }

    public static boolean isHttps() {
        // Static, so it reads false before getInstance or loadSystemConfig has run.
        return config != null && config.isHttps;
    }

    public String getThemeName() {
        return getValueFromConfig("theme_name", "");
    }

    public String getSimulatorPostfix() {
        return getValueFromConfig("simulator_postfix", "");
    }

    public String getReqStoreType() {
        return getValueFromConfig("req_store_type", "");
    }

    public String getProxyURL() {
        return getValueFromConfig("proxy_url", "");
    }

    public String getMinRequiredW3Version() {
        return getValueFromConfig("min_required_w3_version", "");
    }

    /** versionName from mjet.properties, else the app's own. */
    public String getVersionName(Context context) {
        String versionName = getValueFromConfig("versionName", "");
        if (TextUtils.isEmpty(versionName) && context != null) {
            try {
                // Used only when the file has no versionName; any lookup failure gives "".
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                versionName = "";
            }
        }
        return versionName;
    }

    /** The class named in mjet.properties under key, or null. */
    public Class<?> getClassFromConfig(String key) {
        String className = getValueFromConfig(key, "");
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Surrounding whitespace is trimmed. A class that cannot be found gives null.
            return Class.forName(className.trim());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
