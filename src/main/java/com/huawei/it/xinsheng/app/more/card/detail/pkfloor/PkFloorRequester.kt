/*
 * Supplies network requests for a PK card that sits inside a floor of a card detail page. The
 * inherited PkCardRequester is built from mCardFloorParams7DataBean.mCardParams7DataBean. Every
 * IGeneralCardRequester method, imported under the alias CardNetworkRequester, is overridden to
 * call mDelegateRequester with the same arguments and callback. This class builds, changes and
 * checks no request. Each HttpResponseCallback is passed straight through, so results and failures
 * reach the caller's callback from the delegate.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pkfloor

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardCollectionResultBean
import com.huawei.it.xinsheng.app.more.card.data.CardFloorParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.CardPraiseResultBean
import com.huawei.it.xinsheng.app.more.card.detail.pk.PkCardRequester
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoVodInfoCardBean

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardNetworkRequester
import com.huawei.it.xinsheng.app.more.card.detail.pkfloor.IPkFloorContract.IPkFloorRequester

import app.component.protocol.publics.callback.impl.HttpResponseCallback

import org.json.JSONObject

/**
 * Requester of a PK card shown as a floor; the card requests are forwarded to the delegate requester.
 */
class PkFloorRequester(mContext: Context, val mCardFloorParams7DataBean: CardFloorParams7DataBean,
                       val mDelegateRequester: CardNetworkRequester): PkCardRequester(mContext,mCardFloorParams7DataBean.mCardParams7DataBean), IPkFloorRequester,CardNetworkRequester {

    /**
     * Only the delegate's onDestroy runs; this override makes no super call.
     */
    override fun onDestroy() {
        mDelegateRequester.onDestroy()
    }

    override fun reqAddWater(call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqAddWater(call)
    }

    override fun reqAdminSet24HourRank(type: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqAdminSet24HourRank(type,call)
    }

    override fun reqAdminSetHotComments(noHot: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqAdminSetHotComments(noHot,call)
    }

    /**
     * This request takes a String callback instead of a JSONObject one, so the caller receives the
     * detail as text to parse.
     */
    override fun reqCardDetailDataByParams(call: HttpResponseCallback<String>) {
        mDelegateRequester.reqCardDetailDataByParams(call)
    }

    override fun reqCollectionCard(tid: String, maskId: String, call: HttpResponseCallback<CardCollectionResultBean>) {
        mDelegateRequester.reqCollectionCard(tid, maskId, call)
    }

    override fun reqDeleteAttach(attachId: String, tid: String, pid: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqDeleteAttach(attachId, tid, pid, call)
    }

    override fun reqDeleteCard(reason: String, deleteMessage: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqDeleteCard(reason, deleteMessage, call)
    }

    override fun reqDeleteDoubleDeck(pid: String, cid: String, reason: String, deleteMessage: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqDeleteDoubleDeck(pid, cid, reason, deleteMessage, call)
    }

    /**
     * The second argument is named result here, but it is forwarded by position as the delegate's
     * second argument.
     */
    override fun reqDeleteStore(pid: String, result: String, deleteMessage: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqDeleteStore(pid, result, deleteMessage, call)
    }

    override fun reqEndPost(call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqEndPost(call)
    }

    /**
     * Praise requests reach the delegate with a typed CardPraiseResultBean callback, which is
     * separate from the JSONObject that PkFloorPresenter.doPraise reads.
     */
    override fun reqPraiseOp(pid: String, tid: String, gid: String, isHost: Boolean, call: HttpResponseCallback<CardPraiseResultBean>) {
        mDelegateRequester.reqPraiseOp(pid, tid, gid, isHost, call)
    }

    /**
     * All ten arguments keep their order; cid may be null and is handed over as null.
     */
    override fun reqReplyOp(commentTxt: String, tid: String, fid: String, pid: String, cid: String?, maskName: String, maskId: String, toMaskName: String, toMaskId: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqReplyOp(commentTxt, tid, fid, pid, cid, maskName, maskId, toMaskName, toMaskId, call)
    }

    override fun reqReviewAttach(pid: String, attachId: String, pass: String, type: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqReviewAttach(pid, attachId, pass, type, call)
    }

    override fun reqSetCardJurisdiction(type: String, act: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqSetCardJurisdiction(type, act, call)
    }

    /**
     * setHot stays a Boolean here, unlike the String pass flag of reqReviewAttach above.
     */
    override fun reqSetHotComment(pid: String, setHot: Boolean, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqSetHotComment(pid, setHot, call)
    }

    override fun reqStickyPost(call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqStickyPost(call)
    }

    override fun reqTranslate(pid: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqTranslate(pid, call)
    }

    /**
     * Video details come back through the VideoVodInfoCardBean callback the caller supplies.
     */
    override fun reqVideoDetailInfo(infoId: String, call: HttpResponseCallback<VideoVodInfoCardBean>) {
        mDelegateRequester.reqVideoDetailInfo(infoId, call)
    }

}
