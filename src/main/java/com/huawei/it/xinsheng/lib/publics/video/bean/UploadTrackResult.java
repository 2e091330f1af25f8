/*
 * Serializable value holder for one uploaded or uploading file, with its size, progress, state,
 * owner and metadata. All members are plain field accessors, with one exception: getLanguage
 * returns "1" when no language is stored. Some accessor names differ from their fields, so
 * getcTime/setcTime read and write createTime, and getUploadsize, getClientpath and getLabelid
 * follow the same pattern. The int fields id, state and type start at 0 until set. The four flag
 * strings start as empty strings rather than null.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import java.io.Serializable;

public class UploadTrackResult  implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled.
	 * Changing it makes older serialized data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8191095175583321067L;

	private int id;

	private String size;

	private String name;

	private String createTime;

	private String uploadSize;

	private String pic;
	private int state;

	private String clientPath;

	private int type;

	private String uid;

	private String fileUid;

	private boolean isChecked;

	private String labelId;

	private String categoryId;

	private String nickId;

	private String nickName;

	private String imgUrl;

	private String introduction;

	private String title;

	/**
	 * These three flags are public and are read or written directly, not through accessors. They
	 * default to "" so they are never null unless a caller assigns null.
	 */
	public String isShare = "";
	public String isDown = "";
	public String isOpen = "";
	/**
	 * This string flag is separate from the boolean isChecked above. getIsCheck returns this
	 * string, while getIsChecked returns the boolean.
	 */
	private String isCheck = "";

	private String language;

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The accessor is named cTime but reads and writes the createTime field.
	 */
	public String getcTime() {
		return createTime;
	}

	public void setcTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Upload progress is kept as a String, so callers must convert numeric byte counts before
	 * storing them.
	 */
	public String getUploadsize() {
		return uploadSize;
	}

	public void setUploadsize(String uploadSize) {
		this.uploadSize = uploadSize;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getClientpath() {
		return clientPath;
	}

	public void setClientpath(String clientPath) {
		this.clientPath = clientPath;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLabelid() {
		return labelId;
	}

	public void setLabelid(String labelId) {
		this.labelId = labelId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getNickId() {
		return nickId;
	}

	public void setNickId(String nickId) {
		this.nickId = nickId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Both null and "" map to "1", so callers never receive an empty language. For example, after
	 * setLanguage("") this returns "1", while setLanguage("2") returns "2".
	 */
	public String getLanguage() {
		if (language == null || "".equals(language)) {
			return "1";
		}
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getFileUid() {
		return fileUid;
	}

	public void setFileUid(String fileUid) {
		this.fileUid = fileUid;
	}

	/**
	 * This pair works on the boolean isChecked, not on the isCheck string.
	 */
	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
