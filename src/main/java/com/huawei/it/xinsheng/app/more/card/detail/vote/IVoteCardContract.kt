/*
 * Declares the vote card's view, presenter, requester and native-to-page bridge, each extending
 * its general counterpart. In the implementations shown, a vote tap reads the selection from the
 * page, the presenter submits it through reqVoteOp, and on success the view asks the page through
 * voteSuccess how to set the bar.
 */
package com.huawei.it.xinsheng.app.more.card.detail.vote

import android.webkit.ValueCallback
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract
import app.component.protocol.publics.callback.impl.HttpResponseCallback

interface IVoteCardContract {
    interface IVoteAppCallJs : IGeneralCardContract.IGeneralAppCallJs {
        // 获得投票数据（投票的选项 getVoteSelecd）
        fun getVoteData(valueCallback: ValueCallback<String>)
        // 投票是否成功
        fun voteSuccess(valueCallback: ValueCallback<Boolean>)
    }

    interface IVoteCardView : CardView<IVoteCardPresenter> {
        // 投票按钮是否可用
        fun voteAvailable(available: Boolean)

        fun voteSuccess()
    }

    interface IVoteCardRequester : IGeneralCardContract.IGeneralCardRequester {
        /**
         * The selection string is sent as given, and results come back only through call.
         */
        fun reqVoteOp(voteData: String, call: HttpResponseCallback<String>)
    }

    interface IVoteCardPresenter : IGeneralCardContract.IGeneralCardPresenter {
        // 是否可以投票的 反馈
        fun clickVoteOption(hasSelect: Boolean, selecd: Boolean)
        // 提交 投票数据（投票的选项）
        fun clickVote(voteData: String)
    }
}
