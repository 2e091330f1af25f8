/*
 * String constants shared by the bundle's utilities: environment names and their base addresses,
 * login types with their path suffixes, manifest meta-data keys, login-origin and network-status
 * labels, and configuration keys. AppUtils pairs each ENVIRONMENT_ name with the matching address
 * in its domain table and appends MCLOUD_MAG or MCLOUD_UMAG according to the LOGIN_TYPE_ value.
 */
package com.huawei.hae.mcloud.bundle.base.util;

public class Constants {
    public static final String CONFIG_UAT_DEFAULT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbf3N5eW+PgmaLBvDE23uMjdJW/eTrT8Hrx/fUvPcgeCoGqP8czJkFy2/XtDfWzaQJ1crPZTU/jGPPUIYeG7bWM61UHsMvDFos8F/RJhnreYML52MwRE55aD8AC0UOs0UxGBtT0ByG874qM8nOanN2Homy/hsJjj/HzQZuQ/vWUQIDAQAB";
    public static final String CONFIG_PRO_DEFAULT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGZ8X4L60JTz2nhNhJPcnLSguN+mJsm/UOZIU8fKY2OI7K6WRMfNC2U7hStea6uoVPmcAXixMhKm6l3Aa7yK5crxE4rw9NkBmz1JDJa0X0k1yUWucDgz9XxpJsQQ0Alm3hmOSPnZM5ZmcJfm+yEAoc+9fNfZ2FBA3g69vlgWe7YwIDAQAB";


    /**
     * Environment names as read from the 'env' meta-data or set through AppUtils.setEnv;
     * AppUtils.isProduct compares against ENVIRONMENT_PRO ignoring case.
     */
    public static final String ENVIRONMENT_DEV = "dev";
    public static final String ENVIRONMENT_IT = "it";
    public static final String ENVIRONMENT_SIT = "sit";
    public static final String ENVIRONMENT_UAT = "uat";
    public static final String ENVIRONMENT_PRO = "pro";

    /**
     * Base addresses that AppUtils' domain table keys by the environment names above; the
     * login-type path is appended to them.
     */
    public static final String DEV = "https://dev-server.example";
    public static final String IT = "https://it-server.example";
    public static final String SIT = "https://sit-server.example";
    public static final String UAT = "https://uat-server.example";
    public static final String PRO = "https://pro-server.example";

    /**
     * LOGIN_TYPE_UMAG selects the MCLOUD_UMAG path in AppUtils.getDomain; any other value selects
     * MCLOUD_MAG.
     */
    public static final String LOGIN_TYPE_MAG = "mag";
    public static final String LOGIN_TYPE_UMAG = "umag";

    public static final String MCLOUD_MAG = "/mcloud/mag";
    public static final String MCLOUD_UMAG = "/mcloud/umag";

    /**
     * Meta-data keys; for a typed host, AppUtils appends '_' and the type to the uniportal and env
     * keys.
     */
    public static final String META_DATA_UNIPORTAL = "uniportal";
    public static final String META_DATA_DOMAIN = "domain";
    public static final String META_DATA_ENV = "env";

    /**
     * Key of the boolean meta-data that is read when the two-factor flag has not been set in code.
     */
    public static final String META_DATA_TFENABLED = "TFEnabled";

    public static final String LOGIN_FROM_CHECK_ACCOUNT = "account";
    public static final String LOGIN_FROM_LAUNCH = "launch";
    public static final String LOGIN_FROM_CHECK = "check";

    public static final String KEY_LOGIN_FROM = "from";

    public static final String NETWORK_STATUS_2G = "2G";
    public static final String NETWORK_STATUS_3G = "3G";
    public static final String NETWORK_STATUS_4G = "4G";
    public static final String NETWORK_STATUS_UNKNOWN = "unknown";
    public static final String NETWORK_STATUS_WIFI = "WIFI";

    public static final String KEY_CONFIG_MESSAGE_URL = "keyMessageUrl";
    public static final String KEY_CONFIG_COMMENT_URL = "keyCommentUrl";
    public static final String KEY_CONFIG_COLLECTION_URL = "keyCollectionUrl";
    public static final String KEY_CONFIG_FOLLOW_URL = "keyFollowUrl";
    public static final String KEY_CONFIG_POST_URL = "keyPostUrl";
    public static final String SDK_NAME = "lark-base";
    public static final String VERSION_NAME = "1.16.5";
    public static final String ME_SUBJECT_URL = "https://www.baidu.com/";

}
