/*
 * On each start intent, lists the .mlog files in MLog's log directory and copies each one into a
 * temp subdirectory on a shared thread pool, deleting the original after its copy is flushed. When
 * every file has reported, it zips the temp directory into a timestamped archive under a zip
 * subdirectory. It then uploads the archive with app and device fields to an endpoint chosen from
 * manifest metadata. The count field, guarded by the service instance's monitor, tracks how many
 * move tasks have reported, and a CountDownLatch keeps onHandleIntent waiting until every move
 * callback has finished. A successful upload deletes the temp and zip directories, while a failed
 * request deletes only the zip directory, so the copied logs stay in temp and are zipped again on
 * the next run.
 */
package com.huawei.his.mcloud.core.internal.logupload;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.logupload.UploadResult;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.his.mcloud.core.internal.MCloudManager;
import com.huawei.his.mcloud.core.internal.util.DeviceUtils;
import com.huawei.his.mcloud.core.internal.util.FileUtils;
import com.huawei.his.mcloud.core.internal.util.MetaDataUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Description：collects the log files, compresses them and uploads them
 */
public class UploadOperationLogService extends IntentService {
    /**
     * Log tag passed to every MLog call in this service and its move tasks.
     */
    private String TAG = UploadOperationLogService.class.getSimpleName();

    /**
     * Number of cores
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 cores the pool keeps 5 core threads, grows to 9, and lets extra threads idle for 1
     * second. Once all 9 are busy and the 128-slot queue is full, execute throws
     * RejectedExecutionException.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;

    /**
     * Specify the queue length, maximum concurrent number, default exception policy
     **/
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
    /**
     * Static, so the same threads and queue are shared by every service instance and every intent.
     */
    private static Executor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue);

    /**
     * Temporary and compressed log directories
     **/
    private String tempPath;
    /**
     * Besides naming the subdirectory, gzipDirName is reused as the archive extension, which gives
     * paths of the form logDir/zip/millis.zip.
     */
    private String gzipDirName = "zip";
    private String tempDirName = "temp";

    /**
     * Base addresses for the two upload environments. getUrl picks one and appends the endpoint
     * path.
     */
    private static String URL_FREE_UPLOAD_MAG = "https://upload-uat" +
            ".example/mcloud/mag/fg/FreeProxyForUpload/mpp_sdk_beta/"; // mag environment
    private static String URL_FREE_UPLOAD_UMAG = "https://upload-uat" +
            ".example/mcloud/umag/fg/FreeProxyForUpload/mpp_sdk_beta/"; // umag (uniportal) environment

    /**
     * Number of log files already moved to the temp directory
     **/
    private int count;

    /**
     * The name passed to IntentService names its worker thread.
     */
    public UploadOperationLogService() {
        super("UploadOperationLogService");
    }

    /**
     * Builds the form fields sent with the archive. subUserId is left out when no user is logged
     * in, and osType is always android.
     */
    private Map<String, String> buildBody() {
        Map<String, String> body = new HashMap<String, String>();
        body.put("applicationId", MCloudManager.getInstance().getAppId());
        body.put("appVersionName", MetaDataUtils.getVersionName());
        body.put("device", DeviceUtils.getManufacturerAndModel());
        body.put("osType", "android");
        body.put("osVersion", Build.VERSION.RELEASE);
        User user = Lark.getUser();
        if (user != null) {
            body.put("subUserId", user.getLoginName());
        }
        return body;
    }

    /**
     * The log path is traversed to get the file under the path
     **/
    private File[] getLogFiles() {
        // Returns null when the log directory is missing, which onHandleIntent treats the same as
        // an empty list. A side effect sets tempPath, which the later compression step relies on.
        // The filter keeps only .mlog files directly in the log directory, so the temp and zip
        // subdirectories are not listed.
        File logDir = MLog.getLogDir();
        if(!logDir.exists()) {
            return null;
        }
        tempPath = logDir.getAbsolutePath() + File.separator + tempDirName;

        File temp = new File(tempPath);

        if(!temp.exists()) {
            temp.mkdir();
        }

        return logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".mlog");
            }
        });
    }

    /**
     * If the uniportal metadata flag is true, the UMAG base is used; otherwise, including when the
     * flag is absent, the MAG base is used. In both cases the createLogFile path is appended.
     */
    private String getUrl() {

        String url;
        /**Whether it is uniportal environment, default is: mag environment**/
        boolean issPortal = MetaDataUtils.getBooleanFromMetaData("uniportal");
        if(issPortal) {

            url = URL_FREE_UPLOAD_UMAG;
        } else {

            url = URL_FREE_UPLOAD_MAG;
        }
        url = url + "sdk/feedback/createLogFile";

        return url;
    }

    /**
     * Each move task calls this exactly once, whether its copy succeeded or failed.
     */
    public interface MoveListener {

        void onSuccess();
    }

    /**
     * Move encapsulation class
     */
    public class MoveRunnable implements Runnable {
        private File file;
        private MoveListener listener;

        public MoveRunnable(File file, MoveListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Rebuilds the temp directory path from the file's parent. This equals tempPath
            // because every file comes from the log directory.
            File fileTemp = new File(file.getParent() + File.separator + tempDirName);
            if (!fileTemp.exists()) {
                fileTemp.mkdirs();
            }
            // A file with the same name left in temp by an earlier failed upload is truncated and
            // overwritten by this copy.
            File logFile = new File(fileTemp, file.getName());
            BufferedSource source = null;
            BufferedSink sink = null;
            try {
                source = Okio.buffer(Okio.source(file));

                sink = Okio.buffer(Okio.sink(logFile));

                sink.writeAll(source);

                sink.flush();
                MLog.i(TAG, "moveLogToTemp: " + file.getName());
                // The original is deleted only after the copy is flushed. On IOException it stays
                // in place and the listener is still called so the batch can complete.
                file.delete();

                if (listener != null) {
                    listener.onSuccess();
                }
            } catch (IOException e) {
                MLog.w(TAG, e.getMessage());
                if (listener != null) {
                    listener.onSuccess();
                }
            } finally {
                // Closes both streams on every path, including when opening the source throws.
                IOUtils.close(sink, source);
            }
        }
    }

    /**
     * Submits one task per file and returns without waiting. Completion is reported only through
     * the listener, and an empty or null array submits nothing.
     */
    private void moveLogToTemp(File[] logFiles, MoveListener listener) {
        if (logFiles != null && logFiles.length > 0) {
            /**Run the move tasks on the thread pool**/
            for (int i = 0; i < logFiles.length; i++) {
                sExecutor.execute(new MoveRunnable(logFiles[i], listener));
            }
        }
    }

    /**
     * Sends the archive as the multipart part named file, with needCookie set to false in the
     * request headers. The callback decides which directories to delete.
     */
    private void uploadLog(final File tempFile, final File gzipFile) {
        MLog.p(TAG, "upload...");

        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("needCookie", "false");

        Map<String, File> files = new HashMap<String, File>();

        files.put("file", gzipFile);

        Network.upload(getUrl(), requestHeaders, buildBody(), files, new BeanCallback<UploadResult>(UploadResult.class)
                 {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Removes the zip directory only. The temp copies stay and are zipped again on the
                // next run.
                FileUtils.deleteDir(gzipFile.getParentFile());
                MLog.p(TAG, errorMsg);
            }

                     @Override
                     public void onSuccess(final Map<String, String> headers, final UploadResult result) {
                         // A null result deletes nothing, so both directories stay in place.
                         if (result == null) {
                             MLog.p(TAG, "unknown error");
                             return;
                         }

                         // A non-zero server error code also keeps both directories.
                         if (result.errorCode != 0) {
                             MLog.p(TAG, result.errorMessage);

                         } else if (result.errorCode == 0) {
                             // Only on a zero error code are the temp copies and the zip directory
                             // removed.
                             FileUtils.deleteDir(tempFile);
                             FileUtils.deleteDir(gzipFile.getParentFile());
                             MLog.p(TAG, "upload log is success.");

                         }
                     }
                 });
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread. The moves run on the pool, and this waits for
        // them and the compression before returning.
        MLog.i(TAG, "onHandleIntent");

        // Calling getLogFiles also sets tempPath, which the compression step below needs.
        final File[] logFiles = getLogFiles();

        if(logFiles != null && logFiles.length != 0) {
            synchronized (this) {
                // Reset under the same monitor the callbacks use, so the batch starts from 0.
                count = 0;
            }
            // One count per file. Each callback counts down in finally, so await returns even if
            // compression or the upload call throws.
            final CountDownLatch done = new CountDownLatch(logFiles.length);
            moveLogToTemp(logFiles, new MoveListener() {
                @Override
                public void onSuccess() {
                    // Called from several pool threads at once
                    try {
                    synchronized (UploadOperationLogService.this) {
                        // With 3 files, the third callback to take the lock sees count equal to 3,
                        // and only that callback compresses and uploads.
                        count ++;
                        // Compression starts only once every file has reported its move attempt.
                        // The count is reset so the next batch starts from 0.
                        if (count == logFiles.length) {
                            count = 0;
                            final File gzipFile;
                            StringBuffer gzipBuffer = new StringBuffer();
                            // Builds logDir/zip/currentMillis.zip. The millisecond timestamp keeps
                            // successive archives apart.
                            gzipBuffer.append(MLog.getLogDir().getPath()).append(File.separator).append(gzipDirName)

                                    .append(File.separator).append(System.currentTimeMillis()).append(".")
                                    .append(gzipDirName);
                            // Zips the whole temp directory, including copies left from earlier
                            // failed runs. If compression fails, no upload is attempted and temp
                            // is kept.
                            boolean result = FileUtils.compressZip(gzipBuffer.toString(), tempPath);
                            if (result) {
                                gzipFile = new File(gzipBuffer.toString());
                                uploadLog(new File(tempPath), gzipFile);
                            }
                        }
                    }
                    } finally {
                        done.countDown();
                    }
                }
            });
            try {
                // Blocks the IntentService worker thread, which finishes its work only after
                // onHandleIntent returns, until every callback, including compression and the
                // upload call, has run.
                done.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without waiting for the remaining
                // callbacks.
                Thread.currentThread().interrupt();
            }
        } else {
            // Reached when the log directory is missing or holds no .mlog files.
            MLog.p(TAG, "The log file does not exist");
        }
    }
}
