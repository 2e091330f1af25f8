package com.huawei.it.xinsheng.app.more.card.detail.template

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralAppCallJs as AppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter

// 模板卡片详情 的 h5被java调用的 具体处理实现类
class TemplateAppCallJsHelper(mIJsExecuter: IJsExecuter, mCardView: CardView<CardPresenter>)
    : GeneralAppCallJsHelper<CardView<CardPresenter>>(mIJsExecuter, mCardView), AppCallJs
