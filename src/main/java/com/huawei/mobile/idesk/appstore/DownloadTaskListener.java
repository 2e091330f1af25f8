/*
 * Hooks a DownloadTask calls when it starts, makes progress, finishes and fails.
 */
package com.huawei.mobile.idesk.appstore;

public interface DownloadTaskListener {
	
	void onProgressChanged(long current);
	
	void onDownloadFinished(DownloadTask task);
	
	void onDownlodFailed(DownloadTask task);

	void onPreStart(DownloadTask task);
}
