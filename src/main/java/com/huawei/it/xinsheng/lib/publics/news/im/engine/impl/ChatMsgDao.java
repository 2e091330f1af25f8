package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ChatMsgBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.ChatDAO;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter;

import app.utils.JsonUtils;
import z.td.component.utils.Logger2;

/**
 * Chat messages that arrive by broadcast: read from their JSON, kept in the chat history table
 * (chat_history of the shared database, as ChatDAO writes it), and marked read when the chat is opened.
 */
public final class ChatMsgDao {

    private static final String TAG = "ChatMsgDao";

    /** Status of a message not yet read, and of one read. */
    public static final String STATUS_UNREAD = "0";
    public static final String STATUS_READ = "1";

    private ChatMsgDao() {
    }

    /** The message in json; null when it is not a message. */
    public static ChatMsgBean parse(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ChatMsgBean bean = JsonUtils.parseObject(json, ChatMsgBean.class);
            if (bean != null && bean.xsShareBean == null) {
                bean.StringTransformXsShareBean(bean.Content);
            }
            return bean;
        } catch (RuntimeException e) {
            Logger2.error(TAG, "not a chat message: " + e);
            return null;
        }
    }

    /** Stores an incoming message as unread, in the chat history that the chat screens list (ChatDAO). */
    public static void save(Context context, ChatMsgBean bean) {
        if (bean == null) {
            return;
        }
        bean.status = Integer.parseInt(STATUS_UNREAD);
        new ChatDAO(context).insertMessage(bean);
    }

    /** Marks the messages from the bean's sender to its receiver read. */
    public static void updateStatus(Context context, ChatMsgBean bean) {
        if (bean == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", STATUS_READ);
        DBAdapter.DBOpenHelper helper = new DBAdapter.DBOpenHelper(context);
        helper.getWritableDatabase().update("chat_history", values, "maskid_from=? and local_maskId=?",
                new String[] {bean.maskId, bean.myMaskId});
        helper.close();
    }
}
