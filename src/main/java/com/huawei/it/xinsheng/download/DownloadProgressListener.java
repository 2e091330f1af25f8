/*
 * Callback through which FileDownloader.start reports the size downloaded so far.
 */
package com.huawei.it.xinsheng.download;

public interface DownloadProgressListener
{
	public void onDownloadSize(int size);
}
