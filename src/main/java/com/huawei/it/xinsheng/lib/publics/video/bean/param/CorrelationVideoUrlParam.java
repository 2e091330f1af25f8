/*
 * Carries the request values infoId, lang, size and uid on top of the method and userKey inherited
 * from VideoBaseUrlParam; every accessor stores or returns its field unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

public class CorrelationVideoUrlParam extends VideoBaseUrlParam {

	private String infoId;

	private String lang;

	/**
	 * Held as text, so no parsing or range check happens here.
	 */
	private String size;

	private String uid;

	public String getInfoId() {
		return infoId;
	}

	public String getLang() {
		return lang;
	}

	public String getSize() {
		return size;
	}

	public String getUid() {
		return uid;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
