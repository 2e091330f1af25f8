/*
 * Bridges messages from the activity card's web content to the app by extending
 * GeneralJsCallAppHelper with the card presenter and activity view. Its single method sends each
 * message on to the floor helper delegate.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activity

import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as ICardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as IJsCallAppHelper
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorJsCallApp

class ActivityJsCallAppHelper(
    val mCardPresenter: ICardPresenter,
    val mCardView: IActivityCardContract.IActivityCardView,
    private val mDelegateFloorJsCallApp: IFloorJsCallApp
) : GeneralJsCallAppHelper<ICardPresenter, IActivityCardContract.IActivityCardView>(mCardPresenter, mCardView), IJsCallAppHelper,
    IFloorJsCallApp {
    /**
     * The fastjson object and the operate code pass through unchanged; this class does not inspect
     * either one.
     */
    override fun doPostMessage(parse: JSONObject, operate: Int) {
        mDelegateFloorJsCallApp.doPostMessage(parse, operate)
    }
}
