/*
 * Turns floor-page actions into JavaScript calls on the web page. Each override passes a JS
 * function name and its argument to mIJsExecuter, which comes from GeneralAppCallJsHelper.
 */
package com.huawei.it.xinsheng.app.more.card.detail.floor

import android.webkit.ValueCallback
import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorPresenter
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter
import com.huawei.it.xinsheng.lib.publics.widget.web.ParamsPkg

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardView

class FloorAppCallJsHelper(mIJsExecuter: IJsExecuter, mCardView : ICardView<IFloorPresenter>)
    : GeneralAppCallJsHelper<ICardView<IFloorPresenter>>(mIJsExecuter, mCardView), IFloorAppCallJs {

    override fun appendFloor(data: String) {
        // first ParamsPkg argument keeps its default value
        mIJsExecuter.execJs("appendFloor", ParamsPkg(params = data))
    }

    override fun deleteSubFloor(pid: String, cid: String) {
        // Only cid is sent to the page's deleteFloor function, and pid is not passed on.
        mIJsExecuter.execJs("deleteFloor", cid)
    }

    override fun praiseSuccess(pid: String, isHost: Boolean, hasLike: Boolean) {
        // The page receives the negation of hasLike, so hasLike = true sends false. The result
        // callback ignores the string it returns.
        mIJsExecuter.execJs(ValueCallback<String> {  }, "praiseSuccess", ParamsPkg(params = !hasLike))
    }
}
