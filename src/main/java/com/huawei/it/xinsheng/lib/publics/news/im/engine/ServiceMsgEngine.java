package com.huawei.it.xinsheng.lib.publics.news.im.engine;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;

/**
 * Turns a pushed service-account message (XML) into a stored message.
 */
public interface ServiceMsgEngine {

    ServicePush_XMLDBBean parseMessage(String xml);
}
