/*
 * Keeps app settings in the "com.huawei.setting" preference file and exposes typed getters and
 * setters over it, all going through SpUtils with one lazily opened SharedPreferences.
 * handleSettingData writes the server-sent limits at login. The getters take a caller default that
 * is returned until a value has been stored. Emoji update times are kept per user by appending the
 * user id to the key, so each user has their own value. A few switches are derived from integers
 * before storage, and the picture flag is fixed in code.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;

public class SettingInfo {
    private static final String FILENAME = "com.huawei.setting";
    /**
     * Volatile and assigned only inside the synchronized getSettingSp, so every caller shares one
     * instance.
     */
    private static volatile SharedPreferences sSharedPreferences;
    private static final String USER_CITY_CN_NAME = "user_city_cn_name";
    private static final String USER_CITY_CN_ID = "user_city_cn_id";
    private static final String USER_CITY_CN_NAME_NEW = "user_city_cn_name_new";
    private static final String USER_CITY_CN_ID_NEW = "user_city_cn_id_new";
    private static final String UVMOS_COUNT = "uvmosCount";
    private static final String AMP_SWITCH = "amp_switch";

    private static final String CARD_CONTENT_LENGTH = "cardContentLength";
    private static final String CARD_TITLE_LENGTH = "cardTitleLength";
    private static final String QUOTE_LENGTH = "quoteLength";

    // emoji表情更新时间
    private static final String EMOJI_UPDATE_TIME = "emojiUpdateTime";

    private static final String SKIP_VERIFY = "skip_verify";

    private static final String NICK_NUM = "nickNum";
    private static final String NICK_CHAR_NUM = "nickCharNum";

    private static final String NICK_MAX_NUM = "nickMaxNum";

    public static boolean isShowPicture() {
        return true;
    }

    public static boolean isShowPictureAsAdmin() {
        // isShowPicture returns true, so the OR short-circuits and the admin checks in UserInfo
        // are not evaluated.
        return isShowPicture() || (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch());
    }

    public static synchronized SharedPreferences getSettingSp() {
        // Opened on first use; later calls return the cached instance without opening the file
        // again.
        if (sSharedPreferences == null) {
            sSharedPreferences = SpUtils.getSp(FILENAME);
        }
        return sSharedPreferences;
    }

    public static int getNickNum(int defaultValue) {
        // Returns defaultValue until handleSettingData or putNickNum has stored a number;
        // NickInfo.getNickNum forwards here.
        return SpUtils.getInt(getSettingSp(), NICK_NUM, defaultValue);
    }

    public static void putNickNum(int num) {
        SpUtils.putInt(getSettingSp(), NICK_NUM, num);
    }


    public static int getNickMaxNum(int defaultValue) {
        return SpUtils.getInt(getSettingSp(), NICK_MAX_NUM, defaultValue);
    }

    public static void putNickMaxNum(int num) {
        SpUtils.putInt(getSettingSp(), NICK_MAX_NUM, num);
    }

    public static int getNickCharNum(int defaultValue) {
        return SpUtils.getInt(getSettingSp(), NICK_CHAR_NUM, defaultValue);
    }

    public static void putNickCharNum(int num) {
        SpUtils.putInt(getSettingSp(), NICK_CHAR_NUM, num);
    }

    public static boolean getIsDevMode(boolean bForcoeDevel) {
        // The argument is only the fallback when nothing has been stored under this key;
        // setIsDevMode writes the same key.
        return SpUtils.getBoolean(getSettingSp(), "xs_app_devmode", bForcoeDevel);
    }

    public static void setIsDevMode(boolean bForcoeDevel) {
        SpUtils.putBoolean(getSettingSp(), "xs_app_devmode", bForcoeDevel);
    }

    public static boolean getDeveloper(boolean bForcoeDevel) {
        return SpUtils.getBoolean(getSettingSp(), "xs_app_developer", bForcoeDevel);
    }

    public static void setDeveloper(boolean bForcoeDevel) {
        SpUtils.putBoolean(getSettingSp(), "xs_app_developer", bForcoeDevel);
    }

    public static boolean getBackRefresh() {
        // Defaults to true when the flag has never been written.
        return SpUtils.getBoolean(getSettingSp(), "xs_app_backRefresh", true);
    }

    public static void setBackRefresh(boolean isNotRefresh) {
        SpUtils.putBoolean(getSettingSp(), "xs_app_backRefresh", isNotRefresh);
    }

    public static boolean putUserCityName(String cityName) {
        // The boolean is the result of the synchronous commit, false when the write did not reach
        // disk.
        return SpUtils.putString(getSettingSp(), USER_CITY_CN_NAME, cityName);
    }

    public static String getUserCityName() {
        return SpUtils.getString(getSettingSp(), USER_CITY_CN_NAME, "");
    }

    public static boolean putUserCityId(String cityId) {
        return SpUtils.putString(getSettingSp(), USER_CITY_CN_ID, cityId);
    }

    public static String getUserCityId() {
        return SpUtils.getString(getSettingSp(), USER_CITY_CN_ID, "");
    }

    public static boolean putUserCityNameNew(String cityName) {
        // The "_new" keys are stored alongside the older city keys, not in place of them.
        return SpUtils.putString(getSettingSp(), USER_CITY_CN_NAME_NEW, cityName);
    }

    public static String getUserCityNameNew() {
        return SpUtils.getString(getSettingSp(), USER_CITY_CN_NAME_NEW, "");
    }

    public static boolean putUserCityIdNew(String cityId) {
        return SpUtils.putString(getSettingSp(), USER_CITY_CN_ID_NEW, cityId);
    }

    public static String getUserCityIdNew() {
        return SpUtils.getString(getSettingSp(), USER_CITY_CN_ID_NEW, "");
    }

    private static void putUvmosCount(int uvmosCount) {
        // Only the value 1 is stored as true; 0, 2 or any other number is stored as false.
        SpUtils.putBoolean(getSettingSp(), UVMOS_COUNT, uvmosCount == 1);
    }

    public static void setIsOpenAMP(int amp) {
        // The mapping is inverted: amp 0 stores true and any other value stores false.
        SpUtils.putBoolean(getSettingSp(), AMP_SWITCH, amp == 0);
    }

    private static void putCardContentLength(int cardContentLength) {
        SpUtils.putInt(getSettingSp(), CARD_CONTENT_LENGTH, cardContentLength);
    }

    public static int getCardContentLength(int defValue) {
        return SpUtils.getInt(getSettingSp(), CARD_CONTENT_LENGTH, defValue);
    }

    private static void putCardTitleLength(int cardTitleLength) {
        SpUtils.putInt(getSettingSp(), CARD_TITLE_LENGTH, cardTitleLength);
    }

    public static int getCardTitleLength(int defValue) {
        return SpUtils.getInt(getSettingSp(), CARD_TITLE_LENGTH, defValue);
    }

    private static void putQuoteLength(int quoteLength) {
        SpUtils.putInt(getSettingSp(), QUOTE_LENGTH, quoteLength);
    }

    public static boolean hasEmojiUpdated() {
        String userId = UserInfo.getUserId();
        String savedTime = SpUtils.getString(getSettingSp(), EMOJI_UPDATE_TIME + userId, "");
        // True only when a time was saved for this user and it differs from the time
        // ConfigInfoManager reports now. With nothing saved yet, as on a user's first run, it
        // returns false.
        return !TextUtils.isEmpty(savedTime) && !savedTime.equals(ConfigInfoManager.Companion.getEmojiUpdateTime());
    }

    /**
     * 保存当前用户的表情更新时间
     */
    public static void setEmojiUpdateTime() {
        String userId = UserInfo.getUserId();
        // Writes the time ConfigInfoManager reports now, so hasEmojiUpdated returns false until
        // that time changes.
        SpUtils.putString(getSettingSp(), EMOJI_UPDATE_TIME + userId, ConfigInfoManager.Companion.getEmojiUpdateTime());
    }


    /**
     * Stores the settings that the server sends at login (settingData): lengths of posts, titles
     * and quotes, the mask limits and the video-quality switch. Keys that are missing keep their
     * stored values; a null object changes nothing.
     */
    public static void handleSettingData(JSONObject settingData) {
        if (settingData == null) {
            return;
        }
        // has() is checked first because optInt returns 0 for a missing key, which would overwrite
        // a stored value.
        if (settingData.has(CARD_CONTENT_LENGTH)) {
            putCardContentLength(settingData.optInt(CARD_CONTENT_LENGTH));
        }
        if (settingData.has(CARD_TITLE_LENGTH)) {
            putCardTitleLength(settingData.optInt(CARD_TITLE_LENGTH));
        }
        if (settingData.has(QUOTE_LENGTH)) {
            putQuoteLength(settingData.optInt(QUOTE_LENGTH));
        }
        if (settingData.has(UVMOS_COUNT)) {
            putUvmosCount(settingData.optInt(UVMOS_COUNT));
        }
        if (settingData.has(NICK_NUM)) {
            putNickNum(settingData.optInt(NICK_NUM));
        }
        if (settingData.has(NICK_CHAR_NUM)) {
            putNickCharNum(settingData.optInt(NICK_CHAR_NUM));
        }
        if (settingData.has(NICK_MAX_NUM)) {
            putNickMaxNum(settingData.optInt(NICK_MAX_NUM));
        }
    }
}
