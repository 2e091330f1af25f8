/*
 * Holds one comment entry as flat string fields, covering the comment itself, the commenter, the
 * live broadcast and the chat room. initData fills only the comment fields from a JSON object.
 * Every other field is set through its own setter, and nothing here ties the two groups together.
 * Unset fields stay null.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 视频留言评论数据
 *
 */
public class VideoCommentResult extends BaseBean {
	
	/**
	 * All fields are strings, including times and the grade, so callers parse them as needed. No
	 * format is checked here.
	 */
	private String btvUrl;// 视频源
	private String chanId; // 教室id
	private String chanName; // 教室名称
	private String chatId; // 聊天室id
	private String chatMessage; // 聊天室内容
	private String chatTime; // 聊天室创建时间
	private String commentDate; // 留言时间
	private String commentId; // 留言id
	private String commentUser; // 留言用户
	private String commentUserId; // 留言人员ID
	private String content; // 留言内容
	private String description; // 直播简介
	private String directTimeEnd; // 直播结束时间
	private String directTimeStart; // 直播开始时间
	private String grade; // 留言人员得分
	private String liveTitle; // 直播标题
	private String nickId; // 用户id
	private String nickImgUrl; // 用户头像地址
	private String nickName; //昵称
	
	public String getBtvUrl() {
		return btvUrl;
	}

	public String getChanId() {
		return chanId;
	}
	
	public String getChanName() {
		return chanName;
	}

	public String getChatId() {
		return chatId;
	}

	public String getChatMessage() {
		return chatMessage;
	}

	public String getChatTime() {
		return chatTime;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getCommentUser() {
		return commentUser;
	}

	public String getCommentUserId() {
		return commentUserId;
	}

	public String getContent() {
		return content;
	}

	public String getDescription() {
		return description;
	}

	public String getDirectTimeEnd() {
		return directTimeEnd;
	}
	public String getDirectTimeStart() {
		return directTimeStart;
	}

	public String getGrade() {
		return grade;
	}
	
	public String getLiveTitle() {
		return liveTitle;
	}

	
	public String getNickId() {
		return nickId;
	}
	
	public String getNickImgUrl() {
		return nickImgUrl;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	/**
	 * Copies six keys through the setters. A missing key becomes the empty string, and non-string
	 * JSON values come back as text, so a numeric grade 4 is stored as "4". The live, chat and
	 * nickname fields are untouched, so they keep earlier values, or null on a fresh object. A
	 * null status throws NullPointerException.
	 */
	public void initData(JSONObject status){
		setCommentId(status.optString("commentId", ""));
		setCommentUserId(status.optString("commentUserId", ""));
		setGrade(status.optString("grade", ""));
		setCommentDate(status.optString("commentDate", ""));
		setCommentUser(status.optString("commentUser", ""));
		setContent(status.optString("content", ""));
	}
	
	/**
	 * The setters store values exactly as given, null included. Only initData applies the
	 * empty-string default.
	 */
	public void setBtvUrl(String btvUrl) {
		this.btvUrl = btvUrl;
	}
	
	public void setChanId(String chanId) {
		this.chanId = chanId;
	}
	public void setChanName(String chanName) {
		this.chanName = chanName;
	}
	
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setChatMessage(String chatMessage) {
		this.chatMessage = chatMessage;
	}

	public void setChatTime(String chatTime) {
		this.chatTime = chatTime;
	}

	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommentUser(String commentUser) {
		this.commentUser = commentUser;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDirectTimeEnd(String directTimeEnd) {
		this.directTimeEnd = directTimeEnd;
	}

	public void setDirectTimeStart(String directTimeStart) {
		this.directTimeStart = directTimeStart;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}

	public void setNickId(String nickId) {
		this.nickId = nickId;
	}

	public void setNickImgUrl(String nickImgUrl) {
		this.nickImgUrl = nickImgUrl;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
