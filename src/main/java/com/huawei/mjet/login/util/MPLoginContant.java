/*
 * Holds the string keys and names shared by the login code: the preference file and entry keys
 * used for stored login data, the field names read from a login result, and one mutable static
 * counter. Nothing here has behavior of its own. The values matter only as lookup keys, so
 * changing a string changes which stored entry or result field a lookup under it addresses.
 */
package com.huawei.mjet.login.util;

/**
 * 登录常量
 */
public class MPLoginContant {

    public static final String DEFAULT_AKEY = "REPLACE_WITH_DEFAULT_AKEY";

    // 登陆数据文件创建路径
    public static final String MJET_PREFERENCES = "mjet_preferences";
    public static final String CURRENT_LOGIN_USER = "current_login_user";
    /**
     * shareprefrences 相关key
     */
    public static final String USER_NAME = "user_name";
    public static final String USER_PWD = "user_password";

    public static final String AUTO_LOGIN = "auto_login";
    public static final String PUBLIC_RSA_KEY = "RSA_PUBLIC_KEY";
    public static final String AES_KEY_SHAREDPROFERENCES_NAME = "AES_KEY_SAVE";

    // 保存密码标识位
    public static final String SAVE_NAME_PASSWORD = "first_login_flag";
    public static final String REMIND_TIME = "remind_time";
    public static final String REMIND_INSTALLATION = "remind_installation";
    public static final String REMIND_VERSION = "remind_version";

    /**
     * Not final and starts at 0, so any code can change it. It is a plain static field with no
     * synchronization.
     */
    public static int RUNNING_ACTIVITY_NUM;

    /**
     * 保存密码的key
     */
    public static final String CACHE_USERNAME_KEY = "user_name";
    /**
     * Same string as USER_PWD, and CACHE_USERNAME_KEY above equals USER_NAME. Each pair of names
     * therefore reads and writes one single stored entry, not two.
     */
    public static final String CACHE_PWD_KEY = "user_password";
    public static final String LOGIN_NAME = "loginName";

    /**
     * 存放sso cookie
     */
    public static final String SSO_COOKIE = "sso_cookie";
    public static final String CACHE_PASSWORD_RSA_LENGTH = "login_password_length";
    public static final String CACHE_ENCRYPT_PASSWORD = "login_password";
    public static final String CURRENT_LOGIN_UID = "uid";

    public static final String UPGRADE_CACHE_IDENTIFIER = "loginActivity_update_time";
    public static final String SUPORT_OFFLINE_FLAG_KEY = "support_offline_login";
    public static final String MJET_FIRST_LOGIN_SUCCESS_KEY = "mjet_first_login_success";

    // 登录结果中的字段名
    public static final String LOGIN_RESULT_USER_TYPE = "userType";
    public static final String LOGIN_RESULT_MAG_USER_TYPE = "MagUserType";
    public static final String LOGIN_RESULT_PUBLIC_KEY = "dynamicPublicRSAKey";
    public static final String LOGIN_RESULT_USER_NAME_ZH = "userNameZH";
    public static final String LOGIN_RESULT_USER_NAME_EN = "userNameEN";
    public static final String LOGIN_RESULT_USER_CN = "userCN";
    public static final String LOGIN_RESULT_USER_SCOPE = "userScope";

}
