/*
 * Chat row for received messages: it supplies the receive layout, in its day or night variant
 * according to isDayMode, and inherits all binding and tap handling.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;

import com.huawei.it.xinsheng.R;

/**
 * 功能模块聊天Item Receive
 */
public class NewsChatReceiveItemHolder extends NewsChatItemBaseHolder {


    public NewsChatReceiveItemHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return isDayMode() ? R.layout.my_news_chat_msg_receive_item : R.layout.my_news_chat_msg_receive_item_night;
    }
}
