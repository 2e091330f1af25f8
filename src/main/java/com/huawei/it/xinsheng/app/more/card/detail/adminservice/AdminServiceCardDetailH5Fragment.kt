/*
 * Shows an admin-service card detail in a web view. It wires admin-service bridge helpers in both
 * directions and asks for confirmation before the end, resend and top actions reach the presenter.
 */
package com.huawei.it.xinsheng.app.more.card.detail.adminservice

import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.answer.AdminServiceAppCallJsHelper
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAdminServiceCardContract.IAdminServiceCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAdminServiceCardContract.IAdminServiceCardView
import com.huawei.it.xinsheng.app.more.card.detail.normal.AdminServiceJsCallAppHelper
import com.huawei.it.xinsheng.lib.publics.R

import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper

import app.utils.ResourceUtils

open class AdminServiceCardDetailH5Fragment: GeneralCardDetailH5Fragment<IAdminServiceCardPresenter>(),IAdminServiceCardView {

    /**
     * The helper is lazy, so mTxWebViewHolder is read when the helper is first used, not when the
     * fragment is constructed.
     */
    override val mGeneralAppCallJsHelper: GeneralAppCallJsHelper<*> by lazy { AdminServiceAppCallJsHelper(mTxWebViewHolder, this) }

    /**
     * The same lazy rule applies here: mCardPresenter is captured on first access, so it must be
     * set by then.
     */
    override val mGeneralJsCallAppHelper: GeneralJsCallAppHelper<*, *> by lazy { AdminServiceJsCallAppHelper(mCardPresenter, this) }

    /**
     * The tid is carried into the lambda given to showSureDialog, which calls the presenter's
     * doEndPost. The two methods below follow the same pattern with their own string and action.
     */
    override fun sureHostEndPost(tid: String) {
        showSureDialog(ResourceUtils.getString(R.string.is_card_end), R.drawable.icon_common_tips) { mCardPresenter.doEndPost(tid) }
    }

    override fun sureHostRePost(tid: String) {
        showSureDialog(ResourceUtils.getString(R.string.is_card_resend), R.drawable.icon_common_tips) { mCardPresenter.doRePost(tid) }
    }

    override fun sureHostTopPost(tid: String) {
        showSureDialog(ResourceUtils.getString(R.string.is_card_top), R.drawable.icon_common_tips) { mCardPresenter.doTopPost(tid) }
    }
}
