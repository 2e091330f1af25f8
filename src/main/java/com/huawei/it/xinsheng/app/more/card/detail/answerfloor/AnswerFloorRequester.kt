package com.huawei.it.xinsheng.app.more.card.detail.answerfloor

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardFloorParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.answer.AnswerCardRequester

import com.huawei.it.xinsheng.app.more.card.detail.answerfloor.IAnswerFloorContract.IAnswerFloorRequester
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardNetworkRequester

/**
 * 回答模式楼层网络请求处理
 */
class AnswerFloorRequester(mContext : Context,
                           val mCardFloorParams7DataBean: CardFloorParams7DataBean,
                           val mDelegateRequester: CardNetworkRequester)
    : AnswerCardRequester(mContext, mCardFloorParams7DataBean.mCardParams7DataBean),
    IAnswerFloorRequester, CardNetworkRequester by mDelegateRequester {
}
