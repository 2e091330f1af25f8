/*
 * Holds the stored state of one download item as a row in the LoadInfo table. It records the key
 * pair (urlstring and params) that DownloadDao queries by, together with save path, sizes, status,
 * a filter type, the MD5-check setting, the resume flag and the thread count. Each persisted field
 * maps through @Column to a column of the same name. The fields are reached only through plain
 * getters and setters. toString prints every column value for logging.
 */
package com.huawei.mjet.request.download.model;

import com.huawei.mjet.datastorage.db.annotation.Column;
import com.huawei.mjet.datastorage.db.annotation.Table;
import com.huawei.mjet.datastorage.db.annotation.Transient;

/**
 * 数据库保存当前下载Item的缓存信息
 */
@Table(name="LoadInfo")
public class LoadInfo extends BaseEntity {
	/**
	 * Sizes are long, so values past the int limit of 2^31-1 bytes still fit.
	 */
	@Column(column="fileSize")
	private long fileSize;//文件大小
	@Column(column="completeSize")
	private long completeSize;//完成进度
	/**
	 * Must stay equal to LOAD_INFO_URL_COLUMN_NAME in DownloadDao, which uses this column as half
	 * of the item key.
	 */
	@Column(column="urlstring")
	private String urlstring;
	/**
	 * Second half of the item key; DownloadDao matches it with LOAD_INFO_PARAM_COLUMN_NAME.
	 */
	@Column(column="params")
	private String params;
	@Column(column="savePath")
	private String savePath;
	@Column(column="downloadStatus")
	private int downloadStatus;
	
	/**
	 * DownloadDao.getAllLoadInfosByType filters on this column.
	 */
	@Column(column="type")
	private String type;//下载缓存的类型
	@Column(column="requestType")
	private String requestType;
	@Column(column="checkStreamMD5")
	private String checkStreamMD5;//是否进行文件流的md5校验
	/**
	 * 是否支持断点续传
	 */
	@Column(column="isBreakPoints")
	private int isBreakPoints;
	/**
	 * 下载的线程数量
	 */
	@Column(column="threadCount")
	private int threadCount;
	
	/**
	 * 下载时的唯一标识，不进行数据库持久化
	 */
	@Transient
	private String checkKey;
	
	/**
	 * checkKey has no column, so a value set here lives only in this object.
	 */
	public String getCheckKey() {
		return checkKey;
	}


	public void setCheckKey(String checkKey) {
		this.checkKey = checkKey;
	}


	public String getCheckStreamMD5() {
		return checkStreamMD5;
	}


	public void setCheckStreamMD5(String checkStreamMD5) {
		this.checkStreamMD5 = checkStreamMD5;
	}


	public long getFileSize() {
		return fileSize;
	}


	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}


	public long getCompleteSize() {
		return completeSize;
	}


	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}


	public String getUrlstring() {
		return urlstring;
	}


	public void setUrlstring(String urlstring) {
		this.urlstring = urlstring;
	}


	public String getParams() {
		return params;
	}


	public void setParams(String params) {
		this.params = params;
	}


	public String getSavePath() {
		return savePath;
	}


	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}


	public int getDownloadStatus() {
		return downloadStatus;
	}


	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getRequestType() {
		return requestType;
	}


	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}


	public int getThreadCount() {
		return threadCount;
	}


	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}


	/**
	 * Kept as an int flag, stored in the isBreakPoints column.
	 */
	public int getIsBreakPoints() {
		return isBreakPoints;
	}


	public void setIsBreakPoints(int isBreakPoints) {
		this.isBreakPoints = isBreakPoints;
	}


	/**
	 * checkKey is left out, and completeSize is printed under the label "complete=", so log
	 * searches must use that label.
	 */
	@Override
	public String toString() {
		return "LoadInfo [fileSize=" + fileSize + ", complete=" + completeSize
				+ ", urlstring=" + urlstring + ", params=" + params
				+ ", savePath=" + savePath + ", downloadStatus="
				+ downloadStatus + ", type=" + type + ", requestType="
				+ requestType + ", checkStreamMD5=" + checkStreamMD5
				+ ", isBreakPoints=" + isBreakPoints + ", threadCount="
				+ threadCount + "]";
	}

}
