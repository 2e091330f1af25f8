package com.huawei.it.xinsheng.app.more.card.detail.template

import app.card.detail.mvp.web.general.base.contract.template.CardDetailView
import app.card.detail.mvp.web.general.base.contract.template.CardPresenter
import app.card.detail.mvp.web.general.base.contract.template.JsCallAppHelper
import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper

/**
 * All handling comes from GeneralJsCallAppHelper; this class only ties it to the template
 * presenter and view contracts.
 */
class TemplateJsCallAppHelper(val mCardPresenter: CardPresenter, val mCardView: CardDetailView)
    : GeneralJsCallAppHelper<CardPresenter, CardDetailView>(mCardPresenter, mCardView), JsCallAppHelper
