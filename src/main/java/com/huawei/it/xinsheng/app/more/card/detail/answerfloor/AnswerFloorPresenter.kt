package com.huawei.it.xinsheng.app.more.card.detail.answerfloor

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardFloorParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.answer.AnswerCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorPresenter

import com.huawei.it.xinsheng.app.more.card.detail.answerfloor.IAnswerFloorContract.IAnswerFloorView as IAnswerFloorCardView
import com.huawei.it.xinsheng.app.more.card.detail.answerfloor.IAnswerFloorContract.IAnswerFloorPresenter
import com.huawei.it.xinsheng.app.more.card.detail.answerfloor.IAnswerFloorContract.IAnswerFloorRequester

/**
 * 回答模式楼层Presenter
 */
class AnswerFloorPresenter(mContext: Context,
                           val mAnswerFloorRequester : IAnswerFloorRequester,
                           val mAnswerFloorCardView : IAnswerFloorCardView,
                           mCardFloorParams7DataBean: CardFloorParams7DataBean,
                           mDelegatePresenter: IFloorPresenter)
    : AnswerCardPresenter(mContext, mAnswerFloorRequester, mAnswerFloorCardView,
        mCardFloorParams7DataBean.mCardParams7DataBean),
    IAnswerFloorPresenter,
    IFloorPresenter by mDelegatePresenter {
}
