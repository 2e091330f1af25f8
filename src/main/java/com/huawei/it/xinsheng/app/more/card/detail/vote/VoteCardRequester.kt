/*
 * Sends a vote: it builds the forum vote URL, attaches the selection string as a request parameter
 * and executes the request with the caller's callback, so all results go back through that
 * callback.
 */
package com.huawei.it.xinsheng.app.more.card.detail.vote

import android.content.Context
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardRequester
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import app.component.protocol.publics.callback.impl.HttpResponseCallback
import http.RequestParams

class VoteCardRequester(mContext: Context, mCardParams7DataBean: CardParams7DataBean)
    : GeneralCardRequester(mContext, mCardParams7DataBean), IVoteCardContract.IVoteCardRequester {
    override fun reqVoteOp(voteData: String, call: HttpResponseCallback<String>) {
        // sync_translation comes from the inherited parameter bean and is passed as the fourth URL
        // argument.
        val url = UrlManager.phpUrlMobile("forum",
                "vote",
                "isSyncVote",
                mCardParams7DataBean.cardData.sync_translation)
        val request = getRequest(url, call)
        request.setParams(RequestParams.of("vote_data",voteData))
        request.execute()
    }

}
