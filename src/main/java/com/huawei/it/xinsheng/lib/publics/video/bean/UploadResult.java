/*
 * Holds one upload record: a client-side path, a file uid, a long position and a thread id, each
 * read and written through plain getters and setters with no checks.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

public class UploadResult {
	private String clientpath;

	private String fileUid;

	/**
	 * Kept as a long, so offsets beyond the int range still fit; it stays 0 until setPosition is
	 * called.
	 */
	private long position;

	private int threadid;

	public String getClientpath() {
		return clientpath;
	}

	public String getFileUid() {
		return fileUid;
	}

	public long getPosition() {
		return position;
	}

	public int getThreadid() {
		return threadid;
	}

	public void setClientpath(String clientpath) {
		this.clientpath = clientpath;
	}

	public void setFileUid(String fileUid) {
		this.fileUid = fileUid;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public void setThreadid(int threadid) {
		this.threadid = threadid;
	}
}
