/*
 * Builds the reply-page request for one floor. The general requester prepares the protocol first,
 * and this class then appends the floor's pid as postId and the current page as replyPage to its
 * URL.
 */
package com.huawei.it.xinsheng.app.more.card.detail.floor

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardFloorParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardRequester
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardNetworkRequester

import protocol.DataProtocol

/**
 * 卡片详情帖子的 楼层 请求
 */
class FloorRequester(mContext: Context, val mCardFloorParams7DataBean: CardFloorParams7DataBean)
    : GeneralCardRequester(mContext, mCardFloorParams7DataBean.mCardParams7DataBean), CardNetworkRequester {

    override fun handleCardDetailRequest(iProtPageAble: DataProtocol<*>) {
        super.handleCardDetailRequest(iProtPageAble)
        // The page is read from getNowReqP at call time, so it is the last value set through
        // setNowReqP.
        iProtPageAble.setUrl(iProtPageAble.url + ReqParams.toTailString("postId", mCardFloorParams7DataBean.pid,
                "replyPage", mCardFloorParams7DataBean.mCardParams7DataBean.getNowReqP().toString()))
    }
}
