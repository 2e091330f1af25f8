package com.huawei.it.xinsheng.app.more.card.detail.normal

import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper
import app.module.more.card.detail.page.web.contract.normal.CardJsCallHelper
import app.card.detail.mvp.web.general.base.contract.template.CardPresenter
import app.module.more.card.detail.page.web.contract.normal.CardView

/**
 * Declares no members, so GeneralJsCallAppHelper must supply every CardJsCallHelper member.
 */
open class NormalJsCallAppHelper(
    mCardPresenter: CardPresenter,
    mCardView: CardView
) : GeneralJsCallAppHelper<CardPresenter, CardView>(mCardPresenter, mCardView), CardJsCallHelper
