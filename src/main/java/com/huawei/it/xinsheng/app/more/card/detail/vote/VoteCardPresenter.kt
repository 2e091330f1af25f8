/*
 * Vote card presenter: it tracks whether voting is allowed and, on a vote tap, either shows a
 * warning or sends the selection through the requester. A progress dialog is shown around the
 * request, and the view is told when it succeeds.
 */
package com.huawei.it.xinsheng.app.more.card.detail.vote

import android.content.Context
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.vote.IVoteCardContract.IVoteCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.vote.IVoteCardContract.IVoteCardRequester
import com.huawei.it.xinsheng.app.more.card.detail.vote.IVoteCardContract.IVoteCardView
import com.huawei.it.xinsheng.lib.publics.R
import app.component.protocol.publics.callback.impl.HttpResponseCallback

// *
// vote 投票卡片详情 的 mPresenter的 实现
// *
open class VoteCardPresenter(mContext: Context, val mRequester: IVoteCardRequester,
                             val mCardView: IVoteCardView,
                             mCardParams7DataBean: CardParams7DataBean)
    : GeneralCardPresenter<IVoteCardPresenter>(mContext,
        mRequester, mCardView, mCardParams7DataBean), IVoteCardPresenter {

    /**
     * Set only from clickVoteOption and flipped when a request starts; clickVote refuses to send
     * while it is false.
     */
    private var voteAvailable = false

    override fun clickVoteOption(hasSelect: Boolean, selecd: Boolean) {
        // 能否可投票
        voteAvailable = hasSelect
        mCardView.voteAvailable(hasSelect)
    }

    override fun clickVote(voteData: String) {
        // Without a selection the user sees a hint toast and no request is made.
        if (!voteAvailable){
            mCardView.toastMsg(R.string.vote_single_select_info)
            return
        }
        mRequester.reqVoteOp(voteData,object : HttpResponseCallback<String>() {
            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                mCardView.toastMsg(msg)
            }

            override fun onRequestAfter() {
                super.onRequestAfter()
                mCardView.closeProgressDialog()
            }

            override fun onRequestPre() {
                super.onRequestPre()
                // The request is only sent after the guard saw true, so if nothing has changed in
                // between, this turns the flag false. A repeat tap is then refused until
                // clickVoteOption sets it again.
                voteAvailable = !voteAvailable
                mCardView.showProgressDialog()
            }

            override fun onResponseClass(response: String) {
                super.onResponseClass(response)
                mCardView.voteSuccess()
            }
        })
    }
}
