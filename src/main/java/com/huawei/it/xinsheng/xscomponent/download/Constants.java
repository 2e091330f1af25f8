/*
 * Status codes and intent extra keys shared by the download service, its manager and the receivers
 * of its local broadcasts.
 */
package com.huawei.it.xinsheng.xscomponent.download;

/**
 * 下载常量
 *
 */

public class Constants {
	/**
	 * These codes serve both as the TYPE of a broadcast and as the status stored for a task;
	 * UNCOMPLETE rows are reset to PAUSE when the service starts.
	 */
	public static final int COMPLETE = 1;
	public static final int PROCESS = 0;
	public static final int START = 2;
	public static final int PAUSE = 3;
	public static final int DELETE = 4;
	public static final int CONTINUE = 5;
	public static final int ERROR = 9;
	public static final int UNCOMPLETE = 10;
	public static final int LOADING = 12;
	public static final int DB_CHANGED = 13;
	public static final int WAIT = 14;
	public static final int FAILED = 15;

	public static final String FILE_NAME = "fileName";

	public static final String LOCAL_LANG = "lang";

	/**
	 * Action of every local broadcast sent by the download manager and its task listeners.
	 */
	public static final String DOWNLOAD_BROCASE_ACTION = "com.huawei.it.xinsheng.xscomponent.download.LastNewsPaperFragment";

	public static final String TYPE = "type";
	public static final String URL = "url";
	public static final String ERROR_CODE = "error_code";
	public static final String ERROR_INFO = "error_info";
	public static final String PROCESS_PROGRESS = "process_progress";
	public static final String IS_PAUSED = "is_paused";
}
