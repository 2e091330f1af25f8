/*
 * Collects the app's log files, gzips each one and posts it to the host's client-log endpoint,
 * then reports one combined outcome to the caller. upload() is the entry point. It lists the files
 * through getLogFiles(), which also sets gzipPath, and then hands them to doUpload(), which starts
 * one asynchronous upload per file. Every per-file outcome arrives in processResult(). That method
 * counts fileCounts down and fires the callback once the count reaches zero. Each successfully
 * uploaded original is copied into the temp directory on a shared thread pool and then deleted.
 */
package com.huawei.hae.mcloud.bundle.base.logupload;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.DateUtils;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Log upload tool class
 */

public class LogUpload {

    /**
     * Starts true and is only ever set to false, by any failed or unparseable upload. It decides
     * whether processResult reports success or failure.
     */
    private boolean isSuccess = true;

    /**
     * Number of uploads still outstanding. It is set to the file count before any upload starts,
     * so the countdown cannot hit zero until every callback has arrived.
     */
    private int fileCounts;

    private LogUploadCallback callback;

    private String date;

    private String gzipPath;

    private String gzipDirName = "gzip";

    private String tempDirName = "temp";

    /**
     * Created lazily inside processResult and accessed only under that method's lock. It collects
     * one entry per file, or a single entry when no files were found.
     */
    private List<UploadResult> uploadResults;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final int KEEP_ALIVE = 1;

    /**
     * Holds at most 128 queued moves. ThreadPoolExecutor adds threads beyond the core size only
     * once this queue is full.
     */
    private static final BlockingQueue<Runnable> S_POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(128);

    /**
     * Shared by all instances. With 4 CPUs the pool has 5 core threads and at most 9 threads, and
     * threads above the core count idle out after 1 second.
     */
    private static Executor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, S_POOL_WORK_QUEUE);

    private static final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";

    private static final String TYPE_SYSTEM = "System";

    public LogUpload(String date, LogUploadCallback callback) {
        this.date = date;
        this.callback = callback;
    }

    /**
     * Get current log file to upload, the method will create a temporary directory
     *
     * @return 日志文件
     */
    private File[] getLogFiles() {
        File logDir = MLog.getLogDir();
        if (logDir.exists()) {
            gzipPath = logDir.getAbsolutePath() + File.separator + tempDirName;
            File tempPath = new File(gzipPath);
            if (!tempPath.exists()) {
                tempPath.mkdir();
            }

            File[] logFiles = logDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // An empty or null date selects every .mlog file. Otherwise any file whose
                    // name starts with the date string is selected, whatever its extension.
                    if (TextUtils.isEmpty(date)) {
                        return filename.endsWith(".mlog");
                    }
                    return filename.startsWith(date);
                }
            });

            return logFiles;
        }
        return null;
    }

    /**
     * Genarate HttpHeader
     *
     * @param fileName 文件名
     * @return Http请求头
     */
    private Map<String, String> buildHeader(String fileName) {
        Map<String, String> headers = new HashMap<>();
        headers.put("errorType", TYPE_SYSTEM);
        headers.put("networkType", NetUtils.getNetworkType());
        headers.put("packageName", AppUtils.getContext().getPackageName());

        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
        headers.put("errorOccurDate", dateFormat.format(new Date()));

        User user = Lark.getUser();
        if (user != null) {
            headers.put("userId", user.getLoginName());
        }
        headers.put("fileName", fileName);

        return headers;
    }

    /**
     * upload log file
     *
     * @param className
     * @param methodName
     * @param start
     * @param logfiles
     */
    private void doUpload(final String className, final String methodName, final long start, File[] logfiles) {
        fileCounts = logfiles.length;
        for (final File logFile : logfiles) {

            // Builds the gzip name from the last path segment without its final extension. For
            // example /x/logs/app.2.mlog becomes gzipPath/app.2.gzip. A name without a dot makes
            // lastIndexOf return -1, and substring then throws.
            String[] pathSegments = logFile.getAbsolutePath().split("/");
            pathSegments[0] = pathSegments[pathSegments.length - 1];
            pathSegments[0] = pathSegments[0].substring(0, pathSegments[0].lastIndexOf("."));

            StringBuffer gzipPathBuilder = new StringBuffer();

            gzipPathBuilder.append(gzipPath).append(File.separator).append(pathSegments[0]).append(".").append(gzipDirName);

            final File gzipFile = FileUtils.gzipCompress(logFile, new File(gzipPathBuilder.toString()));

            Network.upload(getUrl(), buildHeader(gzipFile.getName()), gzipFile, new BeanCallback<UploadResult>(UploadResult.class) {

                @Override
                public void onSuccess(Map<String, String> respHeaders, UploadResult result) {
                    // A successful HTTP call can still be a failure, because getUploadResult
                    // checks the body's errorCode.
                    UploadResult uploadResult = getUploadResult(result, gzipFile, logFile);
                    processResult(uploadResult, className, methodName, start);
                }

                @Override
                public void onFailure(int errorCode, String erroMsg) {
                    MLog.p("LogUpload", erroMsg);
                    isSuccess = false;
                    UploadResult result = new UploadResult(errorCode, erroMsg, gzipFile.getName());
                    processResult(result, className, methodName, start);
                }
            });
        }
    }

    /**
     * Get right upload URL
     * @return URL
     */
    private String getUrl() {
        String urlString = AppUtils.getHostUrl() + "/fg/ClientLog";
        return urlString;
    }

    /**
     * Get upload result
     * @param result
     * @param gzipFile
     * @param logFile
     * @return
     */
    private UploadResult getUploadResult(UploadResult result, File gzipFile, File logFile) {
        if (result == null) {
            isSuccess = false;
            result = new UploadResult(27002, "unknown error", gzipFile.getName());
        } else {
            result.fileName = gzipFile.getName();
            if (result.errorCode == 0) {
                moveLogFileToTemp(logFile);
                FileUtils.deleteFile(gzipFile);
            } else {
                isSuccess = false;
            }
        }
        return result;
    }

    /**
     * 将日志文件移到temp目录
     *
     * @param logFile
     */
    private void moveLogFileToTemp(final File logFile) {
        if (logFile != null) {
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    File dir = new File(logFile.getParent() + File.separator + tempDirName);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File tempFiles = new File(dir, logFile.getName());
                    BufferedSource source = null;
                    BufferedSink sink = null;
                    try {
                        source = Okio.buffer(Okio.source(logFile));
                        sink = Okio.buffer(Okio.sink(tempFiles));

                        sink.writeAll(source);
                        sink.flush();
                        logFile.delete();

                    } catch (Exception e) {
                        MLog.w("LogUpload", "", e);
                    } finally {
                        IOUtils.close(sink, source);
                    }
                }
            });
        }
    }

    /**
     * 上传一个文件后处理
     *
     * @param result
     * @param className
     * @param methodName
     * @param start
     */
    private synchronized void processResult(UploadResult result, String className, String methodName, long start) {
        if (uploadResults == null) {
            uploadResults = new ArrayList<>();
        }
        uploadResults.add(result);

        fileCounts--;
        if (fileCounts <= 0) {
            if (callback != null) {
                if (isSuccess) {
                    MLog.p("LogUpload", "LogUpload.upload success." + "End time :" + DateUtils.getCurrentTime());
                    callback.onSuccess("log files upload success");
                    TraceUtils.trace(className, methodName, System.currentTimeMillis() - start);
                } else {
                    // The failure message is the toString of every collected result, successful
                    // ones included.
                    String msg = uploadResults.toString();
                    MLog.p(
                            "LogUpload",
                            StringUtils.formatWithDefault("LogUpload.upload failure." + "End time:%s, error message is: %s",
                                    DateUtils.getCurrentTime(), msg));
                    callback.onFailure(27003, msg);
                    TraceUtils.trace(className, methodName, System.currentTimeMillis() - start, msg);
                }
            }
        }
    }

    /**
     * 上传日志的入口
     *
     * @param className
     * @param methodName
     * @param start
     */
    public void upload(String className, String methodName, long start) {
        File[] logFiles = getLogFiles();

        fileCounts = 0;
        if (logFiles != null && logFiles.length != 0) {
            doUpload(className, methodName, start, logFiles);
        } else {
            isSuccess = false;
            UploadResult result = new UploadResult(27001, "The log file does not exist");
            processResult(result, className, methodName, start);
        }
    }
}
