/*
 * Pairs a push message with its stored row fields: id, time, a state that defaults to "0", and a
 * type. The message is created empty so its fields can be filled at once.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ServicePush_XMLDBBean extends BaseBean {


    public String _id;
    public String _time;
    public ServicePush_XMLBean bean;
    public String msgState = "0";
    public  String  msgType;


    public ServicePush_XMLDBBean() {
        bean = new ServicePush_XMLBean();
    }

    public static class ServicePush_XMLDBBeanWapper extends BaseBean {
        public List<ServicePush_XMLDBBean> result;
    }


}
