/*
 * Mirrors one stored notification-status row: node, owner mask id and notify flag.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ServiceStatus_DBBean extends BaseBean {

    public String _id;
    public String items_node;
    public String msgnotifyFlag;
    public String maskId;
}
