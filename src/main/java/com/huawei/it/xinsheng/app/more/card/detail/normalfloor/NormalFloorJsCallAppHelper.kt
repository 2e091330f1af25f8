package com.huawei.it.xinsheng.app.more.card.detail.normalfloor

import com.huawei.it.xinsheng.app.more.card.detail.normal.NormalJsCallAppHelper
import app.module.more.card.detail.page.web.contract.floor.FloorJsCallHelper
import app.module.more.card.detail.page.web.contract.normalfloor.CardActionPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardDetailView
import app.module.more.card.detail.page.web.contract.normalfloor.FloorCallJsHelper

/**
 * JS调用App时的协议实现类
 */
class NormalFloorJsCallAppHelper (
    val mCardPresenter: CardActionPresenter,
    val mCardView: CardDetailView<com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter>,
    mDelegateFloorJsCallApp: FloorJsCallHelper
) : NormalJsCallAppHelper(mCardPresenter, mCardView),
    FloorCallJsHelper,
    FloorJsCallHelper by mDelegateFloorJsCallApp
