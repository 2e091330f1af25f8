/*
 * Handles three broadcast actions. A connectivity change sends connect command 2, but only when
 * the sign-in-elsewhere prompt is not showing and a network is available. The save action parses
 * the "message" extra, stores it and broadcasts "new_msg". The skip action opens a chat with the
 * sender and updates the message status, but only if the message is addressed to the current mask.
 */
package com.huawei.it.xinsheng.lib.publics.news.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ChatMsgBean;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.impl.ChatMsgDao;
import com.huawei.it.xinsheng.lib.publics.publics.config.AppConfig3;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntentUtils;

import app.utils.NetworkUtils;

public class ImBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A null or empty action ends handling at once.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            boolean isShow = DialogActivity.isShowing;

            // Skipped while DialogActivity is showing, so the connection is left for the user's
            // relogin choice, which sends the same command itself.
            if (!isShow && (NetworkUtils.isNetworkAvailable(context))) {
                ImMessenger.ImCommand cmd = new ImMessenger.ImCommand();
                cmd.type = 2;
                ImMessenger.getInstance().send(cmd, null);
            }
        }
        //接收数据
        else if (action.equals("com.huawei.it.xinsheng.chatmsg_savadata")) {
            String sInfo = intent.getStringExtra("message");
            ChatMsgDao.save(context, ChatMsgDao.parse(context, sInfo));
            // Broadcast after saving, so listeners on "new_msg" can read the stored message.
            context.sendBroadcast(new Intent("new_msg"));
        }
        //打开聊天
        else if (action.equals("com.huawei.it.xinsheng.chatmsg_skip")) {

            String sInfo = intent.getStringExtra("message");
            ChatMsgBean mBean = ChatMsgDao.parse(context, sInfo);

            // Only acts when the message's myMaskId equals the current mask id from AppConfig3, so
            // a message meant for another identity opens nothing and keeps its status.
            if (mBean != null && AppConfig3.getMyMaskId(context).equals(mBean.myMaskId)) {
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // activity.
                XsIntentUtils.startChat(context, mBean.maskId, mBean.maskName, mBean.faceurl,
                        mBean.isTrueName, Intent.FLAG_ACTIVITY_NEW_TASK);
                ChatMsgDao.updateStatus(context, mBean);
            }
        }

    }

}
