/*
 * Q&A detail screen that reuses AnswerCardDetailH5Fragment and routes floor behaviour through the
 * FloorDetailCardView held in mDelegateCardView. The HTML path and both JS bridge helpers are
 * built lazily from that delegate. It must therefore be assigned before any of them is read or the
 * reply button is tapped.
 */
package com.huawei.it.xinsheng.app.more.card.detail.answerfloor

import android.view.View
import android.view.ViewGroup

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.detail.answer.AnswerCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.floor.FloorDetailCardView

import com.huawei.it.xinsheng.app.more.card.detail.answerfloor.IAnswerFloorContract.IAnswerFloorPresenter
import com.huawei.it.xinsheng.app.more.card.detail.answerfloor.IAnswerFloorContract.IAnswerFloorView
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerAppCallJs as IGeneralAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerJsCallApp as IGeneralJsCallApp

import callback.OnHolderViewHandleListener

import z.td.component.holder.base.BaseHolder

/**
 *
 * 问答详情页
 *
 */
open class AnswerFloorDetailH5Fragment : AnswerCardDetailH5Fragment(), IAnswerFloorView {
    /**
     * Runs super first, then installs a handler. A tap on tv_reply asks the delegate to reply to
     * the floor, and every view, reply or not, is reported handled by returning true.
     */
    override fun initBottomBarView(container: ViewGroup) {
        super.initBottomBarView(container)
        mCardBottomBarHolder.setHolderViewHandler(object : OnHolderViewHandleListener<Any?> {
            override fun onHolderViewHandle(
                s: String?,
                holder: BaseHolder<Any?>?,
                o: Any?,
                view: View
            ): Boolean {
                if (view.id == R.id.tv_reply) {
                    mDelegateCardView.clickReplyFloor()
                }
                return true
            }
        })
    }

    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mDelegateCardView: FloorDetailCardView

    override val localHtmlPath: String by lazy {
        mDelegateCardView.localHtmlPath
    }

    /**
     * Built once on first access from mTxWebViewHolder as executor and the delegate's app-call
     * helper.
     */
    override val mGeneralAppCallJsHelper: IGeneralAppCallJs by lazy {
        AnswerFloorAppCallJsHelper(
            mTxWebViewHolder,
            this,
            mDelegateCardView.mGeneralAppCallJsHelper
        )
    }

    /**
     * The cast throws ClassCastException on first access unless mCardPresenter is an
     * IAnswerFloorPresenter.
     */
    override val mGeneralJsCallAppHelper: IGeneralJsCallApp by lazy {
        AnswerFloorJsCallAppHelper(
            mCardPresenter as IAnswerFloorPresenter,
            this,
            mDelegateCardView.mGeneralJsCallAppHelper
        )
    }

}
