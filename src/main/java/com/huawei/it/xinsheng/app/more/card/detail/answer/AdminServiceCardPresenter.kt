/*
 * Drives the admin actions on a card: topping, re-posting and ending a thread identified by tid.
 * Each click method first checks checkClickOp() and then asks the view to confirm through its
 * matching sure method. Each do method sends the matching request through mRequester and shows a
 * progress dialog while the request runs. A failure is shown to the user as a toast of the
 * server's message.
 */
package com.huawei.it.xinsheng.app.more.card.detail.answer

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardPresenter

import app.component.protocol.publics.callback.impl.HttpResponseCallback

import org.json.JSONObject

/**
 * 管理服务卡片的 Presenter
 */
open class AdminServiceCardPresenter(
    mContext: Context,
    val mRequester: IAdminServiceCardContract.IAdminServiceCardRequester,
    val mCardView: IAdminServiceCardContract.IAdminServiceCardView,
    override val mCardParams7DataBean: CardParams7DataBean
) : GeneralCardPresenter<IAdminServiceCardContract.IAdminServiceCardPresenter>(
    mContext,
    mRequester,
    mCardView,
    mCardParams7DataBean
), IAdminServiceCardContract.IAdminServiceCardPresenter {

    /**
     * Returns without asking the view when checkClickOp() returns true; the other two click
     * methods start with the same guard.
     */
    override fun clickHostTopPost(tid: String) {
        if (checkClickOp()) return
        mCardView.sureHostTopPost(tid)
    }

    override fun clickHostRePost(tid: String) {
        if (checkClickOp()) return
        mCardView.sureHostRePost(tid)
    }

    override fun clickHostEndPost(tid: String) {
        // 已经处于 去处理的动作状态
        if (checkClickOp()) return
        mCardView.sureHostEndPost(tid)
    }

    /**
     * The progress dialog is closed in onResponseClass and onErrorResponse here, while the other
     * two requests close it in onRequestAfter.
     */
    override fun doRePost(tid: String) {
        // On success the response carries a "tid" field, which is read below.
        mRequester.requestRePostCard(tid, object : HttpResponseCallback<JSONObject>() {
            override fun onRequestPre() {
                super.onRequestPre()
                mCardView.showProgressDialog()
            }

            override fun onResponseClass(response: JSONObject) {
                super.onResponseClass(response)
                mCardView.closeProgressDialog()
                // The tid from the response overwrites the one in the shared mCardParams7DataBean
                // before resetCard() runs, so later uses of the bean see the re-posted thread's
                // id.
                mCardParams7DataBean.tid = response.optString("tid")

                resetCard()
            }

            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                mCardView.closeProgressDialog()
                mCardView.toastMsg(msg)
            }
        })
    }

    override fun doTopPost(tid: String) {
        // Success needs no handling beyond closing the dialog; unlike doRePost, the card is not
        // reset after topping.
        mRequester.requestTopPosts(tid, object : HttpResponseCallback<JSONObject>() {
            override fun onRequestPre() {
                super.onRequestPre()
                mCardView.showProgressDialog()
            }

            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                mCardView.toastMsg(msg)
            }

            override fun onRequestAfter() {
                super.onRequestAfter()
                mCardView.closeProgressDialog()
            }
        })
    }

    /**
     * Built the same way as doTopPost: the dialog closes in onRequestAfter for both outcomes, a
     * failure also toasts msg, and success leaves the card as it is.
     */
    override fun doEndPost(tid: String) {
        mRequester.requestEndThePost(tid, object : HttpResponseCallback<JSONObject>() {
            override fun onRequestPre() {
                super.onRequestPre()
                mCardView.showProgressDialog()
            }

            override fun onRequestAfter() {
                super.onRequestAfter()
                mCardView.closeProgressDialog()
            }

            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                mCardView.toastMsg(msg)
            }
        })
    }
}
