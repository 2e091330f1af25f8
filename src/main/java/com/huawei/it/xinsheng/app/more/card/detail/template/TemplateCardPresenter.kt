/*
 * Presenter for the template card detail page; it adds no behaviour of its own and passes the
 * context, requester, view and parameter bean to the shared card presenter, while also keeping the
 * requester and view as public properties.
 */
package com.huawei.it.xinsheng.app.more.card.detail.template

import android.content.Context
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardDetailView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardRequester
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardPresenter

open class TemplateCardPresenter(mContext: Context, val mRequester: CardRequester,
                                 val mCardView: CardDetailView<CardPresenter>,
                                 mCardParams7DataBean: CardParams7DataBean)
    : GeneralCardPresenter<CardPresenter>(mContext,
        mRequester, mCardView,mCardParams7DataBean), CardPresenter
