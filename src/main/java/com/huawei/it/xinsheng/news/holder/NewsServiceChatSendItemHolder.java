/*
 * Service-account chat row for sent messages: it supplies the send layout, day or night according
 * to isDayMode, and inherits all binding and tap handling.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;

import com.huawei.it.xinsheng.R;

/**
 * 服务号聊天Item Send
 */
public class NewsServiceChatSendItemHolder extends NewsServiceChatItemBaseHolder {
    public NewsServiceChatSendItemHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return isDayMode() ? R.layout.my_news_chat_msg_send_item : R.layout.my_news_chat_msg_send_item_night;
    }
}
