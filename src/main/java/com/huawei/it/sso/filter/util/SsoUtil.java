package com.huawei.it.sso.filter.util;

import com.huawei.it.sso.base.SsoConfigConstants;
import com.huawei.it.sso.base.SsoMainConfigConstants;
import com.huawei.it.sso.validate.SsoValidateUtil;
import com.huawei.it.support.encryption.delegate.EncryptionDelegate;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * SsoUtil
 *
 */
public class SsoUtil {
	/**
	 * add new cookie
	 * 
	 * @param response
	 *            HttpServletResponse
	 * @param key
	 *            String
	 * @param content
	 *            String
	 * @return boolean
	 */
	public static boolean addNewCookie(final HttpServletResponse response, final String key, final String content) {
		return CookiesUtil.addNewCookie(response, key, content);
	}

	/**
	 * Encrypt
	 * 
	 * @param value
	 *            content
	 * @return encrypted content
	 * @throws Exception
	 *             e
	 */
	public static String encrypt(final String value) throws Exception {
		return new EncryptionDelegate().encryptWithDES(value, 1);
	}

	/**
	 * get client ip
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return string
	 */
	private static String getClientIp(final HttpServletRequest request) {
		String clientIp = request
				.getHeader("x-forwarded-for");
		String unknown = "unknown";
		// if x-forward null or unknown
		if (clientIp == null || clientIp.length() == 0
				|| unknown.equalsIgnoreCase(clientIp)) {
			clientIp = request
					.getHeader("Proxy-Client-IP");
		}
		// if Proxy-client null or unknown
		if (clientIp == null || clientIp.length() == 0
				|| unknown.equalsIgnoreCase(clientIp)) {
			clientIp = request
					.getHeader("WL-Proxy-Client-IP");
		}
		// if WL-proxy loopback, null or unknown,get proxy ip
		if ("127.0.0.1".equals(clientIp) || clientIp == null
				|| clientIp.length() == 0
				|| unknown.equalsIgnoreCase(clientIp)) {
			clientIp = request.getRemoteAddr();
		}

		return clientIp;
	}

	/**
	 * get cookie value by name
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param cookieName
	 *            String
	 * @return string
	 */
	public static String getCookieValueByName(
			final HttpServletRequest request, final String cookieName) {
		return CookiesUtil.getCookieValueByName(request, cookieName);
	}

	/**
	 * get esc langage
	 * 
	 * @param language
	 *            int
	 * @return string
	 */
	private static String getEscLanguage(final int language) {

		StringBuffer escLanguage = new StringBuffer("&");
		escLanguage.append(SsoConstants.KEY_SSOSITE_LANGUAGE);
		escLanguage.append("=");

		switch (language) {
		case 1:
			escLanguage.append(SsoFilterConstants.SSOSITE_LANGUAGE_CN_VALUE);
			break;
		case 0:
			escLanguage.append(SsoFilterConstants.SSOSITE_LANGUAGE_EN_VALUE);
			break;
		default:
			escLanguage = new StringBuffer();
			break;
		}

		return escLanguage.toString();
	}

	/**
	 * get login url
	 * 
	 * @return string
	 */
	public static String getLoginPreURL() {
		return SsoFilterConstants.LOGIN_URL_DEFAULT;
	}

	/**
	 * get login url
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return string
	 * @throws Exception
	 *             e
	 */
	public static String getLoginURL(final HttpServletRequest request)
			throws Exception {

		return SsoUtil.getLoginURL(request, "1");
	}

	/**
	 * get login url with given url
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param givenURL
	 *            String
	 * @return string
	 * @throws Exception
	 *             e
	 */
	public static String getLoginURLWithGivenURL(
			final HttpServletRequest request, final String givenURL)
			throws Exception {

		return SsoUtil.getLoginURLWithGivenURL(request, givenURL, "1");
	}

	/**
	 * get login url
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param givenURL
	 *            String
	 * @param code
	 *            String
	 * @return string
	 * @throws Exception
	 *             e
	 */
	public static String getLoginURLWithGivenURL(
			final HttpServletRequest request, final String givenURL,
			final String code) throws Exception {

		return SsoUtil.getLoginURLWithGivenURL(request, givenURL,
				SsoConstants.SSOSITE_LANGUAGE_DEFAULT, code);
	}

	/**
	 * get logout url
	 * 
	 * @return string
	 */
	public static String getLogoutPreURL() {
		return SsoFilterConstants.LOGOUT_URL_DEFAULT;
	}

	/**
	 * get current request url with paras
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return string
	 * @throws Exception
	 *             e
	 */
	public static String getRequestURLWithParas(
			final HttpServletRequest request) throws Exception {
		if (request == null) {
			throw new Exception();
		}
		String url = request.getRequestURL().toString();

		StringBuffer urlwithoutparas;

		if (url.lastIndexOf("?") != -1) {
			urlwithoutparas = new StringBuffer(url).append("&");
		} else {
			urlwithoutparas = new StringBuffer(url).append("?");
		}

		@SuppressWarnings("unchecked")
		Enumeration<String> e = request.getParameterNames();

		StringBuffer currentRequestURLwithParas = new StringBuffer(
				urlwithoutparas);
		while (e.hasMoreElements()) {
			String name = e.nextElement();
			for (String value : request.getParameterValues(name)) {
				currentRequestURLwithParas.append(URLEncoder.encode(name, "utf-8"));
				currentRequestURLwithParas.append('=');
				currentRequestURLwithParas
						.append(URLEncoder.encode(value, "utf-8"));
				currentRequestURLwithParas.append('&');
			}
		}
		String result = currentRequestURLwithParas.toString();
		if (result.endsWith("&")) {
			result = result.substring(0, result.length() - 1);
		}
		if (result.endsWith("?")) {
			result = result.substring(0, result.length() - 1);
		}

		return result;
	}

	/**
	 * get application root url
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return string
	 * @throws Exception
	 *             e
	 */
	public static String getRootURL(final HttpServletRequest request)
			throws Exception {

		if (request == null) {
			throw new Exception();
		}
		String rootURL = request.getParameter(SsoConstants.REDIRECT_URL_KEY);

		if (rootURL == null || rootURL.length() < 1) {

			StringBuffer url = request.getRequestURL();

			if (url != null) {
				String urlString = url.toString();
				int endPosition = urlString.indexOf(request.getRequestURI(),
						urlString.indexOf("://") + 3);
				urlString = urlString.substring(0, endPosition);
				rootURL = new StringBuffer(urlString).append(
						request.getContextPath()).toString();

			}
		}

		return rootURL;
	}

	/**
	 * get current time
	 * 
	 * @return string
	 */
	private static String getSsoCurrentTime() {
		return String.valueOf(Calendar.getInstance().getTimeInMillis());
	}

	/**
	 * check if intra access
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @return boolean
	 */
	public static boolean isIntraAccess(final HttpServletRequest request) {

		return isIntraAccess(getClientIp(request));
	}

	/**
	 * kill cookie
	 * 
	 * @param response
	 *            HttpServletResponse
	 * @param key
	 *            String
	 * @return boolean
	 */
	public static boolean killCookie(final HttpServletResponse response,
			final String key) {

		return CookiesUtil.killCookie(response, key);
	}

	/**
	 * login app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	public static boolean loginAndRedirect2AppCurrentURL(
			final HttpServletRequest request,
			final HttpServletResponse response)
			throws UnsupportedEncodingException, IOException, Exception {
		return SsoUtil.loginAndRedirect2AppCurrentURL(request, response,
				"1");
	}

	/**
	 * login app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	@SuppressWarnings("javadoc")
	public static boolean loginAndRedirect2AppRoot(
			final HttpServletRequest request,
			final HttpServletResponse response)
			throws UnsupportedEncodingException, IOException, Exception {

		return SsoUtil.loginAndRedirect2GivenUrl(request, response,
				SsoUtil.getRootURL(request));
	}

	/**
	 * login app and redirect to given url
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param redirectURL
	 *            String
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	@SuppressWarnings("javadoc")
	public static boolean loginAndRedirect2GivenUrl(
			final HttpServletRequest request,
			final HttpServletResponse response, final String redirectURL)
			throws UnsupportedEncodingException, IOException, Exception {

		return SsoUtil.loginAndRedirect2GivenUrl(request, response,
				redirectURL, "1");
	}

	/**
	 * logout app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	@SuppressWarnings("javadoc")
	public static boolean logoutAndRedirect2AppRoot(
			final HttpServletRequest request,
			final HttpServletResponse response)
			throws UnsupportedEncodingException, IOException, Exception {

		return SsoUtil.logoutAndRedirect2GivenUrl(request, response,
				SsoUtil.getRootURL(request));
	}

	/**
	 * logout app and redirect to given url
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param redirectURL
	 *            String
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	@SuppressWarnings("javadoc")
	public static boolean logoutAndRedirect2GivenUrl(
			final HttpServletRequest request,
			final HttpServletResponse response, final String redirectURL)
			throws UnsupportedEncodingException, IOException, Exception {

		return SsoUtil.logoutAndRedirect2GivenUrl(request, response,
				redirectURL, SsoConstants.SSOSITE_LANGUAGE_DEFAULT);
	}

	/**
	 * logout app
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return boolean
	 */
	public static boolean logoutApp(final HttpServletRequest request,
			final HttpServletResponse response) {
		SsoUtil.setLogoutBeforeRedirect2Login(response);

		HttpSession session = request.getSession(false);
		if (session != null) { // remove all attributes
			Enumeration<String> attributeNames = session.getAttributeNames();
			if (attributeNames != null) {
				while (attributeNames.hasMoreElements()) {
					session.removeAttribute(attributeNames.nextElement());
				}
			}
			session.invalidate();
		}
		return true;
	}

	/**
	 * logout app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	@SuppressWarnings("javadoc")
	public static boolean logoutAppAndRedriect(
			final HttpServletRequest request,
			final HttpServletResponse response)
			throws UnsupportedEncodingException, IOException, Exception {

		return SsoUtil.logoutAndRedirect2GivenUrl(request, response,
				SsoUtil.getRootURL(request));
	}

	/**
	 * set logout before redirect to login
	 * 
	 * @param response
	 *            HttpServletResponse
	 * @return boolean
	 */
	public static boolean setLogoutBeforeRedirect2Login(
			final HttpServletResponse response) {

		SsoUtil.addNewCookie(response, SsoFilterConstants.SSO_TOKEN_KEY, "");
		SsoUtil.addNewCookie(response, SsoFilterSubConstants.SSO_TOKEN_KEY, "");
		SsoUtil.addNewCookie(response, SsoFilterConstants.LOGIN_USER_ID, "");
		SsoUtil.addNewCookie(response, SsoFilterSubConstants.LOGIN_USER_ID, "");

		SsoUtil.addNewCookie(response, SsoFilterConstants.LOGIN_FLAG,
				SsoFilterConstants.LOGIN_FLAGVALUE_OUT);
		SsoUtil.addNewCookie(response, SsoFilterSubConstants.LOGIN_FLAG,
				SsoFilterSubConstants.LOGIN_FLAGVALUE_OUT);

		return true;
	}

	/**
	 * update cookie with current time
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @return boolean
	 */
	public static boolean updateSsoTime(final HttpServletRequest request,
			final HttpServletResponse response) {
		try {
			SsoUtil.addNewCookie(response,
					SsoFilterMainConstants.LOGIN_LASTEST_TIME,
					SsoUtil.encrypt(SsoUtil.getSsoCurrentTime()));
			SsoUtil.addNewCookie(response,
					SsoFilterSubConstants.LOGIN_LASTEST_TIME,
					SsoUtil.encrypt(SsoUtil.getSsoCurrentTime()));
			return true;
		} catch (Exception e) {
			System.out
					.println("[Sso Exception] WARNING: Failed to udpate SSOTime and exception may be in Encrypting.");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * add new cookie
	 * 
	 * @param response
	 *            HttpServletResponse
	 * @param key
	 *            String
	 * @param content
	 *            String
	 * @param age
	 *            int
	 * @return boolean
	 */
	public static boolean addNewCookie(final HttpServletResponse response,
			final String key, final String content, final int age) {

		return CookiesUtil.addNewCookie(response, key, content, age);
	}

	/**
	 * get login url
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param code
	 *            String
	 * @return string
	 * @throws Exception
	 *             e
	 */
	public static String getLoginURL(final HttpServletRequest request,
			final String code) throws Exception {

		return SsoUtil.getLoginURLWithGivenURL(request,
				SsoUtil.getRequestURLWithParas(request), code);
	}

	/**
	 * check if intra access by ipList
	 * 
	 * @param ipList
	 *            ipList
	 * @return boolean
	 */
	public static boolean isIntraAccess(final String ipList) {
		if (ipList == null || ipList.length() < 1) {
			return false;
		}

		String[] ips = ipList.split(","); // use split to parse x-forwarded

		for (int i = 0; i < ips.length; i++) {
			if (ips[i] == null
					|| !ips[i].trim().startsWith("10.")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * login app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param code
	 *            String
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	public static boolean loginAndRedirect2AppCurrentURL(
			final HttpServletRequest request,
			final HttpServletResponse response, final String code)
			throws UnsupportedEncodingException, IOException, Exception {

		response.sendRedirect(SsoUtil.getLoginURLWithGivenURL(request,
				SsoUtil.getRequestURLWithParas(request), code));
		return true;
	}

	/**
	 * login app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param language
	 *            int
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	public static boolean loginAndRedirect2AppRoot(
			final HttpServletRequest request,
			final HttpServletResponse response, final int language)
			throws UnsupportedEncodingException, IOException, Exception {

		return SsoUtil.loginAndRedirect2GivenUrl(request, response,
				SsoUtil.getRootURL(request), language);
	}

	/**
	 * login app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param redirectURL
	 *            String
	 * @param code
	 *            String
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	@SuppressWarnings("javadoc")
	public static boolean loginAndRedirect2GivenUrl(
			final HttpServletRequest request,
			final HttpServletResponse response, final String redirectURL,
			final String code) throws UnsupportedEncodingException,
			IOException, Exception {

		response.sendRedirect(SsoUtil.getLoginURLWithGivenURL(request,
				redirectURL, code));
		return true;
	}

	/**
	 * logout app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param language
	 *            int
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	public static boolean logoutAndRedirect2AppRoot(
			final HttpServletRequest request,
			final HttpServletResponse response, final int language)
			throws UnsupportedEncodingException, IOException, Exception {

		return SsoUtil.logoutAndRedirect2GivenUrl(request, response,
				SsoUtil.getRootURL(request), language);
	}

	/**
	 * logout app and redirect to given url
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param redirectURL
	 *            String
	 * @param language
	 *            int
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	@SuppressWarnings("javadoc")
	public static boolean logoutAndRedirect2GivenUrl(
			final HttpServletRequest request,
			final HttpServletResponse response, final String redirectURL,
			final int language) throws UnsupportedEncodingException,
			IOException, Exception {

		logoutApp(request, response);

		String logouturl = SsoFilterConstants.LOGOUT_URL_DEFAULT;

		if (SsoConfigConstants.SSO_SCOPE.equals(SsoMainConfigConstants.SSO_SCOPE)
				&& SsoValidateUtil.isIntraAccess(request)) {
			logouturl = SsoFilterSubConstants.LOGOUT_URL_DEFAULT;
		}

		response.sendRedirect(new StringBuffer(logouturl)
				.append(URLEncoder.encode(redirectURL, "utf-8"))
				.append(SsoUtil.getEscLanguage(language)).toString());

		return true;
	}

	/**
	 * logout app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param language
	 *            int
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	@SuppressWarnings("javadoc")
	public static boolean logoutAppAndRedriect(
			final HttpServletRequest request,
			final HttpServletResponse response, final int language)
			throws UnsupportedEncodingException, IOException, Exception {

		return SsoUtil.logoutAndRedirect2GivenUrl(request, response,
				SsoUtil.getRootURL(request), language);
	}

	/**
	 * get login url
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param redirectUrl
	 *            String
	 * @param language
	 *            int
	 * @param code
	 *            String
	 * @throws Exception
	 *             e
	 * @return string
	 */
	public static String getLoginURLWithGivenURL(
			final HttpServletRequest request, final String redirectUrl,
			final int language, final String code) throws Exception {

		String loginurl = SsoFilterConstants.LOGIN_URL_DEFAULT;

		if (SsoConfigConstants.SSO_SCOPE.equals(SsoMainConfigConstants.SSO_SCOPE)
				&& SsoValidateUtil.isIntraAccess(request)) {
			loginurl = SsoFilterSubConstants.LOGIN_URL_DEFAULT;
		}

		StringBuffer blogirnurl = new StringBuffer(loginurl);
		blogirnurl.append(URLEncoder.encode(redirectUrl, "utf-8"));
		blogirnurl.append(SsoUtil.getEscLanguage(language));
		blogirnurl.append("&");
		blogirnurl.append(SsoConstants.KEY_MSG_CODE);
		blogirnurl.append("=");
		blogirnurl.append(code);
		blogirnurl.append("&v=");
		blogirnurl.append(SsoConfigConstants.SSO_VERSION);
		return blogirnurl.toString();
	}

	/**
	 * login app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param language
	 *            int
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	public static boolean loginAndRedirect2AppCurrentURL(
			final HttpServletRequest request,
			final HttpServletResponse response, final int language)
			throws UnsupportedEncodingException, IOException, Exception {
		return SsoUtil.loginAndRedirect2AppCurrentURL(request, response,
				language, "1");
	}

	/**
	 * login app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param redirectURL
	 *            String
	 * @param language
	 *            int
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	@SuppressWarnings("javadoc")
	public static boolean loginAndRedirect2GivenUrl(
			final HttpServletRequest request,
			final HttpServletResponse response, final String redirectURL,
			final int language) throws UnsupportedEncodingException,
			IOException, Exception {

		return SsoUtil.loginAndRedirect2GivenUrl(request, response,
				redirectURL, language, "1");
	}

	/**
	 * login app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param language
	 *            int
	 * @param code
	 *            String
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	public static boolean loginAndRedirect2AppCurrentURL(
			final HttpServletRequest request,
			final HttpServletResponse response, final int language,
			final String code) throws UnsupportedEncodingException,
			IOException, Exception {

		response.sendRedirect(SsoUtil.getLoginURLWithGivenURL(request,
				SsoUtil.getRequestURLWithParas(request), language, code));
		return true;
	}

	/**
	 * login app and redirect
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param redirectURL
	 *            String
	 * @param language
	 *            int
	 * @param code
	 *            String
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 *             e
	 * @throws IOException
	 *             e
	 * @throws Exception
	 *             e
	 */
	@SuppressWarnings("javadoc")
	public static boolean loginAndRedirect2GivenUrl(
			final HttpServletRequest request,
			final HttpServletResponse response, final String redirectURL,
			final int language, final String code)
			throws UnsupportedEncodingException, IOException, Exception {

		response.sendRedirect(SsoUtil.getLoginURLWithGivenURL(request,
				redirectURL, language, code));
		return true;
	}
}
