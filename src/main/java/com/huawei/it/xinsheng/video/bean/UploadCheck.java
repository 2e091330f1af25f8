/*
 * Bundles the values describing one file upload: a client path, a size, a nick id, a thread count,
 * two list fields kept as single Strings, and a file uid. toString gives a one-line form of all of
 * them.
 */
package com.huawei.it.xinsheng.video.bean;

public class UploadCheck {
	private String clientFilePath;
	private long fileSize;
	private String nickId;
	private int threadSize;
	private String threadIdList;
	private String threadFileSizeList;
	private String fileUid;
	
	public String getClientFilePath() {
		return clientFilePath;
	}
	public void setClientFilePath(String clientFilePath) {
		this.clientFilePath = clientFilePath;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public String getNickId() {
		return nickId;
	}
	public void setNickId(String nickId) {
		this.nickId = nickId;
	}
	public int getThreadSize() {
		return threadSize;
	}
	public void setThreadSize(int threadSize) {
		this.threadSize = threadSize;
	}
	public String getThreadIdList() {
		return threadIdList;
	}
	public void setThreadIdList(String threadIdList) {
		this.threadIdList = threadIdList;
	}
	public String getThreadFileSizeList() {
		return threadFileSizeList;
	}
	public void setThreadFileSizeList(String threadFileSizeList) {
		this.threadFileSizeList = threadFileSizeList;
	}
	public String getFileUid() {
		return fileUid;
	}
	public void setFileUid(String fileUid) {
		this.fileUid = fileUid;
	}
	
	
	@Override
	public String toString() {
		return "clientFilePath:"+clientFilePath+" fileSize:"+fileSize+" nickId:"+nickId+" threadSize:"+threadSize+" threadIdList:"+threadIdList+" threadFileSizeList:"+threadFileSizeList+" fileUid:"+fileUid;
	}
	
}
