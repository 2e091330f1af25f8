/*
 * Keeps the subset of board settings used when writing a post or reply: attachment limits, title
 * length, permission to attach, and allow_post_hide. The constructor sets those six fields, and
 * fid stays null until setFid is called. Every value stays as text and is neither parsed nor
 * checked here.
 */
package com.huawei.it.xinsheng.bbs.bean;

public class PostOrReplyAuthorities {
	//版块id
	private String fid;

	//附件上传大小
	private String attach_maxSize;
	//发帖标题长度
	private String titleLength;
	//最大上传附件数
	private String attach_maxNum;
	//可上传附件类型
	private String attach_allowType;
	//是否允许上传附件
    private String allow_post_attach;
    //默认可发
    private String allow_post_hide;

	/*Construction Method*/
	public PostOrReplyAuthorities(String attach_maxSize,
			String attach_maxNum,
			String attach_allowType, 
			String titleLength,
			String allow_post_attach,
			String allow_post_hide 
			) {
		super();
		// The first four arguments run size, count, allowed types, then title length, the same
		// order as the full Authorities constructor. All six parameters are strings, so swapped
		// arguments compile silently.
		this.attach_maxSize = attach_maxSize;
		this.attach_maxNum = attach_maxNum;
		this.attach_allowType = attach_allowType;
		this.titleLength = titleLength;
		this.allow_post_attach = allow_post_attach;
		this.allow_post_hide = allow_post_hide;
	}

	/*get() and set() Method*/
	public String getFid() {
		// Returns null unless setFid has been called, because the constructor does not take a
		// board id.
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getAttach_maxSize() {
		return attach_maxSize;
	}
	public void setAttach_maxSize(String attach_maxSize) {
		this.attach_maxSize = attach_maxSize;
	}
	public String getAttach_maxNum() {
		return attach_maxNum;
	}
	public void setAttach_maxNum(String attach_maxNum) {
		this.attach_maxNum = attach_maxNum;
	}
	public String getAttach_allowType() {
		return attach_allowType;
	}
	public void setAttach_allowType(String attach_allowType) {
		this.attach_allowType = attach_allowType;
	}
	public String getTitleLength() {
		// Stored as text, so a caller that limits title length must parse it first.
		return titleLength;
	}
	public void setTitleLength(String titleLength) {
		this.titleLength = titleLength;
	}
	public String getAllow_post_attach() {
		return allow_post_attach;
	}
	public void setAllow_post_attach(String allow_post_attach) {
		this.allow_post_attach = allow_post_attach;
	}
	public String getAllow_post_hide() {
		return allow_post_hide;
	}
	public void setAllow_post_hide(String allow_post_hide) {
		this.allow_post_hide = allow_post_hide;
	}
	
}
