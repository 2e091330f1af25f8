package com.huawei.it.xinsheng.news.engine.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.main.db.ChatDAO;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;

/**
 * Chat messages that arrive by broadcast: read from their JSON, kept in the chat history that the
 * chat screen lists (ChatDAO), and marked read when their chat is opened.
 */
public final class ChatMessageStore {

    private ChatMessageStore() {
    }

    /** The message in json; null when it is not a message. */
    public static ChatMsgBean parseMessage(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ChatMsgBean bean = JSON.parseObject(json, ChatMsgBean.class);
            if (bean != null) {
                bean.StringTransformXsShareBean(bean.Content);
            }
            return bean;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stores an incoming message, unread. */
    public static void saveMessage(Context context, ChatMsgBean bean) {
        if (bean != null) {
            bean.status = ChatMsgBean.MSG_READSTATUS.MSGSTATUS_UNREAD;
            new ChatDAO(context).insertMessage(bean);
        }
    }

    /** Marks the chat of the bean's sender with its receiver read. */
    public static void updateMessage(Context context, ChatMsgBean bean) {
        if (bean != null) {
            new ChatDAO(context).updateStatus(bean.myMaskId, bean.maskId, ChatMsgBean.MSG_READSTATUS.MSGSTATUS_READ);
        }
    }
}
