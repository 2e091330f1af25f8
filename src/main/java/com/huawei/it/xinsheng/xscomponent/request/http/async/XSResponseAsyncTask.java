/*
 * Base AsyncTask that reports a request's lifecycle to a Handler. Before running it sends 528,
 * then 532 with the task itself as obj. Progress is sent as 531, with the value in arg1. After a
 * result that is neither cancelled nor null, the subclass's parseRequestResult converts it on the
 * main thread and sendMessage posts 529 or 530. The request interface defaults lazily to
 * XSHttpAsyncRequest and can be replaced, and the parsed and raw results stay readable through the
 * getters after completion.
 */
package com.huawei.it.xinsheng.xscomponent.request.http.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.request.http.async.impl.IXSHttpAsyncRequest;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;

import org.json.JSONObject;

public abstract class XSResponseAsyncTask<Params, Result> extends
        AsyncTask<Params, Integer, XSHttpResult> {

    protected final String LOG_TAG = getClass().getSimpleName();

    private Context context;
    private String requestUrl;
    private IXSResponseHandle responseInterFace;

    private IXSHttpAsyncRequest requestInterface;
    /**
     * The constructor always overwrites this default of 1 (GET).
     */
    private int requestType = 1;
    private Handler handler;
    // 子类继承json的解析后的类型
    private Result result;
    private int messageWhat = 0;
    private XSHttpResult httpResult;

    /**
     * <p>
     * 初始化的时创建
     * 
     * @param context
     * @param url
     * @param mResponseInterFace
     * @param mHandler
     * @param requestType
     *            1 (GET) or 0 (POST)
     *            </p>
     */
    public XSResponseAsyncTask(Context context, String url,
            IXSResponseHandle mResponseInterFace, Handler mHandler,
            int requestType) {
        this.context = context;
        this.requestUrl = url;
        this.responseInterFace = mResponseInterFace;
        this.handler = mHandler;
        this.requestType = requestType;
    }

    @Override
    protected void onPreExecute() {
        // to start background task dialog message
        handler.sendEmptyMessage(528);
        // Requires a non-null handler, as onProgressUpdate does; only sendMessage checks the
        // handler for null.
        handler.obtainMessage(532,
                this).sendToTarget();
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Message message = new Message();
        message.what = 531;
        // Only the first progress value is sent.
        message.arg1 = values[0];
        handler.sendMessage(message);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(XSHttpResult reqResult) {
        XSLog.p(LOG_TAG, "[Method:onPostExecute]-->requestOver");
        // A cancelled task, or a null result from doInBackground (offline or cancelled), sends no
        // result message and leaves result and httpResult as they were.
        if (!isCancelled()) {
            if (reqResult != null) {
                this.httpResult = reqResult;
                // The JSON argument may be null (an empty GET reply or a failed request), so
                // subclasses must handle that case.
                this.result = parseRequestResult(reqResult,
                        reqResult.getResponseJSONResult());
                sendMessage();
            }
        }
        super.onPostExecute(reqResult);
    }

    protected void sendMessage() {
        // Nothing is sent when the subclass's parse returns null.
        if (handler != null && result != null) {
            // A subclass whose Result is an XSHttpResult has its own returned object reported
            // instead of the raw one.
            XSHttpResult responseResult = result instanceof XSHttpResult
                    ? (XSHttpResult) result : httpResult;
            Message message = new Message();

            // http请求response有值
            if (responseResult.getResponseJSONResult() != null) {
                message.what = 529;
                message.obj = responseResult;
                handler.sendMessage(message);
            } else {
                // http请求response没值
                message.what = 530;
                message.obj = responseResult.getResponseResult();
                message.arg1 = responseResult.getResponseCode();
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 解析结果，并返回相应数据<br>
     * <br>
     * 
     * @param httpResult
     * @return result 返回器返回结果
     */
    protected abstract Result parseRequestResult(XSHttpResult httpResult,
            JSONObject result);

    /**
     * 请求url设置
     */
    public void setRequestUrl(String mRequestUrl) {
        this.requestUrl = mRequestUrl;
    }

    /**
     * 获取请求url
     */
    public String getRequestUrl() {
        return this.requestUrl;
    }

    /**
     * 设置请求Handle
     */
    public void setIXSResponseHandle(IXSResponseHandle mIXSResponseHandle) {
        this.responseInterFace = mIXSResponseHandle;
    }

    /**
     * 获取请求Handle
     */
    public IXSResponseHandle getIXSResponseHandle() {
        return responseInterFace;
    }

    /**
     * 设置请求类型
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /**
     * 获取请求类型
     */
    public int getRequestType() {
        return requestType;
    }

    /**
     * 获取请求的目标
     */
    protected Context getContext() {
        return context;
    }

    /**
     * 设置请求Handle
     */
    public void setHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    /**
     * <P>
     * 获取handle,主要用来发送请求返回的结果
     * 
     * @return
     */
    protected Handler getHandler() {
        return this.handler;
    }

    /**
     * 
     * 获取请求的结果.
     * 
     * @return
     */
    public Result getRequestResult() {
        return result;
    }

    /**
     * 返回请求接口，默认为new XSHttpAsyncRequest(getContext());<br>
     * <br>
     * 也可以通过{@link #setRequestInterface(IXSHttpAsyncRequest)}重新设置
     * 
     * @return IXSHttpAsyncRequest
     */
    protected IXSHttpAsyncRequest getRequestInterface() {
        // Created on first use, normally from doInBackground on the worker thread. A replacement
        // set before that call is used instead.
        if (requestInterface == null) {
            requestInterface = new XSHttpAsyncRequest(getContext());
        }
        return requestInterface;
    }

    /**
     * 设置请求接口，可以设置自定义的实现
     * 
     * @param requestInterface
     *            请求接口。
     */
    public void setRequestInterface(IXSHttpAsyncRequest requestInterface) {
        this.requestInterface = requestInterface;
    }

    /**
     * 设置消息类型
     * 
     * @param messageWhat
     */
    public void setMessageWhat(int messageWhat) {
        this.messageWhat = messageWhat;
    }

    /**
     * 获取消息类型
     * 
     * @return
     */
    protected int getMessageWhat() {
        return messageWhat;
    }

    /**
     * 获取原始的http请求结果
     * 
     * @return
     */
    public XSHttpResult getHttpResult() {
        return httpResult;
    }

}
