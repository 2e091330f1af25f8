package com.huawei.it.xinsheng.xscomponent.download;

/**
 * The listening method used to listen for the status of task download.
 */
public interface DownloadTaskListener {

    public void updateProcess(DownloadTask downloadTask);

    public void finishDownload(DownloadTask downloadTask);

    public void preDownload(DownloadTask downloadTask);

    /**
     * Also gets the paper name and download URL, so a failure can be reported per download.
     */
    public void errorDownload(DownloadTask downloadTask, Exception error, String paperName, String downloadUrl);

}
