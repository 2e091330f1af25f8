package com.huawei.it.sso.filter.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Reads, sets and clears the SSO cookies, on SsoConstants' cookie domain and path. */
public class CookiesUtil {

	public static boolean addNewCookie(final HttpServletResponse response, final String key, final String content) {
		return addNewCookie(response, key, content, SsoConstants.COOKIE_MAXAGE);
	}

	/** age in seconds; negative: until the browser closes; 0: delete now. */
	public static boolean addNewCookie(final HttpServletResponse response, final String key, final String content,
			final int age) {
		if (response == null || key == null) {
			return false;
		}
		Cookie cookie = new Cookie(key, content == null ? "" : content);
		cookie.setDomain(SsoConstants.COOKIE_DOMAIN);
		cookie.setPath(SsoConstants.COOKIE_PATH);
		cookie.setMaxAge(age);
		response.addCookie(cookie);
		return true;
	}

	/** The value of the first cookie of that name, or null. */
	public static String getCookieValueByName(final HttpServletRequest request, final String cookieName) {
		if (request == null || cookieName == null) {
			return null;
		}
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return null;
		}
		for (int i = 0; i < cookies.length; i++) {
			if (cookieName.equals(cookies[i].getName())) {
				return cookies[i].getValue();
			}
		}
		return null;
	}

	public static boolean killCookie(final HttpServletResponse response, final String key) {
		return addNewCookie(response, key, "", 0);
	}
}
