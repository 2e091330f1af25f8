/*
 * Shows a PK card detail page in a web view and adds a native bottom bar whose yes and no buttons
 * start the host's PK reply. Taps go to the presenter, which opens the reply screen for a result;
 * the returned pid, choice and maskId are then handed back to the presenter. Like results reach
 * the page through PkAppCallJsHelper, both from the presenter and from a broadcast receiver that
 * is registered in initViewListener and unregistered in onDestroy.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.pk.IPkCardContract.IPkAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.pk.IPkCardContract.IPkCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.pk.IPkCardContract.IPkCardView
import com.huawei.it.xinsheng.app.more.card.detail.pk.widget.PkCardBottomBarHolder
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as IGeneralJsCallAppHelper
import callback.OnHolderViewHandleListener
import z.td.component.constant.Broadcast
import z.td.component.holder.base.BaseHolder

open class PkCardDetailH5Fragment : GeneralCardDetailH5Fragment<IPkCardPresenter>(), IPkCardView {
    /**
     * Lazy, so mTxWebViewHolder is read only on first use, after the base fragment has set it up.
     */
    private val appCallJsHelper by lazy { PkAppCallJsHelper(mTxWebViewHolder, this) }

    override val mGeneralAppCallJsHelper: IPkAppCallJs
        get() = appCallJsHelper
    /**
     * Also lazy, so mCardPresenter must exist before the first JS call reaches this helper.
     */
    private val jsCallAppHelper by lazy { PkJsCallAppHelper(mCardPresenter, this) }
    override val mGeneralJsCallAppHelper: IGeneralJsCallAppHelper
        get() = jsCallAppHelper

    /**
     * Created once and reused by both bar setup and data binding; it is never built when
     * isHidePkBottomBar is true.
     */
    private val pkCardBottomBarHolder by lazy { PkCardBottomBarHolder(mContext) }

    /**
     * Subclasses return true to drop the PK bar; the bar setup, day/night styling and option
     * binding all check it.
     */
    open fun isHidePkBottomBar(): Boolean {
        return false
    }

    /**
     * Always hides the base bar, so the PK bar takes its place.
     */
    override fun isHideSuperBottomBar(): Boolean {
        return true
    }

    override fun initBottomBarView(container: ViewGroup) {
        super.initBottomBarView(container)
        if (isHidePkBottomBar())
            return
        pkCardBottomBarHolder.addSelf2View(container)
        // Returning true marks each tap as handled.
        pkCardBottomBarHolder.holderViewHandler = object : OnHolderViewHandleListener<Any> {
            override fun onHolderViewHandle(holderTag: String?, holder: BaseHolder<Any>?, data: Any?, view: View?): Boolean {
                // fl_pk_no sends false; fl_pk_yes and any other view, including a null view, send
                // true.
                when (view?.id) {
                    R.id.fl_pk_yes -> {
                        mCardPresenter.clickReplyHostPk(true)
                    }
                    R.id.fl_pk_no -> {
                        mCardPresenter.clickReplyHostPk(false)
                    }
                    else -> mCardPresenter.clickReplyHostPk(true)
                }
                return true
            }
        }
    }

    override fun initBottomBarViewDayOrNight(isDay: Boolean) {
        super.initBottomBarViewDayOrNight(isDay)
        if (isHidePkBottomBar())
            return
        // Only the PK bar is restyled here; the base bar is handled by super.
        pkCardBottomBarHolder.initDayOrNight(isDay)

    }

    override fun initViewListener() {
        super.initViewListener()
        // Registers the praise sync receiver; onDestroy undoes this.
        mInnerBroadcastReceiver.registerReceiver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With null data nothing runs, not even super, so other request codes are also dropped.
        data?.let {
            if (requestCode == REPLY_REQUEST_CODE_PK) {
                // A missing pid becomes "0"; PkYesOrNo and maskId are passed on as read from the
                // result.
                mCardPresenter.pkHandleAfterReplyHostSuccess(it.getStringExtra("pid") ?: "0", it.getStringExtra("PkYesOrNo"), it.getStringExtra("maskId"))
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Safe to call twice, because unRegisterReceiver checks hasRegisterReceiver first.
        mInnerBroadcastReceiver.unRegisterReceiver()
    }

    override fun openPkReplyActivityForResult(tid: String, title: String, fid: String, tclass: String, realNameReply: Boolean, adduction: String, isYes: Boolean, chooseYes: Int) {
        // isYes becomes "1" for yes or "2" for no, matching getPkPositive, and chooseYes is sent
        // as text.
        val intent = ActivitySkipUtils.getBBSReplyPkCardIntent(mContext, tid, title,
                fid, tclass, realNameReply, adduction, if (isYes) "1" else "2", chooseYes.toString())
        // The result comes back to onActivityResult under REPLY_REQUEST_CODE_PK.
        startActivityForResult(intent, REPLY_REQUEST_CODE_PK)
    }

    override fun pkPraiseSuccess(pid: String, isHost: Boolean, status: Boolean, pk: String) {
        // Entry point for like results, both from the presenter and from the sync broadcast.
        mGeneralAppCallJsHelper.pkPraiseSuccess(pid, isHost, status, pk)
    }

    override fun successInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        super.successInitData2BindViewData(title, cardDetailDataBean)
        if (isHidePkBottomBar())
            return
        // The bar keeps its old options when the card has no pkInfo.
        cardDetailDataBean?.pkInfo?.let {
            pkCardBottomBarHolder.setOptionInfo(it)
        }
    }

    /**
     * Lazy, so the receiver exists only once initViewListener has run.
     */
    private val mInnerBroadcastReceiver by lazy {
        InnerBroadcastReceiver()
    }

    internal inner class InnerBroadcastReceiver : BroadcastReceiver() {
        /**
         * Tracks registration so that unRegisterReceiver runs only after registerReceiver has been
         * called.
         */
        private var hasRegisterReceiver: Boolean = false

        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents without an action or with another action are ignored.
            intent ?: return
            if (intent.action != null) {
                if (intent.action == ACTION_PK_PRAISE_SYNC) {
                    // 忽略本页面所在宿主自己发出的同步广播
                    if (intent.getStringExtra("sender") == this@PkCardDetailH5Fragment.context?.javaClass?.simpleName) {
                        // The sender is compared with the simple class name of the hosting
                        // context, so any host of the same class is skipped, not only this exact
                        // instance.
                        return
                    }
                    // Synced likes are always passed with isHost false.
                    pkPraiseSuccess(intent.getStringExtra("pid"), false, intent.getBooleanExtra("status", false), intent.getStringExtra("pk"))
                }
            }
        }

        fun registerReceiver() {
            Broadcast.registerReceiver(this, ACTION_PK_PRAISE_SYNC)
            hasRegisterReceiver = true
        }

        fun unRegisterReceiver() {
            if (hasRegisterReceiver) {
                Broadcast.unregisterReceiver(this)
                hasRegisterReceiver = false
            }
        }
    }

    companion object {
        /**
         * Request code for the PK reply screen; keep it apart from codes handled by the base
         * fragment.
         */
        internal val REPLY_REQUEST_CODE_PK = 201
        /**
         * Declared var, so it can be reassigned at runtime, and any receiver registered earlier
         * keeps the old action.
         */
        internal var ACTION_PK_PRAISE_SYNC = "action_pk_card_praise_sync"
    }
}
