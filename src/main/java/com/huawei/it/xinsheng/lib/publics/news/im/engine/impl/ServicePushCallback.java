package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceMSGPayload;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * Finishes a pushed message from a service account whose description was not stored yet: the
 * description that the server returns is stored, then the message is stored and notified.
 */
public class ServicePushCallback extends HttpResponseCallback<ServiceNumBean> {

    private final ServiceMsgEngineImpl engine;

    private final ServicePush_XMLDBBean xmlDBBean;

    private final ServicePush_XMLBean serXml;

    private final ServiceMSGPayload serPay;

    public ServicePushCallback(ServiceMsgEngineImpl engine, ServicePush_XMLDBBean xmlDBBean, ServicePush_XMLBean serXml,
                               ServiceMSGPayload serPay) {
        super(ServiceNumBean.class);
        this.engine = engine;
        this.xmlDBBean = xmlDBBean;
        this.serXml = serXml;
        this.serPay = serPay;
    }

    @Override
    public void onResponseClass(ServiceNumBean bean) {
        super.onResponseClass(bean);
        if (bean == null || bean.result == null || bean.result.result == null) {
            return;
        }
        for (ServiceNumBean.ServiceNumResult item : bean.result.result) {
            if (serXml.items_node != null && serXml.items_node.equals(item.nodeID)) {
                ServiceInfo_DBBean info = new ServiceInfo_DBBean();
                info._id = String.valueOf(item.id);
                info.nodename = item.nodeName;
                info.nodeicon = item.nodeIcon;
                info.items_node = item.nodeID;
                info.nodedes = item.description;
                new ServiceInfoEngineImpl(engine.context).saveInfo(info);
                engine.saveMsg(xmlDBBean);
                engine.showNotification(serXml, serPay, info);
                return;
            }
        }
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        super.onErrorResponse(code, msg);
        Logger2.error("ServicePushCallback", "service info for " + serXml.items_node + " failed: " + msg);
    }
}
