package com.huawei.it.xinsheng.lib.publics.publics.config;

import java.util.HashMap;

/**
 * 日夜间、查看大图、文章背景
 *
 */
public class ModeInfo {
  private static final String MODE_DAYNIGHT = "day";
  private static final String MODE_PAPER_SKIN = "paper_skin";
  private static final String MODE_PIC = "pic";
  /**
   * This is an in-memory copy of the saved modes. clear only empties this map; the preferences
   * keep their values.
   */
  private static HashMap<String, Integer> modeMap = new HashMap<>();


    public static void clear() {
    modeMap.clear();
  }

  public static int getPicMode() {
    return 1;
  }

  public static boolean isDay() {
    return true;
  }

  /**
   * Keys are per user, so type pic with user id 42 gives pic_42.
   */
  private static String keyOf(String type) {
    return type + "_" + UserInfo.getUserId();
  }
  public static void setDisMode(int mode) {
    setMode(MODE_DAYNIGHT, mode);
  }

  private static void setMode(String type, int mode) {
    String key = keyOf(type);
    modeMap.put(key, mode);
    SpUtils.putInt(SettingInfo.getSettingSp(), key, mode);
  }

  public static void setPaperSkinMode(int mode) {
    setMode(MODE_PAPER_SKIN, mode);
  }

  public static void setPicMode(int mode) {
    setMode(MODE_PIC, mode);
  }
}
