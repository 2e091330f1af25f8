package com.huawei.it.xinsheng.app.more.card.detail.answer

import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardView
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAdminServiceCardContract.IAdminServiceAppCallJs

/**
 * 管理服务卡片 App 调用 js 业务逻辑助手
 */
class AdminServiceAppCallJsHelper(
    mIJsExecuter: IJsExecuter,
    mCardView: ICardView<IAdminServiceCardContract.IAdminServiceCardPresenter>
) : GeneralAppCallJsHelper<ICardView<IAdminServiceCardContract.IAdminServiceCardPresenter>>
(mIJsExecuter, mCardView),
    IAdminServiceAppCallJs
