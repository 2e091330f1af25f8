/*
 * Abstract base holding the method and userKey that the request param subclasses share.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

public abstract class VideoBaseUrlParam {
	/**
	 * Both fields are public, so subclasses and callers can read or write them directly, bypassing
	 * the accessors.
	 */
	public String method;
	public String userKey;

	public VideoBaseUrlParam() {
		super();
	}

	public String getMethod() {
		return method;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

}
