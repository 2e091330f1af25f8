/*
 * Connects a GeneralCardDetailH5Fragment to the floor detail view contract, and nearly every
 * override passes its arguments unchanged to targetFragment, which does the actual work. Calls
 * aimed at the page's JavaScript go through a FloorAppCallJsHelper that is created on first use
 * over the fragment's mTxWebViewHolder. Calls coming from the page go through a
 * FloorJsCallAppHelper bound to mCardPresenter. The class has logic of its own in only two places:
 * successLoadDataInsertBottom uses lastPage and lastCount to send only newly arrived sub-floor
 * items, and praiseSuccess also broadcasts the praise change.
 */
package com.huawei.it.xinsheng.app.more.card.detail.floor

import z.td.component.constant.LoadingViewStyle
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.SubFloorItemBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardViewX
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorPresenter
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorView
import com.huawei.it.xinsheng.app.more.card.widget.LoadMode
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.IAttachFileAble
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean

import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorJsCallApp as IJsCallApp

import org.json.JSONObject

import z.td.component.constant.Broadcast

/**
 * The class is open, so a subclass can override any of these forwarding methods. The fragment must
 * outlive this object, because each call reads targetFragment directly.
 */
open class FloorDetailCardView(val targetFragment: GeneralCardDetailH5Fragment<*>) : IFloorView, IGeneralCardViewX {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. That
     * includes the first read of mGeneralJsCallAppHelper and clickReplyFloor.
     */
    lateinit override var mCardPresenter: IFloorPresenter
    /**
     * The value is built by UrlManager.phpUrlNoUser on first read and then cached for the life of
     * this object.
     */
    val localHtmlPath by lazy { UrlManager.phpUrlNoUser("mobile", "forumApp", "xfloorDetail") }
    /**
     * The helper is created on first use, so targetFragment.mTxWebViewHolder is read at that
     * moment and not during construction.
     */
    val mGeneralAppCallJsHelper: IFloorAppCallJs by lazy {
        FloorAppCallJsHelper(targetFragment.mTxWebViewHolder, this)
    }
    /**
     * The lazy block copies the mCardPresenter reference on first access, so assigning a new
     * presenter afterwards does not reach this helper.
     */
    val mGeneralJsCallAppHelper: IJsCallApp by lazy {
        FloorJsCallAppHelper(mCardPresenter, this)
    }

    /**
     * The value -1 marks that nothing has been loaded yet, so the first bottom load is treated as
     * a new page unless its page number is also -1.
     */
    private var lastCount = -1
    private var lastPage = -1

    /**
     * This call goes to the JavaScript helper, not to the fragment, so the page itself adds the
     * floor.
     */
    override fun appendFloor(data: String) {
        mGeneralAppCallJsHelper.appendFloor(data)
    }

    /**
     * This call is routed to the presenter and not to the fragment, so the presenter decides how a
     * reply starts.
     */
    override fun clickReplyFloor() {
        mCardPresenter.clickReplyFloor()
    }

    /**
     * The fragment property is read again on every call, and nothing is cached here.
     */
    override fun getRootViewZshow(): View = targetFragment.rootViewZshow

    override fun setLock(lock: Boolean) {
        targetFragment.setLock(lock)
    }

    /**
     * This object holds no views of its own, so the view returned is the one the fragment builds.
     */
    override fun initView(): View = targetFragment.initView()

    override fun praiseSuccess(pid: String, isHost: Boolean, hasLike: Boolean) {
        targetFragment.praiseSuccess(pid, isHost, hasLike)
        // The broadcast is sent after the fragment has updated its own state. It carries pid,
        // isHost, hasLike and the simple class name of the fragment's context as sender. If the
        // context is null, the sender extra is null.
        Broadcast.CARD_PRAISE_SYNC
            .send(Intent().putExtra("pid", pid).putExtra("isHost", isHost).putExtra("hasLike", hasLike)
                .putExtra("sender", targetFragment.context?.javaClass?.simpleName))
    }

    override fun successRefreshViewTodoSome() {
        targetFragment.successRefreshViewTodoSome()
    }

    /**
     * Each load sends only items the page has not yet received, which lets the same page be
     * fetched again without duplicating sub-floors.
     */
    override fun successLoadDataInsertBottom(cardParams7DataBean: CardParams7DataBean) {
        // Only the first result entry is used. A null result or replyList makes the !! throw, and
        // an empty result list makes the index access throw.
        val currenntData = cardParams7DataBean.cardData.result!![0]
        var currentList: List<SubFloorItemBean>? = currenntData.replyList!!.data
        val curPage = currenntData.replyList!!.currentPage
        // The count is 0 when the reply data list is null.
        val tmp = currentList?.size ?: 0
        // when the same page is loaded again, only the newly added items are inserted
        if (curPage == lastPage) {
            // For example, with lastPage = 2 and lastCount = 10, a second load of page 2 with 15
            // items sends subList(10, 15), which is 5 items. With 10 or fewer items it sends an
            // empty list.
            currentList = if (tmp > lastCount) currentList!!.subList(lastCount, tmp) else listOf()
        }
        // The page and count are stored even when nothing new was sent, so the next reload of the
        // same page compares against this count.
        lastPage = curPage
        lastCount = tmp
        // When the page number changes, the whole list is sent. This can be null if the reply data
        // was null.
        mGeneralAppCallJsHelper.insertToBottom(currentList)
    }

    override fun successLoadDataInsertTop(cardParams7DataBean: CardParams7DataBean) {
        targetFragment.successLoadDataInsertTop(cardParams7DataBean)
    }


    override fun openMarkManageActivity(tid: String, source: String, pid: String, cid: String) {
        targetFragment.openMarkManageActivity(tid, source, pid, cid)
    }

    override fun changeFontSize() {
        targetFragment.changeFontSize()
    }

    override fun changeDayOrNight(isDay: Boolean) {
        targetFragment.changeDayOrNight(isDay)
    }

    override fun isViewEnable(): Boolean {
        return targetFragment.isViewEnable()
    }

    override fun isPageFinished(): Boolean {
        return targetFragment.isPageFinished()
    }

    override fun showPicSingleDialog(url: String) {
        targetFragment.showPicSingleDialog(url)
    }

    override fun showDeleteDoubleDeckDialog(pid: String, cid: String) {
        targetFragment.showDeleteDoubleDeckDialog(pid, cid)
    }

    override fun moduleSkipByUrl(url: String) {
        targetFragment.moduleSkipByUrl(url)
    }

    /**
     * Scrolling is done by the fragment, and no position is tracked in this class.
     */
    override fun scrollTo(position: Int) {
        targetFragment.scrollTo(position)
    }

    override fun scrollToPid(pid: String, offset: Int) {
        targetFragment.scrollToPid(pid, offset)
    }

    override fun handleWebViewVerticalScroll(scrollDis: Int, scrollY: Int, maxScrollY: Int) {
        targetFragment.handleWebViewVerticalScroll(scrollDis, scrollY, maxScrollY)
    }

    /**
     * The state value comes from the fragment on every call.
     */
    override fun getCurrentState(): Int {
        return targetFragment.getCurrentState()
    }

    /**
     * This override forwards to the fragment, whereas successLoadDataInsertBottom sends its items
     * through the JavaScript helper.
     */
    override fun insertToBottom(list: List<SubFloorItemBean>?) {
        targetFragment.insertToBottom(list)
    }

    /**
     * The nullable cid, medalRecord and usedMaskList are passed through as null, and no defaults
     * are applied here.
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
        targetFragment.appendSubFloor(pid, cid, commentTxt, maskName, maskId, faceUrl, medalRecord, usedMaskList, trueUserName)
    }

    override fun callJsInsertTranslateContent(pid: String, transData: String) {
        targetFragment.callJsInsertTranslateContent(pid, transData)
    }

    override fun showDeleteFloorDialog(pid: String) {
        targetFragment.showDeleteFloorDialog(pid)
    }

    override fun callJsDeleteStrore(pid: String) {
        targetFragment.callJsDeleteStrore(pid)
    }

    override fun callJsDeleteDoubleDeck(pid: String, cid: String) {
        targetFragment.callJsDeleteDoubleDeck(pid, cid)
    }

    override fun finishActivity() {
        targetFragment.finishActivity()
    }

    /**
     * Because the type is `in JSONObject`, a callback that accepts JSONObject or any supertype of
     * it can be passed.
     */
    override fun getBrowseInfo(iCallBack: IGeneralCardContract.ICallBack<in JSONObject>) {
        targetFragment.getBrowseInfo(iCallBack)
    }

    override fun showReplyWindow(
        requestCode: Int,
        gid: String?,
        tid: String,
        isOnlyRealName: Boolean,
        insertContent: String
    ) {
        targetFragment.showReplyWindow(requestCode, gid, tid, isOnlyRealName, insertContent)
    }

    override fun showDeleteAttachImageDialog(attachId: String, tid: String, pid: String) {
        targetFragment.showDeleteAttachImageDialog(attachId, tid, pid)
    }

    /**
     * After the fragment binds the data, the floor view hides the action bar's second right button
     * and the floating scroll button.
     */
    override fun successInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        targetFragment.successInitData2BindViewData(title, cardDetailDataBean)
        targetFragment.mXsActionBarHolder.showRightBtn2(false)
        targetFragment.mCardFloatOperateHolder.showScrollBtn(false)
    }

    override fun callJsHidTableView() {
        targetFragment.callJsHidTableView()
    }

    override fun callJsDeleteAttach(attachId: String) {
        targetFragment.callJsDeleteAttach(attachId)
    }

    override fun showMoreOperationDialog(menuItemList: List<ICardMenuItem>) {
        targetFragment.showMoreOperationDialog(menuItemList)
    }

    override fun openReplyActivityForResult(
        isCircleCard: Boolean,
        tid: String,
        title: String,
        fid: String,
        tclass: String,
        gid: String,
        realNameReply: Boolean,
        adduction: String
    ) {
        targetFragment.openReplyActivityForResult(isCircleCard, tid, title, fid, tclass, gid, realNameReply, adduction)
    }

    override fun toastMsg(msg: String) {
        targetFragment.toastMsg(msg)
    }

    override fun toastMsg(msgResId: Int) {
        targetFragment.toastMsg(msgResId)
    }

    override fun showProgressDialog() {
        targetFragment.showProgressDialog()
    }

    override fun closeProgressDialog() {
        targetFragment.closeProgressDialog()
    }

    override fun onErrorRetry() {
        targetFragment.onErrorRetry()
    }

    /**
     * Like initView, this returns the fragment's view rather than one owned here.
     */
    override fun getContentView(): View = targetFragment.getContentView()

    override fun setStateNone() {
        targetFragment.setStateNone()
    }

    override fun setStateEmpty() {
        targetFragment.setStateEmpty()
    }

    override fun setStateLoading(show: Boolean) {
        targetFragment.setStateLoading(show)
    }

    /**
     * A null errorMsg is forwarded unchanged, and the fragment decides what to show for it.
     */
    override fun setStateError(errorMsg: String?) {
        targetFragment.setStateError(errorMsg)
    }

    override fun setStateNoNetwork() {
        targetFragment.setStateNoNetwork()
    }

    override fun setStateSuccess() {
        targetFragment.setStateSuccess()
    }

    /**
     * The pull-up load mode is set separately from the pull-down mode in setLoadModePullDown, and
     * both are stored by the fragment.
     */
    override fun setLoadModePullUp(loadMode: LoadMode) {
        targetFragment.setLoadModePullUp(loadMode)
    }

    override fun refreshLastPage(cardParams7DataBean: CardParams7DataBean) {
        targetFragment.refreshLastPage(cardParams7DataBean)
    }

    override fun hostCollectButState(isCollect: Boolean) {
        targetFragment.hostCollectButState(isCollect)
    }

    override fun showAdminDeleteCardDialog(hasReason: Boolean) {
        targetFragment.showAdminDeleteCardDialog(hasReason)
    }

    override fun showHotCommentDialog(pid: String, setHot: Boolean, message: String) {
        targetFragment.showHotCommentDialog(pid, setHot, message)
    }

    /**
     * The runnable is handed to the fragment, and this class never runs it itself.
     */
    override fun showSureDialog(message: String, drawableId: Int, runnable: Runnable) {
        targetFragment.showSureDialog(message, drawableId, runnable)
    }

    override fun openSubjectActivity(subjectName: String) {
        targetFragment.openSubjectActivity(subjectName)
    }

    override fun openVodVideoPlayActivity(videoId: String) {
        targetFragment.openVodVideoPlayActivity(videoId)
    }

    override fun openInvitatiionListActivity(
        tid: String, allow_invite: String,
        type: String
    ) {
        targetFragment.openInvitatiionListActivity(tid, allow_invite, type)
    }

    override fun shareBtnVisible(visible: Boolean) {
        targetFragment.shareBtnVisible(visible)
    }

    override fun openBbsReportActivity(
        tid: String, pid: String, floor: String, fid: String,
        maskId: String, toMaskId: String
    ) {
        targetFragment.openBbsReportActivity(tid, pid, floor, fid, maskId, toMaskId)
    }

    override fun postSort(tid: String) {
        targetFragment.postSort(tid)
    }

    override fun setSpamCallback(pid: String, code: String, status: String) {
        targetFragment.setSpamCallback(pid, code, status)
    }

    override fun setTopCallback(pid: String, code: String, status: String) {
        targetFragment.setTopCallback(pid, code, status)
    }

    override fun setVideoSourceUrl(url: String, markId: String) {
        targetFragment.setVideoSourceUrl(url, markId)
    }

    /**
     * A null description is passed through without being replaced.
     */
    override fun setEmptyDesString(emptyDes: String?) {
        targetFragment.setEmptyDesString(emptyDes)
    }

    override fun openImageBrowseActivity(
        tid: String,
        attachId: String,
        cardFrom: String,
        title: String,
        summary: String,
        imageUrl: String,
        shareUrl: String,
        shareType: ShareType
    ) {
        targetFragment.openImageBrowseActivity(tid,attachId,cardFrom,title,summary,imageUrl,shareUrl,shareType)
    }

    override fun openBetterTranslateActivity(
        type: String,
        tid: String,
        pid: String,
        cid: String?,
        original: String,
        translation: String
    ) {
       targetFragment.openBetterTranslateActivity(type,tid,pid,cid,original,translation)
    }

    override fun openAudioPlayView(xsAudioPlayerBean: XsAudioPlayerBean) {
       targetFragment.openAudioPlayView(xsAudioPlayerBean)
    }

    override fun openAttachDownView(localPath: String, iAttachFileAble: IAttachFileAble, isOnlineAttach: Boolean) {
        targetFragment.openAttachDownView(localPath,iAttachFileAble,isOnlineAttach)
    }

    override fun openCardDetailActivity(tid: String, maskIdArr: String) {
        targetFragment.openCardDetailActivity(tid, maskIdArr)
    }

    override fun openFriendSpaceActivity(maskId: String) {
        targetFragment.openFriendSpaceActivity(maskId)
    }

    /**
     * The callback is given to the fragment, which delivers the JSONObject, so nothing is returned
     * synchronously here.
     */
    override fun getHostQuoteData(iCallBack: IGeneralCardContract.ICallBack<in JSONObject>) {
        targetFragment.getHostQuoteData(iCallBack)
    }

    override fun setGestureZoomEnable(gestureZoomEnable: Boolean) {
        targetFragment.setGestureZoomEnable(gestureZoomEnable)
    }

    override fun openCardFloorDetailActivity(tid: String, pid: String, gid: String) {
        targetFragment.openCardFloorDetailActivity(tid,pid,gid)
    }

    override fun setLoadModePullDown(loadMode: LoadMode) {
        targetFragment.setLoadModePullDown(loadMode)
    }

    override fun setAttachExistStatus(attachId: String) {
        targetFragment.setAttachExistStatus(attachId)
    }

    override fun openEmojiCropActivity(url: String, from: String) {
        targetFragment.openEmojiCropActivity(url,from)
    }

    override fun openAdminRecommendationActivity(param: SkipAdminRecommendParam) {
        targetFragment.openAdminRecommendationActivity(param)
    }

    override fun onDisModeChangeZ(enter: Boolean) {
        targetFragment.onDisModeChangeZ(enter)
    }

    override fun showShareDialog(
        tid: String,
        title: String,
        summary: String,
        imageUrl: String,
        shareUrl: String,
        shareType: ShareType
    ) {
        targetFragment.showShareDialog(tid,title,summary,imageUrl,shareUrl,shareType)
    }

    override fun setSmallVideoFullscreen(fullscreen: Boolean) {
        targetFragment.setSmallVideoFullscreen(fullscreen)
    }

    override fun showFontSettingDialog() {
        targetFragment.showFontSettingDialog()
    }

    override fun setAttachStatus(response: JSONObject) {
        targetFragment.setAttachStatus(response)
    }

    /**
     * The flag is an Int, not a Boolean, and it is passed to the fragment unchanged.
     */
    override fun showLoadWaterBottom(isShow: Int) {
        targetFragment.showLoadWaterBottom(isShow)
    }

    override fun doTestOp(mCardParams7DataBean: CardParams7DataBean) {
        targetFragment.doTestOp(mCardParams7DataBean)
    }

    override fun successInitData2BindContentData(cardParams7DataBean: CardParams7DataBean) {
        targetFragment.successInitData2BindContentData(cardParams7DataBean)
    }

    override fun doNotifyCardParams(bundle: Bundle) {
        targetFragment.doNotifyCardParams(bundle)
    }



    override fun setEmptyImage(emptDrawableResId: Int) {
        targetFragment.setEmptyImage(emptDrawableResId)
    }

    override fun setEmptyImageLayoutParams(emptBottomPadding: Int, width: Int, height: Int) {
        targetFragment.setEmptyImageLayoutParams(emptBottomPadding, width, height)
    }

    /**
     * A null style is forwarded as it is, and the fragment handles that case.
     */
    override fun setLoadingViewStyle(loadingViewStyle: LoadingViewStyle?) {
        targetFragment.setLoadingViewStyle(loadingViewStyle)
    }
}
