/*
 * Models one download state as a status code plus its data: Downloading carries byte counts,
 * Finish the saved file path, and Failure an error code and message. Consumers switch on
 * getStatus() and downcast, so each subclass must be built with its own constant (Downloading with
 * DOWNLOADING, and so on) or the cast fails. Status is a source-retained IntDef, so the limit to
 * the three constants is checked by tooling, not at runtime.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DownloadStatus {
    @Status
    int status;

    public DownloadStatus(@Status int status) {
        this.status = status;
    }

    @IntDef({DOWNLOADING, FINISHED, FAILURE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    public static final int DOWNLOADING = 0;
    public static final int FINISHED = 1;
    public static final int FAILURE = 2;

    public @Status int getStatus() {
        return status;
    }

    /**
     * DownloadService turns downloaded and total into a percentage by dividing by total.
     */
    public static class Downloading extends DownloadStatus {
        long downloaded;
        long total;

        public Downloading(int status, long downloaded, long total) {
            super(status);

            this.downloaded = downloaded;
            this.total = total;
        }

        public long getDownloaded() {
            return downloaded;
        }

        public long getTotal() {
            return total;
        }
    }

    public static class Finish extends DownloadStatus {
        String path;

        public Finish(int status, String path) {
            super(status);

            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public static class Failure extends DownloadStatus {
        int code;
        String errorMsg;

        public Failure(int status, int code, String errorMsg) {
            super(status);

            this.code = code;
            this.errorMsg = errorMsg;
        }

        public int getCode() {
            return code;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
