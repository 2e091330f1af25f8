/*
 * Routes messages posted from the admin-service card's web page to its presenter. Each message
 * goes to the general helper first. Operate codes 40, 41 and 42 then pass the message's "tid"
 * string to the presenter's repost, top-post and end-post actions.
 */
package com.huawei.it.xinsheng.app.more.card.detail.normal

import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAdminServiceCardContract
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as AdminServiceCardHelper

class AdminServiceJsCallAppHelper(
    val mCardPresenter: IAdminServiceCardContract.IAdminServiceCardPresenter,
    val mCardView: IAdminServiceCardContract.IAdminServiceCardView,
    ) : GeneralJsCallAppHelper<IAdminServiceCardContract.IAdminServiceCardPresenter, IAdminServiceCardContract.IAdminServiceCardView>(mCardPresenter, mCardView), AdminServiceCardHelper {

    /**
     * Operate codes checked in doPostMessage; for example, operate 41 calls clickHostTopPost with
     * the tid.
     */
    val clickHostRepost: Int = 40
    val clickHostTopPost: Int = 41
    val clickHostEndPost: Int = 42

    override fun doPostMessage(parse: JSONObject, operate: Int) {
        // Runs for every operate value, so codes the base class handles still work; codes other
        // than 40 to 42 get nothing extra here.
        super.doPostMessage(parse, operate)
        when (operate) {
            clickHostRepost -> {
                mCardPresenter.clickHostRePost(parse.getString("tid"))
            }
            clickHostTopPost -> {
                mCardPresenter.clickHostTopPost(parse.getString("tid"))
            }
            clickHostEndPost -> {
                mCardPresenter.clickHostEndPost(parse.getString("tid"))
            }
        }
    }

}
