package com.huawei.it.xinsheng.app.more.card.detail.template

import app.module.more.card.detail.page.web.contract.normal.CardView
import app.card.detail.mvp.web.general.base.contract.template.AppCallJs
import app.card.detail.mvp.web.general.base.contract.template.CardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter

// 模板卡片详情 的 h5被java调用的 具体处理实现类
class TemplateAppCallJsHelper(mIJsExecuter: IJsExecuter, mCardView: CardView<CardPresenter>)
    : GeneralAppCallJsHelper<CardView<CardPresenter>>(mIJsExecuter, mCardView), AppCallJs
