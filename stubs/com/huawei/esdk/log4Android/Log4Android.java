/*
 * Stand-in for the eSDK's native log library (com.huawei.esdk.log4Android.Log4Android,
 * libLog4Android), which can't be had. It writes the interface log lines into a file per product
 * in the log folder given to logInit; it uploads nothing.
 */
package com.huawei.esdk.log4Android;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class Log4Android {
    private static final Log4Android INSTANCE = new Log4Android();
    private final Map<String, File> logFiles = new HashMap<>();

    public static Log4Android getInstance() {
        return INSTANCE;
    }

    public synchronized int logInit(String product, String config, int[] levels, String logPath) {
        File dir = new File(logPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return -1;
        }
        logFiles.put(product, new File(dir, product + ".log"));
        return 0;
    }

    public synchronized int logUnInit(String product) {
        logFiles.remove(product);
        return 0;
    }

    public int setLogProperty(String product, int[] fileSizes, int[] fileNums, String server, String uploadUrl) {
        return logFiles.containsKey(product) ? 0 : -1;
    }

    public void setCallBackMethod() {
    }

    public void setSendLogStrategy(int strategy, int interval, String server) {
    }

    public void initMobileLog(String product) {
    }

    public void logInterfaceInfo(String product, String type, String interfaceName, String function, String src,
            String dst, String transaction, String parameter, String time, String result, String resultCode) {
        write(product, "INFO " + time + " " + interfaceName + " " + function + " " + parameter + " -> " + resultCode);
    }

    public void logInterfaceError(String product, String type, String interfaceName, String function, String src,
            String dst, String transaction, String parameter, String time, String errorCode, String errorDesc) {
        write(product, "ERROR " + time + " " + interfaceName + " " + function + " " + parameter + " -> "
                + errorCode + " " + errorDesc);
    }

    private synchronized void write(String product, String line) {
        File file = logFiles.get(product);
        if (file == null) {
            return;
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            // the log is best effort
        }
    }
}
