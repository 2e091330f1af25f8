/*
 * Ties the general app-to-JS helper to the normal card view type without adding behaviour. The
 * executer and view go straight to GeneralAppCallJsHelper, and NormalFloorAppCallJsHelper extends
 * this open class.
 */
package com.huawei.it.xinsheng.app.more.card.detail.normal

import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardAppCallView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralAppCallJs as CardAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardPresenter

open class NormalAppCallJsHelper(
    mIJsExecuter: IJsExecuter,
    mCardView: CardAppCallView<CardPresenter>
) : GeneralAppCallJsHelper<CardAppCallView<CardPresenter>>(mIJsExecuter, mCardView), CardAppCallJs
