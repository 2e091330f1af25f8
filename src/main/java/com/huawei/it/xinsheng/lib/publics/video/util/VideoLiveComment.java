/*
 * Value object for one live comment, built in a single constructor call. method, nickId, nickImag
 * and infoId are final and fixed at construction, while content and nickName can still be replaced
 * through setters.
 */
package com.huawei.it.xinsheng.lib.publics.video.util;

public class VideoLiveComment {

	private String content;

	private final String infoId;

	private final String method;

	private final String nickId;

	private final String nickImag;

	private String nickName;

	/**
	 * The parameter order differs from the field order: nickName comes third and infoId fifth, so
	 * callers must match this order.
	 */
	public VideoLiveComment(String method, String nickId, String nickName,
			String nickImag, String infoId, String content) {
		this.method = method;
		this.nickId = nickId;
		this.nickName = nickName;
		this.nickImag = nickImag;
		this.infoId = infoId;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getMethod() {
		return method;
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

	public void setContent(String content) {
		this.content = content;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
