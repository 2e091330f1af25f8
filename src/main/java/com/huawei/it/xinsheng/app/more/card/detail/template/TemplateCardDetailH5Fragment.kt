/*
 * Builds the template card detail page on the shared H5 fragment base, adding only its two bridge
 * helpers: one for native calls into the page and one for page script calling the app.
 */
package com.huawei.it.xinsheng.app.more.card.detail.template

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralAppCallJs as AppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardDetailView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as JsCallAppHelper
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardDetailH5Fragment

// *
// 模板 的 卡片详情 h5的 实现
// *
open class TemplateCardDetailH5Fragment : GeneralCardDetailH5Fragment<CardPresenter>(), CardDetailView<CardPresenter> {

    /**
     * Both helpers are lazy, so base-class fields such as mTxWebViewHolder and mCardPresenter are
     * read on first use, not while the fragment is being built.
     */
    override val mGeneralAppCallJsHelper: AppCallJs by lazy {
        TemplateAppCallJsHelper(mTxWebViewHolder,this)
    }
    override val mGeneralJsCallAppHelper: JsCallAppHelper by lazy {
        TemplateJsCallAppHelper(mCardPresenter,this)
    }
}
