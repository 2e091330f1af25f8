package com.selvalio.ucommon.xlog;

import android.content.Context;

import java.io.File;

/**
 * The player's view of the log cache kept by LogManager.
 */
public class LoggerManager {
    public static String getCacheLogPath() {
        return LogManager.getLogDir();
    }

    public static File[] listCacheLogFiles(Context context) {
        return LogManager.getLogFiles(context);
    }

    public static void setCacheLogPath(String logDir) {
        LogManager.setLogDir(logDir);
    }
}
