/*
 * Holds the console log tag and the relative folder path used for log files.
 */
package com.huawei.hae.mcloud.bundle.log;

import java.io.File;

public class Constants {


    public static final String TAG = "log";



    public static final String DEFAULT_LOG_FILE_DIR_NAME = "HuaweiSystem" + File.separator + "Lark";

}
