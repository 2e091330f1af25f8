package com.huawei.mjet.request.receiver;

import com.huawei.mjet.request.method.MPHttpMethod;

/**
 * <p>Function: MPHttpReceiver</p>
 * <p>Description: HTTP请求结果的接收类</p>
 * <p>     负责接收网络请求结束后临时返回结果处理</p>
 */
public abstract class MPHttpReceiver {

    /**
     * Log debug tag
     */
    public final String LOG_TAG = this.getClass().getSimpleName();

    /**
     * <p>Description: 从Http请求执行后获取HttpResult实例，需要清理Http资源。</p>
     *
     * @param method
     * @param httpResult
     * @return MPHttpResult
     */
    public abstract MPHttpResult receiveHttpResult(MPHttpMethod method, MPHttpResult httpResult);

    /**
     * Does nothing here. Subclasses may override it.
     */
    public void getType() {

    }
}
