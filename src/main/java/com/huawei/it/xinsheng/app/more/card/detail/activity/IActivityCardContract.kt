package com.huawei.it.xinsheng.app.more.card.detail.activity

import card.base.ICardView
import app.module.more.card.detail.base.mvp.contract.general.ICardPresenter

interface IActivityCardContract {
    /**
     * The presenter supplies tid from its CardParams7DataBean when this is called.
     */
    interface IActivityCardView : ICardView<ICardPresenter> {
        /**
         *  跳转去填写活动报名信息
         */
        fun skipActivityRegistrationActivity(tid: String)
    }
}
