/*
 * Supplies the network requests for the activity card screen by wrapping a delegate requester
 * inside a GeneralCardRequester subclass. The context and card parameters are only passed to the
 * base constructor and are not kept as properties here. Each request method shown hands its
 * arguments and its HttpResponseCallback straight to mDelegateRequester. The request and its later
 * callback therefore both run through the delegate, and results come back through the callback
 * instead of a return value. cancellation and onDestroy are forwarded too, so stopping work
 * depends on that same delegate object.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activity

import android.content.Context

import com.huawei.it.xinsheng.app.more.card.data.CardCollectionResultBean
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.CardPraiseResultBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardRequester
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.IActivityDelegateContract.IActivityDelegateRequester
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoVodInfoCardBean

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as ICardRequester

import app.component.protocol.publics.callback.impl.HttpResponseCallback

import org.json.JSONObject

class ActivityCardRequester(
    mContext: Context,
    mCardParams7DataBean: CardParams7DataBean,
    val mDelegateRequester: IActivityDelegateRequester
) : GeneralCardRequester(mContext, mCardParams7DataBean), ICardRequester,
    IActivityDelegateRequester {
    /**
     * The only handle given for cancelling is the callback object itself, and this class forwards
     * it unchanged.
     */
    override fun cancellation(call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.cancellation(call)
    }

    /**
     * This ends the delegate's work only; no base-class teardown is called from this override.
     */
    override fun onDestroy() {
        mDelegateRequester.onDestroy()
    }

    override fun reqAddWater(call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqAddWater(call)
    }

    override fun reqAdminSet24HourRank(type: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqAdminSet24HourRank(type, call)
    }

    override fun reqAdminSetHotComments(noHot: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqAdminSetHotComments(noHot, call)
    }

    /**
     * Unlike most requests here, the callback is typed for a String body, so parsing the detail
     * payload is left to whoever handles the callback.
     */
    override fun reqCardDetailDataByParams(call: HttpResponseCallback<String>) {
        mDelegateRequester.reqCardDetailDataByParams(call)
    }

    /**
     * The typed callbacks here and in reqPraiseOp and reqVideoDetailInfo deliver beans, so those
     * responses are not converted inside this class.
     */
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

    override fun reqDeleteStore(pid: String, result: String, deleteMessage: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqDeleteStore(pid, result, deleteMessage, call)
    }

    override fun reqEndPost(call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqEndPost(call)
    }

    override fun reqPraiseOp(pid: String, tid: String, gid: String, isHost: Boolean, call: HttpResponseCallback<CardPraiseResultBean>) {
        mDelegateRequester.reqPraiseOp(pid, tid, gid, isHost, call)
    }

    /**
     * All ten arguments keep their order. cid is the only nullable one, so a reply without a
     * sub-comment id is passed on as null.
     */
    override fun reqReplyOp(commentTxt: String, tid: String, fid: String, pid: String, cid: String?, maskName: String, maskId: String, toMaskName: String, toMaskId: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqReplyOp(commentTxt, tid, fid, pid, cid, maskName, maskId, toMaskName, toMaskId, call)
    }

    /**
     * pass is a String here, while the presenter's review clicks take a Boolean, so the value is
     * converted before this method is reached.
     */
    override fun reqReviewAttach(pid: String, attachId: String, pass: String, type: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqReviewAttach(pid, attachId, pass, type, call)
    }

    override fun reqSetCardJurisdiction(type: String, act: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqSetCardJurisdiction(type, act, call)
    }

    override fun reqSetHotComment(pid: String, setHot: Boolean, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqSetHotComment(pid, setHot, call)
    }

    override fun reqStickyPost(call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqStickyPost(call)
    }

    override fun reqTranslate(pid: String, call: HttpResponseCallback<JSONObject>) {
        mDelegateRequester.reqTranslate(pid, call)
    }

    override fun reqVideoDetailInfo(infoId: String, call: HttpResponseCallback<VideoVodInfoCardBean>) {
        mDelegateRequester.reqVideoDetailInfo(infoId, call)
    }


}
