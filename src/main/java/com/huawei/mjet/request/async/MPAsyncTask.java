/*
 * Extends Android's AsyncTask with request settings, an optional progress dialog and delivery of
 * results through a Handler. Callers set the URL, request type, header properties, encryption
 * status, progress style and message code before execute. onPreExecute builds and shows a dialog
 * for styles 11 and 12, and the subclass's doInBackground returns an MPHttpResult. onPostExecute
 * stores that result, passes it and its JSON to the abstract parseRequestResult, posts the parsed
 * Result to the Handler, and then dismisses the dialog. The request interface and the dialog
 * factory are built lazily on first use unless a caller injects them.
 */
package com.huawei.mjet.request.async;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.Commons;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.widget.dialog.IProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 该类是对Android 提供的 AsyncTask<Params, Progress, Result>类添加了一些通用的扩展功能，方便开发者使用。
 * 
 * @param <Params> mjet 内为Object
 * @param <Result> result 范型
 */
public abstract class MPAsyncTask<Params, Result> extends AsyncTask<Params, Integer, MPHttpResult> {
    /**
     * getClass() gives the runtime subclass, so each concrete task logs under its own name.
     */
    public final String LOG_TAG = this.getClass().getSimpleName();

    /** 回调到主页面的数据 */
    private Result result;

    /**
     * Set only in onPostExecute, for a result that is not null from a task that is not cancelled;
     * otherwise it stays null.
     */
    private MPHttpResult httpResult;

    private Context context;

    private String requestUrl;

    private IHttpErrorHandler httpErrorHandler;

    private Handler handler;

    private IHttpAsyncRequest requestInterface;

    private IProgressDialog progressDialog;

    private IRequestProgressDilaog requestProgressDilaog = null;

    /**
     * The constructor always overwrites this. In MPHttpAsyncRequest, 1 maps to GET.
     */
    private int requestType = 1;

    /**
     * -10 means no dialog; only 11 (horizontal) and 12 (circular) are acted on anywhere in this
     * class.
     */
    private int progressStyle = -10;

    /**
     * Copied into Message.what by sendMessage; defaults to 0.
     */
    private int messageWhat = 0;

    /**
     * HTTP Request属性
     */
    private HashMap<String, String> properties = null;

    /**
     * Handed to MPHttpAsyncRequest when the default request interface is built. That class
     * documents 1 as encrypted and 0 as plain.
     */
    private int httpRequestEncryptStatus = 0;

    /**
     * 该类的构造器默认的显示样式是不显示进度条
     * 
     * @param context
     *            Context
     * @param requestUrl
     *            请求Servlet地址
     * @param errorHandler
     *            错误处理类
     * @param handler
     *            通知UI返回请求的结果
     * @param requestType
     *            Http请求方式
     */
    public MPAsyncTask(Context context, String requestUrl, IHttpErrorHandler errorHandler, Handler handler,
            int requestType) {
        super();
        this.context = context;
        this.requestUrl = requestUrl;
        this.httpErrorHandler = errorHandler;
        this.handler = handler;
        this.requestType = requestType;
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public IHttpErrorHandler getHttpErrorHandler() {
        return httpErrorHandler;
    }

    public int getHttpRequestEncryptStatus() {
        return httpRequestEncryptStatus;
    }

    public MPHttpResult getHttpResult() {
        return httpResult;
    }

    public int getMessageWhat() {
        return messageWhat;
    }

    public IProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public int getProgressStyle() {
        return progressStyle;
    }

    public HashMap<String, String> getProperties() {
        return properties;
    }

    public IHttpAsyncRequest getRequestInterface() {
        // Built once from the current properties and encryption status. Calls to setProperties or
        // setHttpRequestEncryptStatus after the first call here, which normally happens in
        // doInBackground, no longer reach the cached instance.
        if (requestInterface == null) {
            requestInterface = new MPHttpAsyncRequest(getContext(), properties, httpRequestEncryptStatus);
        }
        return requestInterface;
    }

    public IRequestProgressDilaog getRequestProgressDilaog() {
        // Lazily built on first use. onPreExecute calls this for styles 11 and 12, which is what
        // fills the field read directly by onProgressUpdate.
        if (requestProgressDilaog == null) {
            requestProgressDilaog = new MPRequestProgressDialog(getContext());
        }
        return requestProgressDilaog;
    }

    public Result getRequestResult() {
        return result;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public boolean isShowProgressDialog() {
        // 12：圆形进度，11：水平进度条
        if (getContext() != null && getProgressDialog() != null
                && (progressStyle == 12 || progressStyle == 11)) {
            return true;
        }
        return false;
    }

    @Override
    public void onPreExecute() {
        // The dialog is only created here, so setProgressStyle must be called before execute to
        // have any effect.
        if (progressStyle == 12 || progressStyle == 11) {// 显示进度条
            LogTools.p(LOG_TAG, "[Method:onPreExecute]-->showProgressDialog");

            progressDialog = getRequestProgressDilaog().initProgressDialog(progressStyle);
            // Cancelling the dialog, for example with Back, cancels this task through Commons and
            // closes the dialog.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Commons.cancelAsyncTask(MPAsyncTask.this);
                    dialog.dismiss();
                }
            });
        }

        // The dialog is shown only when the context is an Activity that is not finishing; any
        // other context never displays it.
        if (isShowProgressDialog() && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                progressDialog.show();
            }
        }

        super.onPreExecute();
    }

    public void sendMessage(MPHttpResult result) {
        if (handler != null) {
            // obj carries the parsed Result produced by parseRequestResult, not the raw
            // MPHttpResult.
            Message message = new Message();
            message.what = messageWhat;
            message.obj = this.result;

            handler.sendMessage(message);
        }
    }

    /**
     * 传入Handler，等待接受数据后通知UI
     * 
     * @param handler
     *            Handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 传入进行HTTP Request时使用的ErrorHandler
     * 
     * @param httpErrorHandler
     *            IHttpErrorHandler
     */
    public void setHttpErrorHandler(IHttpErrorHandler httpErrorHandler) {
        this.httpErrorHandler = httpErrorHandler;
    }

    /**
     * 传入HTTP Request数据编码状态
     * 
     * @param httpRequestEncrypt
     *            int
     */
    public void setHttpRequestEncryptStatus(int httpRequestEncrypt) {
        this.httpRequestEncryptStatus = httpRequestEncrypt;
    }

    public void setMessageWhat(int messageWhat) {
        this.messageWhat = messageWhat;
    }

    /**
     * 设置显示的进度条样式（可以不设置）
     * 
     * @param progressStyle
     *            -10:不显示、12:显示圆形、11:显示进度条
     */
    public void setProgressStyle(int progressStyle) {
        this.progressStyle = progressStyle;
    }

    /**
     * 传入自定义Property
     * 
     * @param properties
     *            自定义HTTP Request Meta数据
     */
    public void setProperties(Map<String, String> properties) {
        // Copies the map, so later changes to the caller's map have no effect. A null argument
        // makes HashMap.putAll throw a NullPointerException.
        this.properties = new HashMap<String, String>();
        this.properties.putAll(properties);
    }

    /**
     * 传入自定义的HTTP请求接口
     * 
     * @param requestInterface
     *            IHttpAsyncRequest
     */
    public void setRequestInterface(IHttpAsyncRequest requestInterface) {
        // An injected interface replaces the lazy default, so this class no longer passes it the
        // properties or the encryption status.
        this.requestInterface = requestInterface;
    }

    public void setRequestProgressDilaog(IRequestProgressDilaog requestProgressDilaog) {
        this.requestProgressDilaog = requestProgressDilaog;
    }

    /**
     * 
     * 请求方式
     * 
     * @param requestType :
     * 
     *            Http请求方式0.HttpPost,1.HttpGet,2.HttpDelete,3.HttpPut
     * 
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * 显示系统默认样式的进度条
     * 
     * @param progressStyle
     *            progressStyle
     */
    public void showDefaultProgress(int progressStyle) {
        // Same effect as setProgressStyle: 12 gives a circular dialog, 11 a horizontal one.
        setProgressStyle(progressStyle);
    }

    /**
     * 根据HTTP请求的结果处理回调的结果数据
     * 
     * @param httpResult
     *            httpResult:http请求结果代码信息
     * @param JSONResult
     *            JSONResult:http请求结果JSON数据
     * 
     * @return Result
     * 
     */
    public abstract Result parseRequestResult(MPHttpResult httpResult, JSONObject JSONResult);

    @Override
    public void onPostExecute(MPHttpResult result) {
        LogTools.p(LOG_TAG, "[Method:onPostExecute]-->requestOver");

        // A cancelled task or a null result gets no parsing and no message, but the dialog is
        // still dismissed below.
        if (!isCancelled() && result != null) {
            httpResult = result;
            // httpResult was just assigned from result, so this passes the JSON of the same
            // response.
            this.result = parseRequestResult(result, httpResult.getJSONResult());
            sendMessage(result);
        }

        // Uses the same guard as onPreExecute, so the task dismisses only a dialog it could have
        // shown.
        if (isShowProgressDialog() && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                getProgressDialog().dismiss();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // Only the horizontal style forwards the 30 and 60 values from doInBackground; circular
        // dialogs ignore progress.
        if (progressDialog != null) {
            if (progressStyle == 11) {
                requestProgressDilaog.publishProgress(progressDialog, progressStyle, values[0]);
            }
        }
        super.onProgressUpdate(values);
    }
}
