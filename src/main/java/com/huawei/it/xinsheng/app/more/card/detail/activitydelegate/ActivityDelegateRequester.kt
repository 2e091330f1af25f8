/*
 * Builds and runs the removeActivityEntry request for the card's tid, and reports back through the
 * callback the caller passes in.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activitydelegate

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardRequester
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.IActivityDelegateContract.IActivityDelegateRequester
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager

import app.component.protocol.publics.callback.impl.HttpResponseCallback

import org.json.JSONObject

class ActivityDelegateRequester(
    mContext: Context,
    mCardParams7DataBean: CardParams7DataBean
) : GeneralCardRequester(mContext,mCardParams7DataBean), IActivityDelegateRequester {

    override fun cancellation(call: HttpResponseCallback<JSONObject>) {
        // Setting JSONObject as the response class lets the presenter's onResponseClass read
        // fields such as "num" from the response.
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile("Group",
            "removeActivityEntry",
            "tid", mCardParams7DataBean.tid)
        // The request runs as soon as it is built, and the callback's hooks report its progress
        // and result.
        getRequest(url, call).execute()
    }
}
