/*
 * Service-account chat row for received messages: it supplies the receive layout, day or night
 * according to isDayMode, and inherits all binding and tap handling.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;

import com.huawei.it.xinsheng.R;

/**
 * 服务号聊天Item Receive
 */
public class NewsServiceChatReceiveItemHolder extends NewsServiceChatItemBaseHolder {

    public NewsServiceChatReceiveItemHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return isDayMode() ? R.layout.my_news_chat_msg_receive_item : R.layout.my_news_chat_msg_receive_item_night;
    }

}
