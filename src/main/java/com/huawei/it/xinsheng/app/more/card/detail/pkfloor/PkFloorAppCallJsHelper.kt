/*
 * Runs PK floor calls into the page's JS. PK calls are inherited from PkAppCallJsHelper. Every
 * IFloorAppCallJs method is forwarded to the passed delegate through Kotlin class delegation. Only
 * pkFloorPraiseSuccess is implemented here, and it calls the JS function praiseSuccess.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pkfloor

import android.webkit.ValueCallback

import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract
import com.huawei.it.xinsheng.app.more.card.detail.pk.IPkCardContract
import com.huawei.it.xinsheng.app.more.card.detail.pk.PkAppCallJsHelper
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter
import com.huawei.it.xinsheng.lib.publics.widget.web.ParamsPkg

/**
 * PkFloor对js的交互实现，点赞状态需要专门执行js回调。
 */
class PkFloorAppCallJsHelper(mIJsExecuter: IJsExecuter,
                             mCardView: IPkCardContract.IPkCardView,
                             mDelegateFloorAppCallJs: IFloorContract.IFloorAppCallJs
) : PkAppCallJsHelper(mIJsExecuter, mCardView), IPkFloorContract.IPkFloorAppCallJs, IFloorContract.IFloorAppCallJs by mDelegateFloorAppCallJs {

    /**
     * The status is wrapped in a ParamsPkg, and pk follows it as a separate argument to the JS
     * function.
     */
    override fun pkFloorPraiseSuccess(status: Boolean, pk: String) {
        // only the second constructor argument is given, the first keeps its default
        val param = ParamsPkg(params = status)
        // A no-op callback, so any value the JS returns is ignored.
        val callback = ValueCallback<String> { }
        mIJsExecuter.execJs(callback, "praiseSuccess", param, pk)
    }

}
