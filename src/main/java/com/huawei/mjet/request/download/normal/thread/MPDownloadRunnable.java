package com.huawei.mjet.request.download.normal.thread;

import android.content.Context;

import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.client.MPHttpClient;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.normal.receiver.FileDownloadReceiver;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPGetMethod;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.method.MPPostMethod;
import com.huawei.mjet.utility.LogTools;

/**
 * Downloader Runnable for downloading operation.<p>All file downloading from file server will run in this class.
 * 
 */
public class MPDownloadRunnable extends AbsDownloadRunnable {

    /**
     * TAG for this class
     */
    private final String TAG = this.getClass().getSimpleName();

    private LoadInfo loadInfo;

    /**
     * Listener for this download task, the info for downloading will receive from this interface handler
     * 
     * @see com.huawei.mjet.request.download.IDownloadListener
     */
    public IDownloadListener mDownloadListener;

    /**
     * Http error interface handler to receive error info
     */
    public IHttpErrorHandler errorInterface;

    public Context mContext;

    /**
     * Creates a new MPDownloadRunnable instance.
     * 
     * @param context
     *            Context, for example : <code>Activity.this</code>
     * 
     * @param loadInfo
     *            downloading information, for example : file name ,method , url ,etc..
     * 
     * @see com.huawei.mjet.request.download.model.LoadInfo
     * 
     * @param downloadListener
     *            this listener is used to receive data from network
     * 
     * @param errorInterface
     *            error interface handler
     * 
     * @see com.huawei.mjet.request.error.IHttpErrorHandler
     */
    public MPDownloadRunnable(Context context, LoadInfo loadInfo, IDownloadListener downloadListener, IHttpErrorHandler errorInterface) {
        // context must not be null. Only the application context is kept, so a queued or running
        // task does not hold on to the Activity that was passed in.
        this.mContext = context.getApplicationContext();
        this.loadInfo = loadInfo;
        this.mDownloadListener = downloadListener;
        this.errorInterface = errorInterface;
    }

    /**
     * Gets the downloadReceiver from a loadInfo instance.<p>The downloadReceiver contains in this runnable
     * task, and can be used for executing threadPool.
     * 
     * @param info
     *            info aims to get the downloadReceiver
     * 
     * @return {@link FileDownloadReceiver}downloadReceiver
     * 
     * @see com.huawei.mjet.request.download.normal.receiver.FileDownloadReceiver
     */
    public AbsDownloadReceiver getDownloadReceiver(LoadInfo info) {
        // A new receiver is built on every call, but it shares this task's listener and error
        // handler, so all callbacks go to the same objects.
        AbsDownloadReceiver receiver = new FileDownloadReceiver(mContext, info, mDownloadListener, errorInterface);
        return receiver;
    }

    /**
     * Gets the http method from a loadInfo instance.<p> The httpMethod contains in this
     * runnable task,and can be used for executing threadPool.
     * 
     * @param info
     *            info aims to get a http method
     * 
     * @return {@link MPHttpMethod}httpMethod
     * 
     * @see com.huawei.mjet.request.method.MPHttpMethod
     */
    public MPHttpMethod getHttpMethod(LoadInfo info) {
        MPHttpMethod method = null;
        // getRequestType() must not return null. The match ignores case, so "post" also selects
        // POST. Any other value, including an empty string, falls through to GET.
        if (info.getRequestType().equalsIgnoreCase("POST")) {
            // Only POST URLs go through the getRequestUrl hook. GET always uses the URL from
            // loadInfo as given, so an override of getRequestUrl affects POST requests only.
            String url = getRequestUrl(info.getUrlstring());
            LogTools.i(TAG, "[Method:getHttpMethod] requestUrl:" + url);
            method = new MPPostMethod(mContext, url, info.getParams());
        } else {
            method = new MPGetMethod(mContext, info.getUrlstring(), info.getParams());
        }
        return method;
    }

    /**
     * [Summary] run downloadReceiver
     * 
     * Start running this task when running downloadReceiver start downloading
     * resource.
     */
    @Override
    public void run() {
        // With no loadInfo nothing is requested and neither the listener nor the error handler is
        // called. The only trace is the log line.
        if (loadInfo == null) {
            LogTools.e("[MPDownloadRunnable] loadInfo is null....");
            return;
        }
        MPHttpClient httpClient = new DefaultHttpClient(mContext);
        MPHttpMethod httpMethod = getHttpMethod(loadInfo);
        AbsDownloadReceiver downloadReceiver = getDownloadReceiver(loadInfo);
        // The receiver is bound before the request runs, so getBindRunable() already returns this
        // task while results are being handled.
        downloadReceiver.bindRunnable(this);
        httpClient.executeHttpMethod(httpMethod, downloadReceiver);
    }
}
