package com.huawei.it.xinsheng.app.more.card.detail.normalfloor

import com.huawei.it.xinsheng.app.more.card.detail.normal.NormalJsCallAppHelper
import app.module.more.card.detail.page.web.contract.floor.FloorJsCallHelper
import app.module.more.card.detail.page.web.contract.normalfloor.CardActionPresenter
import app.card.detail.mvp.web.general.base.contract.template.CardDetailView
import app.module.more.card.detail.page.web.contract.normalfloor.FloorCallJsHelper

/**
 * JS调用App时的协议实现类
 */
class NormalFloorJsCallAppHelper (
    val mCardPresenter: CardActionPresenter,
    val mCardView: CardDetailView,
    mDelegateFloorJsCallApp: FloorJsCallHelper
) : NormalJsCallAppHelper(mCardPresenter, mCardView),
    FloorCallJsHelper,
    FloorJsCallHelper by mDelegateFloorJsCallApp
