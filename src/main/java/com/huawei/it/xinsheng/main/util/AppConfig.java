package com.huawei.it.xinsheng.main.util;

import android.os.Build;
import android.os.Environment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.io.File;

/**
 * The older version's settings: the forum server's address (the one the current version's
 * UrlManager holds, so that the server setting points the older screens at it too), the keys of
 * its stored values and its switches.
 */
public final class AppConfig {
    /** The forum server's base address, ending with "/" (index.php follows it). */
    public static String baseUrl = forumBase();
    public static String serverUrl = baseUrl;
    public static String SERVER_URL = baseUrl;
    public static String BASE_URL = baseUrl;
    public static String API_URL = baseUrl;
    public static String defaultUrl = baseUrl;
    public static String unknownMessageUrl = baseUrl;
    public static final String UNKNOWN_MSG_TARGET = "unknown_message";
    public static final String APP_DOWNLOAD_URL = "openxinsheng://com.huawei.xinsheng.android?";

    public static final String PACKAGE_NAME = "com.huawei.it.xinsheng";
    public static final String packageName = PACKAGE_NAME;
    public static final String appCode = "xinsheng";
    public static final String appKey = "xinsheng_android";
    public static final String versionName = "versionName";
    public static final String versionKey = "versionName";
    public static final String VERSION_NAME_KEY = "versionName";
    public static final String VALUE_KEY = "value";
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String SOURCE_ID_KEY = "sourceId";
    public static final String FC_SIZE = "fcSize";
    public static final String KEY_USER_TYPE = "userType";

    public static final String DEVICE_MODEL = Build.MODEL;
    public static final String OS_VERSION = Build.VERSION.RELEASE;
    public static final String deviceName = Build.MODEL;
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "xinsheng" + File.separator;

    /** Largest attachment, in bytes. */
    public static final Long MAX_UPLOAD_SIZE = 2048L * 1024L;
    public static final String[] ATTACH_TYPES = {"jpg", "jpeg", "png", "gif", "doc", "docx", "xls", "xlsx", "ppt",
            "pptx", "pdf", "txt", "rar", "zip", "mp4", "flv"};
    /** The view ids of the bottom bar's items, in order. */
    public static final int[] ITEM_IDS = {};

    public static boolean debug = false;
    public static boolean logEnabled = false;
    public static boolean testEnvironment = false;
    public static boolean isTestEnv = false;
    public static boolean exceptionHandlerEnabled = true;
    public static boolean ignoreRootCheck = false;

    private AppConfig() {
    }

    private static String forumBase() {
        String url = UrlManager.sForumUrl;
        if (url == null) {
            UrlManager.initUrl();
            url = UrlManager.sForumUrl;
        }
        if (url == null) {
            return "";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * An older screen's fixed address ("http://host/path?...") on the server that the debug
     * settings name (UrlManager.debugServer), when one is set; else as given.
     */
    public static String onServer(String url) {
        String server = com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager.debugServer();
        return url == null || server.isEmpty() ? url : url.replaceFirst("^https?://[^/]+/", server);
    }

    /** The stored setting (a device name) of a user. */
    public static String getConfigValue(android.content.Context context, String userId) {
        return com.huawei.it.xinsheng.news.util.UserSession.getSelfDefinedDeviceName(context, userId);
    }

    /** The device name shown under the mask's posts. */
    public static String getOriginName(android.content.Context context, String maskId) {
        String name = com.huawei.it.xinsheng.news.util.UserSession.getUserValue(context, maskId);
        return name == null || name.isEmpty() ? deviceName : name;
    }

    public static String getModel(android.content.Context context, String maskId) {
        return getOriginName(context, maskId);
    }
}
