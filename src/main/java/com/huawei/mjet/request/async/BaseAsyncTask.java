/*
 * Runs the HTTP request of an MPAsyncTask on the worker thread. doInBackground takes the first
 * argument given to execute as the request parameters and passes them, with the task's URL, error
 * handler and request type, to the request interface. It returns the resulting MPHttpResult, which
 * MPAsyncTask.onPostExecute then parses. While a horizontal progress dialog is showing, it reports
 * 30 before the request and 60 after it. Login name and password are held in plain public fields
 * with accessors.
 */
package com.huawei.mjet.request.async;

import android.content.Context;
import android.os.Handler;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.hae.mcloud.bundle.log.LogTools;

/**
 * 异步HTTP请求任务的基类。
 * 
 * @param <Result> result 参数外，需要给子类指定{@link MPAsyncTask}的范型类型
 */
public abstract class BaseAsyncTask<Result> extends MPAsyncTask<Object, Result> {
    public static final String TAG = BaseAsyncTask.class.getSimpleName();

    /**
     * Starts as an empty string, not null, so getUserName returns "" until setUserName is called.
     */
    public String loginName = "";

    public String loginPassword = "";

    /**
     * 该类的构造函数，默认不显示进度。
     * 
     * @param context
     *            Context
     * @param requestUrl
     *            请求的URL地址
     * @param errorHandler
     *            HTTP请求出错时使用的错误处理类
     * @param handler
     *            Handler，可根据Handler发送的msg.what对http返回数据进行处理
     * @param requestType
     *            请求的方式：0.POST、1.GET、2.DELETE、3.PUT
     */
    public BaseAsyncTask(Context context, String requestUrl, IHttpErrorHandler errorHandler, Handler handler,
            int requestType) {
        super(context, requestUrl, errorHandler, handler, requestType);
    }

    public String getUserName() {
        return loginName;
    }

    public String getUserPassword() {
        return loginPassword;
    }

    public void setUserName(String userName) {
        loginName = userName;
    }

    public void setUserPassword(String userPassword) {
        loginPassword = userPassword;
    }

    @Override
    public MPHttpResult doInBackground(Object... params) {
        LogTools.p(TAG, "[Method: doInBackground]  start request.");

        MPHttpResult result = null;

        // Returning null makes onPostExecute skip parsing and the Handler message; it only
        // dismisses the dialog.
        if (isCancelled()) {
            return result;
        }

        // 11：水平进度条样式
        if (isShowProgressDialog() && getProgressStyle() == 11) {
            publishProgress(30);
        }

        Object httpParams = null;
        if (params != null) {
            // Only params[0] is read. execute() with no arguments leaves httpParams null, and
            // MPHttpAsyncRequest then substitutes an empty map.
            if (params.length > 0) {
                httpParams = params[0];
                MLog.e(TAG, "http header is set, type = " + httpParams.getClass().getSimpleName(), null);
            }
        }

        // Blocks this worker thread until the request finishes. The first call to
        // getRequestInterface builds the default MPHttpAsyncRequest.
        result = getRequestInterface().executeRequest(getRequestUrl(), getHttpErrorHandler(), getRequestType(),
                httpParams);

        if (isShowProgressDialog() && getProgressStyle() == 11) {
            publishProgress(60);
        }

        return result;
    }

}
