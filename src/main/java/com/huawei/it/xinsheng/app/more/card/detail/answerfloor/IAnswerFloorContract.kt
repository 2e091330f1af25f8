package com.huawei.it.xinsheng.app.more.card.detail.answerfloor

import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract

/**
 * Answer-mode floor contract: the answer card's presenter, view and requester on a floor page.
 */
interface IAnswerFloorContract {

    interface IAnswerFloorPresenter : IAnswerCardContract.IAnswerCardPresenter, IFloorContract.IFloorPresenter

    interface IAnswerFloorView : IAnswerCardContract.IAnswerCardView

    interface IAnswerFloorRequester : IAnswerCardContract.IAnswerCardRequester
}
