package com.huawei.it.xinsheng.app.more.card.detail.normal

import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardDetailH5Fragment
import app.module.more.card.detail.page.web.contract.normal.CardAppCallJs
import app.module.more.card.detail.page.web.contract.normal.CardJsCallHelper
import app.card.detail.mvp.web.general.base.contract.template.CardPresenter
import app.module.more.card.detail.page.web.contract.normal.CardView

open class NormalCardDetailH5Fragment : GeneralCardDetailH5Fragment<CardPresenter>(), CardView {

    /**
     * Built on first access, not at construction; mTxWebViewHolder and mCardPresenter are read
     * only then.
     */
    override val mGeneralAppCallJsHelper: CardAppCallJs by lazy {
        NormalAppCallJsHelper(mTxWebViewHolder, this)
    }

    override val mGeneralJsCallAppHelper: CardJsCallHelper by lazy {
        NormalJsCallAppHelper(mCardPresenter, this)
    }

}
