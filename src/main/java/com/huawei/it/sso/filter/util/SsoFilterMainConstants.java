/*
 * Derives the main filter's cookie names, login and logout URLs and validation address from the
 * URL_PRE, URL_ROOT and SSO_SCOPE values inherited from SsoMainConfigConstants. REDIRECT_URL_KEY
 * is taken from SsoMainConstants. The superclass is initialized first, then the field initializers
 * run, then the static block recomputes both URLs, resolves the validation path and chooses cookie
 * names by scope. Unlike SsoFilterConstants, it leaves the scope defaults in SsoConstants
 * untouched. A scope other than "inter" or "intra" keeps the initializer values; a null scope
 * makes equals throw, and class initialization fails.
 */
package com.huawei.it.sso.filter.util;

import com.huawei.it.sso.base.SsoMainConfigConstants;
import com.huawei.it.sso.config.SsoConfigParameters;

/**
 * SSO的常量对象（公共的常量，内网使用的常量）
 **/
public class SsoFilterMainConstants extends SsoMainConfigConstants {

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
    public static String LOGIN_URL_DEFAULT = SsoMainConfigConstants.URL_PRE
            + SsoMainConfigConstants.URL_ROOT + "/?" + SsoMainConstants.REDIRECT_URL_KEY + "=";

    /** 登陆用户ID对应的COOKIE名称 */
    public static String LOGIN_USER_ID = "uid";

    /** 默认的退出URL */
    public static String LOGOUT_URL_DEFAULT = SsoMainConfigConstants.URL_PRE
            + SsoMainConfigConstants.URL_ROOT + "/logout.do?" + SsoMainConstants.REDIRECT_URL_KEY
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
                + " Initializing config for Sso-main filter... " + "------------------------");

        // Same expression as the field initializer, evaluated again inside the block: URL_PRE "P"
        // and URL_ROOT "/r" give "P/r/?redirect=" when REDIRECT_URL_KEY is "redirect".
        LOGIN_URL_DEFAULT = SsoMainConfigConstants.URL_PRE + SsoMainConfigConstants.URL_ROOT + "/?"
                + SsoMainConstants.REDIRECT_URL_KEY + "=";
        System.out.println("    LOGIN_URL_DEFAULT\t= " + LOGIN_URL_DEFAULT);
        LOGOUT_URL_DEFAULT = SsoMainConfigConstants.URL_PRE + SsoMainConfigConstants.URL_ROOT
                + "/logout.do?" + SsoMainConstants.REDIRECT_URL_KEY + "=";
        System.out.println("    LOGOUT_URL_DEFAULT\t= " + LOGOUT_URL_DEFAULT);

        // A missing "validatoruri"-plus-scope entry leaves the text "null" after URL_PRE.
        SSOWS_CHECK_PATH = SsoMainConfigConstants.URL_PRE
                + SsoConfigParameters.getParameterByName("validatoruri"
                        + SSO_SCOPE);

        // Printed even when lookups returned null, because getParameterByName only warns.
        System.out.println("------------------"
                + " Initialized Sso-main filter successfully. " + "------------------");

        if (SSO_SCOPE.equals("inter")) {
            SSO_TOKEN_KEY = "hwsso_uniportal";
            LOGIN_FLAG = "logFlag";
            LOGIN_USER_ID = "uid";
            LOGIN_LASTEST_TIME = "hwssotinter";
        }
        else if (SSO_SCOPE.equals("intra")) {
            // Intranet cookie names carry a "login_" prefix, and the token key becomes
            // "hwsso_login".
            SSO_TOKEN_KEY = "hwsso_login";
            LOGIN_FLAG = "login_logFlag";
            LOGIN_USER_ID = "login_uid";
            LOGIN_LASTEST_TIME = "hwssot";
        }

    }

}
