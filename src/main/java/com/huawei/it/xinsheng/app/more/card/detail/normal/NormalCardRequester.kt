/*
 * Gives the normal card page a requester that is GeneralCardRequester unchanged. It is built from
 * a context and the CardParams7DataBean, and it is open for subclassing.
 */
package com.huawei.it.xinsheng.app.more.card.detail.normal

import android.content.Context
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardRequester
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardRequester

open class NormalCardRequester(
    mContext: Context,
    mCardParams7DataBean: CardParams7DataBean
) : GeneralCardRequester(mContext, mCardParams7DataBean), CardRequester
