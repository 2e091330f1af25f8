/*
 * Holds a list of message items, each made of string fields: ids, node id, creation date, service
 * id, version stamp and a payload kept as unparsed text.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ServiceMessageBean extends BaseBean {

    public List<Items> items;

    public static class Items extends BaseBean {
        public String jid;
        public String id;
        public String creationDate;
        public String nodeId;
        public String payload;
        public String serviceId;
        public String versionStamp;
    }

}
