/*
 * Extends the general card view contract with one step for activity cards, opening the
 * registration form for a topic id, which ActivityCardPresenter calls.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activity

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as ICardPresenter

interface IActivityCardContract {
    interface IActivityCardView : ICardView<ICardPresenter> {
        /**
         *  跳转去填写活动报名信息
         */
        fun skipActivityRegistrationActivity(tid: String)
    }
}
