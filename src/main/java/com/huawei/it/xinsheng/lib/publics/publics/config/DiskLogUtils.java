/*
 * Appends timestamped text lines to one log file per day, and prunes and zips the log folder.
 * Every write call goes to a single-thread executor, so lines are written one at a time, in call
 * order, off the caller's thread. writeLog finds today's file by name under LOG_PATH and creates
 * it if it is absent. deleteLog removes old .log files by the date in their names. getLogList,
 * zipFiles and deleteZipLog work on log.zip under LOG_PATH_SCAN.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.utils.FileUtil;
import app.utils.ZipUtils;

import z.td.component.utils.TimeFormat;

/**
 * @note 日志工具
 */
public class DiskLogUtils {
    public static final String FLAG = "[异常日志]";

    private static final String ZIP_NAME = "log.zip";
    private static final String EXT_NAME = ".log";
    private static final String ZIP_PATH = FilePath.LOG_PATH_SCAN + File.separator+ZIP_NAME;

    /**
     * The pool has exactly one thread, so queued writes run one after another and two lines never
     * interleave within a file.
     */
    private static ExecutorService singleExecutor = Executors.newFixedThreadPool(1);

    public static void write(String key,String value){
        write(key + " " + value);

    }

    public static void write(final String info) {
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                writeLog(info);
            }
        });
    }

    /**
     * Only the message is logged, with no stack trace; a null message reaches writeLog's string
     * concatenation and is written as the text null.
     */
    public static void write(Throwable throwable) {
        write(throwable.getMessage());
    }

    private static File createLogFile(String dateForName) {
        return FileUtil.getOrCreateFile(FilePath.LOG_PATH + File.separator + dateForName + EXT_NAME);
    }

    public static void deleteLog(){
        File directory = new File(FilePath.LOG_PATH);
        if (!directory.exists())return;
        File[] files = directory.listFiles();
        if (files == null || files.length == 0) return;
        // 删除7天前的日志
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar is lenient here, so a day below 1 rolls back into the previous month: on the
        // 3rd of March, 3 - 7 = -4 becomes the 24th of February in a non-leap year.
        c.set(Calendar.DATE, c.get(Calendar.DATE) - 7);
        long time7ago = c.getTimeInMillis();
        for (File file : files) {
            if (file.isDirectory()) continue;
            String name = file.getName();
            if (!name.endsWith(".log")) continue;
            // Stripping the ".log" extension leaves the yyyy-MM-dd text that the next line parses.
            String logName = getRealName(name);
            long logTime = TimeFormat.yyyy_MM_dd.toLong(logName);
            // A file is deleted when its parsed date is at or before this same moment seven days
            // ago, so a file dated exactly seven days back goes as well.
            if (logTime <= time7ago) FileUtil.deleteFile(file.getAbsolutePath());
        }
    }

    public static void deleteZipLog(){
        FileUtil.deleteFile(ZIP_PATH);
    }

    private static File getLatestFile() {
        File fileDir = FileUtil.getOrCreateFile(FilePath.LOG_PATH);
        if (!fileDir.exists()) fileDir.mkdirs();
        String date = TimeFormat.yyyy_MM_dd.toString();
        File[] files = fileDir.listFiles();
        File latest = null;
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // Any file whose name contains today's date text matches, and the first match in
                // listFiles order wins; if nothing matches, a file named after the date plus .log
                // is created.
                if (name.contains(date)) {
                    latest = file;
                    break;
                }
            }
        }
        if (latest == null) latest = createLogFile(date);
        return latest;
    }

    public static List<String> getLogList() {
        return FileUtil.findFilesBySuffix(FilePath.LOG_PATH_SCAN, ZIP_NAME);//返回一个路径名表列表。
    }

    public static String getRealName( String fileName) {
        return fileName.replace(EXT_NAME, "");
    }

    private static void writeLog(String info) {
        FileWriter writer = null;
        BufferedWriter bufferedWriter = null;
        // Each entry is prefixed with a millisecond timestamp and ends in CRLF; the file is opened
        // in append mode, so earlier lines are kept.
        info = TimeFormat.yyyy_MM_dd_HH_mm_ss_SSS.toString() + "  " + info + "\r\n";
        File latestFile = getLatestFile();
        try {
            writer = new FileWriter(latestFile, true);
            bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(info);
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(writer);
            IOUtils.close(bufferedWriter);
        }
    }

    public static void zipFiles(List<String> files) {
        ZipUtils.zipFiles(files,ZIP_PATH);
    }
}
