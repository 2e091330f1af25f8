/*
 * Carries the values for one download as plain fields: a target directory, a remaining size, a
 * picture path, a title, a file name and two id strings. No setter checks its input, and every
 * field keeps whatever was last set. An object that is built but never set holds null references
 * and a remainSize of 0.
 */
package com.huawei.it.xinsheng.video.bean;

import java.io.File;

public class DownloadParamsObj {

	private File saveFileDir;
	private long remainSize;
	private String pic_path;
	private String titleName;
	private String fileName;
	private String nickID;
	private String uid;
	
	public File getSaveFileDir() {
		return saveFileDir;
	}
	public void setSaveFileDir(File saveFileDir) {
		this.saveFileDir = saveFileDir;
	}
	public long getRemainSize() {
		return remainSize;
	}
	public void setRemainSize(long remainSize) {
		this.remainSize = remainSize;
	}
	public String getPic_path() {
		return pic_path;
	}
	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getNickID() {
		return nickID;
	}
	public void setNickID(String nickID) {
		this.nickID = nickID;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
