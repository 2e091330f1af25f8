/*
 * Routes JS post messages for PK cards. An operate code equal to clickPKViewpoint goes to the
 * presenter with the comment pid and its positive flag, and every other code falls through to the
 * general helper.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pk

import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as a

/**
 * Pk的js交互。
 */
open class PkJsCallAppHelper(
        val mCardPresenter: IPkCardContract.IPkCardPresenter,
        val mCardView: IPkCardContract.IPkCardView
) : GeneralJsCallAppHelper<IPkCardContract.IPkCardPresenter, IPkCardContract.IPkCardView>(mCardPresenter, mCardView), a {

    /**
     * Read on every message, so a subclass can override it to change which code triggers the
     * viewpoint click; the default is 12.
     */
    open var clickPKViewpoint = 12

    override fun doPostMessage(parse: JSONObject, operate: Int) {
        when (operate) {
            clickPKViewpoint -> {
                mCardPresenter.clickPKViewpoint(
                        parse.getString("pid"),
                        parse.getBoolean("positive")
                )
            }
            else -> {
                // Keeps the base handling for all non-PK codes.
                super.doPostMessage(parse, operate)
            }
        }
    }
}
