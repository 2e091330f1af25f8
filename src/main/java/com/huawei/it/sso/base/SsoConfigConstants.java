/*
 * Builds the single sign-on settings once, when the class is first initialized. Its static block
 * reads named parameters from SsoConfigParameters, logs the main ones to standard output, and
 * derives the root path and the addresses of four web services: UM, GM, UMADMIN and GMADMIN. For
 * each service it forms a default address from the scope's prefix URL, plus an inter and an intra
 * address from the environment's prefix URLs. It then builds two ordered lists of those two
 * addresses and picks one as the service's address list. All results sit in public static fields
 * that later code reads.
 */
package com.huawei.it.sso.base;

import com.huawei.it.sso.config.SsoConfigParameters;
import com.huawei.it.sso.filter.util.SsoConstants;

public class SsoConfigConstants extends SsoConstants {
	/**
	 * These initial values last only until the static block below runs, which replaces them from
	 * configuration.
	 */
	public static String SSO_SCOPE = "";
	public static String SSO_VERSION = "";
	public static String SSO_ENVIROMENT = "";
	public static String URL_PRE = "";
	public static String IS_AUTOADJUST_SSOURL = "0";
	public static String URL_ROOT = "";
	public static String UMWS_ADDRESS = "";
	public static String GMWS_ADDRESS = "";
	public static String UMADMINWS_ADDRESS = "";
	public static String GMADMINWS_ADDRESS = "";
	public static String UMWS_ADDRESS_INTER = "";
	public static String UMWS_ADDRESS_INTRA = "";
	/**
	 * Each ..._INTER array holds the inter address then the intra address, each ..._INTRA array
	 * holds them in reverse order, and each ..._ADDRESSES field refers to one of the two.
	 */
	public static String[] UMWS_ADDRESSES_INTER = (String[]) null;
	public static String[] UMWS_ADDRESSES_INTRA = (String[]) null;
	public static String[] UMWS_ADDRESSES = (String[]) null;
	public static String GMWS_ADDRESS_INTER = "";
	public static String GMWS_ADDRESS_INTRA = "";
	public static String[] GMWS_ADDRESSES_INTER = (String[]) null;
	public static String[] GMWS_ADDRESSES_INTRA = (String[]) null;
	public static String[] GMWS_ADDRESSES = (String[]) null;
	public static String UMADMINWS_ADDRESS_INTER = "";
	public static String UMADMINWS_ADDRESS_INTRA = "";
	public static String[] UMADMINWS_ADDRESSES_INTER = (String[]) null;
	public static String[] UMADMINWS_ADDRESSES_INTRA = (String[]) null;
	public static String[] UMADMINWS_ADDRESSES = (String[]) null;
	public static String GMADMINWS_ADDRESS_INTER = "";
	public static String GMADMINWS_ADDRESS_INTRA = "";
	public static String[] GMADMINWS_ADDRESSES_INTER = (String[]) null;
	public static String[] GMADMINWS_ADDRESSES_INTRA = (String[]) null;
	public static String[] GMADMINWS_ADDRESSES = (String[]) null;

	static {
		System.out
				.println("------------------ Initializing SsoConfigConstants... ------------------------");
		System.out.println("  Inited parameter(s): ");
		// Scope and environment are read first because later parameter keys are built by appending
		// them.
		SSO_VERSION = SsoConfigParameters.getParameterByName("version");
		System.out.println(new StringBuffer("    SSO_VERSION\t\t\t= ")
				.append(SSO_VERSION).toString());

		SSO_SCOPE = SsoConfigParameters.getParameterByName("ssoscope");
		System.out.println(new StringBuffer("    SSO_SCOPE\t\t\t= ")
				.append(SSO_SCOPE).toString());

		SSO_ENVIROMENT = SsoConfigParameters.getParameterByName("ssoenviroment");
		System.out.println(new StringBuffer("    SSO_ENVIROMENT\t\t= ")
				.append(SSO_ENVIROMENT).toString());

		// The parameter value overwrites the "0" default, so that default does not survive
		// initialization.
		IS_AUTOADJUST_SSOURL = SsoConfigParameters
				.getParameterByName("isautoadjustssourl");
		System.out.println(new StringBuffer("    IS_AUTOADJUST_SSOURL= ")

		.append(IS_AUTOADJUST_SSOURL).toString());
		// The key joins prefix, scope and environment: scope "inter" with environment "test" looks
		// up "preurlintertest".
		URL_PRE = SsoConfigParameters.getParameterByName(new StringBuffer("preurl")
				.append(SSO_SCOPE).append(SSO_ENVIROMENT).toString());
		System.out.println(new StringBuffer("    URL_PRE\t\t\t\t= ").append(
				URL_PRE).toString());

		// The result always starts with "/" followed by the root parameter for the scope; for
		// example, if "rootinter" is "sso", URL_ROOT becomes "/sso".
		URL_ROOT = new StringBuffer("/").append(
				SsoConfigParameters.getParameterByName(new StringBuffer("root")
						.append(SSO_SCOPE).toString()))
				.toString();

		UMWS_ADDRESS = new StringBuffer(String.valueOf(URL_PRE.replaceFirst(
				"https://", "http://"))).append(
				SsoConfigParameters
						.getParameterByName(new StringBuffer("umwsuri").append(
								SSO_SCOPE).toString())).toString();

		// Inter and intra addresses use the environment-specific prefixes "preurlinter" or
		// "preurlintra" plus the environment, with fixed path keys that do not depend on scope.
		UMWS_ADDRESS_INTER = new StringBuffer(String.valueOf(SsoConfigParameters
				.getParameterByName(
						new StringBuffer("preurlinter").append(SSO_ENVIROMENT)
								.toString()).replaceFirst("https://",
				"http://")))
				.append(SsoConfigParameters.getParameterByName("umwsuriinter"))
				.toString();

		UMWS_ADDRESS_INTRA = new StringBuffer(String.valueOf(SsoConfigParameters
				.getParameterByName(
						new StringBuffer("preurlintra").append(SSO_ENVIROMENT)
								.toString()).replaceFirst("https://",
				"http://")))
				.append(SsoConfigParameters.getParameterByName("umwsuriintra"))
				.toString();

		// These are two orderings of the same pair, with the named side first and the other side
		// second.
		UMWS_ADDRESSES_INTER = new String[2];
		UMWS_ADDRESSES_INTER[0] = UMWS_ADDRESS_INTER;
		UMWS_ADDRESSES_INTER[1] = UMWS_ADDRESS_INTRA;

		UMWS_ADDRESSES_INTRA = new String[2];
		UMWS_ADDRESSES_INTRA[0] = UMWS_ADDRESS_INTRA;
		UMWS_ADDRESSES_INTRA[1] = UMWS_ADDRESS_INTER;
		// The INTER ordering is chosen only when the default address equals the inter one exactly;
		// any other value, including one that matches neither, picks the INTRA ordering.
		if (UMWS_ADDRESS.equals(UMWS_ADDRESS_INTER))
			UMWS_ADDRESSES = UMWS_ADDRESSES_INTER;
		else {
			UMWS_ADDRESSES = UMWS_ADDRESSES_INTRA;
		}

		// The GM, UMADMIN and GMADMIN blocks below repeat the UM steps with their own parameter
		// keys.
		GMWS_ADDRESS = new StringBuffer(String.valueOf(URL_PRE.replaceFirst(
				"https://", "http://"))).append(
				SsoConfigParameters
						.getParameterByName(new StringBuffer("gmwsuri").append(
								SSO_SCOPE).toString())).toString();

		GMWS_ADDRESS_INTER = new StringBuffer(String.valueOf(SsoConfigParameters
				.getParameterByName(
						new StringBuffer("preurlinter").append(SSO_ENVIROMENT)
								.toString()).replaceFirst("https://",
				"http://")))
				.append(SsoConfigParameters.getParameterByName("gmwsuriinter"))
				.toString();

		GMWS_ADDRESS_INTRA = new StringBuffer(String.valueOf(SsoConfigParameters
				.getParameterByName(
						new StringBuffer("preurlintra").append(SSO_ENVIROMENT)
								.toString()).replaceFirst("https://",
				"http://")))
				.append(SsoConfigParameters.getParameterByName("gmwsuriintra"))
				.toString();

		GMWS_ADDRESSES_INTER = new String[2];
		GMWS_ADDRESSES_INTER[0] = GMWS_ADDRESS_INTER;
		GMWS_ADDRESSES_INTER[1] = GMWS_ADDRESS_INTRA;

		GMWS_ADDRESSES_INTRA = new String[2];
		GMWS_ADDRESSES_INTRA[0] = GMWS_ADDRESS_INTRA;
		GMWS_ADDRESSES_INTRA[1] = GMWS_ADDRESS_INTER;

		// As with UM, exact string equality with the inter address decides which list
		// GMWS_ADDRESSES shares.
		if (GMWS_ADDRESS.equals(GMWS_ADDRESS_INTER))
			GMWS_ADDRESSES = GMWS_ADDRESSES_INTER;
		else {
			GMWS_ADDRESSES = GMWS_ADDRESSES_INTRA;
		}

		// The keys here are "umadminwsuri" plus scope for the default path, and
		// "umadminwsuriinter" or "umadminwsuriintra" for the other two.
		UMADMINWS_ADDRESS = new StringBuffer(String.valueOf(URL_PRE.replaceFirst(
				"https://", "http://"))).append(
				SsoConfigParameters.getParameterByName(new StringBuffer(
						"umadminwsuri").append(SSO_SCOPE).toString()))
				.toString();

		UMADMINWS_ADDRESS_INTER = new StringBuffer(String
				.valueOf(SsoConfigParameters.getParameterByName(
						new StringBuffer("preurlinter").append(SSO_ENVIROMENT)
								.toString()).replaceFirst("https://",
						"http://")))
				.append(SsoConfigParameters.getParameterByName("umadminwsuriinter"))
				.toString();

		UMADMINWS_ADDRESS_INTRA = new StringBuffer(String
				.valueOf(SsoConfigParameters.getParameterByName(
						new StringBuffer("preurlintra").append(SSO_ENVIROMENT)
								.toString()).replaceFirst("https://",
						"http://")))
				.append(SsoConfigParameters.getParameterByName("umadminwsuriintra"))
				.toString();

		UMADMINWS_ADDRESSES_INTER = new String[2];
		UMADMINWS_ADDRESSES_INTER[0] = UMADMINWS_ADDRESS_INTER;
		UMADMINWS_ADDRESSES_INTER[1] = UMADMINWS_ADDRESS_INTRA;

		UMADMINWS_ADDRESSES_INTRA = new String[2];
		UMADMINWS_ADDRESSES_INTRA[0] = UMADMINWS_ADDRESS_INTRA;
		UMADMINWS_ADDRESSES_INTRA[1] = UMADMINWS_ADDRESS_INTER;

		// The chosen list is the same array object, not a copy, so a change to UMADMINWS_ADDRESSES
		// also shows in the matching ..._INTER or ..._INTRA array.
		if (UMADMINWS_ADDRESS.equals(UMADMINWS_ADDRESS_INTER))
			UMADMINWS_ADDRESSES = UMADMINWS_ADDRESSES_INTER;
		else {
			UMADMINWS_ADDRESSES = UMADMINWS_ADDRESSES_INTRA;
		}

		GMADMINWS_ADDRESS = new StringBuffer(String.valueOf(URL_PRE.replaceFirst(
				"https://", "http://"))).append(
				SsoConfigParameters.getParameterByName(new StringBuffer(
						"gmadminwsuri").append(SSO_SCOPE).toString()))
				.toString();

		GMADMINWS_ADDRESS_INTER = new StringBuffer(String
				.valueOf(SsoConfigParameters.getParameterByName(
						new StringBuffer("preurlinter").append(SSO_ENVIROMENT)
								.toString()).replaceFirst("https://",
						"http://")))
				.append(SsoConfigParameters.getParameterByName("gmadminwsuriinter"))
				.toString();

		GMADMINWS_ADDRESS_INTRA = new StringBuffer(String
				.valueOf(SsoConfigParameters.getParameterByName(
						new StringBuffer("preurlintra").append(SSO_ENVIROMENT)
								.toString()).replaceFirst("https://",
						"http://")))
				.append(SsoConfigParameters.getParameterByName("gmadminwsuriintra"))
				.toString();

		GMADMINWS_ADDRESSES_INTER = new String[2];
		GMADMINWS_ADDRESSES_INTER[0] = GMADMINWS_ADDRESS_INTER;
		GMADMINWS_ADDRESSES_INTER[1] = GMADMINWS_ADDRESS_INTRA;

		GMADMINWS_ADDRESSES_INTRA = new String[2];
		GMADMINWS_ADDRESSES_INTRA[0] = GMADMINWS_ADDRESS_INTRA;
		GMADMINWS_ADDRESSES_INTRA[1] = GMADMINWS_ADDRESS_INTER;

		// Without braces each branch is a single assignment, and the final log line runs whichever
		// branch is taken.
		if (GMADMINWS_ADDRESS.equals(GMADMINWS_ADDRESS_INTER))
			GMADMINWS_ADDRESSES = GMADMINWS_ADDRESSES_INTER;
		else
			GMADMINWS_ADDRESSES = GMADMINWS_ADDRESSES_INTRA;

		// This line is printed only if every step above completed without throwing.
		System.out
				.println("------------------ Initialized SsoConfigConstants successfully. ------------------");
	}
}
