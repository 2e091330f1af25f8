/*
 * Shows the activity card detail page in a web view, building on the general card fragment. Its
 * two lazily created helpers route app-to-page and page-to-app calls through mDelegateCardView,
 * which must be set before either helper is first read; the float operation bar handler and the
 * registration screen launch are the fragment's own additions.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activity

import android.content.Intent
import android.view.ViewGroup

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.ActivityDelegateDetailCardView
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralAppCallJs as IAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as ICardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as IJsCallAppHelper

open class ActivityCardDetailH5Fragment : GeneralCardDetailH5Fragment<ICardPresenter>()
    , IActivityCardContract.IActivityCardView {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, which would also
     * break the first access of either lazy helper below.
     */
    lateinit var mDelegateCardView: ActivityDelegateDetailCardView

    override val mGeneralAppCallJsHelper: IAppCallJs by lazy {
        ActivityAppCallJsHelper(
            mTxWebViewHolder,
            this@ActivityCardDetailH5Fragment,
            mDelegateCardView.mGeneralAppCallJsHelper
        )
    }

    override val mGeneralJsCallAppHelper: IJsCallAppHelper by lazy {
        ActivityJsCallAppHelper(
            mCardPresenter,
            this@ActivityCardDetailH5Fragment,
            mDelegateCardView.mGeneralJsCallAppHelper
        )
    }

    override fun initFloatHolderView(container: ViewGroup) {
        super.initFloatHolderView(container)

        // Returns true for every view; only the view with id tv_operate_1 triggers an action, and
        // that action goes through the delegate.
        mCardFloatOperateHolder.setHolderViewHandler { item, params, bundle, view ->

            if (view.id == R.id.tv_operate_1){//点击报名
                mDelegateCardView.clickRegistrationOp()
            }

            return@setHolderViewHandler true
        }
    }

    override fun skipActivityRegistrationActivity(tid: String) {
        val circleListIntent: Intent = ActivitySkipUtils.getCircleActivityIntent(mContext)
        // The tid value is attached under the extra key tid before the intent is launched through
        // mContext.
        circleListIntent.putExtra("tid", tid)
        mContext.startActivity(circleListIntent)
    }
}
