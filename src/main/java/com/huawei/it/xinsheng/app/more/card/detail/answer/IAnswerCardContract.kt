/*
 * Declares the answer-card contract: only the presenter adds methods, while the view, the
 * requester and both JS helper interfaces just narrow their general counterparts.
 */
package com.huawei.it.xinsheng.app.more.card.detail.answer

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract

/**
 * 问答 卡片的 抽象逻辑层
 */
interface IAnswerCardContract {

    interface IAnswerCardPresenter : IGeneralCardContract.IGeneralCardPresenter {

        /** @function 提问 */
        fun clickMenuAsk(pid: String, toMaskId: String, toMaskName: String)

        /**
         * Called by AnswerJsCallAppHelper with pid and floor read from the page message.
         */
        fun clickMenuAdopt(pid: String, floor: String)

        fun clickMenuAnswer(pid: String, toMaskId: String, toMaskName: String)

        fun clickHostAddAsk()

    }

    interface IAnswerCardView : IGeneralCardContract.IGeneralCardView<IAnswerCardPresenter>

    interface IAnswerCardRequester : IGeneralCardContract.IGeneralCardRequester

    interface IAnswerJsCallApp : IGeneralCardContract.IGeneralJsCallApp

    interface IAnswerAppCallJs : IGeneralCardContract.IGeneralAppCallJs

}
