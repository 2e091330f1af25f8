/*
 * Shows a PK detail page for a floor reply by combining the PK card fragment with a
 * FloorDetailCardView delegate. The delegate supplies the local HTML path and its floor JS
 * helpers, which get wrapped in PK-floor helpers so PK and floor messages share one bridge. The
 * bottom bar stays visible, and its reply button opens the floor reply. When a praise succeeds,
 * the page is told and then the change is broadcast.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pkfloor

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.detail.floor.FloorDetailCardView
import com.huawei.it.xinsheng.app.more.card.detail.pk.PkCardDetailH5Fragment

import callback.OnHolderViewHandleListener

import z.td.component.constant.Broadcast
import z.td.component.holder.base.BaseHolder

open class PkFloorDetailH5Fragment : PkCardDetailH5Fragment(), IPkFloorContract.IPkFloorView {

  /**
   * Must be assigned before the HTML path or either helper is first read, because their lazy
   * initializers dereference it.
   */
  lateinit var mDelegateCardView: FloorDetailCardView

  override fun isHideSuperBottomBar(): Boolean = false

  override fun isHidePkBottomBar(): Boolean = true

  override val localHtmlPath: String by lazy {
    mDelegateCardView.localHtmlPath
  }

  override val mGeneralJsCallAppHelper: IPkFloorContract.IPkFloorJsCallApp by lazy {
    // The cast throws if the presenter is not an IPkFloorPresenter.
    PkFloorJsCallAppHelper(mCardPresenter as IPkFloorContract.IPkFloorPresenter, this, mDelegateCardView.mGeneralJsCallAppHelper)
  }
  override val mGeneralAppCallJsHelper: IPkFloorContract.IPkFloorAppCallJs by lazy {
    PkFloorAppCallJsHelper(mTxWebViewHolder, this, mDelegateCardView.mGeneralAppCallJsHelper)
  }

  override fun initBottomBarView(cardBottomBarContainer: ViewGroup) {
    super.initBottomBarView(cardBottomBarContainer)
    // Returns true for every clicked view, but only the reply view triggers an action.
    mCardBottomBarHolder.setHolderViewHandler(object : OnHolderViewHandleListener<Any> {
      override fun onHolderViewHandle(holderKey: String?, viewHolder: BaseHolder<Any>?, data: Any?, v: View): Boolean {
        if (v.id == R.id.tv_reply) {//回复楼层
          mDelegateCardView.clickReplyFloor()
          return true
        }
        return true
      }
    })
  }


  override fun pkFloorPraiseSuccess(pid: String, status: Boolean, pk: String) {
    mGeneralAppCallJsHelper.pkFloorPraiseSuccess(status, pk)
    // The broadcast carries the negation of status while JS receives it unchanged: status true
    // sends extra "status" false.
    sendFloorPraiseBroadCast(pid, !status, pk)
  }

  private fun sendFloorPraiseBroadCast(pid: String, status: Boolean, pk: String) {
    // The sender is the host context's simple class name, or null once the fragment is detached.
    Broadcast.send2(
      Intent(PkCardDetailH5Fragment.ACTION_PK_PRAISE_SYNC)
        .putExtra("pid", pid)
        .putExtra("status", status)
        .putExtra("pk", pk)
        .putExtra("sender", context?.javaClass?.simpleName)
    )
  }


}
