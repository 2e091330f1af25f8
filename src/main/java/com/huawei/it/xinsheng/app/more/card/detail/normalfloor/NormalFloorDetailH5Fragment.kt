/*
 * Turns the normal card detail page into a floor detail page by relying on a FloorDetailCardView.
 * The local HTML path comes from that delegate, and each bridge helper wraps the delegate's
 * floor-specific helper. The bottom bar's reply button is redirected to the delegate's
 * clickReplyFloor.
 */
package com.huawei.it.xinsheng.app.more.card.detail.normalfloor

import android.view.View
import android.view.ViewGroup
import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.detail.floor.FloorDetailCardView
import com.huawei.it.xinsheng.app.more.card.detail.normal.NormalCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardActionPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardDetailView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralAppCallJs as FloorAppCallHelper
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as FloorCallJsHelper
import callback.OnHolderViewHandleListener
import z.td.component.holder.base.BaseHolder

/**
 * 楼层的详情页
 */
open class NormalFloorDetailH5Fragment : NormalCardDetailH5Fragment(), CardDetailView<com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter> {

    /**
     * Must be assigned before any lazy property below is first read; otherwise lateinit throws.
     */
    lateinit var mDelegateCardView: FloorDetailCardView

    override val localHtmlPath: String by lazy {
        mDelegateCardView.localHtmlPath
    }

    override val mGeneralAppCallJsHelper: FloorAppCallHelper by lazy {
        // Normal app-to-JS calls come from the base class, while floor calls are forwarded to the
        // delegate's helper through interface delegation.
        NormalFloorAppCallJsHelper(mTxWebViewHolder, this, mDelegateCardView.mGeneralAppCallJsHelper)
    }

    override val mGeneralJsCallAppHelper: FloorCallJsHelper by lazy {
        // The cast throws if the presenter is not a general card presenter.
        NormalFloorJsCallAppHelper(mCardPresenter as CardActionPresenter, this, mDelegateCardView.mGeneralJsCallAppHelper)
    }

    override fun initBottomBarView(container: ViewGroup) {
        super.initBottomBarView(container)
        // Installed after super's setup, so only the reply view gets an action here.
        mCardBottomBarHolder.setHolderViewHandler(object : OnHolderViewHandleListener<Any> {
            override fun onHolderViewHandle(s: String?, holder: BaseHolder<Any>?, o: Any?, view: View): Boolean {
                when(view.id) {
                    R.id.tv_reply -> mDelegateCardView.clickReplyFloor()
                }
                // Returns true for every view, including views with no branch above.
                return true
            }
        })
    }

}
