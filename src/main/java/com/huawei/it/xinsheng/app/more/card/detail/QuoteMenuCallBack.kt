/*
 * Receives the result of a quote request and passes five quote fields to the presenter's
 * clickMenuQuote. The fields come from the JSON reply when there is one, and otherwise from the
 * parent listener's topicDetailDataBean.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import org.json.JSONObject

class QuoteMenuCallBack(
    val parent: QuoteMenuItemClickListener
) : IGeneralCardContract.ICallBack<JSONObject?> {


    override fun callBack(data: JSONObject?) {
        // With no reply, each field comes from topicDetailDataBean, and each becomes an empty
        // string when that bean is null.
        if(null == data ) {
            parent.presenter.clickMenuQuote(
                parent.topicDetailDataBean?.maskId ?: "",
                parent.topicDetailDataBean?.maskName ?: "",
                parent.topicDetailDataBean?.cTime ?: "",
                parent.topicDetailDataBean?.content ?: "",
                parent.topicDetailDataBean?.follor ?: "",
            )

        } else
            parent.presenter.clickMenuQuote(
                data.optString("maskId") ?:  parent.topicDetailDataBean?.maskId ?: "",
                data.optString("maskName") ?:  parent.topicDetailDataBean?.maskName ?: "",
                data.optString("time") ?:  parent.topicDetailDataBean?.cTime ?: "",
                data.optString("text") ?:  parent. topicDetailDataBean?.content ?: "",
                parent.topicDetailDataBean?.follor ?: "",
            )
    }

}
