/*
 * Stores per-user display modes (paper skin, picture mode and two line spacings), each under a key
 * made from the mode type and the current user id, in both an in-memory map and the settings
 * preferences. Reads check the map first and fill it from preferences on a miss; setters write to
 * both. clear empties the map so the next reads go back to preferences. isDay and getPicMode
 * return constants and never read stored values.
 */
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
  private static final String MODE_PAPER_ROW_SPACE = "paper_row_space";
  private static final String MODE_LANJUN_PAPER_ROW_SPACE = "lanjun_paper_row_space";
  /**
   * Keyed the same way as the preferences, so entries for different users never clash.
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

  private static String keyOf(String type) {
    // For example, "paper_skin" with user id 42 gives the key "paper_skin_42".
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

  private static int getMode(String type, int defValue) {
    String key = keyOf(type);
    Integer mode = modeMap.get(key);
    if (mode == null) {
      // A default read here is also cached, so the first getPaperRowSpace with nothing stored
      // returns 2, and later reads return the cached 2 without going back to preferences.
      mode = SpUtils.getInt(SettingInfo.getSettingSp(), key, defValue);
      modeMap.put(key, mode);
    }
    return mode;
  }

  /** The paper's background skin, 1 to 4. */
  public static int getPaperSkinMode() {
    return getMode(MODE_PAPER_SKIN, 1);
  }

  /** The paper's line spacing, 1 to 4. */
  public static int getPaperRowSpace() {
    return getMode(MODE_PAPER_ROW_SPACE, 2);
  }

  public static void setPaperRowSpace(int rowSpace) {
    setMode(MODE_PAPER_ROW_SPACE, rowSpace);
  }

  /** The line spacing of the "LanJun" paper, kept apart from the others'. */
  public static int getLanJunPaperRowSpace() {
    return getMode(MODE_LANJUN_PAPER_ROW_SPACE, 2);
  }

  public static void setLanJunPaperRowSpace(int rowSpace) {
    setMode(MODE_LANJUN_PAPER_ROW_SPACE, rowSpace);
  }
}
