/*
 * Holds the names, codes and sizes shared by the download code: the log tag, error messages with
 * matching error codes, state values, chunk and buffer sizes, checksum header names, parameter
 * keys read by Download, and HTTP header names. Nothing here changes at run time except
 * RANGE_COUNTS_MAX, which is fixed once from the processor count when the class loads.
 */
package com.huawei.hae.mcloud.bundle.base.download;

public class DownloadConstants {
    public static final String TAG = "Download";

    public static final String ERROR_MESSAGE_FILENAME_EMPTY = "Filename should be not null";
    public static final String ERROR_MESSAGE_VERIFY_FILE_FAILED = "File check failed";
    public static final String ERROR_MESSAGE_WRITING_FILE = "An error occurred while writing the file";
    public static final String ERROR_MESSAGE_SDCARD_FREE_SPACE_NOT_ENOUGH = "The free space of sdcard is not enough";
    public static final String ERROR_MESSAGE_BODY_IS_TEXT = "The response body is error by returning text";
    public static final String ERROR_MESSAGE_SERVER_FILE_LENGTH_EMPTY = "The server does not support the breakpoint download and dose not return to content-length";
    public static final String ERROR_MESSAGE_SERVER_CHECK_CODE_EMPTY = "The server does not return check code";


    /**
     * State values run from ERROR=1 to START=4; they are a different set from the status codes
     * Download sets on requests (1 on cancel, 2 on pause, 0 on resume).
     */
    public static final int SUCCESS = 2;
    public static final int PROGRESS = 3;
    public static final int START = 4;
    public static final int ERROR = 1;

    /**
     * Each code pairs with the ERROR_MESSAGE constant of the same suffix; together they cover
     * 12001 to 12007 without gaps, though declared out of order.
     */
    public static final int ERROR_CODE_FILENAME_EMPTY = 12001;
    public static final int ERROR_CODE_VERIFY_FILE_FAILED = 12004;
    public static final int ERROR_CODE_WRITING_FILE = 12005;
    public static final int ERROR_CODE_SDCARD_FREE_SPACE_NOT_ENOUGH = 12002;
    public static final int ERROR_CODE_BODY_IS_TEXT = 12007;
    public static final int ERROR_CODE_SERVER_FILE_LENGTH_EMPTY = 12003;
    public static final int ERROR_CODE_SERVER_CHECK_CODE_EMPTY = 12006;


    /**
     * One more than the processor count, for example 5 on a four-core device.
     */
    public static final int RANGE_COUNTS_MAX = Runtime.getRuntime().availableProcessors() + 1;
    public static final int EACH_TEMP_SIZE = 16;
    /**
     * 8192 bytes.
     */
    public static final int BUFFER_SIZE = 1024 * 8;
    /**
     * 1048576 bytes, one MiB.
     */
    public static final long BUFFER_SDCARD = 1024 * 1024;
    /**
     * 4194304 bytes, four MiB; the product is computed in int and then widened, which fits well
     * below Integer.MAX_VALUE.
     */
    public static final long RANGE_SIZE = 1024 * 1024 * 4;

    /**
     * Header names under which checksum values are carried.
     */
    public static final String DOWNLOAD_CONTENT_MD5 = "Content-MD5";
    public static final String DOWNLOAD_CRC32 = "EDM-Content-CRC32";
    public static final String DOWNLOAD_MD5STRING = "MD5String";

    /**
     * Keys in the params and header maps; Download reads fileName, path, header, body, needCookie,
     * priority and taskId.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_CODE = "code";
    public static final String KEY_FILE_NAME = "fileName";
    public static final String KEY_PATH = "path";
    public static final String KEY_HEADER = "header";
    public static final String KEY_BODY = "body";
    public static final String KEY_NEED_COOKIE = "needCookie";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_TASK_ID = "taskId";

    /**
     * Further params keys that Download.buildRequest copies onto the request.
     */
    public static final String CLASS_NAME = "className";
    public static final String METHOD_NAME = "methodName";
    public static final String START_TIME = "startTime";


    /**
     * Standard HTTP header names; Download.buildHeader sets Range.
     */
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";
    public static final String HEADER_CONTENT_RANGE = "Content-Range";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
    public static final String HEADER_RANGE = "Range";


    /**
     * Private so the class is used only for its constants and never instantiated.
     */
    private DownloadConstants() {
    }
}
