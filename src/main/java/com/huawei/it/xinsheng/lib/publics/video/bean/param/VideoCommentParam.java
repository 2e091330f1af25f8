/*
 * Carries one posted comment: its text, an integer grade, the target infoId and busiType, and the
 * poster's nickId, name and image, together with the inherited method and userKey. All accessors
 * pass values through unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

public class VideoCommentParam extends VideoBaseUrlParam {

	private String busiType;

	/**
	 * No length or null check is applied to the comment text.
	 */
	private String content;

	/**
	 * The only int field here; it is 0 until setGrade is called, and any int is accepted.
	 */
	private int grade;

	private String infoId;

	private String nickId;

	private String nickImag;

	private String nickName;

	public VideoCommentParam() {
		super();
	}

	public String getBusiType() {
		return busiType;
	}

	public String getContent() {
		return content;
	}

	public int getGrade() {
		return grade;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getNickId() {
		return nickId;
	}

	public String getNickImag() {
		return nickImag;
	}

	public String getNickName() {
		return nickName;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setNickId(String nickId) {
		this.nickId = nickId;
	}

	public void setNickImag(String nickImag) {
		this.nickImag = nickImag;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
