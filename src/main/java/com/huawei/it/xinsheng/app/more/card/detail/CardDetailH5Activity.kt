/*
 * Hosts the detail page of a post. It reads CardParams7DataBean from saved state or the intent. It
 * then reuses the saved card type or requests it through CommonRequester, and adds one fragment
 * with the presenter and requester for that type. mZShowView wraps the content and shows loading
 * and error states; its retry reruns initViewData. The gid reaches CardFloorDetailH5Activity
 * subclasses through the static sGid, so a non-floor page must have run onCreatePre first. In
 * landscape the window goes full screen.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.CardTypeBean
import com.huawei.it.xinsheng.app.more.card.data.requester.CommonRequester
import com.huawei.it.xinsheng.app.more.card.detail.activity.ActivityCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.activity.ActivityCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.activity.ActivityCardRequester
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.ActivityDelegateDetailCardView
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.ActivityDelegatePresenter
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.ActivityDelegateRequester
import com.huawei.it.xinsheng.app.more.card.detail.adminservice.AdminServiceCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.answer.AdminServiceCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.answer.AdminServiceCardRequester
import com.huawei.it.xinsheng.app.more.card.detail.normal.NormalCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.normal.NormalCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.normal.NormalCardRequester
import com.huawei.it.xinsheng.app.more.card.detail.pk.PkCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.pk.PkCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.pk.PkCardRequester
import com.huawei.it.xinsheng.app.more.card.detail.vote.VoteCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.vote.VoteCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.vote.VoteCardRequester
import com.huawei.it.xinsheng.app.more.card.widget.InjectionHelper
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import app.component.protocol.publics.callback.impl.HttpResponseCallback

import z.td.component.holder.base.ZShowView

/**
 * 帖子详情H5的Activity基类
 */
open class CardDetailH5Activity : AppBaseActivity() {
    /**
     * Holds tid, gid, sort and the fetched card type. It is filled in onCreatePre and written to
     * the bundle in onSaveInstanceState, so nothing may read it before onCreatePre.
     */
    private lateinit var mCardParams7DataBean: CardParams7DataBean
    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun isShowActionBar(): Boolean {
        return false
    }

    override fun onCreatePre(savedInstanceState: Bundle?) {
        super.onCreatePre(savedInstanceState)
        SensorsDataAPI.sharedInstance().ignoreAutoTrackActivity(CardDetailH5Activity::class.java)
        // A saved bundle takes priority over the intent extras. With no saved state the intent
        // must carry extras, or the !! throws.
        mCardParams7DataBean = CardParams7DataBean().valueOf(savedInstanceState ?: intent.extras!!)
        // A floor subclass takes the gid that the last non-floor page stored in sGid and writes it
        // into its own intent, so the extras injected into the fragment carry it too. For example,
        // if the card page stored 42, the floor page uses 42 whatever its intent held.
        if (this is CardFloorDetailH5Activity) {
            //子类继承时，使用Card时，Card已经生成静态gid，直接设置，否则静态新建
            mCardParams7DataBean.gid = sGid
            intent.putExtra("gid", sGid)
        } else {
            sGid = mCardParams7DataBean.gid
        }
        // Non-null saved state means the activity is being recreated, so initViewData skips the
        // network request.
        isRecycle = savedInstanceState != null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        doSetFullFlag(newConfig)
    }

    /**
     * Only portrait and landscape change the flag; other orientation values leave the window
     * unchanged.
     */
    private fun doSetFullFlag(newConfig: Configuration) {
        when (newConfig.orientation) {
            ORIENTATION_PORTRAIT -> //正常状态
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            ORIENTATION_LANDSCAPE -> //横屏
                //全屏显示
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    var isRecycle: Boolean = false

    /**
     * Built on first use; its root becomes the content view, and retrying after an error reruns
     * initViewData.
     */
    internal val mZShowView: ZShowView by lazy {
        val view = inflate(R.layout.common_xs_emptylayout_framelayout)
        object : ZShowView(mContext, view) {
            override fun onErrorRetry() {
                super.onErrorRetry()
                this@CardDetailH5Activity.initViewData()
            }
        }
    }

    override fun getContentLayoutView(): View {
        return mZShowView.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the current tid kept in ThreadParams when the page is destroyed.
        ThreadParams.clearCurTid()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the params into the bundle that onCreatePre reads back on recreation.
        mCardParams7DataBean.put2Bundle(outState)
    }

    override fun initViewData() {
        super.initViewData()
        if (isRecycle) {
            // With no restored card type it falls back to CardTypeBean("", "1", "0"), and
            // initFragment picks the fragment from those values.
            initFragment(mCardParams7DataBean.cardTypeBean ?: CardTypeBean("", "1", "0"))
        } else {
            CommonRequester.reqCardTypeData(
                mContext, mCardParams7DataBean.tid,
                object : HttpResponseCallback<CardTypeBean>() {
                    override fun onErrorResponse(code: Int, msg: String) {
                        super.onErrorResponse(code, msg)
                        mZShowView.setStateError(msg)
                    }

                    override fun onRequestPre() {
                        super.onRequestPre()
                        mZShowView.setStateLoading(true)
                    }

                    override fun onResponseClass(response: CardTypeBean) {
                        // The response can arrive after the activity is destroyed; returning here
                        // avoids building fragments then.
                        if (isPerformOnDestroy()) {
                            return
                        }
                        mCardParams7DataBean.run {
                            cardTypeBean = response
                            // Sort follows the user's preference: 0 gives "asc", and any other
                            // value gives "new".
                            if (UserInfo.getUserCurrentDesc() == 0)
                                sort = "asc"
                            else sort = "new"
                        }
                        // The type and sort are stored in the params before initFragment runs, so
                        // the presenters built there see them and they are saved with the state.
                        super.onResponseClass(response)
                        initFragment(response)
                    }
                })
        }
    }

    private fun initFragment(response: CardTypeBean) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Branches are checked in order, so a response matching several is-checks takes the first
        // one. A type matching none gets the normal fragment.
        val cardDetailH5Fragment = when {
            response.isVoteCard() -> VoteCardDetailH5Fragment().apply {
                mCardPresenter = VoteCardPresenter(mContext, VoteCardRequester(mContext, mCardParams7DataBean), this, mCardParams7DataBean)
            }
            response.isAdminServiceCard() -> AdminServiceCardDetailH5Fragment().apply {
                mCardPresenter = AdminServiceCardPresenter(mContext, AdminServiceCardRequester(mContext, mCardParams7DataBean), this, mCardParams7DataBean)
            }
            response.isPkCard() -> PkCardDetailH5Fragment().apply {
                mCardPresenter = PkCardPresenter(mContext, PkCardRequester(mContext, mCardParams7DataBean), this, mCardParams7DataBean)
            }
            // Activity cards get two presenters. A delegate presenter drives
            // ActivityDelegateDetailCardView, and ActivityCardPresenter receives that presenter
            // plus a requester wrapping the delegate's requester.
            response.isActivityCard() -> ActivityCardDetailH5Fragment().apply {
                ActivityDelegateDetailCardView(this).let {
                    val delegateRequester = ActivityDelegateRequester(mContext, mCardParams7DataBean)
                    val presenter = ActivityDelegatePresenter(mContext, delegateRequester, it, mCardParams7DataBean)
                    it.mCardPresenter = presenter
                    mDelegateCardView = it
                    val activityCardRequester = ActivityCardRequester(mContext, mCardParams7DataBean, delegateRequester)
                    mCardPresenter = ActivityCardPresenter(mContext, activityCardRequester, this, mCardParams7DataBean, presenter)
                }
            }
            else -> NormalCardDetailH5Fragment().apply {
                mCardPresenter = NormalCardPresenter(mContext, NormalCardRequester(mContext, mCardParams7DataBean), this, mCardParams7DataBean)
            }
        }
        // Reports a screen view named after the card type.
        trackViewScreen(response.getCardTypeName())
        // Passes the intent extras, including the gid set in onCreatePre for floor pages, into the
        // fragment. The extras must be non-null here.
        InjectionHelper.InjectionArg(cardDetailH5Fragment, intent.extras!!)
        ft.add(R.id.fl_contain, cardDetailH5Fragment, "f_content")
        // No commit happens once the activity is being destroyed. commitAllowingStateLoss still
        // commits after the state has been saved.
        if (!isPerformOnDestroy()) ft.commitAllowingStateLoss()
    }

    companion object {
        /**
         * Shared by every instance in the process: non-floor pages write it in onCreatePre and
         * floor pages read it.
         */
        var sGid = ""
    }
}
