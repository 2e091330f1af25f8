/*
 * Builds a reduced single sign-on setup once, when the class is first initialized. The scope is
 * fixed rather than configured, and each of the four service addresses comes straight from the
 * inter prefix and inter path, with no intra variant or address list.
 */
package com.huawei.it.sso.base;

import com.huawei.it.sso.config.SsoConfigParameters;
import com.huawei.it.sso.filter.util.SsoMainConstants;

public class SsoMainConfigConstants extends SsoMainConstants {
	public static String SSO_SCOPE = "";
	public static String SSO_ENVIROMENT = "";
	public static String URL_PRE = "";
	public static String URL_ROOT = "";
	public static String UMWS_ADDRESS = "";
	public static String GMWS_ADDRESS = "";
	public static String UMADMINWS_ADDRESS = "";
	public static String GMADMINWS_ADDRESS = "";

	static {
		System.out
				.println("------------------ Initializing config for SsoMainConfigConstants Sso... ------------------------");
		System.out.println("  Inited parameter(s): ");
		// With the scope fixed as "inter", the prefix key becomes "preurlinter" plus the
		// environment, and the root key becomes "rootinter".
		SSO_SCOPE = "inter";
		System.out.println(new StringBuffer("    SSO_SCOPE\t\t\t= ").append(SSO_SCOPE).toString());

		// The environment must be read before URL_PRE, whose key ends with it.
		SSO_ENVIROMENT = SsoConfigParameters.getParameterByName("ssoenviroment");
		System.out.println(new StringBuffer("    SSO_ENVIROMENT\t\t= ").append(SSO_ENVIROMENT).toString());

		URL_PRE = SsoConfigParameters.getParameterByName(new StringBuffer("preurl").append(SSO_SCOPE).append(SSO_ENVIROMENT).toString());
		System.out.println(new StringBuffer("    URL_PRE\t\t\t\t= ").append(URL_PRE).toString());

		URL_ROOT = new StringBuffer("/").append(SsoConfigParameters.getParameterByName(new StringBuffer("root").append(SSO_SCOPE).toString())).toString();

		UMWS_ADDRESS = new StringBuffer(String.valueOf(SsoConfigParameters.getParameterByName(new StringBuffer("preurlinter").append(SSO_ENVIROMENT).toString()).replaceFirst("https://", "http://"))).append(SsoConfigParameters.getParameterByName("umwsuriinter")).toString();

		// The same pattern follows with the GM, UMADMIN and GMADMIN inter path keys, and each
		// address re-reads the same prefix parameter.
		GMWS_ADDRESS = new StringBuffer(String.valueOf(SsoConfigParameters.getParameterByName(new StringBuffer("preurlinter").append(SSO_ENVIROMENT).toString()).replaceFirst("https://", "http://"))).append(SsoConfigParameters.getParameterByName("gmwsuriinter")).toString();

		UMADMINWS_ADDRESS = new StringBuffer(String.valueOf(SsoConfigParameters.getParameterByName(new StringBuffer("preurlinter").append(SSO_ENVIROMENT).toString()).replaceFirst("https://", "http://"))).append(SsoConfigParameters.getParameterByName("umadminwsuriinter")).toString();

		GMADMINWS_ADDRESS = new StringBuffer(String.valueOf(SsoConfigParameters.getParameterByName(new StringBuffer("preurlinter").append(SSO_ENVIROMENT).toString()).replaceFirst("https://", "http://"))).append(SsoConfigParameters.getParameterByName("gmadminwsuriinter")).toString();

		System.out.println("------------------ Initialized SsoMainConfigConstants config successfully. ------------------");
	}
}
