/*
 * Reads and writes login-related flags and counters in the settings preferences that SettingInfo
 * names, and keeps the login data string in Config. The agree flag is stored per user by appending
 * the user name to its key. Defaults differ by key: first-agree reads true when unset, while
 * new-user and language mode read false.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;

/**
 * 登录信息
 *
 */
public class LoginInfo {
    private static final String ISAGREE = "isAgree";
    private static final String HASFIRSHAGREE = "hasFirshAgree";
    private static final String ISNEWUSER = "isNewUser";
    private static final String IS_HAVE_NAV = "haveNav";
    private static final String LOGIN_COUNT = "login_count_z";
    private static final String LOGIN_DATA = "login_data";
    private static final String IS_INIT_APP_DATA = "isInitAppData";
    private static final String IS_INIT_APP_DATA_TIME = "lastInitAppDataTime";
    private static final String IS_CHANGE_LANG = "is_change_lang";//是否设置了中英文模式
    private static final String NOWCACHE_USERNAME = "nowcache_username";

    /**
     * The count starts from 0 when nothing is stored, so the first call stores 1.
     */
    public static void increaseLoginCount() {
        int count = getLoginCount();
        putLoginCount(++count);
    }

    private static int getLoginCount() {
        return SpUtils.getInt(SettingInfo.getSettingSp(), LOGIN_COUNT, 0);
    }

    public static void putNowCacheDataUsername(String name) {
        SpUtils.putString(SettingInfo.getSettingSp(), NOWCACHE_USERNAME, name);
    }

    /**
     * The argument is only the fallback returned when no name has been stored; it is never
     * written.
     */
    public static String getNowCacheDataUsername(String userName) {
        return SpUtils.getString(SettingInfo.getSettingSp(), NOWCACHE_USERNAME, userName);
    }

    private static void putLoginCount(int count) {
        SpUtils.putInt(SettingInfo.getSettingSp(), LOGIN_COUNT, count);
    }

    public static String getLoginData() {
        return Config.get(LOGIN_DATA);
    }

    public static void setLoginData(String data) {
        Config.put(LOGIN_DATA, data);
    }

    public static boolean isFirshAgree() {
        // Reads true until a value has been stored under this key.
        return SpUtils.getBoolean(SettingInfo.getSettingSp(),HASFIRSHAGREE,true);
    }

    public static void setAgree(boolean isAgree) {
        // The key is "isAgree" followed by the current user name, so each user keeps a separate
        // flag.
        SpUtils.putBoolean(SettingInfo.getSettingSp(), ISAGREE + UserInfo.getUserName(), isAgree);
    }

    public static boolean isNewUser() {
        return SpUtils.getBoolean(SettingInfo.getSettingSp(), ISNEWUSER, false);
    }

    public static void setIsNewUser(boolean isNew) {
        SpUtils.putBoolean(SettingInfo.getSettingSp(), ISNEWUSER, isNew);
    }

    public static void setHaveNav(boolean isHave) {
        SpUtils.putBoolean(SettingInfo.getSettingSp(), IS_HAVE_NAV, isHave);
    }

    /**设置是否已经加载过初始数据
     */
    public static void putIsInitAppData(boolean isInit) {
        SpUtils.putBoolean(SettingInfo.getSettingSp(), IS_INIT_APP_DATA, isInit);
    }

    /**获取是否加载过初始化数据
     *
     * @param def 默认
     */
    public static boolean getIsInitAppData(boolean def) {
        // The caller chooses the fallback returned when the flag was never stored.
        return SpUtils.getBoolean(SettingInfo.getSettingSp(), IS_INIT_APP_DATA, def);
    }

    /**
     * 记录上次加载初始数据的时间
     */
    public static void putLastInitAppDataTime(long time) {
        // Stored as a long exactly as passed, so the unit is whatever the caller uses.
        SpUtils.putLong(SettingInfo.getSettingSp(), IS_INIT_APP_DATA_TIME, time);
    }

    public static void setChangeLangMode(boolean isChange) {
        SpUtils.putBoolean(SettingInfo.getSettingSp(), IS_CHANGE_LANG, isChange);
    }
    public static boolean isChangeLangMode() {
        return SpUtils.getBoolean(SettingInfo.getSettingSp(), IS_CHANGE_LANG,false);
    }



}
