/*
 * Holds one short message together with two state flags, checked and read, which both start false.
 * It also carries count and totalPages as text. The checked flag can be set directly or flipped
 * with toggleChecked.
 */
package com.huawei.it.xinsheng.bbs.bean;

/**
 * 短消息实体
 * 
 *
 */
public class MessageResult {

	private String messageId;//短消息id
	private String messageContent;//短消息内容
	private String messageTime;//短消息接收时间
	/**
	 * count and totalPages are stored as given and are null until set. Nothing here parses or
	 * validates them.
	 */
	private String count;
	private String totalPages;
	private boolean isChecked = false;
	private boolean isReaded = false;
	
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public String getMessageTime() {
		return messageTime;
	}
	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}
	/**
	 * The getter shares its name with the boolean field, so it reads through this to return the
	 * field's value.
	 */
	public boolean isChecked() {
		return this.isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public boolean isReaded() {
		return this.isReaded;
	}
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	/**
	 * Flips the flag: false becomes true and true becomes false, so two calls in a row leave it as
	 * it started.
	 */
	public void toggleChecked() {
		if (isChecked) {
			isChecked = false;
		} else {
			isChecked = true;
		}
	}
	public String getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
	
	
}
