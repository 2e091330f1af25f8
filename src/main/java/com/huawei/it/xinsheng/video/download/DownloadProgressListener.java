/*
 * Callback contract through which a download reports progress, completion, pause and connection
 * failure, each with the bytes downloaded.
 */
package com.huawei.it.xinsheng.video.download;

public interface DownloadProgressListener {

	public void onDownloadSize(int size);
	
	public void onDownLoadFinish(int downloadSize);

	public void onDownloadPaush(int downloadSize);

	public void onConnectExcep(int downloadSize);
	
}
