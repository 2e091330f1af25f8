/*
 * Chat row for sent messages: it supplies the send layout, in its day or night variant according
 * to isDayMode, and inherits all binding and tap handling.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;

import com.huawei.it.xinsheng.R;

/**
 * 功能模块聊天Item Send
 */
public class NewsChatSendItemHolder extends NewsChatItemBaseHolder {

    public NewsChatSendItemHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return isDayMode() ? R.layout.my_news_chat_msg_send_item : R.layout.my_news_chat_msg_send_item_night;
    }
}
