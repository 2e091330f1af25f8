package com.huawei.it.xinsheng.app.more.card.detail.activity

import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper

import app.module.more.card.detail.base.mvp.contract.general.ICardPresenter
import app.module.more.card.detail.base.mvp.contract.general.IJsCallAppHelper
import core.module.card.detail.common.ui.view.contract.jscall.IFloorJsCallApp

class ActivityJsCallAppHelper(
    val mCardPresenter: ICardPresenter,
    val mCardView: IActivityCardContract.IActivityCardView,
    private val mDelegateFloorJsCallApp: IFloorJsCallApp
) : GeneralJsCallAppHelper<ICardPresenter, IActivityCardContract.IActivityCardView>(mCardPresenter, mCardView), IJsCallAppHelper,
    IFloorJsCallApp {
    /**
     * parse is a fastjson JSONObject, not org.json, and goes to mDelegateFloorJsCallApp unchanged.
     */
    override fun doPostMessage(parse: JSONObject, operate: Int) {
        mDelegateFloorJsCallApp.doPostMessage(parse, operate)
    }
}
