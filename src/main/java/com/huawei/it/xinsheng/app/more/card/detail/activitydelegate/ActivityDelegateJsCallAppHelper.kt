package com.huawei.it.xinsheng.app.more.card.detail.activitydelegate

import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper

import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorJsCallApp

/**
 * desc：活动会议代报名的 js call app 实现
 */
class ActivityDelegateJsCallAppHelper(val mCardPresenter: IActivityDelegateContract.IActivityDelegatePresenter,
                                      val mCardView: IActivityDelegateContract.IActivityDelegateView) : GeneralJsCallAppHelper<IActivityDelegateContract.IActivityDelegatePresenter, IActivityDelegateContract.IActivityDelegateView>(
        mCardPresenter,
        mCardView
), IFloorJsCallApp {

}
