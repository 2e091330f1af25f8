/*
 * Shows the answer-card detail screen by plugging the answer-specific web helpers into the general
 * H5 card fragment.
 */
package com.huawei.it.xinsheng.app.more.card.detail.answer

import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardDetailH5Fragment

import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerCardView
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerJsCallApp

/**
 * 基本问答卡片 详情视图
 */
open class AnswerCardDetailH5Fragment : GeneralCardDetailH5Fragment<IAnswerCardContract.IAnswerCardPresenter>(),
    IAnswerCardView {

    /**
     * Both helpers are built lazily on first access, so mTxWebViewHolder and mCardPresenter must
     * be ready by the time either helper is first used.
     */
    override val mGeneralAppCallJsHelper: IAnswerAppCallJs by lazy {
        AnswerAppCallJsHelper(mTxWebViewHolder, this)
    }

    override val mGeneralJsCallAppHelper: IAnswerJsCallApp by lazy {
        AnswerJsCallAppHelper(mCardPresenter, this)
    }

}
