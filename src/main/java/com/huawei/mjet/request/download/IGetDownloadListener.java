package com.huawei.mjet.request.download;

/**
 * A downloader that can hand out the listener its caller gave it.
 */
public interface IGetDownloadListener {

    IDownloadListener getDowloadListener();
}
