package com.huawei.it.xinsheng.app.more.card.detail.normalfloor

import com.huawei.it.xinsheng.app.more.card.detail.normal.NormalJsCallAppHelper
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorJsCallApp as FloorJsCallHelper
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardActionPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardDetailView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as FloorCallJsHelper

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
