/*
 * Requester for the template card detail page; it adds nothing and passes the context and
 * parameter bean to the shared card requester.
 */
package com.huawei.it.xinsheng.app.more.card.detail.template

import android.content.Context
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardRequester
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardRequester

class TemplateCardRequester(mContext: Context,mCardParams7DataBean: CardParams7DataBean)
    : GeneralCardRequester(mContext, mCardParams7DataBean), CardRequester
