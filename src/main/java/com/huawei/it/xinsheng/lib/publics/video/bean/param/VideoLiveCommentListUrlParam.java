/*
 * Request values for a live comment list: infoId, uid, page and size plus a startTime/endTime
 * pair, on top of the inherited method and userKey. Times and paging are kept as strings, and
 * nothing here parses them or checks that startTime comes before endTime.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

public class VideoLiveCommentListUrlParam extends VideoBaseUrlParam {

	/**
	 * Held as text like the other paging values; an unset page stays null.
	 */
	private String currentPage;

	private String endTime;

	private String infoId;

	private String size;

	private String startTime;

	private String uid;

	public VideoLiveCommentListUrlParam() {
		super();
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getSize() {
		return size;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getUid() {
		return uid;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
