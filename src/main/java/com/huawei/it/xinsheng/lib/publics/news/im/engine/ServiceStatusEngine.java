package com.huawei.it.xinsheng.lib.publics.news.im.engine;

/**
 * Whether a service account's messages are to be notified.
 */
public interface ServiceStatusEngine {

    boolean checkStatus(String node);
}
