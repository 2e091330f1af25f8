/*
 * Joins the answer-card app-to-JS bridge with floor operations. Answer behaviour comes from
 * AnswerAppCallJsHelper, and each floor call overridden here is handed to the IFloorAppCallJs
 * helper supplied at construction. Every override passes its arguments unchanged to
 * mDelegateFloorAppCallJs and adds no logic, checks or state of its own. Ordering, threading and
 * null handling of these calls are therefore whatever the delegate does. The executor and card
 * view go only to the superclass constructor, and the delegate is the one field this class adds.
 */
package com.huawei.it.xinsheng.app.more.card.detail.answerfloor

import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.SubFloorItemBean
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.ICallBack
import com.huawei.it.xinsheng.app.more.card.detail.answer.AnswerAppCallJsHelper
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorAppCallJs
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardView
import com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerAppCallJs as IGeneralAppCallJs

import org.json.JSONObject

/**
 * Implements IAnswerAppCallJs (aliased IGeneralAppCallJs) together with IFloorAppCallJs. Any
 * member of either interface not overridden here comes from AnswerAppCallJsHelper or an interface
 * default. Adding or removing an override here changes which object serves that call.
 */
class AnswerFloorAppCallJsHelper(
    mIJsExecuter: IJsExecuter,
    mCardView: ICardView<com.huawei.it.xinsheng.app.more.card.detail.answer.IAnswerCardContract.IAnswerCardPresenter>,
    private val mDelegateFloorAppCallJs: IFloorAppCallJs
) : AnswerAppCallJsHelper(mIJsExecuter, mCardView), IGeneralAppCallJs, IFloorAppCallJs {
    override fun addInviteCount(count: Int) {
        mDelegateFloorAppCallJs.addInviteCount(count)
    }

    /**
     * isInsertTop and complete may be null and are forwarded as null, with no default applied.
     * Where the data is inserted and when complete runs are left to the delegate.
     */
    override fun appLoadHtmlData(
        cardParams7DataBean: CardParams7DataBean,
        isInsertTop: Boolean?,
        complete: Runnable?
    ) {
        mDelegateFloorAppCallJs.appLoadHtmlData(cardParams7DataBean, isInsertTop, complete)
    }

    override fun appendFloor(data: String) {
        mDelegateFloorAppCallJs.appendFloor(data)
    }

    /**
     * All nine values go through in the declared order. Seven of them are Strings, so swapping two
     * would still compile and silently mismatch; keep the order in step with the delegate's
     * signature. Only cid, medalRecord and usedMaskList may be null.
     */
    override fun appendSubFloor(
        pid: String,
        cid: String?,
        commentTxt: String,
        maskName: String,
        maskId: String,
        faceUrl: String,
        medalRecord: String?,
        usedMaskList: String?,
        trueUserName: String
    ) {
        mDelegateFloorAppCallJs.appendSubFloor(
            pid,
            cid,
            commentTxt,
            maskName,
            maskId,
            faceUrl,
            medalRecord,
            usedMaskList,
            trueUserName
        )
    }

    override fun changeDayOrNight(isDay: Boolean) {
        mDelegateFloorAppCallJs.changeDayOrNight(isDay)
    }

    override fun changeFontSize(fontStyle: Int) {
        mDelegateFloorAppCallJs.changeFontSize(fontStyle)
    }

    override fun clickMenuAddWater(pid: String, isSpam: Int) {
        mDelegateFloorAppCallJs.clickMenuAddWater(pid, isSpam)
    }

    override fun clickMenuStickyPost(pid: String, isTop: Int) {
        mDelegateFloorAppCallJs.clickMenuStickyPost(pid, isTop)
    }

    override fun deleteAttach(attachId: String) {
        mDelegateFloorAppCallJs.deleteAttach(attachId)
    }

    override fun deletePid(pid: String) {
        mDelegateFloorAppCallJs.deletePid(pid)
    }

    override fun deleteSubFloor(pid: String, cid: String) {
        mDelegateFloorAppCallJs.deleteSubFloor(pid, cid)
    }

    /**
     * Nothing is returned here; the browse data arrives only when the delegate invokes iCallBack
     * with an org.json JSONObject.
     */
    override fun getBrowseInfo(iCallBack: ICallBack<in JSONObject>) {
        mDelegateFloorAppCallJs.getBrowseInfo(iCallBack)
    }

    /**
     * Like getBrowseInfo, the quote data comes back only through the callback the delegate
     * invokes.
     */
    override fun getHostQuoteData(iCallBack: ICallBack<in JSONObject>) {
        mDelegateFloorAppCallJs.getHostQuoteData(iCallBack)
    }

    override fun hidTableView() {
        mDelegateFloorAppCallJs.hidTableView()
    }

    override fun hostCollectButState(isCollect: Boolean) {
        mDelegateFloorAppCallJs.hostCollectButState(isCollect)
    }

    /**
     * A null list is passed on as null rather than replaced by an empty list.
     */
    override fun insertToBottom(item: List<SubFloorItemBean>?) {
        mDelegateFloorAppCallJs.insertToBottom(item)
    }

    override fun insertTranslateContent(pid: String, transData: String) {
        mDelegateFloorAppCallJs.insertTranslateContent(pid, transData)
    }

    override fun praiseSuccess(pid: String, isHost: Boolean, hasLike: Boolean) {
        mDelegateFloorAppCallJs.praiseSuccess(pid, isHost, hasLike)
    }

    override fun printNowPageSource() {
        mDelegateFloorAppCallJs.printNowPageSource()
    }

    override fun refreshLastPage(cardParams7DataBean: CardParams7DataBean) {
        mDelegateFloorAppCallJs.refreshLastPage(cardParams7DataBean)
    }

    override fun reloadTopList(data: String) {
        mDelegateFloorAppCallJs.reloadTopList(data)
    }

    override fun scrollTo(location: Int) {
        mDelegateFloorAppCallJs.scrollTo(location)
    }

    override fun scrollToPid(pid: String, offset: Int) {
        mDelegateFloorAppCallJs.scrollToPid(pid, offset)
    }

    override fun setAttachExistStatus(attachId: String) {
        mDelegateFloorAppCallJs.setAttachExistStatus(attachId)
    }

    /**
     * response is an org.json JSONObject and is handed over without being read or copied here.
     */
    override fun setAttachStatus(response: JSONObject) {
        mDelegateFloorAppCallJs.setAttachStatus(response)
    }

    override fun setLock(lock: Boolean) {
        mDelegateFloorAppCallJs.setLock(lock)
    }

    /**
     * code, status and the isBottom flag are passed as raw values; no parsing or validation
     * happens in this helper.
     */
    override fun setSpamCallback(
        pid: String,
        code: String,
        status: String,
        isBottom: Int
    ) {
        mDelegateFloorAppCallJs.setSpamCallback(pid, code, status, isBottom)
    }

    override fun setTopCallback(pid: String, code: String, status: String) {
        mDelegateFloorAppCallJs.setTopCallback(pid, code, status)
    }

    override fun setVideoSourceUrl(url: String, markId: String) {
        mDelegateFloorAppCallJs.setVideoSourceUrl(url, markId)
    }

    override fun shareBtnVisible(visible: Boolean) {
        mDelegateFloorAppCallJs.shareBtnVisible(visible)
    }

    override fun showHideComment(num: Int, isShow: Int) {
        mDelegateFloorAppCallJs.showHideComment(num, isShow)
    }

    override fun showLastLoading(isShow: Boolean) {
        mDelegateFloorAppCallJs.showLastLoading(isShow)
    }

    /**
     * text may be null; it and hideImg are forwarded untouched along with isShow.
     */
    override fun showNextLoading(
        isShow: Boolean,
        text: String?,
        hideImg: Boolean
    ) {
        mDelegateFloorAppCallJs.showNextLoading(isShow, text, hideImg)
    }

}
