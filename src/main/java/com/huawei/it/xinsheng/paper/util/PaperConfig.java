/*
 * Compile-time constants for the database file name, schema version and SQL debug output.
 */
package com.huawei.it.xinsheng.paper.util;

/**
 * 系统配置信息
 */
public class PaperConfig {
    public static final String DB_NAME = "huawei_xinsheng.db";
    public static final int DB_VERSION = 9; // 数据库版本号
    // 是否输出调试SQL
    public static final boolean isDebugSQL = false;
}
