package com.huawei.mjet.request.download.breakpoints;

import android.content.Context;

import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;

/**
 * Makes the runnable that fetches one block of a breakpoint download (BPDownloadRunnable when
 * none is set).
 */
public interface IBPRunnableFactory {

    AbsDownloadRunnable createBPDownloadRunnable(Context context, DownloadInfo downloadInfo, LoadInfo loadInfo,
            IDownloadListener listener, IHttpErrorHandler errorHandler);
}
