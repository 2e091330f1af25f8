/*
 * Declares the requester, presenter, view and app-to-JS interfaces that extend the general card
 * contract with activity registration. The presenter decides, the view renders entry states and
 * dialogs, and the requester performs the cancellation.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activitydelegate

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as BaseCardView

import app.component.protocol.publics.callback.impl.HttpResponseCallback

import org.json.JSONObject

interface IActivityDelegateContract {

    /**
     * The count travels as a String, matching setActivityPeopleCount on the view.
     */
    interface IActivityDelegateAppCallJs:IGeneralAppCallJs{
        /**
         * 修改活动报名人数
         *  [num]总报名人数
         */
        fun changeActivityPeopleCount(num: String)
    }

    /**
     * skipActivityRegistrationActivity has an empty default body here. ActivityDelegatePresenter
     * does not override it and navigates through the view's method instead.
     */
    interface IActivityDelegatePresenter : IGeneralCardPresenter {
        /**
         * 点击报名
         * **/
        fun clickRegistrationOp()

        /**
         * 发送取消报名请求
         * **/
        fun postRegistrationOp()

        /**
         * 跳转至活动报名界面
         * **/
        fun skipActivityRegistrationActivity() {}
    }

    /**
     * cancellation returns nothing, so results arrive only through the callback's hooks.
     */
    interface IActivityDelegateRequester : IGeneralCardRequester {
        /**
         * 取消活动报名
         */
        fun cancellation(call: HttpResponseCallback<JSONObject>)
    }

    /**
     * Each entry setter puts the entry into one state. The presenter calls one of them per bind,
     * or none when the status is unrecognised.
     */
    interface IActivityDelegateView : BaseCardView<IActivityDelegatePresenter> {
        /**
         * 隐藏活动报名入口
         * **/
        fun hideActivityRegistrationEntrance()

        /**
         * 设置活动报名入口状态，当前可点击去报名
         * 设置是否显示状态为可点击报名
         * **/
        fun setRegistrationAvailable()

        /**
         * 设置活动报名入口状态，当前可点击取消报名
         * 设置是否显示状态为可点击取消报名
         * **/
        fun setCancelRegistrationAvailable()

        /**
         * 弹出确认取消报名弹框
         * **/
        fun sureCancelRegistration()

        /**
         * 跳转活动报名界面
         * **/
        fun skipActivityRegistrationActivity()

        /**
         * 设置活动总报名人数
         * **/
        fun setActivityPeopleCount(num: String)

        /**
         * 报名当前活动
         * **/
        fun clickRegistrationOp()

    }
}
