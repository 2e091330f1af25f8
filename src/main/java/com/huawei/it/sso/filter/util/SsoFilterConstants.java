/*
 * Derives filter-side settings, such as cookie names, login and logout URLs and the validation
 * address, from the URL_PRE, URL_ROOT and SSO_SCOPE values inherited from SsoConfigConstants. Java
 * initializes the superclass first, then runs these field initializers in order, then the static
 * block. The block recomputes both URLs and picks cookie names by SSO_SCOPE. Unlike the main and
 * sub variants, it also rewrites the user and server scope defaults in SsoConstants, a change
 * every reader of those fields sees. A scope other than "inter" or "intra" keeps the initializer
 * values; a null scope makes equals throw, and the class then fails to initialize.
 */
package com.huawei.it.sso.filter.util;

import com.huawei.it.sso.base.SsoConfigConstants;
import com.huawei.it.sso.config.SsoConfigParameters;

/**
 * SSO的常量对象（公共的常量，内网使用的常量）
 **/
public class SsoFilterConstants extends SsoConfigConstants {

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
    public static String LOGIN_URL_DEFAULT = SsoConfigConstants.URL_PRE
            + SsoConfigConstants.URL_ROOT + "/?" + SsoConstants.REDIRECT_URL_KEY + "=";

    /** 登陆用户ID对应的COOKIE名称 */
    public static String LOGIN_USER_ID = "uid";

    /** 默认的退出URL */
    public static String LOGOUT_URL_DEFAULT = SsoConfigConstants.URL_PRE
            + SsoConfigConstants.URL_ROOT + "/logout.do?" + SsoConstants.REDIRECT_URL_KEY + "=";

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
                + " Initializing config for Sso filter... " + "------------------------");

        // Rebuilt once the superclass is ready: with URL_PRE "P" and URL_ROOT "/r", the result is
        // "P/r/?redirect=".
        LOGIN_URL_DEFAULT = SsoConfigConstants.URL_PRE + SsoConfigConstants.URL_ROOT + "/?"
                + SsoConstants.REDIRECT_URL_KEY + "=";
        System.out.println("    LOGIN_URL_DEFAULT\t= " + LOGIN_URL_DEFAULT);
        LOGOUT_URL_DEFAULT = SsoConfigConstants.URL_PRE + SsoConfigConstants.URL_ROOT
                + "/logout.do?" + SsoConstants.REDIRECT_URL_KEY + "=";
        System.out.println("    LOGOUT_URL_DEFAULT\t= " + LOGOUT_URL_DEFAULT);

        // Looks up "validatoruri" plus the scope, for example "validatoruriintra", and puts
        // URL_PRE in front of it.
        SSOWS_CHECK_PATH = SsoConfigConstants.URL_PRE
                + SsoConfigParameters.getParameterByName("validatoruri"
                        + SSO_SCOPE);

        System.out.println("------------------"
                + " Initialized SSO filter config successfully. " + "------------------");

        // The "inter" branch repeats the initializer values, so only "intra" changes the cookie
        // names and the token key.
        if (SSO_SCOPE.equals("inter")) {
            SSO_TOKEN_KEY = "hwsso_uniportal";
            LOGIN_FLAG = "logFlag";
            LOGIN_USER_ID = "uid";
            LOGIN_LASTEST_TIME = "hwssotinter";

            SsoConstants.USER_SCOPE_TYPE_DEFAULT = SsoConstants.USER_SCOPE_TYPE_INTER;
            SsoConstants.SERVER_SCOPE_TYPE_DEFAULT = SsoConstants.SERVER_SCOPE_TYPE_INTER;

        }
        else if (SSO_SCOPE.equals("intra")) {
            SSO_TOKEN_KEY = "hwsso_login";
            LOGIN_FLAG = "login_logFlag";
            LOGIN_USER_ID = "login_uid";
            LOGIN_LASTEST_TIME = "hwssot";

            // Global side effect: intranet scope switches the shared SsoConstants defaults to
            // "INTRANET_USER" and "intra".
            SsoConstants.USER_SCOPE_TYPE_DEFAULT = SsoConstants.USER_SCOPE_TYPE_INTRA;
            SsoConstants.SERVER_SCOPE_TYPE_DEFAULT = SsoConstants.SERVER_SCOPE_TYPE_INTRA;
        }

    }
}
