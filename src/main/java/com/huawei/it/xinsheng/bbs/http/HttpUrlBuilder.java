package com.huawei.it.xinsheng.bbs.http;

/** Joins a request address from the server base, the module path, the action and the query. */
public final class HttpUrlBuilder {

	private HttpUrlBuilder() {
	}

	public static String buildUrl(String base, String path, String action, String query) {
		return base + path + action + query;
	}
}
