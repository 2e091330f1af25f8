/*
 * Language setting with three modes, whose int values are stored in the settings preferences under
 * the LANG_MODE key. get and getLanguage read the stored value and fall back to a package-based
 * default. isEnglish resolves FOLLOW against the system locale, and changeLanguage reloads URLs
 * and then applies the language to the app context.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.Locale;

import app.android.ThreadUtils;
import lib.app.common.utils.LangUtils;
import app.utils.ResourceUtils;

public enum LangMode {
  CHINESE(0),
  ENGLISH(1),
  FOLLOW(2);

  private static String LANG_MODE = "LANG_MODE";
  private int value;

  LangMode(int value) {
    this.value = value;
  }

  public static void changeLanguage() {
    UrlManager.initUrl();
    LangUtils.applyLanguage(ThreadUtils.getContext());
  }

  /**
   * Returns null for any stored number other than 0, 1 or 2.
   */
  public static LangMode get() {
    switch (getLanguage()) {
      case 0:
        return CHINESE;
      case 1:
        return ENGLISH;
      case 2:
        return FOLLOW;
      default:
        return null;
    }
  }

  /**
   * While the ConfigInfoManager switch is off, the stored value is ignored, so a saved mode has no
   * effect until switching is enabled.
   */
  public static int getLanguage() {
    // the English build of the app defaults to English
    boolean isEN = "com.huawei.it.xinshengEN".equals(LangUtils.getPackageName(ThreadUtils.getContext()));
    int defaultLang = isEN ? 1 : 0;
    if (!ConfigInfoManager.Companion.isOpenSwitchLang()) {
      return defaultLang;
    }
    return SpUtils.getInt(SettingInfo.getSettingSp(), LANG_MODE, defaultLang);
  }

  public static boolean isEnglish() {
    boolean isEng;
    LangMode mode = LangMode.get();
    // FOLLOW uses AppConfigs.sysLocal if set, otherwise the default locale. For a French locale
    // valueOf returns null, mode is not ENGLISH, and the result is false.
    if (mode == LangMode.FOLLOW) {
      mode = LangMode.valueOf(AppConfigs.sysLocal == null ? Locale.getDefault() : AppConfigs.sysLocal);
    }
    isEng = mode == LangMode.ENGLISH;
    return isEng;
  }

  public static void setLanguage(int value) {
    SpUtils.putInt(SettingInfo.getSettingSp(), LANG_MODE, value);
  }

  public int getValue() {
    return value;
  }

  public void save() {
    setLanguage(this.value);
  }

  public String toString(boolean isUserSetting) {
    switch (this.value) {
      case 0:
        return ResourceUtils.getString(R.string.setting_lang_cn);
      case 1:
        return ResourceUtils.getString(R.string.setting_lang_en);
      case 2:
        return ResourceUtils.getString(isUserSetting ? R.string.setting_lang_desc : R.string.setting_lang_fllow);
      default:
        return null;
    }
  }

  /**
   * Compares only the language code, so zh_TW maps to CHINESE and en_GB maps to ENGLISH. Returns
   * null for a null locale or any other language.
   */
  public static LangMode valueOf(Locale locale) {
    if (locale == null) {
      return null;
    }
    if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
      return CHINESE;
    } else if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
      return ENGLISH;
    }
    return null;
  }
}
