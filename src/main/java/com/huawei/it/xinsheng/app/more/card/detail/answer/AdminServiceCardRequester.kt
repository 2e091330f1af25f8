/*
 * Sends the three admin thread actions to the server. Each method builds a mobile PHP URL for the
 * Forum module with a tid parameter, then runs it through getRequest from the base requester, and
 * the result goes to the caller's callback.
 */
package com.huawei.it.xinsheng.app.more.card.detail.answer

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardRequester
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager

import app.component.protocol.publics.callback.impl.HttpResponseCallback as CardRequestCallback

import org.json.JSONObject

/**
 * 管理服务卡片的 Requester
 */
class AdminServiceCardRequester(
    mContext: Context,
    mCardParams7DataBean: CardParams7DataBean
) : GeneralCardRequester(mContext, mCardParams7DataBean),
    IAdminServiceCardContract.IAdminServiceCardRequester {

    override fun requestTopPosts(tid: String, call: CardRequestCallback<JSONObject>) {
        // The callback is told to parse the body as an org.json JSONObject before the request
        // starts. The other two methods open with the same step and differ only in the action name
        // placed in the URL.
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile("Forum", "refreshTopic", "tid", tid)
        getRequest(url, call).execute()
    }

    override fun requestRePostCard(tid: String, call: CardRequestCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile("Forum", "resendTopic", "tid", tid)
        getRequest(url, call).execute()
    }

    override fun requestEndThePost(tid: String, call: CardRequestCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile("Forum", "setExpire", "tid", tid)
        getRequest(url, call).execute()
    }
}
