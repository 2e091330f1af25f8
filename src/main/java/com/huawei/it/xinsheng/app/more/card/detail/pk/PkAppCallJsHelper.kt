/*
 * Passes a PK like result from the native side to the web page by calling the page's praiseSuccess
 * function with the reply id, the host flag, the like status and the side.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pk

import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.app.more.card.detail.pk.IPkCardContract.IPkCardPresenter
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter
import com.huawei.it.xinsheng.lib.publics.widget.web.ParamsPkg
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardView

open class PkAppCallJsHelper(mIJsExecuter: IJsExecuter, mCardView: ICardView<IPkCardPresenter>) : GeneralAppCallJsHelper<ICardView<IPkCardPresenter>>(mIJsExecuter, mCardView), IPkCardContract.IPkAppCallJs {
    override fun pkPraiseSuccess(pid: String, isHost: Boolean, status: Boolean, pk: String) {
        // The two booleans are wrapped in ParamsPkg(false, ...), while pid and pk go in as they
        // are; pk is "1" or "2" as built by getPkPositive.
        mIJsExecuter.execJs("praiseSuccess", pid, ParamsPkg(false, isHost), ParamsPkg(false, status), pk)
    }
}
