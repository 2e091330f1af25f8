/*
 * Shared preference keys, relative endpoint paths, base addresses and limits for the SDK core.
 * MCloudManager joins a base address with a relative path to build request URLs, and uses the
 * preference keys to persist its trace-upload and app-id-check state.
 */
package com.huawei.his.mcloud.core.internal;

public class Constants {

    public static final String KEY_SP_UPLOAD_TRACE="hasUpload";           //upload trace data  flag
    public static final String KEY_SP_CHECK_APP_ID="hasCheckAppId";       //check app id flag
    public static final String KEY_SP_NAME = "MCloudCore";
    public static final String KEY_SP_IS_REPEAT = "isRepeat";
    public static final String KEY_SP_WRITE_TIME = "getWriteTime";

    public static final String KEY_ERROR_CODE = "errorCode";

    public static final String CORE_VERSION_NAME ="versionName";
    /**
     * Day-level pattern, so trace records and the upload flag compare by calendar date only.
     */
    public static final String CORE_DATE_FORMAT = "yyyy-MM-dd";

    //require params
    public static final String URL_APP_INFO = "sdk/getApplicationInfo";
    /**
     * Appended by MCloudManager to the text base address when it uploads trace records.
     */
    public static final String URL_SDK_TRACE = "sdk/recordSdkGovernance";
    //for crash
    public static final String URL_FOR_CRASH ="sdk/feedback/createCrashBatch";

    //for upload log
    public static final String URL_SDK_UPLOAD_LOG =  "sdk/feedback/createLogFile";

    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    public static final long UPLOAD_LOG_INTERVAL_TIME = 10*60*1000;


    //ce shi url
    public static final String URL_FREE_TEXT_MAG = "https://api-uat.example/mcloud/mag/fg/FreeProxyForText/mpp_sdk_beta/";
    public static final String URL_FREE_DOWNLOAD_MAG = "https://api-uat.example/mcloud/mag/fg/FreeProxyForDownLoad/mpp_sdk_beta/";

    /**
     * These UMAG bases are chosen instead of the MAG ones when the "uniportal" meta-data flag is
     * true.
     */
    public static final String URL_FREE_TEXT_UMAG = "https://api-uat.example/mcloud/umag/fg/FreeProxyForText/mpp_sdk_beta/";
    public static final String URL_FREE_DOWNLOAD_UMAG = "https://api-uat.example/mcloud/umag/fg/FreeProxyForDownLoad/mpp_sdk_beta/";


    /**
     * Not final, so it can change at runtime; MCloudManager stops trace uploads once its counter
     * of attempts without success reaches this value.
     */
    public static int REPORT_DAY_COUNT = 3;


    /**
     * Private constructor keeps the class from being instantiated.
     */
    private Constants() {

    }

}
