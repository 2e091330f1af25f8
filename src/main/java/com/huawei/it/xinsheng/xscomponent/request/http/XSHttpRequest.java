/*
 * Static helpers that send one HTTP POST or GET and return its XSHttpResult. Each call builds a
 * method object from a URL and RequestParams, or takes a ready-made XSHttpMethod. It pairs that
 * with an XSHttpResultReceive, which reports errors to the given IXSResponseHandle, and hands both
 * to a fresh XSHttpRequestResultController, whose executeHttpMethod produces the result. No state
 * is kept between calls.
 */
package com.huawei.it.xinsheng.xscomponent.request.http;

import android.content.Context;

import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.control.XSHttpRequestControl;
import com.huawei.it.xinsheng.xscomponent.request.http.control.XSHttpRequestResultController;
import com.huawei.it.xinsheng.xscomponent.request.http.methor.XSHttpGetMethod;
import com.huawei.it.xinsheng.xscomponent.request.http.methor.XSHttpMethod;
import com.huawei.it.xinsheng.xscomponent.request.http.methor.XSHttpPostMethod;
import com.huawei.it.xinsheng.xscomponent.request.http.receive.XSHttpReceiver;
import com.huawei.it.xinsheng.xscomponent.request.http.receive.XSHttpResultReceive;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;

/**
 * http 请求
 * 
 * 
 * 
 */
public class XSHttpRequest
{

    /** 标记 **/
    protected static final String LOG_TAG = XSHttpRequest.class.getSimpleName();

    /**
     * 发送HTTP Post请求
     * 
     * @param context
     *            Context : 上下文
     * @param requestUrl
     *            String : 请求地址链接
     * @param param
     *            ：对象
     * @param responseHandle
     *            ：错误处理handle
     * @return XSHttpResult : 请求结果
     */
    public static XSHttpResult requestPost(Context context,
            String requestUrl, Object param, IXSResponseHandle responseHandle)
    {
        // Stays null when param is not a RequestParams: the cast throws ClassCastException, which
        // is logged below and not rethrown.
        XSHttpResult result = null;
        try
        {
            // 请求设置
            XSHttpMethod method = new XSHttpPostMethod(context,
                    requestUrl, ((RequestParams)param).getRequestParam(), ((RequestParams)param).getRequestSubParam(),
                    ((RequestParams)param).getRequestServerParam());
            // 准备接收
            XSHttpReceiver httpReceiver = new XSHttpResultReceive(context,
                    responseHandle);
            // 开始执行请求
            XSHttpRequestControl controller = new XSHttpRequestResultController(context);
            // 请求结果
            result = controller.executeHttpMethod(method, httpReceiver);
        }
        catch (ClassCastException e)
        {
            // 打印异常信息
            XSLog.e(
                    LOG_TAG,
                    "[XSHttpRequest:requestPost] error----------------->>>>",
                    e);
        }
        // null here means the cast failed; otherwise it is whatever executeHttpMethod returned.
        return result;
    }
    /**
     * 发送HTTP Post请求
     * 
     * @param context
     *            Context
     * @param method
     *            ：XSHttpMethod 请求方式
     * @param responseHandle
     *            ：错误处理handle
     * @return XSHttpResult : 请求结果
     */
    public static XSHttpResult requestPost(Context context,
            XSHttpMethod method, IXSResponseHandle responseHandle)
    {
        // 准备接收
        XSHttpReceiver httpReceiver = new XSHttpResultReceive(context,
                responseHandle);
        // 开始执行请求
        XSHttpRequestControl controller = new XSHttpRequestResultController(context);
        // 请求结果
        return controller.executeHttpMethod(method, httpReceiver);
    }

    /**
     * 发送HTTP Get请求
     * 
     * @param context
     *            Context: 上下文
     * @param requestUrl
     *            String : 请求地址链接
     * @param param
     *            ：对象
     * @param responseHandle
     *            ：错误处理handle
     * @return XSHttpResult : 请求结果
     */
    public static XSHttpResult requestGet(Context context,
            String requestUrl, Object param, IXSResponseHandle responseHandle)
    {
        // 请求结果
        XSHttpResult result = null;

        // Unlike POST, the GET method object receives no sub-parameters, only the request and
        // server parameters.
        try
        {
            // 请求设置
            XSHttpMethod method = new XSHttpGetMethod(context,
                    requestUrl, ((RequestParams)param).getRequestParam(),
                    ((RequestParams)param).getRequestServerParam());
            // 准备接收
            XSHttpReceiver httpReceiver = new XSHttpResultReceive(context,responseHandle);
            // 开始执行请求
            XSHttpRequestControl controller = new XSHttpRequestResultController(context);
            
            // Only ClassCastException is caught around this block, so any other exception from
            // building or running the request reaches the caller.
            result = controller.executeHttpMethod(method, httpReceiver);
        }
        catch (ClassCastException e)
        {
            // 打印异常信息
            XSLog.e(
                    LOG_TAG,
                    "[XSHttpRequest:requestGet] error----------------->>>>",e);
        }

       
   
        // null when param was not a RequestParams, otherwise the controller's result as returned.
        return result;
    }

    /**
     * 发送HTTP Get请求
     * 
     * @param context
     *            Context
     * @param method
     *            ：XSHttpMethod 请求方式
     * @param responseHandle
     *            ：错误处理handle
     * @return XSHttpResult : 请求结果
     */
    public static XSHttpResult requestGet(Context context,
            XSHttpMethod method, IXSResponseHandle responseHandle)
    {
        // 准备接收
        XSHttpReceiver httpReceiver = new XSHttpResultReceive(context,responseHandle);
        // 开始执行请求
        XSHttpRequestControl controller = new XSHttpRequestResultController(context);
        // 请求结果
        return controller.executeHttpMethod(method, httpReceiver);
    }
}
