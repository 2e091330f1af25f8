package com.huawei.mjet.request.error;

import android.content.Context;

import com.huawei.mjet.utility.StringUtils;

/**
 * mjet's own error codes (for failures that have no HTTP status), each with the string resource
 * that describes it and an English text used when the app has no such resource.
 */
public enum MPErrorMsgEnum {
    NO_NETWORK(4901, "mjet_error_no_network", "No network is available."),
    UNKNOWHOST_EXCEPTION(4902, "mjet_error_unknown_host", "The server cannot be found."),
    SOCKET_TIMEOUT(4903, "mjet_error_socket_timeout", "The server did not answer in time."),
    SSL_EXCEPTION(4904, "mjet_error_ssl", "The secure connection failed."),
    IOEXCEPTION(4905, "mjet_error_io", "The connection failed."),
    UNKNOW_EXCEPTION(4906, "mjet_error_unknown", "An unknown error occurred."),
    SYSTEM_ERROR(4907, "mjet_error_system", "System error."),
    SERVER_EXCEPTION(4908, "mjet_error_server", "The server returned an error."),
    JSON_FORMAT_ERROR(4909, "mjet_error_json_format", "The server's answer cannot be read."),
    FAILED_LOCAL_DATABASE(4910, "mjet_error_local_database", "The local database failed."),
    FAILED_GET_FILE_SIZE(4911, "mjet_error_file_size", "The size of the file cannot be read."),
    FAILED_CHECK_FILE_MD5(4912, "mjet_error_file_md5", "The downloaded file is damaged."),
    FAILED_DELETE_FILE(4913, "mjet_error_delete_file", "The file cannot be deleted."),
    NOT_SUPPORT_BREAKPOINT(4914, "mjet_error_no_breakpoint", "The server cannot resume this download."),
    SDCARD_NOT_AVALIABLE(4915, "mjet_error_sdcard", "The SD card is not available."),
    USABLE_SPACE_NOT_ENOUGH(4916, "mjet_error_space", "There is not enough free space."),
    DOWNLOAD_SAVE_PATH_IS_NULL(4917, "mjet_error_save_path", "No place to save the download was given."),
    VERIFY_UNSUCCESSFULLY(4918, "mjet_error_verify", "Verification failed.");

    public final int code;
    public final String resName;
    public final String defaultMsg;

    MPErrorMsgEnum(int code, String resName, String defaultMsg) {
        this.code = code;
        this.resName = resName;
        this.defaultMsg = defaultMsg;
    }

    public static String getErrorMsg(Context context, MPErrorMsgEnum error) {
        if (context == null) {
            return error.defaultMsg;
        }
        return StringUtils.getStringFromRes(context, error.resName, error.defaultMsg);
    }

    public static MPErrorMsgEnum valueOfCode(int code) {
        for (MPErrorMsgEnum e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return null;
    }
}
