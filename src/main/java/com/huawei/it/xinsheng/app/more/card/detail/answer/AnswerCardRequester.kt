package com.huawei.it.xinsheng.app.more.card.detail.answer

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardRequester

import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerCardRequester

/**
 * 问答卡片类型的 Requester
 */
open class AnswerCardRequester(
    mContext: Context,
    mCardParams7DataBean: CardParams7DataBean
) : GeneralCardRequester(mContext, mCardParams7DataBean),
    IAnswerCardRequester
