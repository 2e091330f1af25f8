/*
 * Manages pushed service-account messages: stores, queries, deletes and marks them through a
 * message DAO. processPush parses a raw XML packet. An unsubscribe packet deletes that node's
 * messages. Otherwise the JSON payload is checked, and a valid message from a node already in the
 * info table is saved and notified at once. A message from an unknown node first fetches the
 * node's description from the server and is saved and notified in ServicePushCallback.
 * Notifications share one id, and sound plays at most once per 1333 ms.
 */
package com.huawei.it.xinsheng.news.engine.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.NewsConstants;
import com.huawei.it.xinsheng.news.activity.ServiceHistoryMsgActivity;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceMSGPayload;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;
import com.huawei.it.xinsheng.news.dao.ServiceMsgDao;
import com.huawei.it.xinsheng.news.dao.impl.ServiceMsgDaoImpl;
import com.huawei.it.xinsheng.news.engine.ServiceInfoEngine;
import com.huawei.it.xinsheng.news.engine.ServiceMsgEngine;
import com.huawei.it.xinsheng.news.protocol.ProtocolRequest;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻 推送消息实现类
 * 
 */
public class ServiceMsgEngineImpl implements ServiceMsgEngine {

	private ServiceMsgDao msgDao;
	Context context;

	/**
	 * <p>
	 * 实例化
	 * <p>
	 * 
	 * @param context
	 */
	public ServiceMsgEngineImpl(Context context) {
		msgDao = new ServiceMsgDaoImpl(context);
		this.context = context;
	}

	/**
	 * 
	 * @param nodeId
	 * @param orderFlag 排序标记
	 * @param orderType 排序方式
	 * @param pageSize
	 * @return
	 */
	@Override
	public List<ServicePush_XMLDBBean> queryMessages(String nodeId,
			String orderFlag, String orderType, String pageSize) {
		// Reorders the arguments into the DAO's order: order flag, page size, order type, node id.
		return msgDao.query(orderFlag, pageSize, orderType, nodeId);
	}

	/**
	 * 根据id获取一条消息
	 * 
	 * @param mId
	 * @return
	 */
	@Override
	public ServicePush_XMLDBBean getMessage(String mId) {
		// Only the first match is returned; a null or empty list gives null.
		List<ServicePush_XMLDBBean> result = msgDao.queryById(mId);
		if (result != null && result.size() > 0) {
			return result.get(0);
		}
		return null;
	}

	/**
	 * 保存一条消息到本地数据库
	 * 
	 * @param msgBean
	 * @return
	 */
	@Override
	public boolean saveMessage(ServicePush_XMLDBBean msgBean) {
		return msgDao.insert(msgBean);
	}

	/**
	 * 根据id 删除一条消息
	 * 
	 * @param mId
	 */
	@Override
	public void deleteMessage(String mId) {
		msgDao.deleteById(mId);
	}

	/**
	 * <p>
	 * 根据 nodeId 删除所有消息
	 * <p>
	 * 
	 * @param nodeId
	 * @return
	 */
	@Override
	public void removeNode(String nodeId) {
		msgDao.deleteByItemsNode(nodeId);
	}

	/**
	 * 统计已订阅服务号的消息数目
	 * 
	 * @return
	 */
	@Override
	public int countOrphanMessages() {
		// 查出所有推送过来的消息实体
		List<ServicePush_XMLDBBean> allMessages = msgDao.queryUnread(null, null);
		// The result counts unread messages whose node has a stored description; messages from
		// nodes absent from the info table are dropped. For example, 5 unread with 2 such gives 3.
		// Each message costs one info lookup.
		ServiceInfoEngine serviceInfoEngine = new ServiceInfoEngineImpl(context);
		List<ServicePush_XMLDBBean> remove = new ArrayList<ServicePush_XMLDBBean>();
		// 存放到不存在与订阅表中的孤儿消息
		for (ServicePush_XMLDBBean msg : allMessages) {
			if (serviceInfoEngine.getServiceInfo(msg.bean.items_node) == null) {
				remove.add(msg);
			}
		}
		allMessages.removeAll(remove);
		return allMessages.size();
	}

	/**
	 * 处理推送过来的消息
	 */
	@Override
	public ServicePush_XMLDBBean processPush(String packetXMl) {
		// Stays null unless the payload passes the check, so callers get null for a parse failure,
		// an unsubscribe packet or an invalid payload.
		ServicePush_XMLDBBean msgDBBean = null;
		// step1 . xml转换成 Bean
		ServicePush_XMLBean xmlBean = ToastUtil.parsePushXml(packetXMl);
		// step2. 判断xml是否有效
		if (xmlBean == null) {
			ToastUtil.logError("PUSH_TYPE_RECEVIE  Z.xmlP(packet.toXML())  error !");
			ToastUtil.logError("数据格式异常,解析错误!");
		} else if (!TextUtils.isEmpty(xmlBean.unsubscribeNode)) {
			// 这是一条取消订阅节点的推送消息 并取消订阅
			// 删除本地数据库此节点的所有消息
			removeNode(xmlBean.unsubscribeNode);
			// Tells listeners the node changed; the extra carries items_node from the packet, not
			// unsubscribeNode.
			Intent intent = new Intent("new_msg");
			intent.putExtra("type", "type_service_normal");
			intent.putExtra("nodeId", xmlBean.items_node);
			context.sendOrderedBroadcast(intent, null);
		} else {
			ServiceMSGPayload serviceMSGPayload = ToastUtil.parseJson(xmlBean.content,
					ServiceMSGPayload.class);
			// 验证解析的实体bean数据是否有效 ,判断类别是否要做处理
			boolean isEffiect = ServiceMSGPayload
					.contentEfficiencyCheck(serviceMSGPayload);
			// 无效的消息标记为 unknown
			if (!isEffiect) {
				// An invalid payload is neither stored nor notified.
				if (serviceMSGPayload != null)
					serviceMSGPayload.MsgType = "unknown";
			} else {
				msgDBBean = new ServicePush_XMLDBBean();
				// 把当前下发推送消息的实体赋值到 this.bean
				msgDBBean.bean = xmlBean;
				// 消息类型
				msgDBBean.msgType = serviceMSGPayload.MsgType;

				// 在本地数据库查找,此nodeId 对应的 实体,(判断之前是否订阅过)
				ServiceInfo_DBBean dbBean2 = new ServiceInfoEngineImpl(context)
						.getServiceInfo(xmlBean.items_node);
				// 有实体
				if (null != dbBean2) {
					// 保存消息到数据库
					saveMessage(msgDBBean);
					showNotification(xmlBean, serviceMSGPayload, dbBean2);
				} else {
					// Unknown node: the server is asked for its description. The message is stored
					// and notified only from the callback, and only if the answer contains this
					// node.
					String url = NewsConstants.URL_SERVICE_INFO;
					Map<String, Object> param = new HashMap<String, Object>();
					List<Map<String, String>> serviceNoList = new ArrayList<Map<String, String>>();
					Map<String, String> nodeItem = new HashMap<String, String>();
					// 请求参数: 系统版本传空, 服务号节点ID
					nodeItem.put("systemVersion", "");
					nodeItem.put("serviceNodeId", xmlBean.items_node);
					serviceNoList.add(nodeItem);
					// The node list is serialised to text first, so the body nests JSON as a
					// string, e.g.
					// {"serviceNoList":"[{\"systemVersion\":\"\",\"serviceNodeId\":\"n1\"}]"},
					// with key order free to vary.
					String jsonList = JSON.toJSONString(serviceNoList);
					ToastUtil.logDebug("jsonList=" + jsonList);
					param.put("serviceNoList", jsonList);
					String jsonData = JSON.toJSONString(param);
					ToastUtil.logDebug("jsonData=" + jsonData);
					JSONObject jsonObject;
					try {
						// Reparses the fastjson text into an org.json object for the request; a
						// JSONException skips the request, so the message is never stored.
						jsonObject = new JSONObject(jsonData);
						// Looper.prepare throws if the thread already has a Looper, hence the
						// check; a thread without one gets one before the request is made.
						if (Looper.myLooper() == null) {
							Looper.prepare();
						}
						// The tag argument is null; the callback keeps the unsaved message, the
						// packet and the payload for later.
						ProtocolRequest.request(context, url, jsonObject,
								new ServicePushCallback(this, context, null, msgDBBean,
										xmlBean, serviceMSGPayload));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		
			}
		}
		// On the unknown-node path this bean is returned before it has been saved.
		return msgDBBean;
	}
	

	/**
	 * Shared by all instances; holds when sound last played, to throttle it.
	 */
	private static long lastNotifyTime = 0L;
	/**
	 * 服务号变更通知, 在状态栏显示 , 跳转到 消息推送 页面<p>
	 * @param xmlBean
	 * @param serviceMSGPayload
	 * @param dbBean
	 */
	private void showNotification(ServicePush_XMLBean xmlBean,
			ServiceMSGPayload serviceMSGPayload, ServiceInfo_DBBean dbBean) {
		// Listeners hear of every stored message, even when notifications are off for the node.
		Intent intent = new Intent("new_msg");
		intent.putExtra("type", "type_service_normal");
		intent.putExtra("nodeId", xmlBean.items_node);
		context.sendOrderedBroadcast(intent, null);
		boolean isNotify = new ServiceStatusEngineImpl(context).isNotifyEnabled(xmlBean.items_node);
		if (isNotify) {
			String title = dbBean.nodename;
			String message = ServiceMSGPayload.contentShowForm(serviceMSGPayload);
			// An empty message still notifies; only text containing the incompatible-format marker
			// is suppressed.
			if (TextUtils.isEmpty(message)
					|| !message.contains("[ 未兼容格式,请下载最新版本! ]")) {
				Notification notification = new Notification();
				notification.tickerText = title + " : " + message;
				notification.icon = R.drawable.xs_notifi_icon;
				long now = System.currentTimeMillis();
				// Sound plays only if more than 1333 ms passed since the last sound, and only then
				// is the time reset. Pushes at 0, 1000 and 1400 ms therefore sound at 0 and 1400.
				if (now - lastNotifyTime > 1333L) {
					notification.defaults |= Notification.DEFAULT_SOUND;
					lastNotifyTime = now;
				}
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				Intent notiActivityIntent = new Intent(context,
						ServiceHistoryMsgActivity.class);
				// 防止直接打开起一个服务号消息界面
				notiActivityIntent
						.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Packs the node details into the serviceInfos extra, marked as subscribed with
				// "1".
				ServiceNumBean.ServiceNumResult serviceNumResult = new ServiceNumBean.ServiceNumResult();

				// 封装订阅列表信息ServiceNumBean
				serviceNumResult.nodeID = xmlBean.items_node;
				serviceNumResult.description = dbBean.nodedes;
				serviceNumResult.nodeIcon = dbBean.nodeicon;
				serviceNumResult.nodeName = dbBean.nodename;
				serviceNumResult.isSubscribe = "1";
				notiActivityIntent.putExtra("serviceInfos",
						serviceNumResult);
				// Request code 0 with FLAG_CANCEL_CURRENT cancels the previous matching
				// PendingIntent, so only the newest extras stay live.
				notification.contentIntent = PendingIntent.getActivity(
						context, 0, notiActivityIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				// The earlier Notification only carries values into the builder, which makes the
				// one actually posted.
				notification = new Notification.Builder(context).setContentTitle(title)
						.setContentText(message).setTicker(notification.tickerText)
						.setSmallIcon(notification.icon).setDefaults(notification.defaults)
						.setAutoCancel(true).setContentIntent(notification.contentIntent).build();
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// All service pushes share id 3332, so each replaces the one before.
				notificationManager
						.cancel(3332);
				notificationManager.notify(
						3332, notification);
			}
		}
	}

	@Override
	public boolean updateState(String msgId, String type) {
		return msgDao.updateStateById(msgId, type);
	}

	@Override
	public boolean removeState(String type, String msgId) {
		// Passes msgId then type to updateStateByNode, the reverse of this method's own parameter
		// order.
		return msgDao.updateStateByNode(msgId, type);
	}

	@Override
	public List<ServicePush_XMLDBBean> getMessagesByNode(String nodeId) {
		return msgDao.queryUnread(nodeId, null);
	}

	@Override
	public int countByNode(String nodeId) {
		return msgDao.queryUnread(nodeId, "desc").size();
	}

	@Override
	public List<ServicePush_XMLDBBean> queryMessagesPage(String nodeId,
			String orderType, int limitEnd) {
		// Always starts at flag "0" and passes limitEnd as text, e.g. 20 becomes "20".
		return msgDao.query("0", "" + limitEnd, orderType, nodeId);
	}

	/**
	 * Finishes a push from a service account whose description was not stored: the description
	 * that the server answers is stored, then the message is stored and notified.
	 */
	static class ServicePushCallback extends HttpResponseCallback<JSONObject> {
		private final ServiceMsgEngineImpl engine;
		private final Context context;
		private final ServicePush_XMLDBBean msgDBBean;
		private final ServicePush_XMLBean xmlBean;
		private final ServiceMSGPayload payload;

		ServicePushCallback(ServiceMsgEngineImpl engine, Context context, Object tag,
				ServicePush_XMLDBBean msgDBBean, ServicePush_XMLBean xmlBean, ServiceMSGPayload payload) {
			super(JSONObject.class);
			this.engine = engine;
			this.context = context;
			this.msgDBBean = msgDBBean;
			this.xmlBean = xmlBean;
			this.payload = payload;
		}

		@Override
		public void onResponseClass(JSONObject data) {
			super.onResponseClass(data);
			// A null response, or one without the nested result list, ends the push and the
			// message is never stored.
			ServiceNumBean bean = data == null ? null : JSON.parseObject(data.toString(), ServiceNumBean.class);
			if (bean == null || bean.result == null || bean.result.result == null) {
				return;
			}
			for (ServiceNumBean.ServiceNumResult item : bean.result.result) {
				// Only the first item whose nodeID equals the packet's node is used; a packet with
				// a null node matches nothing.
				if (xmlBean.items_node != null && xmlBean.items_node.equals(item.nodeID)) {
					ServiceInfo_DBBean info = new ServiceInfo_DBBean();
					info._id = String.valueOf(item.id);
					info.nodename = item.nodeName;
					info.nodeicon = item.nodeIcon;
					info.items_node = item.nodeID;
					info.nodedes = item.description;
					// The node is stored first, so later pushes from it take the direct path in
					// processPush. Then the message is saved and notified with the freshly
					// received details.
					new ServiceInfoEngineImpl(context).saveOrUpdate(info);
					engine.saveMessage(msgDBBean);
					engine.showNotification(xmlBean, payload, info);
					return;
				}
			}
		}
	}
}
