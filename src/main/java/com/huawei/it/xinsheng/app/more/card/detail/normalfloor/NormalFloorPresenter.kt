/*
 * Builds a card-detail presenter on top of NormalCardPresenter and makes every interface method it
 * overrides run on mDelegatePresenter instead. The constructor unwraps
 * mCardFloorParams7DataBean.mCardParams7DataBean for the base class, while context, requester and
 * view go to the base unchanged. None of the overrides call super, so paging counters, loaded
 * data, menus and reply handling come from the delegate's state. This object mostly serves as the
 * CardActionPresenter and IFloorPresenter that a caller holds. Arguments, including nulls, and
 * return values pass through unaltered.
 */
package com.huawei.it.xinsheng.app.more.card.detail.normalfloor

import android.content.Context
import android.content.Intent

import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.CardFloorParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorPresenter
import com.huawei.it.xinsheng.app.more.card.detail.normal.NormalCardPresenter
import com.huawei.it.xinsheng.app.more.card.widget.MenuItem
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as CardActionPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardRequester
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as CardDetailView

import org.json.JSONObject

/**
 * Normal card presenter whose floor operations are all forwarded to the given floor presenter.
 */
class NormalFloorPresenter(
    mContext: Context,
    val mRequester: CardRequester,
    val mCardView: CardDetailView<com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter>,
    mCardFloorParams7DataBean: CardFloorParams7DataBean,
    private val mDelegatePresenter: IFloorPresenter
) : NormalCardPresenter(
    mContext,
    mRequester,
    mCardView,
    mCardFloorParams7DataBean.mCardParams7DataBean
), CardActionPresenter, IFloorPresenter {
    /**
     * The paging start value is read from the delegate, so it reflects whatever the delegate has
     * loaded, not any counter kept by the base presenter.
     */
    override fun getDataStartPTempN(): Int {
        return mDelegatePresenter.getDataStartPTempN()
    }

    /**
     * The spam count also comes from the delegate's state; this class keeps no copy that could
     * fall out of step.
     */
    override fun getSpamNum(): Int {
        return mDelegatePresenter.getSpamNum()
    }

    /**
     * Fullscreen changes go to the delegate only; the base presenter's version of this method is
     * not called.
     */
    override fun setVideoFullscreen(fullscreen: Boolean) {
        mDelegatePresenter.setVideoFullscreen(fullscreen)
    }

    override fun setGestureZoomEnable(isShow: Boolean) {
        mDelegatePresenter.setGestureZoomEnable(isShow);
    }

    override fun longPressImage(url: String) {
        mDelegatePresenter.longPressImage(url);
    }

    /**
     * Returns the delegate's answer unchanged, so a caller checking whether a refresh happened
     * sees the delegate's decision.
     */
    override fun clickRefresh(): Boolean {
        return mDelegatePresenter.clickRefresh()
    }

    override fun doHidTableView() {
        mDelegatePresenter.doHidTableView();
    }

    override fun postInsertHistoryData(savePosition: Boolean) {
        mDelegatePresenter.postInsertHistoryData(savePosition);
    }

    override fun postChangeFontSize() {
        mDelegatePresenter.postChangeFontSize();
    }

    /**
     * Both overloads of postChangeFontSize are forwarded separately, so the no-argument form and
     * the offset form each reach the matching delegate overload.
     */
    override fun postChangeFontSize(offset: Int){
        mDelegatePresenter.postChangeFontSize(offset);
    }

    override fun postChangeDayOrNight(isDay: Boolean) {
        mDelegatePresenter.postChangeDayOrNight(isDay);
    }

    override fun postDoTestOp() {
        mDelegatePresenter.postDoTestOp();
    }

    override fun postModuleSkipByUrl(url: String) {
        mDelegatePresenter.postModuleSkipByUrl(url)
    }

    override fun clickShowMoreOperation() {
        mDelegatePresenter.clickShowMoreOperation();
    }

    override fun postStartRolling(isTop: Boolean) {
        mDelegatePresenter.postStartRolling(isTop);
    }

    override fun patrolModel(isPatrolModel: Boolean) {
        mDelegatePresenter.patrolModel(isPatrolModel);
    }

    override fun showHideComment() {
        mDelegatePresenter.showHideComment();
    }

    /**
     * A null isHideFun is passed on as null with no default chosen here, and the boolean result is
     * the delegate's.
     */
    override fun doLoadDataPullUp(isHideFun: Boolean?): Boolean {
        return mDelegatePresenter.doLoadDataPullUp(isHideFun);
    }

    override fun doLoadDataPullDown(): Boolean {
        return mDelegatePresenter.doLoadDataPullDown()
    }

    override fun isLastPageAndNormalComment(): Boolean {
        return mDelegatePresenter.isLastPageAndNormalComment();
    }

    override fun clickPopMenuDelete(pid: String) {
        mDelegatePresenter.clickPopMenuDelete(pid);
    }

    /**
     * The title and detail bean reach the delegate untouched; binding loaded data to the view is
     * done there, not in the base presenter.
     */
    override fun postSuccessInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        mDelegatePresenter.postSuccessInitData2BindViewData(title, cardDetailDataBean)
    }

    override fun clickTranslate(pid: String?) {
        mDelegatePresenter.clickTranslate(pid)
    }

    /**
     * Only the delegate's onDestroy runs; this override does not call super.onDestroy, so teardown
     * in NormalCardPresenter is not reached through this path.
     */
    override fun onDestroy() {
        mDelegatePresenter.onDestroy();
    }

    override fun clickSort(sortType: String) {
        mDelegatePresenter.clickSort(sortType)
    }

    override fun successRefreshViewTodoSome() {
        mDelegatePresenter.successRefreshViewTodoSome();
    }

    override fun weakHint(prompt: String) {
        mDelegatePresenter.weakHint(prompt);
    }

    override fun postNotifyCardParams(intent: Intent) {
        mDelegatePresenter.postNotifyCardParams(intent);
    }

    override fun postSuccessInitData2BindContentData() {
        mDelegatePresenter.postSuccessInitData2BindContentData();
    }

    /**
     * Although written as an expression body, this behaves like the other overrides: the
     * delegate's flag is returned directly.
     */
    override fun havedLoadWaterData(): Boolean  = mDelegatePresenter.havedLoadWaterData()

    /**
     * Initial loading is started in the delegate, and the returned flag is whatever the delegate
     * reports.
     */
    override fun doInitData(): Boolean {
        return mDelegatePresenter.doInitData();
    }

    override fun createCardMenuItemList(): List<ICardMenuItem> {
        return mDelegatePresenter.createCardMenuItemList()
    }

    /**
     * targetPage goes to the delegate unchecked, so any range handling for the page number is left
     * to it.
     */
    override fun resetCard(targetPage: Int) {
        mDelegatePresenter.resetCard(targetPage)
    }

    override fun clickReplyFloor() {
        mDelegatePresenter.clickReplyFloor();
    }

    override fun clickReplyHost() {
        mDelegatePresenter.clickReplyHost();
    }

    /**
     * The reply text and target nick are handed over as is; the later success step arrives through
     * successCommitReply2Server, which also forwards to the delegate.
     */
    override fun commitReply2Server(requestCode: Int, commentTxt: String, targetNick: Nick) {
        mDelegatePresenter.commitReply2Server(requestCode, commentTxt, targetNick);
    }

    override fun adminSetHotComments(noHot: String) {
        mDelegatePresenter.adminSetHotComments(noHot)
    }

    override fun adminSet24HourRanking(type: String) {
        mDelegatePresenter.adminSet24HourRanking(type)
    }

    override fun adminEndPost() {
        mDelegatePresenter.adminEndPost()
    }

    override fun deleteDoubleDeck(pid: String, cid: String, reason: String, deleteMessage: String) {
        mDelegatePresenter.deleteDoubleDeck(pid, cid, reason, deleteMessage)
    }

    override fun deleteCard(reason: String, deleteMessage: String) {
        mDelegatePresenter.deleteCard(reason, deleteMessage)
    }

    override fun deleteStore(pid: String, reason: String, deleteMessage: String) {
        mDelegatePresenter.deleteStore(pid, reason, deleteMessage)
    }

    /**
     * The runnable is passed on without being run here, so when or whether it executes depends on
     * the delegate.
     */
    override fun adminSetCardJurisdiction(type: String, act: String, runnable: Runnable) {
        mDelegatePresenter.adminSetCardJurisdiction(type, act, runnable);
    }

    override fun clickPraise(pid: String, isHost: Boolean, floor: String?) {
        mDelegatePresenter.clickPraise(pid, isHost, floor);
    }

    /**
     * pid, cid, bottom and floor may be null and are forwarded as null, while maskName and maskId
     * are non-null by type.
     */
    override fun clickReply(pid: String?, cid: String?,
                            maskName: String, maskId: String,
                            bottom: String?, floor: String?) {
        mDelegatePresenter.clickReply(pid, cid, maskName, maskId, bottom, floor);
    }

    override fun clickMaskName(maskId: String, maskName: String, floor: String?, subFloor: String?) {
        mDelegatePresenter.clickMaskName(maskId, maskName, floor, subFloor);
    }

    override fun clickHeadImg(maskId: String, maskName: String, faceurl: String, floor: String?, subFloor: String?) {
        mDelegatePresenter.clickHeadImg(maskId, maskName, faceurl, floor, subFloor);
    }

    override fun clickTopic(topicName: String) {
        mDelegatePresenter.clickTopic(topicName);
    }

    override fun clickRecommend(url: String, title: String) {
        mDelegatePresenter.clickRecommend(url, title);
    }

    override fun clickHostInvite() {
        mDelegatePresenter.clickHostInvite();
    }

    override fun clickHostShare() {
        mDelegatePresenter.clickHostShare();
    }

    override fun clickDeleteSubFloor(pid: String, cid: String) {
        mDelegatePresenter.clickDeleteSubFloor(pid, cid)
    }

    override fun clickDeleteFloor(cid: String) {
        mDelegatePresenter.clickDeleteFloor(cid);
    }

    override fun clickSetCommentLabel(pid: String, cid: String?) {
        mDelegatePresenter.clickSetCommentLabel(pid, cid);
    }

    override fun clickMenuAddWater(pid: String, isSpam: Int) {
        mDelegatePresenter.clickMenuAddWater(pid, isSpam);
    }

    override fun clickMenuStickyPost(pid: String, isTop: Int) {
        mDelegatePresenter.clickMenuStickyPost(pid, isTop);
    }

    override fun clickMenuSetHotComment(pid: String, setHot: Boolean) {
        mDelegatePresenter.clickMenuSetHotComment(pid, setHot);
    }

    override fun clickMenuReport(maskId: String, floor: String?, pid: String?) {
        mDelegatePresenter.clickMenuReport(maskId, floor, pid);
    }

    override fun clickMenuQuote(maskId: String, maskName: String, time: String, content: String, floor: String) {
        mDelegatePresenter.clickMenuQuote(maskId, maskName, time, content, floor)
    }

    override fun clickMenuViewAuthorOnly(pid: String?, floor: String?, maskIdArr: String?) {
        mDelegatePresenter.clickMenuViewAuthorOnly(pid, floor, maskIdArr)
    }

    override fun clickContentVideo(videoId: String, floor: String?) {
        mDelegatePresenter.clickContentVideo(videoId, floor)
    }

    override fun clickInitVideo(infoId: String, markId: String) {
        mDelegatePresenter.clickInitVideo(infoId, markId)
    }

    override fun clickImageAttach(attachId: String, floor: String?) {
        mDelegatePresenter.clickImageAttach(attachId, floor)
    }

    /**
     * All ten attachment fields are forwarded in the order they are declared, so reordering one
     * signature without the other would put values into the wrong slots.
     */
    override fun clickMp3Attach(attachId: String,
                                downUrl: String, playUrl: String, name: String,
                                extension: String, size: String, duration: String,
                                floor: String, coverUrlDay: String, coverUrlNight: String) {
        mDelegatePresenter.clickMp3Attach(attachId, downUrl, playUrl, name, extension, size, duration, floor,
            coverUrlDay, coverUrlNight)
    }

    override fun clickOtherAttach(attachId: String, downUrl: String, name: String,
                                  extension: String, size: String, floor: String?, status: String) {
        mDelegatePresenter.clickOtherAttach(attachId, downUrl, name, extension, size, floor, status)
    }

    override fun clickExpandAllComments(pid: String, gid: String) {
        mDelegatePresenter.clickExpandAllComments(pid, gid)
    }

    override fun clickBetterTranslate(pid: String?, cid: String?, original: String,
                                      translation: String) {
        mDelegatePresenter.clickBetterTranslate(pid, cid, original, translation)
    }

    override fun clickHostCollect(maskId: String) {
        mDelegatePresenter.clickHostCollect(maskId);
    }

    override fun clickAddPublicAccount(maskId: String, maskName: String, isAdd: String) {
        mDelegatePresenter.clickAddPublicAccount(maskId, maskName, isAdd);
    }

    override fun clickDownAttach(attachName: String?, attachId: String, downUrl: String) {
        mDelegatePresenter.clickDownAttach(attachName, attachId, downUrl);
    }

    override fun adminDeleteCard(hasReason: Boolean) {
        mDelegatePresenter.adminDeleteCard(hasReason);
    }

    override fun clickDeleteAttachImage(attachId: String, pid: String) {
        mDelegatePresenter.clickDeleteAttachImage(attachId, pid);
    }

    override fun clickReviewAllAttachImage(pid: String, pass: Boolean) {
        mDelegatePresenter.clickReviewAllAttachImage(pid, pass);
    }

    override fun clickReviewAttachImage(pid: String, attachId: String, pass: Boolean) {
        mDelegatePresenter.clickReviewAttachImage(pid, attachId, pass);
    }

    override fun clickReviewContentImage(pid: String, attachId: String, pass: Boolean) {
        mDelegatePresenter.clickReviewContentImage(pid, attachId, pass);
    }

    /**
     * The caller receives the same ArrayList the delegate returned, not a copy.
     */
    override fun createMenuItemListEnum(isCircle: Boolean): ArrayList<MenuItem> {
        return mDelegatePresenter.createMenuItemListEnum(isCircle)
    }

    override fun doReDeleteAttachImage(attachId: String, tid: String, pid: String) {
        mDelegatePresenter.doReDeleteAttachImage(attachId, tid, pid);
    }

    override fun doReSetHotComment(pid: String, setHot: Boolean) {
        mDelegatePresenter.doReSetHotComment(pid, setHot);
    }

    override fun handleAfterReplyHostSuccess(pid: String, maskId: String, maskName: String) {
        mDelegatePresenter.handleAfterReplyHostSuccess(pid, maskId, maskName);
    }

    /**
     * The server response is passed on unparsed, together with pid, cid, the comment text and the
     * target nick.
     */
    override fun successCommitReply2Server(response: JSONObject, pid: String, cid: String?,
                                           commentTxt: String, targetNick: Nick) {
        mDelegatePresenter.successCommitReply2Server(response, pid, cid, commentTxt, targetNick);
    }
}
