package com.huawei.it.xinsheng.main.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends crash reports to the day's crash log (crash_yyyyMMdd_log.doc in the folder that the
 * settings screen looks in for logs to upload).
 */
public final class ErrorLogWriter {
    static final String FOLDER = "/mnt/sdcard/xinsheng/CrashLog";

    private ErrorLogWriter() {
    }

    public static void write(String header, String tag, String text) {
        File folder = new File(FOLDER);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        Date now = new Date();
        File file = new File(folder, "crash_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + "_log.doc");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(header + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now) + " " + tag
                    + "\n" + text + "\n");
        } catch (IOException e) {
            com.huawei.it.xinsheng.xscomponent.utility.XSLog.e(tag, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                    // the log is best effort
                }
            }
        }
    }
}
