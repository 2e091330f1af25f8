/*
 * Extends the shared native-to-page bridge with two vote queries. Each one runs a named page
 * function through the inherited script executor and hands the result to the caller's callback.
 */
package com.huawei.it.xinsheng.app.more.card.detail.vote

import android.webkit.ValueCallback
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardView
import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.app.more.card.detail.vote.IVoteCardContract.IVoteAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.vote.IVoteCardContract.IVoteCardPresenter
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter

// *
// vote投票卡片详情 的 h5被java调用的 具体处理实现类
// *
class VoteAppCallJsHelper(mIJsExecuter: IJsExecuter,
                          val mCardView: CardView<IVoteCardPresenter>)
    : GeneralAppCallJsHelper<CardView<IVoteCardPresenter>>(mIJsExecuter, mCardView), IVoteAppCallJs {

    override fun getVoteData(valueCallback: ValueCallback<String>) {
        // The selection comes back as the raw string the executor supplies; nothing is parsed
        // here.
        mIJsExecuter.execJs(valueCallback, "getVoteSelecd")
    }

    override fun voteSuccess(valueCallback: ValueCallback<Boolean>) {
        mIJsExecuter.execJs(object : ValueCallback<String?> {
            // parseBoolean gives true only for "true" in any letter case; null or any other text
            // gives false.
            override fun onReceiveValue(s: String?) {
               valueCallback.onReceiveValue(java.lang.Boolean.parseBoolean(s))
            }
        }, "voteSuccess")
    }


}
