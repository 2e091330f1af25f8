/*
 * Base Handler that dispatches request-lifecycle messages to abstract callbacks, which a subclass
 * implements and which run on the handler's thread. A sender sets msg.what to one of the
 * HTTP_RESPONSE_* constants. The result or error object travels in obj, and the error code or
 * progress value travels in arg1.
 */
package com.huawei.it.xinsheng.xscomponent.request.handle;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

/**
 * 用于请求返回信息处理的handle
 * 
 * 
 * 
 */
public abstract class XSResponseUIHandle extends Handler
{
    /**
     * 请求返回结果是启动信息标识
     */
    public static final int HTTP_RESPONSE_START = 0x210;

    /**
     * 请求返回结果是成功信息标识
     */
    public static final int HTTP_RESPONSE_SUCCESS = 0x211;

    /**
     * 请求返回结果是进度信息标识
     */
    public static final int HTTP_RESPONSE_PROGRESS = 0x213;

    /**
     * 请求返回结果是错误信息标识
     */
    public static final int HTTP_RESPONSE_FAIL = 0x212;

    /**
     * 请求返回结果是取消标识
     */
    public static final int HTTP_RESPONSE_CANCEL = 0x214;

    /**
     * 请求返回结果是无法连接网络信息标识
     */
    public static final int HTTP_RESPONSE_UNCONNECT_NETWORK = 0x215;

    /**
     * 构造函数
     * 
     */
    public XSResponseUIHandle()
    {

    }

    /**
     * 请求返回消息处理
     * 
     */
    @Override
    public void handleMessage(Message msg)
    {
        // The constants are not in numeric order: FAIL is 0x212 and PROGRESS is 0x213. Any other
        // type reaches default and triggers no callback.
        switch (msg.what)
        {
            // 请求开始
            case HTTP_RESPONSE_START:
                startResponse();
                break;
            // 请求成功
            case HTTP_RESPONSE_SUCCESS:
                requestSuccess(msg.obj);
                break;
            // 错误返回
            case HTTP_RESPONSE_FAIL:
                // The error code must be placed in arg1 and the error detail in obj.
                requestError(msg.arg1, msg.obj);
                break;
            // 进度响应
            case HTTP_RESPONSE_PROGRESS:
                publishProgress(msg.arg1);
                break;
            // 请求取消
            case HTTP_RESPONSE_CANCEL:
                // A cancel message whose obj is not an AsyncTask, null included, triggers no
                // callback.
                if (msg.obj instanceof AsyncTask)
                {
                    cancelResponse((AsyncTask<?, ?, ?>) msg.obj);
                }
                break;
            // 没有网络连接
            case HTTP_RESPONSE_UNCONNECT_NETWORK:
                showNetworkError();
                break;
            default:
                break;
        }
        // Called after the callback for every message type, including unknown ones.
        super.handleMessage(msg);
    }


    /**
     * 请求返回开始回调
     */
    public abstract void startResponse();

    /**
     * 请求返回成功回调
     * 
     * @param result
     *            : 回调的结果
     */
    public abstract void requestSuccess(Object result);

    /**
     * 请求返回进度信息回调
     * 
     * @param progress
     *            : 回调的进度
     */
    public abstract void publishProgress(int progress);

    /**
     * 错误返回回调
     * 
     * @param errorCode
     *            : 错误码
     * @param errorInfo
     *            : 返回结果
     */
    public abstract void requestError(int errorCode, Object errorInfo);

    /**
     * 返回取消后回调
     * 
     * @param asyncTask
     *            : 回调结果
     */
    public abstract void cancelResponse(AsyncTask<?, ?, ?> asyncTask);

    /**
     * 显示网络连接错误
     * 
     */
    public abstract void showNetworkError();

}
