/*
 * Sends the two PK-card network requests, picking a side and liking a comment, by building mobile
 * PHP URLs with UrlManager and running them through the inherited getRequest. Each method sets the
 * callback's response class to JSONObject, builds the URL and executes it at once, so results
 * arrive only through the given HttpResponseCallback.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pk

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardRequester
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager

import app.component.protocol.publics.callback.impl.HttpResponseCallback

import org.json.JSONObject

open class PkCardRequester(
        mContext: Context,
        mCardParams7DataBean: CardParams7DataBean
) : GeneralCardRequester(mContext, mCardParams7DataBean), IPkCardContract.IPkCardRequester {

    override fun reqPkChoose(tid: String, choose: String, maskId: String, call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        // The "isList" parameter is fixed at "0"; tid, choose and maskId go into the URL exactly
        // as passed.
        val url = UrlManager.phpUrlMobile(
                "forum", "pkChoose",
                "tid", tid,
                "choose", choose,
                "isList", "0",
                "maskId", maskId)
        getRequest(url, call).execute()
    }


    override fun addLike(pid: String, positive: String, call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        // Name/value pairs: type is "group" for a circle card and "forum" otherwise, tid comes
        // from the card bean, and the mask id is read from NickInfo at call time rather than
        // passed in.
        val params = arrayOf(
                "type", (if (mCardParams7DataBean.cardData.isCircleCard()) "group" else "forum"),
                "tid", mCardParams7DataBean.tid,
                "maskId", NickInfo.getMaskId(),
                "tipsType", "2",
                "commentId", pid,
                "pk", positive
        )
        // The spread operator passes the array as varargs, so the names and values must stay in
        // alternating order.
        val url = UrlManager.phpUrlMobile("forum", "addLike", *params)
        getRequest(url, call).execute()
    }

}
