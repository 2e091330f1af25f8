/*
 * Presenter for answer cards that adds the four answer actions to the general card presenter;
 * AnswerJsCallAppHelper calls these actions when the page sends their operate codes.
 */
package com.huawei.it.xinsheng.app.more.card.detail.answer

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardPresenter

import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerCardRequester
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerCardView

/**
 * 问答卡片类型的 Presenter
 */
open class AnswerCardPresenter(
    mContext: Context,
    mRequester: IAnswerCardRequester,
    mCardView: IAnswerCardView,
    mCardParams7DataBean: CardParams7DataBean
) : GeneralCardPresenter<IAnswerCardContract.IAnswerCardPresenter>(
    mContext,
    mRequester,
    mCardView,
    mCardParams7DataBean
), IAnswerCardContract.IAnswerCardPresenter {
    /**
     * All four handlers are empty, so the add-ask, adopt, ask and answer actions routed here from
     * the page do nothing unless a subclass of this open class overrides them.
     */
    override fun clickHostAddAsk() {
    }

    override fun clickMenuAdopt(pid: String, floor: String) {
    }

    override fun clickMenuAsk(pid: String, toMaskId: String, toMaskName: String) {
    }

    override fun clickMenuAnswer(pid: String, toMaskId: String, toMaskName: String) {
    }
}
