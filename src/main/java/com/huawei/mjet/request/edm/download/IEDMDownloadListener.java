package com.huawei.mjet.request.edm.download;

/**
 * Told how an EDM document download goes; docId names the document.
 */
public interface IEDMDownloadListener {

    void downloadProgress(String docId, int progress, long fileSize);

    void downloadSuccess(String docId);

    void downloadFailure(String docId, int errorCode, String errorMsg);
}
