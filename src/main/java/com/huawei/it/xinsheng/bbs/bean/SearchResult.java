package com.huawei.it.xinsheng.bbs.bean;

/**
 * 帖子搜索结果 (one card of the older version's forum search)
 */
public class SearchResult {

	private String title;
	private String cTime;
	private String fid;
	private String maskId;
	private String maskName;
	private String replyCount;
	private String sign;
	private String summary;
	private String tclassId;
	private String tclassName;
	private String boardName;
	private String tid;
	private String uid;
	private String viewCount;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getcTime() {
		return cTime;
	}

	public void setcTime(String cTime) {
		this.cTime = cTime;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setMaskId(String maskId) {
		this.maskId = maskId;
	}

	public String getMaskName() {
		return maskName;
	}

	public void setMaskName(String maskName) {
		this.maskName = maskName;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTclassId(String tclassId) {
		this.tclassId = tclassId;
	}

	public String getTclassName() {
		return tclassName;
	}

	public void setTclassName(String tclassName) {
		this.tclassName = tclassName;
	}

	public String getBoardName() {
		return boardName;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
}
