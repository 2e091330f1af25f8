package com.huawei.mjet.request.download;

import android.content.Context;

import com.huawei.mjet.request.download.breakpoints.IBPGetFileSizeRunnableFactory;
import com.huawei.mjet.request.download.breakpoints.IBPRunnableFactory;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.normal.IRunnableFactory;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;

import java.util.List;

/**
 * Starts, pauses, cancels and deletes downloads, plain or resumable (breakpoint); MPDownloadManager
 * is the implementation.
 */
public interface IDownloadManager {

    void setContext(Context context);

    void setHttpErrorHandler(IHttpErrorHandler errorInterface);

    void setThreadPool(MPPriorityThreadPool threadPool);

    void setThreadCount(int threadCount);

    void setThreadWorkerCount(int workerCount);

    void setRunnableFactory(IRunnableFactory factory);

    void setBPRunnableFactory(IBPRunnableFactory factory);

    void setBPGetFileSizeRunnableFactory(IBPGetFileSizeRunnableFactory fileSizeRunnableFacotry);

    void startDownload(String url, String requestType, String savePath, IDownloadListener dl);

    void startDownload(String url, String requestBody, String requestType, String savePath, IDownloadListener downloadListener);

    void startDownload(String url, String requestBody, String requestType, String savePath, int priority,
            IDownloadListener downloadListener);

    void startDownload(String url, String requestBody, String requestType, String savePath, String type,
            IDownloadListener downloadListener);

    void startDownload(String url, String requestBody, String requestType, String savePath, String type, int priority,
            IDownloadListener downloadListener);

    void startBPDownload(String url, String requestBody, String requestType, String savePath,
            IDownloadListener downloadListener);

    void startBPDownload(String url, String requestBody, String requestType, String savePath, int priority,
            IDownloadListener downloadListener, boolean isBreadpoint);

    void startBPDownload(String url, String requestBody, String requestType, long smid, String savePath,
            IDownloadListener downloadListener);

    void startBPDownload(String url, String requestBody, String requestType, long smid, String savePath, String type,
            IDownloadListener downloadListener);

    void startBPDownload(String url, String requestBody, String requestType, long smid, String savePath, String type,
            int priority, IDownloadListener downloadListener, boolean isBreadpoint);

    void startBPDownload(String url, String requestBody, String requestType, long smid, String savePath, int priority,
            IDownloadListener downloadListener, boolean isBreadpoint);

    void pauseBPDownload(String downloadUrl);

    void pauseBPDownload(String downloadUrl, String savePath);

    void pauseAllDownload();

    void cancelDownload(String url);

    void cancelDownload(String url, String savePath);

    boolean deleteDownload(String url);

    boolean deleteDownload(String url, String saveFile);

    LoadInfo getDownloadInfo(String url, String savePath);

    List<LoadInfo> getDownloadListByType(String type);

    void exitDownload();

    void sendMessageToNotification(int what, String fileName, int progress);

    void sendMessageToNotification(int what, String fileName, int progress, String msg);
}
