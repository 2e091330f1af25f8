/*
 * Records the state of one file transfer: the file's identifier, its local path, a thread id and
 * the position the transfer has reached. There is no constructor, so the strings start null and
 * the numbers start at 0.
 */
package com.huawei.it.xinsheng.bbs.bean;

public class UploadResult {
	private String fileUid;// 文件唯一标识
	private String clientpath;// 文件的本地路径
	private int threadid;// 线程id
	/**
	 * Held as a long, so offsets beyond the int range, around 2 GB, still fit. It starts at 0
	 * until setPosition is called.
	 */
	private long position;// 文件传输到的位置

	public String getFileUid() {
		return fileUid;
	}

	public void setFileUid(String fileUid) {
		this.fileUid = fileUid;
	}

	public String getClientpath() {
		return clientpath;
	}

	public void setClientpath(String clientpath) {
		this.clientpath = clientpath;
	}

	public int getThreadid() {
		return threadid;
	}

	public void setThreadid(int threadid) {
		this.threadid = threadid;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}
}
