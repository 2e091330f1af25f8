/*
 * Routes JS post messages by type. The PK viewpoint click type goes to the card presenter with the
 * pid and positive flag, and every other type goes to the floor delegate.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pkfloor

import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract
import com.huawei.it.xinsheng.app.more.card.detail.pk.PkJsCallAppHelper

class PkFloorJsCallAppHelper(
  val mPkFloorPresenter: IPkFloorContract.IPkFloorPresenter,
  mCardView: IPkFloorContract.IPkFloorView,
  val mDelegateFloorJsCallApp: IFloorContract.IFloorJsCallApp
) : PkJsCallAppHelper(mPkFloorPresenter, mCardView), IPkFloorContract.IPkFloorJsCallApp, IFloorContract.IFloorJsCallApp {

  /**
   * Mutable, so the when branch compares against the current value. With the default of 10, type
   * 10 reaches the presenter and type 3 goes to the delegate.
   */
  override var clickPKViewpoint = 10

  override fun doPostMessage(message: JSONObject, type: Int) {
    when (type) {
      clickPKViewpoint -> { //点击pk观点评论
        mCardPresenter.clickPKViewpoint(message.getString("pid"), message.getBoolean("positive"))
      }
      else -> mDelegateFloorJsCallApp.doPostMessage(message, type)
    }
  }


}
