/*
 * Drives a PK card that sits inside a floor of a card detail page by combining two presenters. The
 * inherited PkCardPresenter is built from the same requester and view, plus the
 * mCardParams7DataBean held inside mCardFloorParams7DataBean, so PK-specific behaviour runs on
 * that inner bean. Every other IFloorContract.IFloorPresenter method passes its arguments
 * unchanged to mDelegatePresenter and hands back its result, so that presenter decides floor
 * actions, loading, menus and teardown. doPraise is the one method with logic of its own: it
 * reports a praise result to mPkFloorCardView for this floor.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pkfloor

import android.content.Context
import android.content.Intent

import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.CardFloorParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract
import com.huawei.it.xinsheng.app.more.card.detail.pk.PkCardPresenter
import com.huawei.it.xinsheng.app.more.card.widget.MenuItem
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem

import com.huawei.it.xinsheng.app.more.card.detail.pkfloor.IPkFloorContract.IPkFloorPresenter
import com.huawei.it.xinsheng.app.more.card.detail.pkfloor.IPkFloorContract.IPkFloorRequester

import org.json.JSONObject

/**
 * Presenter of a PK card shown as a floor; the floor actions are forwarded to the delegate presenter.
 */
class PkFloorPresenter(mContext: Context,
                       val  mPkFloorRequester: IPkFloorRequester,
                       val  mPkFloorCardView: IPkFloorContract.IPkFloorView,
                       val  mCardFloorParams7DataBean: CardFloorParams7DataBean,
                       private val  mDelegatePresenter:IFloorContract.IFloorPresenter): PkCardPresenter(mContext,mPkFloorRequester,mPkFloorCardView,mCardFloorParams7DataBean.mCardParams7DataBean),
    IPkFloorPresenter,IFloorContract.IFloorPresenter{



    /**
     * Builds the praise update for the floor view from the server reply. The pid argument is not
     * used; the view gets mCardFloorParams7DataBean.pid, so the update targets this floor. The
     * like flag is getLikeStatus applied to the reply's likeStatus text and then negated;
     * optString yields an empty string when that key is absent. The side passed on is whatever
     * getPkPositive maps positive to.
     */
    override fun doPraise(pid: String, positive: Boolean, response: JSONObject) {
        mPkFloorCardView.pkFloorPraiseSuccess(mCardFloorParams7DataBean.pid,!getLikeStatus(response.optString("likeStatus")),getPkPositive(positive))
    }

    /**
     * The admin actions from here down to adminSetHotComments have no PK-specific handling; only
     * the delegate runs them.
     */
    override fun adminDeleteCard(hasReason: Boolean) {
        mDelegatePresenter.adminDeleteCard(hasReason)
    }

    override fun adminEndPost() {
        mDelegatePresenter.adminEndPost()
    }

    override fun adminSet24HourRanking(type: String) {
        mDelegatePresenter.adminSet24HourRanking(type)
    }

    /**
     * The runnable is passed on as is, so the delegate decides when and whether it runs.
     */
    override fun adminSetCardJurisdiction(type: String, act: String, runnable: java.lang.Runnable) {
        mDelegatePresenter.adminSetCardJurisdiction(type, act, runnable)
    }

    override fun adminSetHotComments(noHot: String) {
        mDelegatePresenter.adminSetHotComments(noHot)
    }

    /**
     * Click handlers forward every argument in the same order, nullable ones included, so a null
     * floor, pid or cid reaches the delegate unchanged.
     */
    override fun clickAddPublicAccount(maskId: String, maskName: String, isAdd: String) {
        mDelegatePresenter.clickAddPublicAccount(maskId, maskName, isAdd)
    }

    override fun clickBetterTranslate(pid: String?, cid: String?, original: String, translation: String) {
        mDelegatePresenter.clickBetterTranslate(pid, cid, original, translation)
    }

    override fun clickContentVideo(videoId: String, floor: String?) {
        mDelegatePresenter.clickContentVideo(videoId, floor)
    }

    override fun clickDeleteAttachImage(attachId: String, pid: String) {
        mDelegatePresenter.clickDeleteAttachImage(attachId, pid)
    }

    override fun clickDeleteFloor(cid: String) {
        mDelegatePresenter.clickDeleteFloor(cid)
    }

    override fun clickDeleteSubFloor(pid: String, cid: String) {
        mDelegatePresenter.clickDeleteSubFloor(pid, cid)
    }

    override fun clickDownAttach(attachName: String?, attachId: String, downUrl: String) {
        mDelegatePresenter.clickDownAttach(attachName, attachId, downUrl)
    }

    override fun clickExpandAllComments(pid: String, gid: String) {
        mDelegatePresenter.clickExpandAllComments(pid, gid)
    }

    override fun clickHeadImg(maskId: String, maskName: String, faceurl: String, floor: String?, subFloor: String?) {
        mDelegatePresenter.clickHeadImg(maskId, maskName, faceurl, floor, subFloor)
    }

    override fun clickHostCollect(maskId: String) {
        mDelegatePresenter.clickHostCollect(maskId)
    }

    override fun clickHostInvite() {
        mDelegatePresenter.clickHostInvite()
    }

    override fun clickHostShare() {
        mDelegatePresenter.clickHostShare()
    }

    override fun clickImageAttach(attachId: String, floor: String?) {
        mDelegatePresenter.clickImageAttach(attachId, floor)
    }

    override fun clickInitVideo(infoId: String, markId: String) {
        mDelegatePresenter.clickInitVideo(infoId, markId)
    }

    override fun clickMaskName(maskId: String, maskName: String, floor: String?, subFloor: String?) {
        mDelegatePresenter.clickMaskName(maskId, maskName, floor, subFloor)
    }

    /**
     * The isSpam and isTop integers here and in clickMenuStickyPost are forwarded with no range
     * check in this class.
     */
    override fun clickMenuAddWater(pid: String, isSpam: Int) {
        mDelegatePresenter.clickMenuAddWater(pid, isSpam)
    }

    override fun clickMenuQuote(maskId: String, maskName: String, time: String, content: String, floor: String) {
        mDelegatePresenter.clickMenuQuote(maskId, maskName, time, content, floor)
    }

    override fun clickMenuReport(maskId: String, floor: String?, pid: String?) {
        mDelegatePresenter.clickMenuReport(maskId, floor, pid)
    }

    override fun clickMenuSetHotComment(pid: String, setHot: Boolean) {
        mDelegatePresenter.clickMenuSetHotComment(pid, setHot)
    }

    override fun clickMenuStickyPost(pid: String, isTop: Int) {
        mDelegatePresenter.clickMenuStickyPost(pid, isTop)
    }

    override fun clickMenuViewAuthorOnly(pid: String?, floor: String?, maskIdArr: String?) {
        mDelegatePresenter.clickMenuViewAuthorOnly(pid, floor, maskIdArr)
    }

    override fun clickMp3Attach( attachId: String,downUrl: String, playUrl: String, name: String, extension: String, size: String, duration: String, floor:String, coverUrlDay: String, coverUrlNight: String) {
        mDelegatePresenter.clickMp3Attach(attachId, downUrl, playUrl, name, extension, size,
                duration, floor, coverUrlDay, coverUrlNight)
    }

    override fun clickOtherAttach(attachId: String, downUrl: String, name: String, extension: String, size: String, floor: String?, status: String) {
        mDelegatePresenter.clickOtherAttach(attachId, downUrl, name, extension, size, floor, status)
    }

    override fun clickPopMenuDelete(pid: String) {
        mDelegatePresenter.clickPopMenuDelete(pid)
    }

    /**
     * Praise clicks go straight to the delegate; nothing on this path calls doPraise in this
     * class.
     */
    override fun clickPraise(pid: String, isHost: Boolean,floor:String?) {
        mDelegatePresenter.clickPraise(pid, isHost,floor)
    }

    override fun clickRecommend(url: String, title: String) {
        mDelegatePresenter.clickRecommend(url, title)
    }

    /**
     * The delegate's boolean is passed back untouched.
     */
    override fun clickRefresh(): Boolean {
        return mDelegatePresenter.clickRefresh()
    }

    override fun clickReply(pid: String?, cid: String?, maskName: String, maskId: String, bottom: String?, floor: String?) {
        mDelegatePresenter.clickReply(pid, cid, maskName, maskId, bottom, floor)
    }

    override fun clickReplyFloor() {
        mDelegatePresenter.clickReplyFloor()
    }

    override fun clickReplyHost() {
        mDelegatePresenter.clickReplyHost()
    }

    /**
     * Review decisions keep the pass flag as a Boolean here; the delegate decides how it is sent.
     */
    override fun clickReviewAllAttachImage(pid: String, pass: Boolean) {
        mDelegatePresenter.clickReviewAllAttachImage(pid, pass)
    }

    override fun clickReviewAttachImage(pid: String, attachId: String, pass: Boolean) {
        mDelegatePresenter.clickReviewAttachImage(pid, attachId, pass)
    }

    override fun clickReviewContentImage(pid: String, attachId: String, pass: Boolean) {
        mDelegatePresenter.clickReviewContentImage(pid, attachId, pass)
    }

    override fun clickSetCommentLabel(pid: String, cid: String?) {
        mDelegatePresenter.clickSetCommentLabel(pid, cid)
    }

    override fun clickShowMoreOperation() {
        mDelegatePresenter.clickShowMoreOperation()
    }

    override fun clickSort(sortType: String) {
        mDelegatePresenter.clickSort(sortType)
    }

    override fun clickTopic(topicName: String) {
        mDelegatePresenter.clickTopic(topicName)
    }

    override fun clickTranslate(pid: String?) {
        mDelegatePresenter.clickTranslate(pid)
    }

    /**
     * Reply submission, and the success handling further down, both go through the delegate, which
     * receives the same requestCode and Nick.
     */
    override fun commitReply2Server(requestCode: Int, commentTxt: String, targetNick: Nick) {
        mDelegatePresenter.commitReply2Server(requestCode, commentTxt, targetNick)
    }

    /**
     * Menu entries come only from the delegate; this class adds no PK-specific item to the list it
     * returns.
     */
    override fun createCardMenuItemList(): List<ICardMenuItem> {
        return mDelegatePresenter.createCardMenuItemList()
    }

    override fun createMenuItemListEnum(isCircle: Boolean): ArrayList<MenuItem> {
        return mDelegatePresenter.createMenuItemListEnum(isCircle)
    }

    override fun deleteCard(reason: String, deleteMessage: String) {
        mDelegatePresenter.deleteCard(reason, deleteMessage)
    }

    override fun deleteDoubleDeck(pid: String, cid: String, reason: String, deleteMessage: String) {
        mDelegatePresenter.deleteDoubleDeck(pid, cid, reason, deleteMessage)
    }

    override fun deleteStore(pid: String, reason: String, deleteMessage: String) {
        mDelegatePresenter.deleteStore(pid, reason, deleteMessage)
    }

    override fun doHidTableView() {
        mDelegatePresenter.doHidTableView()
    }

    /**
     * The initial load and both paging directions return the delegate's boolean as is.
     */
    override fun doInitData(): Boolean {
        return mDelegatePresenter.doInitData()
    }

    override fun doLoadDataPullDown(): Boolean {
        return mDelegatePresenter.doLoadDataPullDown()
    }

    override fun doLoadDataPullUp(isHideFun: Boolean?): Boolean {
        return mDelegatePresenter.doLoadDataPullUp(isHideFun)
    }

    override fun doReDeleteAttachImage(attachId: String, tid: String, pid: String) {
        mDelegatePresenter.doReDeleteAttachImage(attachId, tid, pid)
    }

    override fun doReSetHotComment(pid: String, setHot: Boolean) {
        mDelegatePresenter.doReSetHotComment(pid, setHot)
    }

    /**
     * Counters are read from the delegate, so they reflect its loaded data and not any state kept
     * in this class.
     */
    override fun getDataStartPTempN(): Int {
        return mDelegatePresenter.getDataStartPTempN()
    }

    override fun getSpamNum(): Int {
        return mDelegatePresenter.getSpamNum()
    }

    override  fun handleAfterReplyHostSuccess(pid: String, maskId: String,maskName: String) {
        mDelegatePresenter.handleAfterReplyHostSuccess(pid, maskId, maskName)
    }

    override fun havedLoadWaterData(): Boolean {
        return mDelegatePresenter.havedLoadWaterData()
    }

    override fun  isLastPageAndNormalComment(): Boolean {
        return mDelegatePresenter.isLastPageAndNormalComment()
    }

    override fun longPressImage(url: String) {
        mDelegatePresenter.longPressImage(url)
    }

    /**
     * Teardown is routed only to the delegate presenter; this override makes no super call.
     */
    override fun onDestroy() {
        mDelegatePresenter.onDestroy()
    }

    /**
     * Mode and display switches, such as patrol mode, day or night and font size, are forwarded
     * one to one.
     */
    override fun patrolModel(isPatrolModel: Boolean) {
        mDelegatePresenter.patrolModel(isPatrolModel)
    }

    override fun postChangeDayOrNight(isDay: Boolean) {
        mDelegatePresenter.postChangeDayOrNight(isDay)
    }

    override fun postChangeFontSize() {
        mDelegatePresenter.postChangeFontSize()
    }

    /**
     * Both postChangeFontSize overloads are forwarded separately, so the no-argument form and the
     * offset form each reach the matching delegate overload.
     */
    override fun postChangeFontSize(offset: Int) {
        mDelegatePresenter.postChangeFontSize(offset)
    }

    override fun postDoTestOp() {
        mDelegatePresenter.postDoTestOp()
    }

    override fun postInsertHistoryData(savePosition: Boolean) {
        mDelegatePresenter.postInsertHistoryData(savePosition)
    }

    override fun postModuleSkipByUrl(url: String) {
        mDelegatePresenter.postModuleSkipByUrl(url)
    }

    /**
     * The intent is handed over without being read here, so the delegate applies any card
     * parameters it carries.
     */
    override fun postNotifyCardParams(intent: Intent) {
        mDelegatePresenter.postNotifyCardParams(intent)
    }

    override fun postStartRolling(isTop: Boolean) {
        mDelegatePresenter.postStartRolling(isTop)
    }

    override fun  postSuccessInitData2BindContentData() {
        mDelegatePresenter.postSuccessInitData2BindContentData()
    }

    /**
     * The delegate binds the title and CardDetailDataBean; this class keeps neither.
     */
    override fun  postSuccessInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        mDelegatePresenter.postSuccessInitData2BindViewData(title, cardDetailDataBean)
    }

    /**
     * The targetPage number goes to the delegate unchanged, with no bounds check in this class.
     */
    override fun resetCard(targetPage: Int) {
        mDelegatePresenter.resetCard(targetPage)
    }

    override fun setGestureZoomEnable(isShow: Boolean) {
        mDelegatePresenter.setGestureZoomEnable(isShow)
    }

    override fun setVideoFullscreen(fullscreen: Boolean) {
        mDelegatePresenter.setVideoFullscreen(fullscreen)
    }

    override fun showHideComment() {
        mDelegatePresenter.showHideComment()
    }

    /**
     * The server response reaches the delegate unread; unlike in doPraise, no field of it is
     * checked here.
     */
    override fun  successCommitReply2Server(response: JSONObject, pid: String, cid: String?, commentTxt: String, targetNick: Nick) {
        mDelegatePresenter.successCommitReply2Server(response, pid, cid, commentTxt, targetNick)
    }

    override fun successRefreshViewTodoSome() {
        mDelegatePresenter.successRefreshViewTodoSome()
    }

    /**
     * Hints are shown through the delegate, so the prompt appears wherever the delegate presents
     * it.
     */
    override fun weakHint(prompt: String) {
        mDelegatePresenter.weakHint(prompt)
    }


}
