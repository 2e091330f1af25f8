/*
 * Holds one row of board permission settings, identified by id, fid and gid. It has no
 * constructor, so every String field is null and id is 0 until the setters fill them. It shares
 * the allow_* flags of Authorities but adds closing, attachment review, vote and no-reply flags,
 * and it has no attachment limits or title length.
 */
package com.huawei.it.xinsheng.bbs.bean;

public class ForumClassResult {
	
	
	/**
	 * id is an int defaulting to 0, while fid and gid are strings.
	 */
	private int id;
	private String fid;
	private String gid;
	/**
	 * Each permission value is stored as the text it was set with. Nothing here reads or compares
	 * it.
	 */
	private String allow_post;
	private String allow_post_attach;
	private String allow_read;
	private String allow_browser;
	private String allow_read_attach;
	private String allow_read_image;
	private String allow_reply;
	private String allow_edite;
	private String allow_search;
	private String allow_delete;
	private String allow_post_hide;
	private String allow_read_hide;
	/**
	 * Neither this field nor the three after it has a matching field in Authorities or
	 * PostOrReplyAuthorities.
	 */
	private String allow_post_close;
	private String attach_need_auditing;
	private String allow_post_vote ;
	private String allow_post_noRely;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getAllow_post() {
		return allow_post;
	}
	public void setAllow_post(String allow_post) {
		this.allow_post = allow_post;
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
	public String getAllow_post_close() {
		return allow_post_close;
	}
	public void setAllow_post_close(String allow_post_close) {
		this.allow_post_close = allow_post_close;
	}
	public String getAttach_need_auditing() {
		return attach_need_auditing;
	}
	public void setAttach_need_auditing(String attach_need_auditing) {
		this.attach_need_auditing = attach_need_auditing;
	}
	public String getAllow_post_vote() {
		return allow_post_vote;
	}
	public void setAllow_post_vote(String allow_post_vote) {
		this.allow_post_vote = allow_post_vote;
	}
	/**
	 * The getter and setter names keep the field's spelling, so renaming the field means renaming
	 * both methods and every caller.
	 */
	public String getAllow_post_noRely() {
		return allow_post_noRely;
	}
	public void setAllow_post_noRely(String allow_post_noRely) {
		this.allow_post_noRely = allow_post_noRely;
	}

	
	

}
