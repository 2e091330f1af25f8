package com.huawei.it.xinsheng.news.engine;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;

import java.util.List;

/** The service accounts' pushed messages: stored, read, counted, and a push turned into one. */
public interface ServiceMsgEngine {
    List<ServicePush_XMLDBBean> queryMessages(String nodeId, String orderFlag, String orderType, String pageSize);

    ServicePush_XMLDBBean getMessage(String mId);

    boolean saveMessage(ServicePush_XMLDBBean msgBean);

    void deleteMessage(String mId);

    void removeNode(String nodeId);

    int countOrphanMessages();

    ServicePush_XMLDBBean processPush(String packetXMl);

    boolean updateState(String msgId, String type);

    boolean removeState(String type, String msgId);

    List<ServicePush_XMLDBBean> getMessagesByNode(String nodeId);

    int countByNode(String nodeId);

    List<ServicePush_XMLDBBean> queryMessagesPage(String nodeId, String orderType, int limitEnd);
}
