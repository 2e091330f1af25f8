/*
 * Runs one HTTP request as an XSBaseAsyncTask, with its URL and method taken from the
 * RequestParams passed to excuteRequest. The constructor builds the inner task up front.
 * excuteRequest stores the params before starting the task, because the task's getRequestUrl and
 * getRequestType read them through the outer instance. Parsing is a pass-through, so the raw
 * XSHttpResult reaches the base task unchanged.
 */
package com.huawei.it.xinsheng.xscomponent.request.http;

import android.content.Context;
import android.os.Handler;

import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.request.http.async.XSBaseAsyncTask;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import org.json.JSONObject;

/**
 * http请求执行类
 * 
 * 
 * 
 */
public class XSHttpExcute extends XSRequestExcute
{

    /**
     * 请求工具类
     */
    private XSAsyncRequest request = null;

    /**
     * 请求参数信息
     */
    private RequestParams param = null;

    /**
     * 
     * 构造函数
     * 
     * @param context
     *            : 上下文
     * @param responseInterFace
     *            ：错误处理
     * @param uiHandler
     *            ：UI handle
     */
    public XSHttpExcute(Context context, IXSResponseHandle responseInterFace,
            Handler uiHandler)
    {
        super(context, responseInterFace, uiHandler);
        // Built with a null URL and type 1; the real values come from the overrides below once
        // params are set.
        request = new XSAsyncRequest(context, responseInterFace, uiHandler);
    }

    /**
     * 执行请求
     * 
     * @param params
     *            : 请求参数
     */
    @Override
    public void excuteRequest(RequestParams params)
    {
        // Must come before execute, because the task reads this field for its URL and method. An
        // AsyncTask runs only once, so each instance serves a single request.
        this.param = params;
        request.execute(params);
    }

    /**
     * 异步请求执行过程类
     * 
     * 
     * 
     */
    private class XSAsyncRequest extends XSBaseAsyncTask<XSHttpResult>
    {

        /**
         * 构造函数
         * 
         * @param context
         *            :上下文
         * @param responseInterFace
         *            : 错误处理
         * @param uiHandler
         *            : UI处理
         */
        public XSAsyncRequest(Context context,
                IXSResponseHandle responseInterFace, Handler uiHandler)
        {
            // Null URL and type 1 are placeholders; the overridden getters supply the values used
            // for the request.
            super(context, null, responseInterFace, uiHandler, 1);
        }

        /**
         * 构造函数
         * 
         * @param context
         *            :上下文
         * @param requestUrl
         *            : 请求链接地址
         * @param responseInterFace
         *            : 错误处理
         * @param uiHandler
         *            : UI处理
         * @param requestType
         *            :请求方式()"GET", "POST"
         */
        public XSAsyncRequest(Context context, String requestUrl,
                IXSResponseHandle responseInterFace, Handler uiHandler,
                int requestType)
        {
            super(context, requestUrl, responseInterFace, uiHandler, requestType);
            setRequestUrl(getRequestUrl());
            setRequestType(requestType);
        }

        /**
         * 获取请求链接地址
         * 
         * @return String : 请求链接地址
         */
        @Override
        public String getRequestUrl()
        {
            // An empty or null URL falls back to a fixed default address. Whichever URL is chosen
            // is passed through AppConfig.onServer before being returned.
            String requestUrl = XSHttpExcute.this.param.getRequestUrl();
            if (StringUtils.isEmptyOrNull(requestUrl)){
                requestUrl = "http://test-server.example/cn/index.php?";
            }
            return com.huawei.it.xinsheng.main.util.AppConfig.onServer(requestUrl);
        }

        /**
         * 获取请求方式
         * 
         * @return int : 请求方式，GET 为 1，POST 为 0，其他为 -1
         */
        @Override
        public int getRequestType()
        {
            // Case-sensitive exact match: "GET" gives 1, "POST" gives 0, and anything else, such
            // as "get", gives -1.
            return XSHttpExcute.this.param.getRequestType().equals("GET") ? 1
                    : (XSHttpExcute.this.param.getRequestType().equals("POST") ? 0
                            : -1);

        }

        /**
         * 解析请求返回结果
         * 
         * @param httpResult
         *            ： 请求返回结果
         * @param jsonObject
         *            ： JSON 对象
         * @return XSHttpResult : 请求返回结果
         */
        @Override
        protected XSHttpResult parseRequestResult(XSHttpResult httpResult,
                JSONObject jsonObject)
        {
            // Returns the result untouched; the JSON object is not used here.
            return httpResult;
        }
    }
}
