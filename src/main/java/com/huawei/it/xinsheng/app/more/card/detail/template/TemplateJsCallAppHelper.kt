/*
 * Handles calls from the template page's script into the app by reusing the shared helper
 * unchanged, keeping the presenter and view given here as public properties.
 */
package com.huawei.it.xinsheng.app.more.card.detail.template

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardDetailView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as JsCallAppHelper
import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper

class TemplateJsCallAppHelper(val mCardPresenter: CardPresenter, val mCardView: CardDetailView<CardPresenter>)
    : GeneralJsCallAppHelper<CardPresenter, CardDetailView<CardPresenter>>(mCardPresenter, mCardView), JsCallAppHelper
