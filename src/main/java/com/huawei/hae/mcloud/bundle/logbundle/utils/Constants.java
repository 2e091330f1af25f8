/*
 * Constants holds shared strings and limits for the log bundle: permission names, the log folder
 * and subfolder names, file suffixes, and date patterns for file names and log lines. It also
 * holds a storage threshold and a retention period.
 */
package com.huawei.hae.mcloud.bundle.logbundle.utils;

import java.io.File;

public class Constants {
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static final String ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";

    /**
     * The folder path is relative. File.separator gives "HuaweiSystem/ITFramework" on Android.
     */
    public static final String DEFAULT_LOG_FILE_DIR_NAME = "HuaweiSystem" + File.separator + "ITFramework";

    public static final String RUNTIME_TAG = "runtime";

    public static final String CRASH = "CrashLog";

    public static final String SYSTEM = "SystemLog";

    public static final String BIGDATA = "BigDataLog";

    public static final String LOG_FILE_SUFFIX_NAME = ".log";

    public static final String LOG_BAK_FILE_SUFFIX_NAME = ".bak";

    public static final String FILE_NAME_DAY_PATTERN = "yyyyMMdd";

    /**
     * Crash file names go down to milliseconds, so two crashes on one day get separate files. The
     * day-based patterns give one file per day.
     */
    public static final String CRASH_FILE_NAME_DAY_PATTERN = "yyyyMMddHHmmssSSS";

    public static final String SYSTEM_FILE_NAME_DAY_PATTERN = "yyyyMMdd";

    public static final String LOG_PATTERN = "HHmmss.SSS";

    public static final String TIMESTAMP_PATTERN = "yyyyMMddHHmmss.SSS";

    /**
     * This is 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    public static final long STORAGE_100MB = 100 * 1024 * 1024L;

    /**
     * Retention is given in days, not milliseconds.
     */
    public static final int SDCARD_LOG_FILE_SAVE_DAYS = 7;
}
