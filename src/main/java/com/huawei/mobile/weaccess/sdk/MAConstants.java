/*
 * Holds string constants shared by the SDK: server result codes from "-1" to "6", HTTP header
 * names, URL scheme prefixes and the key names used to read response fields. The codes are
 * Strings, so they must be compared with equals against a string code rather than with ==.
 */
package com.huawei.mobile.weaccess.sdk;

public class MAConstants {
    /*SSO失效*/
    public static final String SSO_INVALID_CODE = "-1";
    /*响应码*/
    public static final String OK_CODE = "0";
    /*参数错误*/
    public static final String PARAM_ERROR_CODE = "1";
    /*SSO AuthToken验证错误*/
    public static final String SSO_ERROR_CODE = "2";
    /*多因子验证错误*/
    public static final String MULTIFACTORY_ERROR_CODE = "3";
    /*IP被拦截错误*/
    public static final String BLACK_WHITE_LIST_ERROR_CODE = "4";
    /*设备需要升级*/
    public static final String OK_UPDATE_CODE = "5";
    /*禁止设备认证*/
    public static final String FORBID_ERROR_CODE = "6";
    /*头部信息Accept*/
    public static final String ACCEPT = "Accept";
    /*头部信息Content-Type*/
    public static final String CONTENT_TYPE = "Content-Type";
    /*头部信息USUER_AGENT*/
    public static final String USUER_AGENT = "User-Agent";
    /*http协议*/
    public static final String HTTP_SCHEME = "http";
    /*https协议*/
    public static final String HTTPS_SCHEME = "https";
    /**
     * Lookups match these literal values, not the constant names, so editing a value changes which
     * key is read.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_VERSION = "version";
    public static final String KEY_DATA = "data";
    public static final String KEY_BLACK_LIST = "blacklist";
    public static final String KEY_WHITE_LIST = "whilelist";
    public static final String KEY_MESSAGE = "msg";
}
