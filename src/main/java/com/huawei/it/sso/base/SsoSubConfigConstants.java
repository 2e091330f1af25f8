/*
 * Resolves the sub-application's SSO addresses once, when the class is first initialized, by
 * reading named entries through SsoConfigParameters. The static block fixes the scope to "intra"
 * and reads the environment. It then builds each property key by joining a prefix, the scope and
 * the environment. All fields are public, static and non-final, so they hold whatever the block
 * last assigned, and any code may overwrite them afterwards. SsoFilterSubConstants extends this
 * class, and Java initializes a superclass first, so these values are ready when its static block
 * reads them.
 */
package com.huawei.it.sso.base;

import com.huawei.it.sso.config.SsoConfigParameters;
import com.huawei.it.sso.filter.util.SsoSubConstants;

/**
 * SSO的配置对象
 **/
public class SsoSubConfigConstants extends SsoSubConstants {

    /** webservice接口地址 */
    public static String GMWS_ADDRESS = "";

    /**
     * The static block sets this from the "ssoenviroment" entry and leaves it null if that entry
     * is missing; string concatenation then puts the text "null" inside the later keys.
     */
    public static String SSO_ENVIROMENT = "";

    public static String SSO_SCOPE = "";

    /** webservice接口地址 */
    public static String UMWS_ADDRESS = "";

    /** 接入系统前缀地址 */
    public static String URL_PRE = "";

    /** 接入系统根地址 */
    public static String URL_ROOT = "";

    /**
     * Has no initializer, so it is null until the static block assigns it.
     */
    public static String UMADMINWS_ADDRESS;

    public static String GMADMINWS_ADDRESS;

    static {
        System.out.println("------------------"
                + " Initializing config for SsoSubConfigConstants Sso... "
                + "------------------------");
        System.out.println("  Inited parameter(s): ");

        // 设置SSO域
        SSO_SCOPE = "intra";
        System.out.println("    SSO_SCOPE\t\t\t= " + SSO_SCOPE);

        // 设置SSO环境
        SSO_ENVIROMENT = SsoConfigParameters
                .getParameterByName("ssoenviroment");
        System.out.println("    SSO_ENVIROMENT\t\t= " + SSO_ENVIROMENT);

        // 设置接入系统前缀地址
        URL_PRE = SsoConfigParameters
                .getParameterByName("preurl"
                        + SSO_SCOPE + SSO_ENVIROMENT);
        // The key joins prefix, scope and environment: with environment "uat" the lookup is
        // "preurlintrauat".
        System.out.println("    URL_PRE\t\t\t\t= " + URL_PRE);

        // 设置接入系统根地址
        URL_ROOT = "/"
                + SsoConfigParameters.getParameterByName("root"
                        + SSO_SCOPE);

        // 设置webservice接口地址
        UMWS_ADDRESS = SsoConfigParameters.getParameterByName(
                "preurl" + "intra" + SSO_ENVIROMENT)
                + SsoConfigParameters.getParameterByName("umwsuri"
                        + "intra");

        // Each address joins the environment prefix with a per-service path whose key uses the
        // literal "intra" rather than SSO_SCOPE. A missing entry on either side leaves "null" in
        // the resulting text.
        GMWS_ADDRESS = SsoConfigParameters.getParameterByName(
                "preurl" + "intra" + SSO_ENVIROMENT)
                + SsoConfigParameters.getParameterByName("gmwsuri"
                        + "intra");
        UMADMINWS_ADDRESS = SsoConfigParameters.getParameterByName(
                "preurl" + "intra" + SSO_ENVIROMENT)
                + SsoConfigParameters
                        .getParameterByName("umadminwsuri"
                                + "intra");

        GMADMINWS_ADDRESS = SsoConfigParameters.getParameterByName(
                "preurl" + "intra" + SSO_ENVIROMENT)
                + SsoConfigParameters
                        .getParameterByName("gmadminwsuri"
                                + "intra");

        System.out.println("------------------"
                + " Initialized SsoSubConfigConstants successfully. "
                + "------------------");
    }

}
