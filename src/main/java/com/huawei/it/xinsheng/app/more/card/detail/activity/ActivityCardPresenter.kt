/*
 * Builds the presenter for an activity-type card detail screen by wrapping a delegate around
 * GeneralCardPresenter. The constructor gives the context, requester, view and card parameters to
 * the base class, and keeps a separate IActivityDelegatePresenter. Every member implemented here
 * except skipActivityRegistrationActivity passes its arguments to that delegate unchanged and
 * returns the delegate's result unchanged. Loading, user clicks, replies, admin actions and
 * teardown therefore all run in the delegate. The one local method reads the topic id from the
 * card parameters and asks the activity view to open registration. Callers work against the card
 * contract, while the shared behaviour sits in the single delegate object.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activity

import android.content.Context
import android.content.Intent

import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.IActivityDelegateContract.IActivityDelegatePresenter
import com.huawei.it.xinsheng.app.more.card.widget.MenuItem
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as ICardPresenter
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as ICardRequester

import org.json.JSONObject

/**
 * mContext, mRequester and mCardView are kept here as public properties and are also handed to the
 * base constructor. mCardParams7DataBean overrides an inherited property, so base code that reads
 * it gets this same constructor argument. mDelegatePresenter is non-null by type, so the
 * forwarding methods call it without checks, and one instance receives every call for this
 * presenter's whole life, including onDestroy.
 */
class ActivityCardPresenter(
    val mContext: Context,
    val mRequester: ICardRequester,
    val mCardView: IActivityCardContract.IActivityCardView,
    override val mCardParams7DataBean: CardParams7DataBean,
    private val mDelegatePresenter: IActivityDelegatePresenter
) : GeneralCardPresenter<ICardPresenter>(mContext, mRequester, mCardView, mCardParams7DataBean), ICardPresenter,
    IActivityDelegatePresenter {
    /**
     * This is the only member that is not forwarded. It reads tid from the card parameters at call
     * time and passes it to the activity view, so the id comes from whatever that bean holds when
     * the user acts.
     */
    override fun skipActivityRegistrationActivity() {
        mCardView.skipActivityRegistrationActivity(mCardParams7DataBean.tid)
    }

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
     * The runnable goes to the delegate untouched, so whether and when it runs is decided there,
     * not here.
     */
    override fun adminSetCardJurisdiction(type: String, act: String, runnable: Runnable) {
        mDelegatePresenter.adminSetCardJurisdiction(type, act, runnable)
    }

    override fun adminSetHotComments(noHot: String) {
        mDelegatePresenter.adminSetHotComments(noHot)
    }

    override fun clickAddPublicAccount(maskId: String, maskName: String, isAdd: String) {
        mDelegatePresenter.clickAddPublicAccount(maskId, maskName, isAdd)
    }

    /**
     * pid and cid may be null while original and translation may not, and the null cases are
     * passed on as they are.
     */
    override fun clickBetterTranslate(pid: String?, cid: String?, original: String, translation: String) {
        mDelegatePresenter.clickBetterTranslate(pid, cid, original, translation)
    }

    override fun clickContentVideo(videoId: String, floor: String?) {
        mDelegatePresenter.clickContentVideo(videoId, floor)
    }

    override fun clickDeleteAttachImage(attachId: String, pid: String) {
        mDelegatePresenter.clickDeleteAttachImage(attachId, pid)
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

    override fun clickMp3Attach(attachId: String, downUrl: String, playUrl: String, name: String, extension: String, size: String, duration: String, floor: String, coverUrlDay: String, coverUrlNight: String) {
        mDelegatePresenter.clickMp3Attach(attachId, downUrl, playUrl, name, extension, size, duration, floor, coverUrlDay, coverUrlNight)
    }

    override fun clickOtherAttach(attachId: String, downUrl: String, name: String, extension: String, size: String, floor: String?, status: String) {
        mDelegatePresenter.clickOtherAttach(attachId, downUrl, name, extension, size, floor, status)
    }

    override fun clickPopMenuDelete(pid: String) {
        mDelegatePresenter.clickPopMenuDelete(pid)
    }

    override fun clickPraise(pid: String, isHost: Boolean, floor: String?) {
        mDelegatePresenter.clickPraise(pid, isHost, floor)
    }

    override fun clickRecommend(url: String, title: String) {
        mDelegatePresenter.clickRecommend(url, title)
    }

    /**
     * Returns the delegate's Boolean as is, with no extra condition added here. The same holds for
     * doInitData, doLoadDataPullDown, doLoadDataPullUp and the other value-returning methods
     * below.
     */
    override fun clickRefresh(): Boolean {
        return mDelegatePresenter.clickRefresh()
    }

    override fun clickRegistrationOp() {
        mDelegatePresenter.clickRegistrationOp()
    }

    override fun clickReply(pid: String?, cid: String?, maskName: String, maskId: String, bottom: String?, floor: String?) {
        mDelegatePresenter.clickReply(pid, cid, maskName, maskId, bottom, floor)
    }

    override fun clickReplyHost() {
        mDelegatePresenter.clickReplyHost()
    }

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
     * The text and target nick go straight to the delegate, and the success path
     * successCommitReply2Server is forwarded the same way. This class keeps no reply state between
     * those two calls.
     */
    override fun commitReply2Server(requestCode: Int, commentTxt: String, targetNick: Nick) {
        mDelegatePresenter.commitReply2Server(requestCode, commentTxt, targetNick)
    }

    override fun createCardMenuItemList(): List<ICardMenuItem> {
        return mDelegatePresenter.createCardMenuItemList()
    }

    /**
     * isCircle reaches the delegate unchanged, and the list returned is the delegate's own result,
     * not one built here.
     */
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
     * Because this override only forwards, any base-class loading code for this member runs only
     * if the delegate itself reaches it.
     */
    override fun doInitData(): Boolean {
        return mDelegatePresenter.doInitData()
    }

    override fun doLoadDataPullDown(): Boolean {
        return mDelegatePresenter.doLoadDataPullDown()
    }

    /**
     * isHideFun stays nullable all the way through, so a null is passed on as null and is not
     * turned into false.
     */
    override fun doLoadDataPullUp(isHideFun: Boolean?): Boolean {
        return mDelegatePresenter.doLoadDataPullUp(isHideFun)
    }

    override fun doReDeleteAttachImage(attachId: String, tid: String, pid: String) {
        mDelegatePresenter.doReDeleteAttachImage(attachId, tid, pid)
    }

    override fun doReSetHotComment(pid: String, setHot: Boolean) {
        mDelegatePresenter.doReSetHotComment(pid, setHot)
    }

    override fun getDataStartPTempN(): Int {
        return mDelegatePresenter.getDataStartPTempN()
    }

    override fun getSpamNum(): Int {
        return mDelegatePresenter.getSpamNum()
    }

    override fun handleAfterReplyHostSuccess(pid: String, maskId: String, maskName: String) {
        mDelegatePresenter.handleAfterReplyHostSuccess(pid, maskId, maskName)
    }

    override fun havedLoadWaterData(): Boolean {
        return mDelegatePresenter.havedLoadWaterData()
    }

    override fun isLastPageAndNormalComment(): Boolean {
        return mDelegatePresenter.isLastPageAndNormalComment()
    }

    override fun longPressImage(url: String) {
        mDelegatePresenter.longPressImage(url)
    }

    /**
     * Teardown here reaches only the delegate presenter; nothing in this method tells mRequester
     * or mCardView, so their cleanup must be driven elsewhere.
     */
    override fun onDestroy() {
        mDelegatePresenter.onDestroy()
    }

    override fun patrolModel(isPatrolModel: Boolean) {
        mDelegatePresenter.patrolModel(isPatrolModel)
    }

    override fun postChangeDayOrNight(isDay: Boolean) {
        mDelegatePresenter.postChangeDayOrNight(isDay)
    }

    /**
     * Both postChangeFontSize overloads forward separately, so in this class the no-argument form
     * is not routed through the offset form.
     */
    override fun postChangeFontSize() {
        mDelegatePresenter.postChangeFontSize()
    }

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
     * The intent goes only to the delegate. The mCardParams7DataBean reference here is a val and
     * cannot be replaced, so new parameters in the intent affect skipActivityRegistrationActivity
     * only if the same bean object is updated.
     */
    override fun postNotifyCardParams(intent: Intent) {
        mDelegatePresenter.postNotifyCardParams(intent)
    }

    override fun postRegistrationOp() {
        mDelegatePresenter.postRegistrationOp()
    }

    override fun postStartRolling(isTop: Boolean) {
        mDelegatePresenter.postStartRolling(isTop)
    }

    override fun postSuccessInitData2BindContentData() {
        mDelegatePresenter.postSuccessInitData2BindContentData()
    }

    override fun postSuccessInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        mDelegatePresenter.postSuccessInitData2BindViewData(title, cardDetailDataBean)
    }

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
     * cid stays nullable here, as it does in clickReply, so a reply with no sub-comment id reaches
     * the delegate as null along with the server response.
     */
    override fun successCommitReply2Server(response: JSONObject, pid: String, cid: String?, commentTxt: String, targetNick: Nick) {
        mDelegatePresenter.successCommitReply2Server(response, pid, cid, commentTxt, targetNick)
    }

    override fun successRefreshViewTodoSome() {
        mDelegatePresenter.successRefreshViewTodoSome()
    }

    override fun weakHint(prompt: String) {
        mDelegatePresenter.weakHint(prompt)
    }


}
