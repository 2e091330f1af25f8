/*
 * JS-to-app bridge for the Q&A floor page. AnswerJsCallAppHelper supplies the answer-side
 * handling, and doPostMessage is the one call overridden to reach the floor helper passed in.
 */
package com.huawei.it.xinsheng.app.more.card.detail.answerfloor

import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.app.more.card.detail.answer.AnswerJsCallAppHelper

import com.huawei.it.xinsheng.app.more.card.detail.answerfloor.IAnswerFloorContract.IAnswerFloorPresenter
import com.huawei.it.xinsheng.app.more.card.detail.answerfloor.IAnswerFloorContract.IAnswerFloorView
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerJsCallApp as IGeneralJsCallApp
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorJsCallApp

class AnswerFloorJsCallAppHelper(
    mCardPresenter: IAnswerFloorPresenter,
    mCardView: IAnswerFloorView,
    private val mDelegateFloorJsCallApp: IFloorJsCallApp
) : AnswerJsCallAppHelper(mCardPresenter, mCardView), IGeneralJsCallApp, IFloorJsCallApp {

    /**
     * parse is a fastjson JSONObject, unlike the org.json type used by the app-to-JS helper. It
     * and operate are passed on unchanged.
     */
    override fun doPostMessage(parse: JSONObject, operate: Int) {
        mDelegateFloorJsCallApp.doPostMessage(parse, operate)
    }

}
