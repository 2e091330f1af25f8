/*
 * Builds a card-detail network requester on NormalCardRequester and routes each overridden request
 * to mDelegateRequester. The base class is constructed from the card params unwrapped out of
 * mCardFloorParams7DataBean. The delegate is typed by the same IGeneralCardRequester interface
 * that this class implements, reached through two import aliases. No override calls super, so each
 * HTTP call, and the HttpResponseCallback that receives its result, goes through the delegate, and
 * this class does no parsing of its own.
 */
package com.huawei.it.xinsheng.app.more.card.detail.normalfloor

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardCollectionResultBean
import com.huawei.it.xinsheng.app.more.card.data.CardFloorParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.CardPraiseResultBean
import com.huawei.it.xinsheng.app.more.card.detail.normal.NormalCardRequester
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoVodInfoCardBean

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardNetworkRequester
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardRequester

import app.component.protocol.publics.callback.impl.HttpResponseCallback

import org.json.JSONObject

/**
 * Normal card requester whose requests are all forwarded to the given requester.
 */
class NormalFloorRequester(
    mContext: Context,
    mCardFloorParams7DataBean: CardFloorParams7DataBean,
    val mDelegateRequester: CardNetworkRequester
) : NormalCardRequester(mContext, mCardFloorParams7DataBean.mCardParams7DataBean), CardRequester {

    /**
     * Only the delegate is shut down here; super.onDestroy is not called, so NormalCardRequester's
     * own teardown does not run through this override.
     */
    override fun onDestroy() {
        mDelegateRequester.onDestroy();
    }

    /**
     * The callback is handed to the delegate unchanged, so the CardPraiseResultBean result is
     * delivered by whatever request the delegate makes.
     */
    override fun reqPraiseOp(
        pid: String,
        tid: String,
        gid: String,
        isHost: Boolean,
        call: HttpResponseCallback<CardPraiseResultBean>
    ) {
        mDelegateRequester.reqPraiseOp(pid, tid, gid, isHost, call)
    }

    /**
     * Ten values are forwarded in declaration order, and cid is the only one that may be null; the
     * reply's JSONObject response reaches call directly from the delegate.
     */
    override fun reqReplyOp(
        commentTxt: String,
        tid: String,
        fid: String,
        pid: String,
        cid: String?,
        maskName: String,
        maskId: String,
        toMaskName: String,
        toMaskId: String,
        call: HttpResponseCallback<JSONObject>
    ) {
        mDelegateRequester.reqReplyOp(
            commentTxt,
            tid,
            fid,
            pid,
            cid,
            maskName,
            maskId,
            toMaskName,
            toMaskId,
            call
        )
    }

    override fun reqVideoDetailInfo(infoId: String, call: HttpResponseCallback<VideoVodInfoCardBean>) {
        mDelegateRequester.reqVideoDetailInfo(infoId, call);
    }

    /**
     * The card detail comes back as a raw String through call, and this class does not parse it.
     */
    override fun reqCardDetailDataByParams(call: HttpResponseCallback<String>) {
        mDelegateRequester.reqCardDetailDataByParams(call);
    }

    override fun reqStickyPost(call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqStickyPost(call)
    }

    override fun reqSetHotComment(pid: String, setHot: Boolean, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqSetHotComment(pid, setHot, call);
    }

    override fun reqAddWater(call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqAddWater(call);
    }

    override fun reqCollectionCard(tid: String, maskId: String, call: HttpResponseCallback<CardCollectionResultBean>) {
        mDelegateRequester.reqCollectionCard(tid, maskId, call);
    }

    override fun reqTranslate(pid: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqTranslate(pid, call)
    }

    override fun reqReviewAttach(pid: String, attachId: String, pass: String, type: String,
                                 call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqReviewAttach(pid, attachId, pass, type, call);
    }

    override fun reqSetCardJurisdiction(type: String, act: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqSetCardJurisdiction(type, act, call);
    }

    override fun reqAdminSetHotComments(noHot: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqAdminSetHotComments(noHot, call)
    }

    override fun reqAdminSet24HourRank(type: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqAdminSet24HourRank(type, call)
    }

    override fun reqEndPost(call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqEndPost(call)
    }

    override fun reqDeleteDoubleDeck(pid: String, cid: String, reason: String, deleteMessage: String,
                                     call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqDeleteDoubleDeck(pid, cid, reason, deleteMessage, call)
    }

    override fun reqDeleteCard(reason: String, deleteMessage: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqDeleteCard(reason, deleteMessage, call)
    }

    /**
     * The third argument, named result here, is passed by position into the delegate's matching
     * slot.
     */
    override fun reqDeleteStore(pid: String, result: String, deleteMessage: String,
                                call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqDeleteStore(pid, result, deleteMessage, call);
    }

    /**
     * Attachment deletion uses the attachId, tid and pid given, in that order.
     */
    override fun reqDeleteAttach(attachId: String, tid: String, pid: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqDeleteAttach(attachId, tid, pid, call);
    }
}
