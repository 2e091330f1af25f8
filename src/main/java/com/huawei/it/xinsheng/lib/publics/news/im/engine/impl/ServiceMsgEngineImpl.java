/*
 * Turns an incoming push XML string into a stored message and a system notification. parseMessage
 * parses the XML and handles unsubscribe packets by deleting that node's messages and
 * broadcasting. It then validates the JSON payload and looks up the node's cached details. With
 * details present it saves and notifies at once; otherwise it sends a service-info request, and
 * ServicePushCallback receives this engine and the parsed pieces. showNotification always sends an
 * ordered "new_msg" broadcast and posts a notification only when the node's notify status is
 * enabled.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceMSGPayload;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceMsgDao;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.impl.ServiceMsgDaoImpl;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceInfoEngine;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceMsgEngine;
import com.huawei.it.xinsheng.lib.publics.publics.config.AppConfig2;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.componentz.protocol.ProtocolClient;
import z.td.componentz.protocol.publics.api.ApiParams;
import z.td.componentz.protocol.publics.api.ApiUrls;
import app.utils.JsonUtils;
import z.td.component.utils.Logger2;

public class ServiceMsgEngineImpl implements ServiceMsgEngine {
    private ServiceMsgDao msgDao;
    Context context;

    public ServiceMsgEngineImpl(Context context) {
        msgDao = new ServiceMsgDaoImpl(context);
        this.context = context;
    }

    public boolean saveMsg(ServicePush_XMLDBBean bean) {
        return msgDao.insert(bean);
    }

    public void deleteMsg(String node) {
        msgDao.deleteByNode(node);
    }

    @Override
    public ServicePush_XMLDBBean parseMessage(final String xml) {

        ServicePush_XMLDBBean xmlDBBean = null;
        final ServicePush_XMLBean serXml = NightModeHelper.parsePushXml(xml);
        if (null == serXml) {
            Logger2.error("PUSH_TYPE_RECEVIE  ZZ.xmlP(packet.toXML())  error !");
            Logger2.error("数据格式异常,解析错误!");
            return null;
        }
        // An unsubscribe packet removes that node's stored messages and returns null without
        // saving anything. The broadcast carries items_node, not unsubscribeNode.
        if (!TextUtils.isEmpty(serXml.unsubscribeNode)) {
            deleteMsg(serXml.unsubscribeNode);

            //发送解绑信息
            Intent intent = new Intent("new_msg");
            intent.putExtra("type", "type_service_normal");
            intent.putExtra("nodeId", serXml.items_node);
            context.sendOrderedBroadcast(intent, null);
            return null;
        }
        ServiceMSGPayload serPay = JsonUtils.parseObject(serXml.content, ServiceMSGPayload.class);
        // When the payload fails the content check, nothing is saved or shown and the caller gets
        // null.
        if (!ServiceMSGPayload.contentEfficiencyCheck(serPay)) {
            if(serPay!=null) {
                serPay.MsgType = "unknown";
            }
            return null;
        }

        xmlDBBean = new ServicePush_XMLDBBean();
        xmlDBBean.bean = serXml;
        xmlDBBean.msgType = serPay.MsgType;
        // A new engine, and so a new DAO, is built for each message.
        ServiceInfoEngine infoEngine = new ServiceInfoEngineImpl(context);
        ServiceInfo_DBBean infoDB = infoEngine.getInfo(serXml.items_node);

        // Cached node details allow the message to be saved and shown right away. Without them,
        // both wait on the network request below.
        if (null != infoDB) {
            saveMsg(xmlDBBean);
            showNotification(serXml, serPay, infoDB);
        } else {
            String path = AppConfig2.servicePath;

            // For node "n1", serviceNoList becomes the string form of a one-element array holding
            // systemVersion "" and serviceNodeId "n1". The array is thus nested as text inside the
            // outer JSON object.
            Map<String, Object> jsonData = new HashMap<String, Object>();
            // 因为map里的键对应的值是list，所有先把list拼成String，然后再放到jsonmap里
            List<Map<String, Object>> servicelist = new ArrayList<Map<String, Object>>();
            Map<String, Object> serviceMap = new HashMap<>();
            serviceMap.put("systemVersion", "");
            serviceMap.put("serviceNodeId", serXml.items_node);
            servicelist.add(serviceMap);
            String jsonlist = JSON.toJSONString(servicelist);
            Logger2.debug("jsonList=" + jsonlist);
            jsonData.put("serviceNoList", jsonlist);

            final ServicePush_XMLDBBean finalXmlDBBean = xmlDBBean;
            String mapToJson = JSON.toJSONString(jsonData);
            Logger2.debug("jsonData=" + mapToJson);
            try {
                JSONObject jsonObject = new JSONObject(mapToJson);
                // Looper.prepare throws if the thread already has a Looper, so it runs only on
                // threads that lack one.
                if ( null == Looper.myLooper()){
                    Looper.prepare();
                }
                // Mode 1 request to SERVICE_INFO. The callback gets this engine, the unsaved bean
                // and the parsed XML and payload.
                ProtocolClient.newRequest().context(context).mode(1)
                        .params(ApiParams.build(ApiUrls.SERVICE_INFO, jsonObject.toString()))
                        .callback(new ServicePushCallback(this, finalXmlDBBean, serXml, serPay)).execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When details were missing, this bean is returned before the request completes and has
        // not been saved by this method.
        return xmlDBBean;
    }

    /**
     * Static, so the sound throttle is shared by every instance in the process.
     */
    private static long lastNotifyTime = 0;

    /**
     * Broadcasts the new-message event first, so listeners are told even when the notification is
     * then suppressed or skipped.
     */
    final void showNotification(ServicePush_XMLBean serXml, ServiceMSGPayload serPay, ServiceInfo_DBBean infoDB) {
        Intent newMsgIntent = new Intent("new_msg");
        newMsgIntent.putExtra("type", "type_service_normal");
        newMsgIntent.putExtra("nodeId", serXml.items_node);
        context.sendOrderedBroadcast(newMsgIntent, null);
        if (new ServiceStatusEngineImpl(context).checkStatus(serXml.items_node)) {
            //notify
            String title = infoDB.nodename;
            String msg = ServiceMSGPayload.contentShowForm(serPay);
            // Messages whose rendered text contains the unsupported-format marker get no system
            // notification.
            if (!TextUtils.isEmpty(msg) && msg.contains("[ 未兼容格式,请下载最新版本! ]")) {
                return;
            }
            ServiceNumBean.ServiceNumResult service = new ServiceNumBean.ServiceNumResult();
            service.nodeID = serXml.items_node;
            service.description = infoDB.nodedes;
            service.nodeIcon = infoDB.nodeicon;
            service.nodeName = infoDB.nodename;
            service.isSubscribe = "1";

            Intent intent = XsIntentUtils.getServiceIntent(context, service, Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so
            // tapping opens the latest message's service.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Notification notification = builder.setContentTitle(title).setContentText(msg).setTicker(title + " : " + msg).setContentIntent(pendingIntent).build();
            notification.icon = R.drawable.xs_notifi_icon;
            long curTime = System.currentTimeMillis();
            // Sound plays only when more than 1333 ms have passed since the last sounding
            // notification. For example, messages at 0, 1000 and 2000 ms: the first sounds, the
            // second is silent (1000 ≤ 1333), and the third sounds (2000 − 0 > 1333).
            if (curTime - lastNotifyTime > 1333) {
                notification.defaults |= Notification.DEFAULT_SOUND;
                lastNotifyTime = curTime;
            }
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Every service notification shares id 3332. Cancelling and then notifying keeps only
            // the newest one on screen.
            manager.cancel(3332);
            manager.notify(3332, notification);
        }
    }

}
