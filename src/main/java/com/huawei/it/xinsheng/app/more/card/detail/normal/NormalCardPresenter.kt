/*
 * Declares the normal card detail presenter as GeneralCardPresenter fixed to the general presenter
 * type. It adds nothing and passes the context, requester, view and CardParams7DataBean straight
 * to the base class.
 */
package com.huawei.it.xinsheng.app.more.card.detail.normal

import android.content.Context
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardRequester
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardView

open class NormalCardPresenter(mContext: Context, mRequester: CardRequester, mCardView: CardView<CardPresenter>, mCardParams7DataBean: CardParams7DataBean) : GeneralCardPresenter<CardPresenter>(mContext, mRequester, mCardView, mCardParams7DataBean), CardPresenter
