/*
 * Gives the normal card detail page its two web bridge helpers: one for app-to-JS calls and one
 * for JS-to-app calls. The fragment passes itself as the view to each helper.
 */
package com.huawei.it.xinsheng.app.more.card.detail.normal

import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralAppCallJs as CardAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as CardJsCallHelper
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardView

open class NormalCardDetailH5Fragment : GeneralCardDetailH5Fragment<CardPresenter>(), CardView<CardPresenter> {

    /**
     * Because it is lazy, mTxWebViewHolder is read only when this property is first accessed, not
     * when the fragment is built.
     */
    override val mGeneralAppCallJsHelper: CardAppCallJs by lazy {
        NormalAppCallJsHelper(mTxWebViewHolder, this)
    }

    /**
     * mCardPresenter is likewise read on first access, so it must be set before then.
     */
    override val mGeneralJsCallAppHelper: CardJsCallHelper by lazy {
        NormalJsCallAppHelper(mCardPresenter, this)
    }

}
