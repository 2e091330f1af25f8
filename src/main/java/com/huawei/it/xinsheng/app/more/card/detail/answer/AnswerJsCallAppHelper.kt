/*
 * Turns page messages into answer-card presenter calls. The general helper handles doPostMessage
 * first. Then the operate code picks one of four presenter methods, and the fields that method
 * needs are read from the parsed JSON.
 */
package com.huawei.it.xinsheng.app.more.card.detail.answer

import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper

import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerCardView
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerJsCallApp

/**
 * 问答 Js 调用 App 业务逻辑助手
 */
open class AnswerJsCallAppHelper(
    val mCardPresenter: IAnswerCardContract.IAnswerCardPresenter,
    val mCardView: IAnswerCardView
) : GeneralJsCallAppHelper<IAnswerCardContract.IAnswerCardPresenter, IAnswerCardView>(
    mCardPresenter,
    mCardView
), IAnswerJsCallApp {
    /**
     * The operate codes are open vars, so a subclass can remap them; doPostMessage compares each
     * one against the incoming operate.
     */
    open var clickHostAddAsk = 32

    open var clickMenuAdopt = 110
    open var clickMenuAsk = 111
    open var clickMenuAnswer = 112

    override fun doPostMessage(parse: JSONObject, operate: Int) {
        super.doPostMessage(parse, operate)

        // The first matching code wins, and any other code gets no answer-specific handling. For
        // example, operate 111 calls clickMenuAsk with pid, toMaskId and toMaskName taken from
        // parse.
        if (operate == clickMenuAdopt) {
            mCardPresenter.clickMenuAdopt(
                parse.getString("pid"),
                parse.getString("floor")
            )
        } else if (operate == clickMenuAsk) {
            mCardPresenter.clickMenuAsk(
                parse.getString("pid"),
                parse.getString("toMaskId"),
                parse.getString("toMaskName")
            )
        } else if (operate == clickMenuAnswer) {
            mCardPresenter.clickMenuAnswer(
                parse.getString("pid"),
                parse.getString("toMaskId"),
                parse.getString("toMaskName")
            )
        } else if (operate == clickHostAddAsk) {
            mCardPresenter.clickHostAddAsk()
        }
    }
}
