/*
 * Handles three broadcast actions, and ignores an intent whose action is null or empty. On a
 * connectivity change it sends an XMPP connect request, but only when no DialogActivity dialog is
 * showing and the network is available. The save action parses the "message" extra with
 * ChatMessageStore and stores the result. The skip action parses that same extra and opens the
 * chat screen only when the parsed message carries the signed-in user's mask id; it then updates
 * the stored message.
 */
package com.huawei.it.xinsheng.news.xmppservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.ImMessenger;
import com.huawei.it.xinsheng.main.activity.DialogActivity;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.activity.ChatActivity;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.news.engine.impl.ChatMessageStore;

/**
 * 监听推送消息广播
 *
 */
public class ImBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)) {
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				/*
				 * 网络状态发生改变
				 */
				if (!DialogActivity.isDialogShowing) {
					// Both checks must pass. A change while a dialog is showing, or a change to no
					// network, sends no request.
					if (NetworkUtils2.isNetworkAvailable(context)) {
						// 收到重新初始化xmpp-service
						XmppServiceManager.XmppRequest request = new XmppServiceManager.XmppRequest();
						request.type = ImMessenger.CMD_CONNECT;
						XmppServiceManager.getInstance().sendRequest(request,
								null);
					}
				}
			} else if (action.equals("com.huawei.it.xinsheng.chatmsg_savadata")){
				/*
				 *  保存解析好的消息至本地
				 */
				ChatMsgBean MessageData = ChatMessageStore.parseMessage(context, intent.getStringExtra("message"));
				ChatMessageStore.saveMessage(context, MessageData);
			} else if (action.equals("com.huawei.it.xinsheng.chatmsg_skip")){
				/*
				 * 打开聊天页面
				 */
				ChatMsgBean MessageData = ChatMessageStore.parseMessage(context, intent.getStringExtra("message"));
				// The null check runs before the field access. Messages addressed to a different
				// identity than the current session's mask id are dropped without opening
				// anything.
				if(MessageData != null && UserSession.getMyMaskId(context).equals(MessageData.myMaskId)){
                    Intent chatIntent = new Intent(context, ChatActivity.class);
                    chatIntent.putExtra("targetMaskId", MessageData.maskId);
                    chatIntent.putExtra("maskName", MessageData.maskName);
                    chatIntent.putExtra("faceUrl", MessageData.faceurl);
                    chatIntent.putExtra("targetNameType", MessageData.isTrueName);
                    // A receiver's context is not an Activity, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start one from it.
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chatIntent);
                    // The stored message is updated only after the chat screen has been launched
                    // for it.
                    ChatMessageStore.updateMessage(context, MessageData);
				}
			}
		}
	}
}
