/*
 * Relays one download's worker-thread events to the request's callback on the main thread.
 * Messages are dispatched by what: 1 reports a failure, 2 finishes the download, 3 adds a chunk of
 * written bytes and may report progress, and 4 sets the byte count to an absolute value. The
 * setters for download info, temp file name and total size must be called before progress or
 * success messages arrive. Reaching 100 percent in a progress message queues message 2, so success
 * then runs as a separate main-thread step that renames the temp file, notifies the caller and
 * cleans up.
 */
package com.huawei.hae.mcloud.bundle.base.download.task;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hae.mcloud.bundle.base.common.Progress;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadInfo;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.hae.mcloud.bundle.log.OidManager;

import java.io.File;

public class WrapHandler extends Handler {
    public static final String DOWNLOAD_CALLBACK_IS_NULL = "WrapHandler.handleMessage downloadCallback is null";
    /**
     * Target location and file name used by rename, and the object passed to onSuccess;
     * handleSuccess calls its toString, so it must be set before message 2 is handled.
     */
    private DownloadInfo downloadInfo;
    private String oid;
    private DownloadRequest request;
    private String tmpFileName;
    /**
     * Time of the last delivered progress report, or construction time before the first one; it
     * limits reports to about one every 200 ms.
     */
    private long startTime;
    private long totalSize;
    /**
     * Running count of bytes written: message 3 adds arg1 to it and message 4 replaces it with
     * arg1.
     */
    private int wroteLength;

    public WrapHandler(DownloadRequest request) {
        // Binding to the main looper makes every handler method and callback run on the UI thread,
        // whichever thread sends the messages.
        super(Looper.getMainLooper());
        this.request = request;
        startTime = System.currentTimeMillis();
    }

    private void deleteTempFile(DownloadRequest request) {
        MLog.p("Download", "WrapHandler.handleMessage WrapHandler deleteTempFile");
        // Removes the cached temp file named by the request, not the file that rename moved, and
        // then the preference entry stored under the request key.
        FileUtils.deleteFile(new File(request.getSavePath(), request.getCacheTempFileName()));
        SPUtils.remove(AppUtils.getContext(), request.getKey());
    }

    private void handleError(Message msg) {
        // msg.obj is cast to String, so senders of messages 1, 3 and 4 must put the oid there.
        oid = (String) msg.obj;
        OidManager.getInstance().put(oid);
        MLog.p("Download", "WrapHandler.handleMessage WrapHandler handle error");
        // Fully qualified: the simple name would resolve to the inherited Handler.Callback
        com.huawei.hae.mcloud.bundle.base.common.Callback downloadCallback = this.request.getCallback();
        if (downloadCallback == null) {
            MLog.p("Download", DOWNLOAD_CALLBACK_IS_NULL);
        } else {
            BaseBundle data = msg.getData();
            // The code and text come from the message bundle keys "code" and "message"; the trace
            // records the time elapsed since the request started, together with that text.
            downloadCallback.onFailure(data.getInt("code"), data.getString("message"));
            TraceUtils.trace(this.request.getClassName(), this.request.getMethodName(),
                    System.currentTimeMillis() - this.request.getStartTime(), data.getString("message"));
        }
    }

    private void handleProgress(Message msg) {
        // Locking on the handler keeps the count, timestamp and report decision consistent if
        // another thread also calls into this object.
        synchronized (this) {
            oid = (String) msg.obj;
            OidManager.getInstance().put(oid);
            this.wroteLength = this.wroteLength + msg.arg1;
            long nowTime = System.currentTimeMillis();
            // A report is sent when 200 ms have passed or all bytes are in; for example, with
            // totalSize 1000, chunks arriving 50 ms apart are skipped until the 200 ms mark or
            // until the count reaches 1000.
            if (nowTime - this.startTime >= 200 || ((long) this.wroteLength) >= this.totalSize) {
                // The 100L literal makes the product a long, so large counts do not overflow int;
                // for example, 600 of 2000 bytes gives 60000 / 2000 = 30.
                int progress = (int) (this.wroteLength * 100L / this.totalSize);
                Progress downloadCallback = this.request.getCallback();
                if (downloadCallback == null) {
                    MLog.p("Download", DOWNLOAD_CALLBACK_IS_NULL);
                } else {
                    downloadCallback.onProgress(progress);
                    MLog.p("Download", "WrapHandler.handleMessage len = " + this.wroteLength + ", totalSize = " + this.totalSize + ", progress = " + progress);
                    // The timer restarts only after a report is delivered, so with a null callback
                    // every later message after the 200 ms mark tries to report again.
                    this.startTime = System.currentTimeMillis();
                    if (progress == 100) {
                        MLog.removeOid();
                        // Success is queued rather than called directly, so it runs after this
                        // progress message finishes and after any messages already waiting.
                        sendEmptyMessage(2);
                    }
                }
            }
        }
    }

    private void handleSuccess() {
        // The temp file is renamed to the final name only when a positive total size was set.
        if (this.totalSize > 0) {
            rename();
        }
        com.huawei.hae.mcloud.bundle.base.common.Callback downloadCallback = this.request.getCallback();
        if (downloadCallback == null) {
            MLog.p("Download", DOWNLOAD_CALLBACK_IS_NULL);
        } else {
            downloadCallback.onSuccess(this.downloadInfo);
        }
        MLog.p("Download", StringUtils.formatWithDefault("WrapHandler.handleMessage download success：%s", this.downloadInfo.toString()));
        deleteTempFile(this.request);
        TraceUtils.trace(this.request.getClassName(), this.request.getMethodName(),
                System.currentTimeMillis() - this.request.getStartTime());
    }

    private void rename() {
        File desFile = FileUtils.newFile(this.downloadInfo.getSavePath(), this.downloadInfo.getFileName());
        // The boolean result of renameTo is not checked, so a failed rename still goes on to
        // onSuccess.
        FileUtils.newFile(this.downloadInfo.getSavePath(), this.tmpFileName).renameTo(desFile);
    }

    public DownloadRequest getRequest() {
        return this.request;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                handleError(msg);
                return;
            case 2:
                handleSuccess();
                return;
            case 3:
                handleProgress(msg);
                return;
            case 4:
                this.wroteLength = msg.arg1;
                this.oid = (String) msg.obj;
                OidManager.getInstance().put(this.oid);
                return;
            default:
                return;
        }
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setTmpFileName(String tmpFileName) {
        this.tmpFileName = tmpFileName;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
