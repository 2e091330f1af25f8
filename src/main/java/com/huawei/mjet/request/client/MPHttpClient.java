/*
 * Abstract base for HTTP clients. It holds the Context given at construction and leaves
 * executeHttpMethod to subclasses such as DefaultHttpClient; that method runs an MPHttpMethod and
 * returns the result shaped by the MPHttpReceiver.
 */
package com.huawei.mjet.request.client;

import android.content.Context;

import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;

/**
 * Http客户端基类，负责执行HTTP请求方法并返回结果。默认实现类为：{@link DefaultHttpClient}
 */
public abstract class MPHttpClient {
    /**
     * getClass() gives the runtime subclass, so DefaultHttpClient logs under its own name.
     */
    public final String LOG_TAG = this.getClass().getSimpleName();

    /**
     * Context程序上下文
     */
    private Context context;

    /**
     * MPHttpClient的构造方法
     * 
     * @param context
     *            程序的上下文
     */
    public MPHttpClient(Context context) {
        this.context = context;
    }

    /**
     * 获得上下文
     * 
     * @return 返回Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 执行HTTPMethod，并将执行结果返回
     * 
     * @param httpMethod
     *            要执行的HTTP请求方法
     * @param httpReceiver
     *            Http返回数据接收器
     */
    public abstract MPHttpResult executeHttpMethod(MPHttpMethod httpMethod, MPHttpReceiver httpReceiver);
}
