/*
 * Declares the admin-service card contract across presenter, requester, view and app-to-JS helper,
 * each extending its general card counterpart.
 */
package com.huawei.it.xinsheng.app.more.card.detail.answer

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardView

import app.component.protocol.publics.callback.impl.HttpResponseCallback as CardRequestCallback

import org.json.JSONObject

/**
 * 管理服务卡片类
 */
interface IAdminServiceCardContract {
    /**
     * In AdminServiceCardPresenter, the click methods pass tid to the view's matching sure method,
     * and the do methods call the matching requester method.
     */
    interface IAdminServiceCardPresenter : IGeneralCardContract.IGeneralCardPresenter {
        /** 置顶帖子 */
        fun clickHostTopPost(tid: String)

        fun clickHostRePost(tid: String)

        fun clickHostEndPost(tid: String)

        fun doRePost(tid: String)

        fun doEndPost(tid: String)

        fun doTopPost(tid: String)

    }


    interface IAdminServiceCardRequester : IGeneralCardContract.IGeneralCardRequester {
        fun requestTopPosts(tid: String, call: CardRequestCallback<JSONObject>)

        fun requestRePostCard(tid: String, call: CardRequestCallback<JSONObject>)

        /** 结贴 */
        fun requestEndThePost(tid: String, call: CardRequestCallback<JSONObject>)
    }

    interface IAdminServiceCardView : ICardView<IAdminServiceCardPresenter> {
        /**
         * Called by the presenter's click methods once checkClickOp() lets the click through, with
         * the tid of the thread to act on.
         */
        fun sureHostTopPost(tid: String)
        fun sureHostRePost(tid: String)
        fun sureHostEndPost(tid: String)

    }

    interface IAdminServiceAppCallJs : IGeneralCardContract.IGeneralAppCallJs
}
