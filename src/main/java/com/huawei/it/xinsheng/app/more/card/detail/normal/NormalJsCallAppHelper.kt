/*
 * Provides the normal card page's JS-to-app bridge as GeneralJsCallAppHelper typed to the general
 * presenter and view. It adds no handling of its own; NormalFloorJsCallAppHelper subclasses it to
 * add delegated floor calls.
 */
package com.huawei.it.xinsheng.app.more.card.detail.normal

import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as CardJsCallHelper
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardView

open class NormalJsCallAppHelper(
    mCardPresenter: CardPresenter,
    mCardView: CardView<CardPresenter>
) : GeneralJsCallAppHelper<CardPresenter, CardView<CardPresenter>>(mCardPresenter, mCardView), CardJsCallHelper
