/*
 * Pushes activity-registration updates from the app into the card's web page. It reuses the
 * general app-to-JS helper's executor and view, and adds one call that sends a participant count
 * to the page.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activitydelegate

import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardView

/**
 * desc：活动会议代报名的 app call js 实现类
 */
class ActivityDelegateAppCallJsHelper(mIJsExecuter: IJsExecuter,
                                      mCardView: ICardView<IActivityDelegateContract.IActivityDelegatePresenter>) : GeneralAppCallJsHelper<ICardView<IActivityDelegateContract.IActivityDelegatePresenter>>(
        mIJsExecuter,
        mCardView
), IActivityDelegateContract.IActivityDelegateAppCallJs {

    /**
     * 更新 当前参与该报名活动的人数
     */
    override fun changeActivityPeopleCount(num: String) {
        // Hands the JS executor the function name changeActivityPeopleCount and num, unchanged, as
        // its only argument; nothing is parsed or formatted here.
        mIJsExecuter.execJs(
                "changeActivityPeopleCount", num
        )
    }

}
