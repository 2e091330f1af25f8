/*
 * Request values for a comment list query: business type, page, infoId, choice flag, page size and
 * uid, plus the inherited method and userKey. The paging values are kept as strings and every
 * accessor is a plain pass-through, so nothing is parsed or checked here.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

public class VideoCommentListUrlParam extends VideoBaseUrlParam {

	private String busiType;

	/**
	 * Held as a String, so an unset page stays null rather than defaulting to a number.
	 */
	private String currentPage;

	private String infoId;

	private String isChoice;

	private String psize;

	private String uid;

	public VideoCommentListUrlParam() {
		super();
	}

	public String getBusiType() {
		return busiType;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getIsChoice() {
		return isChoice;
	}

	public String getPsize() {
		return psize;
	}

	public String getUid() {
		return uid;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setIsChoice(String isChoice) {
		this.isChoice = isChoice;
	}

	public void setPsize(String psize) {
		this.psize = psize;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
