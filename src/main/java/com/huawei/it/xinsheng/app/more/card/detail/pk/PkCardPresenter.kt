/*
 * Handles the PK actions of a card: liking one side of a reply and the host's own PK reply. A side
 * tap sends addLike with "1" or "2", shows a progress dialog while the request runs, and on
 * success passes the like state to the view through doPraise. A host reply first opens the reply
 * screen through the view. When that screen returns, pkHandleAfterReplyHostSuccess sends
 * reqPkChoose for the card's tid and then runs handleAfterReplyHostSuccess.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pk

import android.content.Context
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.pk.IPkCardContract.IPkCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.pk.IPkCardContract.IPkCardRequester
import com.huawei.it.xinsheng.app.more.card.detail.pk.IPkCardContract.IPkCardView
import com.huawei.it.xinsheng.app.more.card.widget.MenuItem
import app.component.protocol.publics.callback.impl.HttpResponseCallback
import org.json.JSONObject

open class PkCardPresenter(val mContext: Context, val mRequester: IPkCardRequester, val mCardView: IPkCardView, override val mCardParams7DataBean: CardParams7DataBean)
    : GeneralCardPresenter<IPkCardPresenter?>(mContext, mRequester, mCardView, mCardParams7DataBean), IPkCardPresenter {

    /**
     * The same fixed list is returned whatever the value of isCircle.
     */
    override fun createMenuItemListEnum(isCircle: Boolean): java.util.ArrayList<MenuItem> {
        val menuItems = java.util.ArrayList<MenuItem>()
        menuItems.addAll(arrayOf(MenuItem.op_Collect,
                MenuItem.op_Share,
                MenuItem.op_ChangeDayOrNight,
                MenuItem.op_Report,
                MenuItem.op_admin_Recommend,
                MenuItem.op_admin_DeleteCard,
                MenuItem.op_admin_closeTopic,
                MenuItem.op_admin_hideTopic,
                MenuItem.op_admin_shareable,
                MenuItem.op_admin_SetHotComments,
                MenuItem.op_admin_Set24HourRanking,
                MenuItem.op_admin_patrolModel,
                MenuItem.op_FontSetting))
        return menuItems
    }

    override fun clickReplyHostPk(isYes: Boolean) {
        // A true result from checkReplyOp stops the reply before any screen is opened.
        if (checkReplyOp())
            return
        // A missing fid or tclass becomes "", adduction is always "", and chooseYes is 0 when
        // there is no pkInfo.
        mCardView.openPkReplyActivityForResult(mCardParams7DataBean.tid, mCardParams7DataBean.cardData.title
                , mCardParams7DataBean.cardData.fid ?: "", mCardParams7DataBean.cardData.tclass ?: "",
                mCardParams7DataBean.cardData.isRealNameCardOrModule(), "", isYes, mCardParams7DataBean.cardData.pkInfo?.hasChoose ?: 0)
    }

    override fun clickPKViewpoint(pid: String, positive: Boolean) {
        // A true result from checkClickOp cancels the like before any request is sent.
        if (checkClickOp())
            return
        mRequester.addLike(pid, getPkPositive(positive), object : HttpResponseCallback<JSONObject>() {
            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                mCardView.toastMsg(msg)
            }

            override fun onRequestAfter() {
                super.onRequestAfter()
                mCardView.closeProgressDialog()
            }

            // The dialog opened here is closed in onRequestAfter.
            override fun onRequestPre() {
                super.onRequestPre()
                mCardView.showProgressDialog()
            }

            override fun onResponseClass(response: JSONObject) {
                super.onResponseClass(response)
                // Only a successful response updates the page; errors show a toast.
                doPraise(pid, positive, response)
            }
        })
    }

    /**
     * Open so subclasses can change how a like response is applied, for example with a different
     * isHost.
     */
    open fun doPraise(pid: String, positive: Boolean, response: JSONObject){
        // 请求点赞 => 这里是回调的操作数据 多加的pk字段用来标识点赞的是正方还是反方
        mCardView.pkPraiseSuccess(pid, false, getLikeStatus(response.optString("likeStatus")), getPkPositive(positive))
    }

    /**
     * true gives "1" and false gives "2"; the same codes are used for the request and for the JS
     * side.
     */
    fun getPkPositive(positive: Boolean): String {
        return if (positive) "1" else "2"
    }

    /**
     * Only "1" means liked, so "0", "" or a missing likeStatus (optString gives "") all give
     * false.
     */
    fun getLikeStatus(likeStatus: String): Boolean {
        return "1" == likeStatus
    }

    override fun pkHandleAfterReplyHostSuccess(pid: String, choose: String, maskId:String) {
        // The request uses the card's tid, not pid; pid is only passed on to
        // handleAfterReplyHostSuccess.
        mRequester.reqPkChoose(mCardParams7DataBean.tid, choose, maskId, object : HttpResponseCallback<JSONObject>() {
            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                mCardView.toastMsg(msg)
            }

            override fun onRequestAfter() {
                super.onRequestAfter()
                // This runs from onRequestAfter instead of a success callback, so it is not tied
                // to onResponseClass.
                handleAfterReplyHostSuccess(pid)
            }
        })
    }


}
