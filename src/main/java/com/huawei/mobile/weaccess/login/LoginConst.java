package com.huawei.mobile.weaccess.login;

/**
 * Result codes and field keys for login. 0 means success; -1 and -2 are local states; 101 to 103
 * are the forbidden and no-system codes. A string value here is the exact key used wherever the
 * constant appears.
 */
public class LoginConst {

    /**
     * The constant INNER_ERROR_CODE.
     */
    public static final int INNER_ERROR_CODE = -1;
    /**
     * The constant OK_CODE.
     */
    public static final int OK_CODE = 0;
    /**
     * The constant APP_FORBIT_CODE.
     */
    public static final int APP_FORBIT_CODE = 101;
    /**
     * The constant DEVICE_FORBIT_CODE.
     */
    public static final int DEVICE_FORBIT_CODE = 102;
    /**
     * The constant NO_VALIFY_SYSTEM_CODE.
     */
    public static final int NO_VALIFY_SYSTEM_CODE = 103;
    /**
     * The constant NONE_CODE.
     */
    public static final int NONE_CODE = -2;

    /**
     * The constant APP_KEY.
     */
    public static final String APP_KEY = "app_key";
    /**
     * The constant APP_SEC.
     */
    public static final String APP_SEC = "app_sec";
    /**
     * The constant LANG.
     */
    public static final String LANG = "lang";
    /**
     * The constant DEVICE_ID.
     */
    public static final String DEVICE_ID = "device_id";
    /**
     * The constant SDK_VER.
     */
    public static final String SDK_VER = "sdk_ver";
    /**
     * The constant CLIENT_POLICY_VER.
     */
    public static final String CLIENT_POLICY_VER = "client_policy_ver";
    /**
     * The constant OS_TYPE.
     */
    public static final String OS_TYPE = "os_type";
    /**
     * The constant OS_VERSION.
     */
    public static final String OS_VERSION = "os_version";
    /**
     * The constant KEY_DATA.
     */
    public static final String KEY_DATA = "data";
    /**
     * The constant KEY_TOKEN.
     */
    public static final String KEY_TOKEN = "token";
    /**
     * The constant KEY_UID.
     */
    public static final String KEY_UID = "uid";
}
