package com.huawei.it.xinsheng.app.more.card.detail.normal

import android.content.Context
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardPresenter
import app.card.detail.mvp.web.general.base.contract.template.CardPresenter
import app.card.detail.mvp.web.general.base.contract.template.CardRequester
import app.module.more.card.detail.page.web.contract.normal.CardView

/**
 * Adds nothing; arguments pass unchanged to GeneralCardPresenter, which must supply every
 * CardPresenter member.
 */
open class NormalCardPresenter(mContext: Context, mRequester: CardRequester, mCardView: CardView, mCardParams7DataBean: CardParams7DataBean) : GeneralCardPresenter<CardPresenter>(mContext, mRequester, mCardView, mCardParams7DataBean), CardPresenter
