/*
 * Static getters and setters for forum values kept in Config under fixed keys, plus card title and
 * content length limits passed straight through to SettingInfo.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;

/**
 * 论坛信息
 *
 */
public class ForumInfo {
  private static final String AUTH_FIELD = "authField";
  private static final String AREA_INFO = "areaInfo";

  public static String getAuthField() {
    return Config.get(AUTH_FIELD);
  }

  public static int getCardContentLength(int length) {
    // Returns whatever SettingInfo computes for the given length, unchanged.
    return SettingInfo.getCardContentLength(length);
  }

  public static int getCardTitleLength(int length) {
    return SettingInfo.getCardTitleLength(length);
  }

  public static void setAuthField(String authField) {
    Config.put(AUTH_FIELD, authField);
  }

  /** The board (area) whose post the user opened last. */
  public static void setAreaInfo(String areaInfo) {
    Config.put(AREA_INFO, areaInfo);
  }

  public static String getAreaInfo() {
    return Config.get(AREA_INFO);
  }
}
