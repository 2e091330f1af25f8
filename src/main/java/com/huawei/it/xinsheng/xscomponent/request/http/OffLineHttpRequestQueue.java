/*
 * Single shared queue of offline HTTP request beans, built on the generic OffLineQueue. It
 * overrides add, remove, pop and peek as synchronized methods on the instance, so threads that
 * share getInstance's queue take turns on those operations.
 */
package com.huawei.it.xinsheng.xscomponent.request.http;

import com.huawei.it.xinsheng.xscomponent.request.OffLineQueue;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.OffLineHttpReqestBean;

/**
 * http请求等待队列
 * 
 * 
 * 
 */
public class OffLineHttpRequestQueue extends OffLineQueue<OffLineHttpReqestBean>
{

    /**
     * 请求队列
     */
    private static OffLineHttpRequestQueue queue = null;

    /**
     * 构造函数
     */
    public OffLineHttpRequestQueue()
    {

    }

    /**
     * 获取请求队列信息
     * 
     * @return OffLineHttpRequestQueue : 请求队列
     */
    public static OffLineHttpRequestQueue getInstance()
    {
        // Created on the first call and reused afterwards; the public constructor still allows
        // separate queues that do not share contents.
        if (queue == null)
        {
            queue = new OffLineHttpRequestQueue();
        }
        return queue;
    }

    @Override
    public synchronized void addRequest(OffLineHttpReqestBean element)
    {
        super.addRequest(element);
    }

    @Override
    public synchronized  void removeRequest(OffLineHttpReqestBean element)
    {
        super.removeRequest(element);
    }

    @Override
    public synchronized OffLineHttpReqestBean removePopRequest()
    {
        // Removes and returns the head request, as provided by OffLineQueue, while holding this
        // queue's lock.
        return super.removePopRequest();
    }

    @Override
    public boolean isQueueEmpty()
    {
        return super.isQueueEmpty();
    }

    @Override
    public synchronized OffLineHttpReqestBean getTopRequest()
    {
        return super.getTopRequest();
    }
}
