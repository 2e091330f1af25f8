package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ChatMsgBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ChatHistory;

import java.util.List;

import app.utils.JsonUtils;
import z.td.component.utils.Logger2;

/**
 * Chat messages that arrive by broadcast: read from their JSON, kept in the chat history table,
 * and marked read when the chat is opened.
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

    /** Stores an incoming message as unread. */
    public static void save(Context context, ChatMsgBean bean) {
        if (bean == null) {
            return;
        }
        ChatHistory row = new ChatHistory(null, bean.Content, bean.CreateTime, bean.MsgType, bean.myMaskId, bean.maskId,
                bean.maskName, bean.faceurl, STATUS_UNREAD, String.valueOf(bean.audioStatus), String.valueOf(bean.direction),
                String.valueOf(bean.contentType), bean.voiceLength, bean.PicLink, bean.isTrueName, bean.myIsTrueName,
                bean.streamPic, bean.streamVoiceChat);
        DBService.get().insert(row);
    }

    /** Marks the messages from the bean's sender to its receiver read. */
    public static void updateStatus(Context context, ChatMsgBean bean) {
        if (bean == null) {
            return;
        }
        List<ChatHistory> rows = DBService.get().queryList(ChatHistory.class);
        if (rows == null) {
            return;
        }
        for (ChatHistory row : rows) {
            if (TextUtils.equals(row.getMaskIdFrom(), bean.maskId) && TextUtils.equals(row.getLocalMaskId(), bean.myMaskId)
                    && !STATUS_READ.equals(row.getStatus())) {
                row.setStatus(STATUS_READ);
                DBService.get().update(row);
            }
        }
    }
}
