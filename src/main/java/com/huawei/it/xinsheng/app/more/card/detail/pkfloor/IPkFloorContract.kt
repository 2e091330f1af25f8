/*
 * Declares the contracts for a PK floor, extending the PK card view and JS-callback contracts with
 * a praise-success step. The view version takes pid, status and pk, while the JS version takes
 * only status and pk.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pkfloor

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract
import com.huawei.it.xinsheng.app.more.card.detail.pk.IPkCardContract

/**
 * Pk楼层的相关各个层面的约定。
 */
interface IPkFloorContract {

    /**
     * 约定PkFloor的View显示的相关定义。
     */
    interface IPkFloorView : IPkCardContract.IPkCardView {
        /**
         * PK楼层点赞后的操作。
         *
         * @param pid
         * @param status
         * @param pk
         */
        fun pkFloorPraiseSuccess(pid: String, status: Boolean, pk: String)
    }

    /**
     * Pk楼层被js调用的回调。[IFloorContract.IFloorAppCallJs]。
     */
    interface IPkFloorAppCallJs : IPkCardContract.IPkAppCallJs {

        /**
         * 点赞处理。
         */
        fun pkFloorPraiseSuccess(status: Boolean, pk: String)
    }


    /**
     * Adds no members, so a floor presenter is just a PK card presenter under its own name.
     */
    interface IPkFloorPresenter : IPkCardContract.IPkCardPresenter

    interface IPkFloorRequester : IPkCardContract.IPkCardRequester

    /**
     * Extends the general JS-call-app contract, not a PK-specific one.
     */
    interface IPkFloorJsCallApp : IGeneralCardContract.IGeneralJsCallApp
}
