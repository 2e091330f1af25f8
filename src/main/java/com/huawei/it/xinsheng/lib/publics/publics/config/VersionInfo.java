/*
 * Stores version markers, offline page settings and cached headline data as strings and flags in
 * the settings file from SettingInfo. The generic get and put share that file with the named keys,
 * so a caller's key can reach the same entries. Headline data is kept only for signed-in users:
 * visitors read null and their writes are refused.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

public class VersionInfo {
    private static final String HTML_VERSION = "html_version";
    private static final String OFF_LINT_HTML_STATUS = "OffLineHtmlStatus";
    private static final String CURRENT_SAVE_VERSION_CODE = "currentSaveVersionCode";


    public static String get(String key, String defvalue) {
        return SpUtils.getString(SettingInfo.getSettingSp(), key, defvalue);
    }

    public static int getCurrentSaveVersionCode() {
        return SpUtils.getInt(SettingInfo.getSettingSp(), CURRENT_SAVE_VERSION_CODE, 0);
    }

    public static String getHeadLineFirstPageData() {
        if (UserInfo.isVisitor()) {
            // A visitor gets null, not "", so callers must handle both an empty and a missing
            // result.
            return null;
        }
        return SpUtils.getString(SettingInfo.getSettingSp(), "HeadLineFirstPageData", "");
    }

    private static String getHtmlVersion() {
        return SpUtils.getString(SettingInfo.getSettingSp(), HTML_VERSION, "");
    }

    public static String getLocalAppVersion() {
        return SpUtils.getString(SettingInfo.getSettingSp(), "localAppVersion", "0");
    }

    /**
     * 获取状态
     */
    public static boolean getOffLineHtmlStatus() {
        return SpUtils.getBoolean(SettingInfo.getSettingSp(), OFF_LINT_HTML_STATUS, false);
    }

    public static String getOfflineH5Version() {
        return SpUtils.getString(SettingInfo.getSettingSp(), "offlineH5Version", "0");
    }

    public static boolean isHtmlVersionChanged(final String version) {
        // Checking also records: the stored "1.0" checked against "1.1" returns true and stores
        // "1.1", so a second check with "1.1" returns false.
        if (getHtmlVersion().equals(version)) {
            return false;
        } else {
            SpUtils.putString(SettingInfo.getSettingSp(), HTML_VERSION, version);
            return true;
        }
    }

    public static boolean put(String key, String value) {
        return SpUtils.putString(SettingInfo.getSettingSp(), key, value);
    }

    /**
     * 游客不允许保留头条数据
     */
    public static boolean putHeadLineFirstPageData(String data) {
        if (UserInfo.isVisitor()) {
            // Refused for visitors, as UserInfo.isVisitor decides, so nothing is written and false
            // is returned.
            return false;
        }
        // Returns the result of the SpUtils write, so false can also come from a write that
        // failed.
        return SpUtils.putString(SettingInfo.getSettingSp(), "HeadLineFirstPageData", data);
    }

    public static boolean putLocalAppVersion(String value) {
        return SpUtils.putString(SettingInfo.getSettingSp(), "localAppVersion", value);
    }

    /**
     * 设置状态
     */
    public static void putOffLineHtmlStatus(boolean value) {
        SpUtils.putBoolean(SettingInfo.getSettingSp(), OFF_LINT_HTML_STATUS, value);
    }

    public static boolean putOfflineH5Version(String value) {
        return SpUtils.putString(SettingInfo.getSettingSp(), "offlineH5Version", value);
    }
}
