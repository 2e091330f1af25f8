/*
 * Drives the registration entry of an activity card. After card detail data binds, it picks the
 * entry state the view shows from the activity's status and signed values. Taps go either to a
 * cancel confirmation or to the registration screen, and the cancel request goes through the
 * requester. The presenter and view share mCardParams7DataBean, and a successful cancel rewrites
 * its status and signed fields so a later bind shows the registration state again.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activitydelegate

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.IActivityDelegateContract.IActivityDelegatePresenter
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.IActivityDelegateContract.IActivityDelegateRequester
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.IActivityDelegateContract.IActivityDelegateView

import app.component.protocol.publics.callback.impl.HttpResponseCallback

import org.json.JSONObject

/**
 * The requester and view are typed to the activity contract so calls such as cancellation and
 * setRegistrationAvailable are reachable, while the same objects are also passed up to
 * GeneralCardPresenter.
 */
open class ActivityDelegatePresenter(
    mContext: Context,
    val mRequester: IActivityDelegateRequester,
    val mCardView: IActivityDelegateView,
    override val mCardParams7DataBean: CardParams7DataBean
) :
    GeneralCardPresenter<IActivityDelegatePresenter>(
        mContext, mRequester, mCardView, mCardParams7DataBean
    ), IActivityDelegatePresenter {

    override fun clickRegistrationOp() {
        // A null activity, or any signed value other than "1", falls to the else branch.
        when (mCardParams7DataBean.cardData.activity?.signed) {
            "1" -> {
                mCardView.sureCancelRegistration()
            }
            else -> {
                // When checkClickOp() returns true, the tap is dropped before any navigation.
                if (checkClickOp()) {return}
                mCardView.skipActivityRegistrationActivity()
            }
        }
    }

    override fun postRegistrationOp() {
        mRequester.cancellation(object : HttpResponseCallback<JSONObject>() {

            override fun onRequestAfter() {
                super.onRequestAfter()
                mCardView.closeProgressDialog()
            }

            override fun onRequestPre() {
                super.onRequestPre()
                mCardView.showProgressDialog()
            }

            // After a cancel, status "1" with signed "3" makes a later bind take the status "1"
            // branch and call setRegistrationAvailable again, which matches the state set here.
            override fun onResponseClass(response: JSONObject) {
                super.onResponseClass(response)
                mCardView.setRegistrationAvailable()
                mCardParams7DataBean.cardData.activity?.signed = "3"
                mCardParams7DataBean.cardData.activity?.status = "1"
                // The response's "num" field becomes the shown count, and a missing field shows
                // "0".
                mCardView.setActivityPeopleCount(response.optString("num", "0"))
            }

            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                mCardView.toastMsg(msg)
            }
        })
    }

    override fun postSuccessInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        super.postSuccessInitData2BindViewData(title, cardDetailDataBean)

        // The lock and visitor checks win over every status, so the entry stays hidden whatever
        // signed holds.
        if (checkCardLock() || checkVisitor()) {
            mCardView.hideActivityRegistrationEntrance()
            return
        }

        // Status "1" offers register or cancel, status "2" keeps only cancel and only for signed
        // "1", and status "3" hides the entry. Any other or null status leaves the entry as it
        // was.
        when (mCardParams7DataBean.cardData.activity?.status) {
            "1" -> {
                when (mCardParams7DataBean.cardData.activity?.signed) {
                    "1" -> {
                        mCardView.setCancelRegistrationAvailable()
                    }
                    else -> {
                        mCardView.setRegistrationAvailable()
                    }
                }
            }
            "2" -> {
                when (mCardParams7DataBean.cardData.activity?.signed) {
                    "1" -> {
                        mCardView.setCancelRegistrationAvailable()
                    }
                    else -> {
                        mCardView.hideActivityRegistrationEntrance()
                    }
                }
            }
            "3" -> {
                mCardView.hideActivityRegistrationEntrance()
            }
        }
    }
}
