/*
 * Holds the tag, messages and numeric codes that the log upload code shares.
 */
package com.huawei.hae.mcloud.bundle.base.logupload;

public class LogUploadConstants {
    public final static String TAG = "LogUpload";
    public final static String MESSAGE_FILE_NOT_EXIST = "The log file does not exist";
    public final static String MESSAGE_UNKNOWN = "unknown error";
    public final static String MESSAGE_SUCCESS = "log files upload success";
    /**
     * The error codes run consecutively from 27001, and none of them stands for success.
     */
    public final static int CODE_FILE_NOT_EXIST = 27001;
    public final static int CODE_UNKNOWN = 27002;
    public final static int CODE_FAILURE = 27003;

    /**
     * The private constructor prevents instances, so only the static fields are used.
     */
    private LogUploadConstants() {
    }

}
