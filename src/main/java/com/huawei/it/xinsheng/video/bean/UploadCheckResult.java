/*
 * Plain data holder with no logic or validation, exposing four values through getters and setters:
 * a thread id string, two long byte sizes named for the thread and for what was posted, and a file
 * uid string.
 */
package com.huawei.it.xinsheng.video.bean;

public class UploadCheckResult {
	private String threadId;
	private long threadFileSize;
	private long postedFileSize;
	private String fileUid;

	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public long getThreadFileSize() {
		return threadFileSize;
	}

	public void setThreadFileSize(long threadFileSize) {
		this.threadFileSize = threadFileSize;
	}

	public long getPostedFileSize() {
		return postedFileSize;
	}

	public void setPostedFileSize(long postedFileSize) {
		this.postedFileSize = postedFileSize;
	}

	public String getFileUid() {
		return fileUid;
	}

	public void setFileUid(String fileUid) {
		this.fileUid = fileUid;
	}

}
