/*
 * Derives the sub filter's cookie names, login and logout URLs and validation address from values
 * that SsoSubConfigConstants sets in its own static block. That superclass fixes SSO_SCOPE to
 * "intra", so when this block runs straight after it, the "intra" branch is taken and cookie names
 * get the "login_" prefix. Field initializers run first, and the static block then recomputes both
 * URLs from the finished superclass values. No shared SsoConstants default is changed here.
 */
package com.huawei.it.sso.filter.util;

import com.huawei.it.sso.base.SsoSubConfigConstants;
import com.huawei.it.sso.config.SsoConfigParameters;

/**
 * SSO的常量对象（公共的常量，内网使用的常量）
 **/
public class SsoFilterSubConstants extends SsoSubConfigConstants {

    /** 测试COOKIE的NAME */
    public static String COOKIENAME_HWSSO_TEST = "hwssotest";

    /** 测试的VALUE中用于分割值的内容 */
    public static String HWSSO_TEST_INTERVAL = "hw@ssos";

    /** LOGIN_FLAG的值为“登陆”状态 */
    public static String LOGIN_FLAGVALUE_IN = "in";

    /** LOGIN_FLAG的值为“退出”状态 */
    public static String LOGIN_FLAGVALUE_OUT = "out";

    /** 登陆标识对应的COOKIE名称 */
    public static String LOGIN_FLAG = "logFlag";

    /** 最近登陆时间对应的COOKIE名称 */
    public static String LOGIN_LASTEST_TIME = "hwssotinter";

    /** 默认的登陆URL */
    public static String LOGIN_URL_DEFAULT = SsoSubConfigConstants.URL_PRE
            + SsoSubConfigConstants.URL_ROOT + "/?" + SsoSubConstants.REDIRECT_URL_KEY + "=";

    /** 登陆用户ID对应的COOKIE名称 */
    public static String LOGIN_USER_ID = "uid";

    /** 默认的退出URL */
    public static String LOGOUT_URL_DEFAULT = SsoSubConfigConstants.URL_PRE
            + SsoSubConfigConstants.URL_ROOT + "/logout.do?" + SsoSubConstants.REDIRECT_URL_KEY
            + "=";

    /**
     * SSO网站语言设置为中文的请求参数值
     */
    public static String SSOSITE_LANGUAGE_CN_VALUE = "zh";

    /**
     * SSO网站语言设置为英文的请求参数值
     */
    public static String SSOSITE_LANGUAGE_EN_VALUE = "en";

    /**
     * <p>
     * 从客户端接收到/返回给客户端的SSO用户信息在session中保存时使用的KEY<br>
     * </p>
     */
    public static String SSO_TOKEN_KEY = "hwsso_uniportal";

    /** SSO用户信息值的分隔符 */
    public static final String SSO_TOKEN_INTERVAL = "###";

    /** SSOWebService校验地址 */
    public static String SSOWS_CHECK_PATH = "";
    
    /**
     * 仅用于更新SSO时间、不做页面跳转的URL标识
     */
    public static String SSOTIME4UPDATE_URL = "only4ssoTimeUpdate";

    static {
        System.out.println("------------------"
                + " Initializing config for Sso-sub filter... " + "------------------------");

        // With URL_PRE "P" and a missing "rootintra" entry, URL_ROOT is "/null", and the result is
        // "P/null/?" followed by the redirect key and "=".
        LOGIN_URL_DEFAULT = SsoSubConfigConstants.URL_PRE + SsoSubConfigConstants.URL_ROOT + "/?"
                + SsoSubConstants.REDIRECT_URL_KEY + "=";
        System.out.println("    LOGIN_URL_DEFAULT\t= " + LOGIN_URL_DEFAULT);
        LOGOUT_URL_DEFAULT = SsoSubConfigConstants.URL_PRE + SsoSubConfigConstants.URL_ROOT
                + "/logout.do?" + SsoSubConstants.REDIRECT_URL_KEY + "=";
        System.out.println("    LOGOUT_URL_DEFAULT\t= " + LOGOUT_URL_DEFAULT);

        // The key becomes "validatoruriintra" under the superclass's fixed scope.
        SSOWS_CHECK_PATH = SsoSubConfigConstants.URL_PRE
                + SsoConfigParameters.getParameterByName("validatoruri"
                        + SSO_SCOPE);

        System.out.println("------------------"
                + " Initialized Sso-sub filter config successfully. " + "------------------");

        // Under the superclass value "intra" this test fails and the else branch runs; the "inter"
        // values here equal the field initializers anyway.
        if (SSO_SCOPE.equals("inter")) {
            SSO_TOKEN_KEY = "hwsso_uniportal";
            LOGIN_FLAG = "logFlag";
            LOGIN_USER_ID = "uid";
            LOGIN_LASTEST_TIME = "hwssotinter";
        }
        else if (SSO_SCOPE.equals("intra")) {
            // Under "intra" the class ends with token key "hwsso_login" and cookie names
            // "login_logFlag", "login_uid" and "hwssot".
            SSO_TOKEN_KEY = "hwsso_login";
            LOGIN_FLAG = "login_logFlag";
            LOGIN_USER_ID = "login_uid";
            LOGIN_LASTEST_TIME = "hwssot";
        }

    }

}
