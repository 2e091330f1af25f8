package com.huawei.it.xinsheng.news.dao;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;

import java.util.List;

/** The stored messages that service accounts pushed. */
public interface ServiceMsgDao {
    List<ServicePush_XMLDBBean> queryFirstPage(int pageSize, String items_node);

    List<ServicePush_XMLDBBean> query(String page, String pageSize, String order, String items_node);

    List<ServicePush_XMLDBBean> queryById(String msgId);

    boolean insert(ServicePush_XMLDBBean bean);

    void deleteByItemsNode(String itemsNode);

    void deleteById(String msgId);

    boolean updateStateById(String msgId, String state);

    boolean updateStateByNode(String itemsNode, String state);

    List<ServicePush_XMLDBBean> queryLatestByNode(String order);

    List<ServicePush_XMLDBBean> queryUnread(String itemsNode, String order);

    List<ServicePush_XMLDBBean> queryByType(String itemsNode, String order, int type);
}
