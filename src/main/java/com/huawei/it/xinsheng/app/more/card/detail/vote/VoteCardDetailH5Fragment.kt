/*
 * Builds the vote card detail page: the shared H5 fragment plus a vote bottom bar whose state
 * follows the loaded data and the page's answers. A vote tap asks the page for the selection and
 * passes it to the presenter. On success the presenter calls voteSuccess here, which asks the page
 * again and sets the bar either to all-voted or back to can-vote.
 */
package com.huawei.it.xinsheng.app.more.card.detail.vote

import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as JsCallApp
import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.vote.IVoteCardContract.IVoteAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.vote.IVoteCardContract.IVoteCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.vote.IVoteCardContract.IVoteCardView
import com.huawei.it.xinsheng.app.more.card.detail.vote.widget.VoteCardBottomBarHolder
import callback.OnHolderViewHandleListener
import z.td.component.holder.base.BaseHolder

// *
// vote投票 的 卡片详情 h5的 实现
// *
open class VoteCardDetailH5Fragment : GeneralCardDetailH5Fragment<IVoteCardPresenter>(), IVoteCardView {

    /**
     * Lazy, so mTxWebViewHolder and mCardPresenter are read on first use rather than while the
     * fragment is being built.
     */
    override val mGeneralAppCallJsHelper: IVoteAppCallJs by lazy {
        VoteAppCallJsHelper(mTxWebViewHolder,this)
    }
    override val mGeneralJsCallAppHelper: JsCallApp by lazy {
        VoteJsCallAppHelper(mCardPresenter,this)
    }

    private val voteCardBottomBarHolder: VoteCardBottomBarHolder by lazy { VoteCardBottomBarHolder(mContext) }

    /**
     * Returns true on every call; this class supplies its own bar in initBottomBarView.
     */
    override fun isHideSuperBottomBar(): Boolean {
        return true
    }

    override fun initBottomBarView(container: ViewGroup) {
        super.initBottomBarView(container)

        voteCardBottomBarHolder.addSelf2View(container)
        voteCardBottomBarHolder.holderViewHandler = object : OnHolderViewHandleListener<Any> {
            override fun onHolderViewHandle(
                tag: String?,
                holder: BaseHolder<Any>?,
                groupData: Any?,
                view: View
            ): Boolean {
                when(view.id){
                    R.id.tv_reply -> {
                        mCardPresenter.clickReplyHost()
                    }
                    R.id.bt_vote -> {
                        // The selection is fetched from the page first, so clickVote receives
                        // whatever string the executor returns.
                        mGeneralAppCallJsHelper.getVoteData(object :ValueCallback<String>{
                            override fun onReceiveValue(s: String) {
                                mCardPresenter.clickVote(s)
                            }
                        })
                    }
                }
                // Returns true for every view, whether or not its id matched.
                return true
            }
        }
    }

    override fun initBottomBarViewDayOrNight(isDay: Boolean) {
        super.initBottomBarViewDayOrNight(isDay)
        voteCardBottomBarHolder.initDayOrNight(isDay)
    }

    override fun successInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        super.successInitData2BindViewData(title, cardDetailDataBean)

        // With no vote data the bar is left as it was. canVote is checked first, then allVoted
        // before voteFinish, and if none of them holds, nothing changes.
        val vote = cardDetailDataBean.vote
        if (vote != null){
            if (vote.canVote()){
                voteCardBottomBarHolder.refreshCanVote()
            }else{
                if (vote.allVoted()){
                    voteCardBottomBarHolder.refreshAllVoted()
                }else if (vote.voteFinish()){
                    voteCardBottomBarHolder.refreshVoteFinish()
                }
            }
        }
    }
    // 是否可以投票
    override fun voteAvailable(available: Boolean) {
        // Passes the presenter's flag straight to the bar.
        voteCardBottomBarHolder.refreshVoteAvailable(available)

    }

    override fun voteSuccess() {
       mGeneralAppCallJsHelper.voteSuccess(object :ValueCallback<Boolean>{
            // Any answer other than true, including a missing one, reopens voting.
            override fun onReceiveValue(b: Boolean) {
                // 投票成功改变 状态
                if (b){
                    voteCardBottomBarHolder.refreshAllVoted()
                }else{
                    voteCardBottomBarHolder.refreshCanVote()
                }
            }
        })
    }
}
