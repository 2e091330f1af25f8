package com.huawei.it.xinsheng.app.more.card.detail.normalfloor

import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract
import com.huawei.it.xinsheng.app.more.card.detail.normal.NormalAppCallJsHelper
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralAppCallJs as FloorAppCallHelper

/**
 * App调用JS时的协议实现类
 */
class NormalFloorAppCallJsHelper (
    mIJsExecuter: IJsExecuter,
    mCardView: CardView<com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter>,
    mDelegateFloorAppCallJs: IFloorContract.IFloorAppCallJs
) : NormalAppCallJsHelper(mIJsExecuter, mCardView), FloorAppCallHelper,
    IFloorContract.IFloorAppCallJs by mDelegateFloorAppCallJs
