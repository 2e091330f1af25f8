package com.huawei.it.xinsheng.app.more.card.detail.floor

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardStateView

/**
 * Floor contract. Presenter, app-to-js calls and view each extend the general card contract.
 */
interface IFloorContract {

    interface IFloorPresenter : IGeneralCardContract.IGeneralCardPresenter {

        fun clickDeleteFloor(cid: String)

        fun clickReplyFloor()

    }

    interface IFloorAppCallJs : IGeneralCardContract.IGeneralAppCallJs {

        fun appendFloor(data: String)

    }

    /**
     * Page-script calls of a floor page; a card page that embeds a floor hands these on to it.
     */
    interface IFloorJsCallApp : IGeneralCardContract.IGeneralJsCallApp

    interface IFloorView : CardStateView<IFloorPresenter> {

        /**
         * Receives the reply JSON string built in FloorPresenter.successCommitReply2Server.
         */
        fun appendFloor(data: String)

        fun clickReplyFloor()

    }


}
