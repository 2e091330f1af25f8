/*
 * Builds a bottom bar that puts the shared card bottom bar next to a vote button and switches that
 * button between submit, can-vote, voted and finished looks. initView must run before any refresh
 * method, because bt_vote is assigned there. The nested bar is created when initView first touches
 * it. It then gets this holder's listener setup, day/night mode and handler, so both bars report
 * to one listener.
 */
package com.huawei.it.xinsheng.app.more.card.detail.vote.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.detail.CardBottomBarHolder
import callback.OnHolderViewHandleListener
import z.td.component.holder.base.BoxBaseHolder

/**
 * description ： 投票 额外 回复、... 布局
 */
class VoteCardBottomBarHolder(context: Context?) : BoxBaseHolder(context) {
    /**
     * Built lazily, so it is first created when initView attaches it to the layout.
     */
    private val cardBottomBarHolder by lazy { CardBottomBarHolder(mContext) }
    private lateinit var bt_vote: Button

    override fun initView(): View {
        val rootView = inflateByLayoutId(R.layout.holder_bottombar_vote)
        // Places the shared bar's views inside this layout's fl_contain_1 container.
        cardBottomBarHolder.addSelf2View(rootView.findViewById<View>(R.id.fl_contain_1) as ViewGroup)
        bt_vote = rootView.findViewById<View>(R.id.bt_vote) as Button
        return rootView
    }

    override fun initListener() {
        super.initListener()
        cardBottomBarHolder.initListener()
        // Passes the button as the clicked view to whatever handler setHolderViewHandler
        // installed.
        bt_vote.setOnClickListener(View.OnClickListener { performHolderViewHandle(bt_vote) })
    }

    /**
     * 刷新，已经投过票
     */
    fun refreshAllVoted() {
        bt_vote.setText(R.string.have_voted)
        Color.parseColor("#999999").also { bt_vote.setTextColor(it) }
        bt_vote.setBackgroundResource(R.drawable.vote_bg)
        bt_vote.setClickable(false)
    }

    /**
     * 刷新，投票可以投
     */
    fun refreshCanVote() {
        bt_vote.setText(R.string.card_i_want_to_vote)
        Color.parseColor("#ff8833").also { bt_vote.setTextColor(it) }
        bt_vote.setBackgroundResource(R.drawable.vote_bg)
        bt_vote.setClickable(true)
    }

    /**
     * When true, shows the submit label on a solid filled background. When false, falls back to
     * the can-vote look. In both cases the button stays clickable.
     */
    fun refreshVoteAvailable(available: Boolean) {
        if (available) {
            bt_vote.setText(R.string.btn_submit)
            bt_vote.setBackgroundColor(Color.parseColor("#FF8833"))
            bt_vote.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            refreshCanVote()
        }
        bt_vote.setClickable(true)
    }

    /**
     *投票结束
     */
    fun refreshVoteFinish() {
        bt_vote.setText(R.string.have_finish)
        Color.parseColor("#999999").also { bt_vote.setTextColor(it) }
        bt_vote.setBackgroundResource(R.drawable.vote_bg)
        bt_vote.setClickable(false)
    }

    fun initDayOrNight(isDay: Boolean) {
        cardBottomBarHolder.initDayOrNight(isDay)
    }

    /**
     * Gives the nested bar the same handler, so its clicks reach the same listener as the vote
     * button.
     */
    override fun setHolderViewHandler(iHolderViewHandler: OnHolderViewHandleListener<*>?) {
        super.setHolderViewHandler(iHolderViewHandler)
        cardBottomBarHolder.setHolderViewHandler(iHolderViewHandler)
    }
}
