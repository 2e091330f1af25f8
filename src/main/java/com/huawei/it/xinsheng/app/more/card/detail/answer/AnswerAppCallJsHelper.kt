package com.huawei.it.xinsheng.app.more.card.detail.answer

import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardView
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerAppCallJs

/**
 * 问答 App 调用 js 业务逻辑助手
 */
open class AnswerAppCallJsHelper(
    mIJsExecuter: IJsExecuter,
    mCardView: ICardView<IAnswerCardContract.IAnswerCardPresenter>
) : GeneralAppCallJsHelper<ICardView<IAnswerCardContract.IAnswerCardPresenter>>
(mIJsExecuter, mCardView),
    IAnswerAppCallJs {
}
