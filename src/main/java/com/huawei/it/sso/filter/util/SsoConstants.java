/*
 * Holds values shared by the main and sub SSO filters: cookie settings, validation result codes,
 * filter init-parameter names, message codes, and scope and user type names. Every field except
 * SSOSITE_LANGUAGE_CN and SSOSITE_LANGUAGE_EN is public, static and non-final, so readers see
 * whatever was last assigned. SsoFilterConstants reassigns USER_SCOPE_TYPE_DEFAULT and
 * SERVER_SCOPE_TYPE_DEFAULT during its own initialization. The validation codes follow one
 * pattern: the first digit is 1 for intranet and 2 for internet, the second is 1 for login and 2
 * for uniportal, and the last is 1 for success and 0 for failure, so "121" is an intranet
 * uniportal success. SSOSITE_LANGUAGE_DEFAULT has no initializer and starts at 0, the same value
 * as SSOSITE_LANGUAGE_EN.
 */
package com.huawei.it.sso.filter.util;

/**
 * SSO的常量对象（公共的常量，main和sub应用都会用到的常量）
 **/
public class SsoConstants {

    /** SSO安全域 */
    public static String COOKIE_DOMAIN = ".company.example";

    /** Cookie默认保持时间 */
    public static int COOKIE_MAXAGE = -1;

    /** Cookie使用路径 */
    public static String COOKIE_PATH = "/";

    /** 外网统一门户信息验证失败时，返回的用户信息验证类型 */
    public static String INTER_VALIDATE_UNIPORTAL_FAILED = "220";

    /** 外网统一门户信息验证成功时，返回的用户信息验证类型 */
    public static String INTER_VALIDATE_UNIPORTAL_SUCCESS = "221";

    /** 内网登陆信息验证失败时，返回的用户信息验证类型 */
    public static String INTRA_VALIDATE_LOGIN_FAILED = "110";

    /** 内网登陆信息验证成功时，返回的用户信息验证类型 */
    public static String INTRA_VALIDATE_LOGIN_SUCCESS = "111";

    /** 内网时，统一门户信息验证失败时，返回的用户信息验证类型 */
    public static String INTRA_VALIDATE_UNIPORTAL_FAILED = "120";

    /** 内网时，统一门户信息验证成功时，返回的用户信息验证类型 */
    public static String INTRA_VALIDATE_UNIPORTAL_SUCCESS = "121";

    /** 是否重定向 */
    public static boolean ISREDIRECT = false;

    /** 应用根路径 */
    public static String KEY_APPROOT = "approot";

    public static String KEY_APPURL = "appurl";

    /** AuthFilter初始化参数中APPID的字段 */
    public static String KEY_AUTHFILTER_INITPARAS_APPID = "appid";

    /** AuthFilter初始化参数中系统名称的字段 */
    public static String KEY_AUTHFILTER_INITPARAS_APPNAME = "appname";

    /** AuthFilter初始化参数中Debug标识的字段 */
    public static String KEY_AUTHFILTER_INITPARAS_DEBUG = "debug";

    /** AuthFilter初始化参数中排除页面的字段 */
    public static String KEY_AUTHFILTER_INITPARAS_EXCLUSIONS = "exclusions";

    /** AuthFilter初始化参数中“是否重定向”的字段 */
    public static String KEY_AUTHFILTER_INITPARAS_ISREDIRECT = "isredirect";

    /** AuthFilter初始化参数中全局使用的SSO验证域的字段 */
    public static String KEY_AUTHFILTER_INITPARAS_SERVERSCOPE = "serverscope";

    /** AuthFilter初始化参数中用户域的字段 */
    public static String KEY_AUTHFILTER_INITPARAS_USERSCOPE = "userscope";

    /** AuthFilter初始化参数中用户类型的字段 */
    public static String KEY_AUTHFILTER_INITPARAS_USERTYPES = "usertypes";

    /** 提示信息编码的请求参数名称 */
    public static String KEY_MSG_CODE = "msg";

    /** SSO按钮跳转页面的请求参数中传递多语言标识的字段（1：中文；0：英文） */
    public static String KEY_SSOSITE_LANGUAGE = "lang";

    /**
     * Exception codes share the 80x range (801, 802, 803), while the codes for no privilege, no
     * user and no logon share the 90x range.
     */
    public static String MSG_CODE_EXCEPTION_AUTHFILTER = "803";

    public static String MSG_CODE_EXCEPTION_BUILDUB = "802";

    public static String MSG_CODE_EXCEPTION_GETUB = "801";

    public static String MSG_CODE_NO_LOGON = "903";

    /** 本系统无权限时提示信息的编码 */
    public static String MSG_CODE_NO_PRIVILEGE = "901";

    /** 用户不存在或已被删除时，提示信息的编码 */
    public static String MSG_CODE_NO_USER = "902";

    /** 流程跳转时，获取最终目的地址的请求参数名称 */
    public static String REDIRECT_URL_KEY = "redirect";

    /** 默认服务器端验证域，为外网 */
    public static String SERVER_SCOPE_TYPE_DEFAULT = "inter";

    /** 服务器端Web服务的类型------外网 */
    public static String SERVER_SCOPE_TYPE_INTER = "inter";

    /** 服务器端Web服务的类型------内网 */
    public static String SERVER_SCOPE_TYPE_INTRA = "intra";

    /**
     * SESSION_KEY_VALIDATE_UB and SESSION_USER_INFO_KEY below hold the same string, so both names
     * address one session attribute; this key is a separate one.
     */
    public static String SESSION_KEY_VALIDATE_TYPE = "_HWSSO_VALIDATE_T_";

    /** 用户信息在session保存时使用的KEY */
    public static String SESSION_KEY_VALIDATE_UB = "_SESSION_USER_INFO";

    /** 用户信息在session保存时使用的KEY */
    public static String SESSION_USER_INFO_KEY = "_SESSION_USER_INFO";

    /** SSO网站语言设置为中文 */
    public static final int SSOSITE_LANGUAGE_CN = 1;

    /** SSO网站默认语言设置 */
    public static int SSOSITE_LANGUAGE_DEFAULT;

    /** SSO网站语言设置为英文 */
    public static final int SSOSITE_LANGUAGE_EN = 0;

    /** 默认的用户类型——为外网用户 */
    public static String USER_SCOPE_TYPE_DEFAULT = "INTERNET_USER";

    /** 用户类型------外网用户 */
    public static String USER_SCOPE_TYPE_INTER = "INTERNET_USER";

    /** 用户类型------外网CORP用户 */
    public static String USER_SCOPE_TYPE_INTER_CORP = "INTERNET_CORP_USER";

    /** 用户类型------外网注册用户 */
    public static String USER_SCOPE_TYPE_INTER_REGISTER = "INTERNET_INTER_USER";

    /** 用户类型------内网正式用户 */
    public static String USER_SCOPE_TYPE_INTRA = "INTRANET_USER";

    /** 用户类型------内网离职的用户 */
    public static String USER_SCOPE_TYPE_INTRA_CORP = "INTRANET_CORP_USER";

    /** 用户类型------内网PARTNER用户（外包、代表处、兼职） */
    public static String USER_SCOPE_TYPE_INTRA_PARTNER = "INTRANET_PARTNER_USER";

    /** 用户类型列表的分隔符 */
    public static String USER_TYPES_LIMITED_INTERVAL = ";";

    /**
     * Generic failure value "0", distinct from scoped codes such as "110"; these codes are
     * strings, so compare them with equals.
     */
    public static String VALIDATE_FAILED = "0";

}
