/*
 * Fetches the card type for a given tid: the callback is set to parse the result as CardTypeBean,
 * then a protocol is pointed at the Forum getTopicType URL, given the callback as listener and
 * executed.
 */
package com.huawei.it.xinsheng.app.more.card.data.requester

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardTypeBean
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager

import protocol.ProtocolFactory
import app.component.protocol.publics.callback.impl.HttpResponseCallback

/**
 * 主要用于请求该帖子下的非通用属性
 */
class CommonRequester {
    companion object {
        /**
         * 卡片类型
         */
        fun reqCardTypeData(
            context: Context,
            tid: String,
            call: HttpResponseCallback<CardTypeBean>
        ) {
            // Set before execute so the class is already on the callback when it handles the
            // response as the listener.
            call.setResponseClazz(CardTypeBean::class.java as Class<Any>)
            ProtocolFactory.getInstance().createProtocol(context).apply {
                setUrl(UrlManager.phpUrlMobile(
                    "Forum", "getTopicType",
                    "tid", tid
                ))
                setListener(call)
                execute()
            }
        }
    }
}
