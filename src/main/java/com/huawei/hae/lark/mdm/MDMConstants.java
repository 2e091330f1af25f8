/*
 * Holds the published version string; the private constructor blocks instantiation.
 */
package com.huawei.hae.lark.mdm;

/**
 * 静态常量管理类
 */
public class MDMConstants {

  /**
   * 发布版本号
   */
  public static final String VERSION_NAME = "1.1.0";

  private MDMConstants() {}

}
