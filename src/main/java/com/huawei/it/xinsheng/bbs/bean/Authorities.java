/*
 * Holds one board's permission flags and posting limits, all kept as the strings they were given;
 * nothing here parses, checks or interprets a value. The full constructor sets the four limit
 * fields (attachment size, attachment count, allowed types, title length) together with every
 * permission flag. The shorter constructor sets only the permission flags and leaves the four
 * limit fields null. Neither constructor sets fid or name, so both stay null until their setters
 * are called. Every getter and setter reads or writes its field directly.
 */
package com.huawei.it.xinsheng.bbs.bean;

public class Authorities {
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
	//版块说明可见性
    private String allow_browser;
    //允许的权限组
    private String allow_read;
	//附件可见性
    private String allow_read_attach;
	//图片可见性
    private String allow_read_image;
	//是否允许回复
    private String allow_reply;
	//是否允许编辑发表的主题
    private String allow_edite;
	//是否允许检索本版块主题
    private String allow_search;
	//是否允许删除本版块主题
    private String allow_delete;
	
	//默认可读
    private String allow_read_hide;
    //默认可发
    private String allow_post_hide;
	
    /**
     * Returns null when the object was built with the permission-only constructor and
     * setTitleLength was never called. The value is text, so a caller that needs a number must
     * parse it.
     */
    public String getTitleLength() {
		return titleLength;
	}

	public void setTitleLength(String titleLength) {
		this.titleLength = titleLength;
	}

	/**
	 * The parameter order differs from the order the fields are declared in: the four limits come
	 * first, then allow_post, and allow_post_hide comes before allow_read_hide at the end. Every
	 * parameter is a String, so two swapped arguments still compile and land in the wrong fields.
	 * Callers must match this exact order.
	 */
	public Authorities(String attach_maxSize, String attach_maxNum,
			String attach_allowType, String titleLength, String allow_post,
			String allow_post_attach, String allow_read,
			String allow_browser, String allow_read_attach,
			String allow_read_image, String allow_reply,
			String allow_edite, String allow_search, String allow_delete,
			String allow_post_hide, String allow_read_hide) {
		super();
		this.attach_maxSize = attach_maxSize;
		this.attach_maxNum = attach_maxNum;
		this.attach_allowType = attach_allowType;
		this.titleLength = titleLength;
		// allow_post is declared further down in the class. Java lets a constructor assign a field
		// whatever its place in the declaration order.
		this.allow_post=allow_post;
		this.allow_post_attach = allow_post_attach;
		this.allow_read = allow_read;
		this.allow_browser = allow_browser;
		this.allow_read_attach = allow_read_attach;
		this.allow_read_image = allow_read_image;
		this.allow_reply = allow_reply;
		this.allow_edite = allow_edite;
		this.allow_search = allow_search;
		this.allow_delete = allow_delete;
		this.allow_post_hide = allow_post_hide;
		this.allow_read_hide = allow_read_hide;
	}
	public String getAllow_post() {
		return allow_post;
	}

	public void setAllow_post(String allow_post) {
		this.allow_post = allow_post;
	}

	/**
	 * This is the permission-only form. attach_maxSize, attach_maxNum, attach_allowType and
	 * titleLength stay null. Its last two arguments are also allow_post_hide and then
	 * allow_read_hide, so both constructors end in the same order.
	 */
	public Authorities(String allow_post, String allow_post_attach, String allow_read,
			String allow_browser, String allow_read_attach,
			String allow_read_image, String allow_reply, String allow_edite,
			String allow_search, String allow_delete,
			String allow_post_hide, String allow_read_hide) {
		super();
		this.allow_post = allow_post;
		this.allow_post_attach = allow_post_attach;
		this.allow_read = allow_read;
		this.allow_browser = allow_browser;
		this.allow_read_attach = allow_read_attach;
		this.allow_read_image = allow_read_image;
		this.allow_reply = allow_reply;
		this.allow_edite = allow_edite;
		this.allow_search = allow_search;
		this.allow_delete = allow_delete;
		this.allow_post_hide = allow_post_hide;
		this.allow_read_hide = allow_read_hide;
	}

	//发帖
	private String allow_post;
	//版块
	private String fid;
	/**
	 * Like fid, name is never set by either constructor and is filled only through setName.
	 */
	private String name;
	

	/**
	 * Returns null until setFid has been called, because no constructor takes a board id.
	 */
	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns null for an instance built with the permission-only constructor. The size arrives as
	 * text and is not converted here.
	 */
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
	public String getAllow_post_attach() {
		return allow_post_attach;
	}
	public void setAllow_post_attach(String allow_post_attach) {
		this.allow_post_attach = allow_post_attach;
	}
	public String getAllow_read() {
		return allow_read;
	}
	public void setAllow_read(String allow_read) {
		this.allow_read = allow_read;
	}
	public String getAllow_browser() {
		return allow_browser;
	}
	public void setAllow_browser(String allow_browser) {
		this.allow_browser = allow_browser;
	}
	public String getAllow_read_attach() {
		return allow_read_attach;
	}
	public void setAllow_read_attach(String allow_read_attach) {
		this.allow_read_attach = allow_read_attach;
	}
	public String getAllow_read_image() {
		return allow_read_image;
	}
	public void setAllow_read_image(String allow_read_image) {
		this.allow_read_image = allow_read_image;
	}
	public String getAllow_reply() {
		return allow_reply;
	}
	public void setAllow_reply(String allow_reply) {
		this.allow_reply = allow_reply;
	}
	public String getAllow_edite() {
		return allow_edite;
	}
	public void setAllow_edite(String allow_edite) {
		this.allow_edite = allow_edite;
	}
	public String getAllow_search() {
		return allow_search;
	}
	public void setAllow_search(String allow_search) {
		this.allow_search = allow_search;
	}
	public String getAllow_delete() {
		return allow_delete;
	}
	public void setAllow_delete(String allow_delete) {
		this.allow_delete = allow_delete;
	}
	public String getAllow_post_hide() {
		return allow_post_hide;
	}
	public void setAllow_post_hide(String allow_post_hide) {
		this.allow_post_hide = allow_post_hide;
	}
	public String getAllow_read_hide() {
		return allow_read_hide;
	}
	public void setAllow_read_hide(String allow_read_hide) {
		this.allow_read_hide = allow_read_hide;
	}
	
	
}
