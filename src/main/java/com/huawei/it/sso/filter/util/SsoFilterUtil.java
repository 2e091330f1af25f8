package com.huawei.it.sso.filter.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

/** Request helpers of the SSO filter. */
public class SsoFilterUtil {

	public static String getCookieValueByName(final HttpServletRequest request, final String cookieName) {
		return CookiesUtil.getCookieValueByName(request, cookieName);
	}

	/** The text a Basic-auth value encodes ("user:password"). */
	public static String decodeBase64(final String value) {
		return new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8);
	}
}
