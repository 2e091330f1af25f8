/*
 * Acts as the view for an activity-registration card detail screen by wrapping a
 * GeneralCardDetailH5Fragment. Nearly every view method forwards its arguments unchanged to that
 * fragment, so the fragment holds the UI state and this class only adapts it to the
 * activity-delegate contract. Registration calls split three ways: clicks and the jump to the
 * registration page go to the presenter, the button's look goes to the fragment's floating operate
 * holder, and the participant count goes to the page through a lazily built app-to-JS helper.
 * mCardPresenter must be assigned before any presenter-bound call and before the JS-call-app
 * helper is first read, since both use it.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activitydelegate

import z.td.component.constant.LoadingViewStyle
import android.os.Bundle
import android.view.View

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.SubFloorItemBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract
import com.huawei.it.xinsheng.app.more.card.widget.LoadMode
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.IAttachFileAble
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean

import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorJsCallApp

import app.utils.ResourceUtils

import org.json.JSONObject

/**
 * desc：代报名活动详情 View
 */
open class ActivityDelegateDetailCardView(val targetFragment: GeneralCardDetailH5Fragment<*>) : IActivityDelegateContract.IActivityDelegateView, IGeneralCardContract.IGeneralCardViewX {

    /**
     * Set from outside after construction, and reading it before then throws
     * UninitializedPropertyAccessException. The lazy JS-call-app helper receives whatever
     * presenter this holds when the helper is first read, so assigning a new presenter later does
     * not reach that helper.
     */
    override lateinit var mCardPresenter: IActivityDelegateContract.IActivityDelegatePresenter// 卡片具体业务 presenter

    /**
     * Built on first use, with the fragment's mTxWebViewHolder passed in as the JS executor and
     * this view as the card view. The holder reference is taken once at that moment, and every
     * later participant-count update reuses the same helper instance.
     */
    val mGeneralAppCallJsHelper: IActivityDelegateContract.IActivityDelegateAppCallJs by lazy {
        // 简单的 app call js 功能
        ActivityDelegateAppCallJsHelper(
                targetFragment.mTxWebViewHolder, this
        )
    }

    /**
     * js call app 功能
     */
    val mGeneralJsCallAppHelper: IFloorJsCallApp by lazy { ActivityDelegateJsCallAppHelper(mCardPresenter, this) }


    /**
     * 处理报名按钮的点击
     */
    override fun clickRegistrationOp() {
        // Forwards the click with no arguments. This view keeps no registration state of its own,
        // so any decision about what the click means has to come from the presenter.
        mCardPresenter.clickRegistrationOp()
    }

    /**
     * 隐藏报名入口
     */
    override fun hideActivityRegistrationEntrance() {
        // Hides only the operate entry in the floating holder. The way back is through
        // setRegistrationAvailable or setCancelRegistrationAvailable, which call
        // setTvOperateVisibility with an icon.
        targetFragment.mCardFloatOperateHolder.setTvOperateGone()
    }

    /**
     * 更新当前活动的报名人数
     */
    override fun setActivityPeopleCount(num: String) {
        // The count goes to the page as a string, with no check or formatting. The first call here
        // is what constructs the lazy app-to-JS helper.
        mGeneralAppCallJsHelper.changeActivityPeopleCount(num)
    }

    /**
     * 设置取消报名的 ui
     */
    override fun setCancelRegistrationAvailable() {
        // Makes the same holder call as setRegistrationAvailable and differs only in the drawable.
        // The registered and unregistered states are told apart only by the icon, here the cancel
        // icon.
        targetFragment.mCardFloatOperateHolder.setTvOperateVisibility(
                R.drawable.icon_pzm_cancel_normal
        )
    }

    /**
     * 设置报名的 ui
     */
    override fun setRegistrationAvailable() {
        // Sets the play icon for the not-yet-registered state. This method and
        // setCancelRegistrationAvailable overwrite each other, so whichever one runs last decides
        // the icon shown.
        targetFragment.mCardFloatOperateHolder.setTvOperateVisibility(
                R.drawable.icon_pzm_play_normal
        )
    }

    /**
     * 打开活动报名的页面
     */
    override fun skipActivityRegistrationActivity() {
        // Leaves the jump to the registration page to the presenter, unlike the open*Activity
        // methods below, which all go straight to the fragment.
        mCardPresenter.skipActivityRegistrationActivity()
    }

    /**
     * 弹出取消报名的弹出框
     */
    override fun sureCancelRegistration() {
        // Asks for confirmation with the cancel-enrollment text and drawable id 0. The presenter's
        // postRegistrationOp runs only if the fragment invokes this Runnable. The lambda reads
        // mCardPresenter when it runs, not when the dialog is built, so the presenter current at
        // that moment is used.
        targetFragment.showSureDialog(
                ResourceUtils.getString(R.string.card_cancel_enroll), 0, Runnable { mCardPresenter.postRegistrationOp() }
        )
    }

    /**
     * From here to the end, each override passes its arguments, in the same order, to the fragment
     * method of the same name. Nullable parameters such as cid, medalRecord and usedMaskList are
     * handed on as null with no check.
     */
    override fun appendSubFloor(pid: String, cid: String?, commentTxt: String, maskName: String, maskId: String, faceUrl: String, medalRecord: String?, usedMaskList: String?, trueUserName: String) {
        targetFragment.appendSubFloor(pid, cid, commentTxt, maskName, maskId, faceUrl, medalRecord, usedMaskList, trueUserName)
    }

    /**
     * This callJs* call and the ones after it go through the fragment, not through
     * mGeneralAppCallJsHelper, which in this class only carries the participant count.
     */
    override fun callJsDeleteAttach(attachId: String) {
        targetFragment.callJsDeleteAttach(attachId)
    }

    override fun callJsDeleteDoubleDeck(pid: String, cid: String) {
        targetFragment.callJsDeleteDoubleDeck(pid, cid)
    }

    override fun callJsDeleteStrore(pid: String) {
        targetFragment.callJsDeleteStrore(pid)
    }

    override fun callJsHidTableView() {
        targetFragment.callJsHidTableView()
    }

    override fun callJsInsertTranslateContent(pid: String, transData: String) {
        targetFragment.callJsInsertTranslateContent(pid, transData)
    }

    override fun changeDayOrNight(isDay: Boolean) {
        targetFragment.changeDayOrNight(isDay)
    }

    override fun changeFontSize() {
        targetFragment.changeFontSize()
    }

    override fun closeProgressDialog() {
        targetFragment.closeProgressDialog()
    }

    /**
     * The Bundle is forwarded as the same reference; this view neither reads it nor keeps it.
     */
    override fun doNotifyCardParams(bundle: Bundle) {
        targetFragment.doNotifyCardParams(bundle)
    }

    override fun doTestOp(mCardParams7DataBean: CardParams7DataBean) {
        targetFragment.doTestOp(mCardParams7DataBean)
    }

    override fun finishActivity() {
        targetFragment.finishActivity()
    }

    /**
     * The result arrives through iCallBack rather than as a return value. Because the parameter is
     * declared with in JSONObject, a callback typed for a supertype of JSONObject can also be
     * passed.
     */
    override fun getBrowseInfo(iCallBack: IGeneralCardContract.ICallBack<in JSONObject>) {
        targetFragment.getBrowseInfo(iCallBack)
    }

    override fun getContentView(): View {
        return targetFragment.getContentView()
    }

    /**
     * Reads the fragment's currentState property on every call; the meaning of the int is defined
     * by the fragment.
     */
    override fun getCurrentState(): Int {
        return targetFragment.currentState
    }

    override fun getHostQuoteData(iCallBack: IGeneralCardContract.ICallBack<in JSONObject>) {
        targetFragment.getHostQuoteData(iCallBack)
    }

    /**
     * Returns rootViewZshow as the fragment holds it at call time; nothing is cached here.
     */
    override fun getRootViewZshow(): View {
        return targetFragment.rootViewZshow
    }

    override fun handleWebViewVerticalScroll(scrollDis: Int, scrollY: Int, maxScrollY: Int) {
        targetFragment.handleWebViewVerticalScroll(scrollDis, scrollY, maxScrollY)
    }

    override fun hostCollectButState(isCollect: Boolean) {
        targetFragment.hostCollectButState(isCollect)
    }

    /**
     * Like getContentView, this returns whatever View the fragment produces; this class creates no
     * views of its own.
     */
    override fun initView(): View {
        return targetFragment.initView()
    }

    override fun insertToBottom(list: List<SubFloorItemBean>?) {
        targetFragment.insertToBottom(list)
    }

    /**
     * Read from the fragment on every call, so a caller checking repeatedly sees the current
     * value.
     */
    override fun isPageFinished(): Boolean {
        return targetFragment.isPageFinished()
    }

    override fun isViewEnable(): Boolean {
        return targetFragment.isViewEnable()
    }

    override fun moduleSkipByUrl(url: String) {
        targetFragment.moduleSkipByUrl(url)
    }

    override fun onDisModeChangeZ(isDisMode: Boolean) {
        targetFragment.onDisModeChangeZ(isDisMode)
    }

    override fun onErrorRetry() {
        targetFragment.onErrorRetry()
    }

    override fun openAdminRecommendationActivity(param: SkipAdminRecommendParam) {
        targetFragment.openAdminRecommendationActivity(param)
    }

    override fun openAttachDownView(localPath: String, iAttachFileAble: IAttachFileAble, isOnlineAttach: Boolean) {
        targetFragment.openAttachDownView(localPath, iAttachFileAble, isOnlineAttach)
    }

    override fun openAudioPlayView(xsAudioPlayerBean: XsAudioPlayerBean) {
        targetFragment.openAudioPlayView(xsAudioPlayerBean)
    }

    override fun openBbsReportActivity(tid: String, pid: String, floor: String, fid: String, maskId: String, toMaskId: String) {
        targetFragment.openBbsReportActivity(tid, pid, floor, fid, maskId, toMaskId)
    }

    /**
     * cid is the only nullable parameter here and is forwarded as is; the other five Strings must
     * stay in the fragment's parameter order.
     */
    override fun openBetterTranslateActivity(type: String, tid: String, pid: String, cid: String?, original: String, translation: String) {
        targetFragment.openBetterTranslateActivity(type, tid, pid, cid, original, translation)
    }

    override fun openCardDetailActivity(tid: String, maskIdArr: String) {
        targetFragment.openCardDetailActivity(tid, maskIdArr)
    }

    override fun openCardFloorDetailActivity(tid: String, pid: String, gid: String) {
        targetFragment.openCardFloorDetailActivity(tid, pid, gid)
    }

    override fun openEmojiCropActivity(url: String, from: String) {
        targetFragment.openEmojiCropActivity(url, from)
    }

    override fun openFriendSpaceActivity(maskId: String) {
        targetFragment.openFriendSpaceActivity(maskId)
    }

    override fun openImageBrowseActivity(tid: String, attachId: String, cardFrom: String, title: String, summary: String, imageUrl: String, shareUrl: String, shareType: ShareType) {
        targetFragment.openImageBrowseActivity(tid, attachId, cardFrom, title, summary, imageUrl, shareUrl, shareType)
    }

    override fun openInvitatiionListActivity(tid: String, allow_invite: String, type: String) {
        targetFragment.openInvitatiionListActivity(tid, allow_invite, type)
    }

    override fun openMarkManageActivity(tid: String, source: String, pid: String, cid: String) {
        targetFragment.openMarkManageActivity(tid, source, pid, cid)
    }

    /**
     * Eight positional parameters, most of them Strings, are forwarded in order. Swapping two of
     * the same type would still compile, so this order must match the fragment's signature.
     */
    override fun openReplyActivityForResult(isCircleCard: Boolean, tid: String, title: String, fid: String, tclass: String, gid: String, realNameReply: Boolean, adduction: String) {
        targetFragment.openReplyActivityForResult(isCircleCard, tid, title, fid, tclass, gid, realNameReply, adduction)
    }

    override fun openSubjectActivity(subjectName: String) {
        targetFragment.openSubjectActivity(subjectName)
    }

    override fun openVodVideoPlayActivity(videoId: String) {
        targetFragment.openVodVideoPlayActivity(videoId)
    }

    override fun postSort(tid: String) {
        targetFragment.postSort(tid)
    }

    override fun praiseSuccess(pid: String, isHost: Boolean, hasLike: Boolean) {
        targetFragment.praiseSuccess(pid, isHost, hasLike)
    }

    override fun refreshLastPage(cardParams7DataBean: CardParams7DataBean) {
        targetFragment.refreshLastPage(cardParams7DataBean)
    }

    override fun scrollTo(position: Int) {
        targetFragment.scrollTo(position)
    }

    override fun scrollToPid(pid: String, offset: Int) {
        targetFragment.scrollToPid(pid, offset)
    }

    override fun setAttachExistStatus(attachId: String) {
        targetFragment.setAttachExistStatus(attachId)
    }

    override fun setAttachStatus(response: JSONObject) {
        targetFragment.setAttachStatus(response)
    }

    override fun setEmptyDesString(emptyDes: String?) {
        targetFragment.setEmptyDesString(emptyDes)
    }

    override fun setGestureZoomEnable(gestureZoomEnable: Boolean) {
        targetFragment.setGestureZoomEnable(gestureZoomEnable)
    }

    /**
     * Pull-down and pull-up load modes are set separately here and in setLoadModePullUp; neither
     * call touches the other direction.
     */
    override fun setLoadModePullDown(loadMode: LoadMode) {
        targetFragment.setLoadModePullDown(loadMode)
    }

    override fun setLoadModePullUp(loadMode: LoadMode) {
        targetFragment.setLoadModePullUp(loadMode)
    }

    override fun setLock(lock: Boolean) {
        targetFragment.setLock(lock)
    }

    override fun setSmallVideoFullscreen(fullscreen: Boolean) {
        targetFragment.setSmallVideoFullscreen(fullscreen)
    }

    override fun setSpamCallback(pid: String, code: String, status: String) {
        targetFragment.setSpamCallback(pid, code, status)
    }

    /**
     * The setState* methods map one-to-one onto the fragment's own state setters. setStateError
     * and setEmptyDesString accept null and pass it on unchanged.
     */
    override fun setStateEmpty() {
        targetFragment.setStateEmpty()
    }

    override fun setStateError(error: String?) {
        targetFragment.setStateError(error)
    }

    override fun setStateLoading(isLoading: Boolean) {
        targetFragment.setStateLoading(isLoading)
    }

    override fun setStateNoNetwork() {
        targetFragment.setStateNoNetwork()
    }

    override fun setStateNone() {
        targetFragment.setStateNone()
    }

    override fun setStateSuccess() {
        targetFragment.setStateSuccess()
    }

    override fun setTopCallback(pid: String, code: String, status: String) {
        targetFragment.setTopCallback(pid, code, status)
    }

    override fun setVideoSourceUrl(url: String, markId: String) {
        targetFragment.setVideoSourceUrl(url, markId)
    }

    override fun shareBtnVisible(visible: Boolean) {
        targetFragment.shareBtnVisible(visible)
    }

    override fun showAdminDeleteCardDialog(hasReason: Boolean) {
        targetFragment.showAdminDeleteCardDialog(hasReason)
    }

    override fun showDeleteAttachImageDialog(attachId: String, tid: String, pid: String) {
        targetFragment.showDeleteAttachImageDialog(attachId, tid, pid)
    }

    override fun showDeleteDoubleDeckDialog(pid: String, cid: String) {
        targetFragment.showDeleteDoubleDeckDialog(pid, cid)
    }

    override fun showDeleteFloorDialog(pid: String) {
        targetFragment.showDeleteFloorDialog(pid)
    }

    override fun showFontSettingDialog() {
        targetFragment.showFontSettingDialog()
    }

    override fun showHotCommentDialog(pid: String, setHot: Boolean, message: String) {
        targetFragment.showHotCommentDialog(pid, setHot, message)
    }

    /**
     * isShow is an Int rather than a Boolean and is forwarded without any check of its range.
     */
    override fun showLoadWaterBottom(isShow: Int) {
        targetFragment.showLoadWaterBottom(isShow)
    }

    override fun showMoreOperationDialog(menuItemList: List<ICardMenuItem>) {
        targetFragment.showMoreOperationDialog(menuItemList)
    }

    override fun showPicSingleDialog(url: String) {
        targetFragment.showPicSingleDialog(url)
    }

    override fun showProgressDialog() {
        targetFragment.showProgressDialog()
    }

    /**
     * gid may be null and is forwarded as is. requestCode is handed to the fragment, which
     * receives the reply result.
     */
    override fun showReplyWindow(requestCode: Int, gid: String?, tid: String, isOnlyRealName: Boolean, insertContent: String) {
        targetFragment.showReplyWindow(requestCode, gid, tid, isOnlyRealName, insertContent)
    }

    override fun showShareDialog(tid: String, title: String, summary: String, imageUrl: String, shareUrl: String, shareType: ShareType) {
        targetFragment.showShareDialog(tid, title, summary, imageUrl, shareUrl, shareType)
    }

    /**
     * Uses the same fragment dialog as sureCancelRegistration, but here the message, drawable and
     * action all come from the caller.
     */
    override fun showSureDialog(message: String, drawableId: Int, runnable: Runnable) {
        targetFragment.showSureDialog(message, drawableId, runnable)
    }

    /**
     * The success* callbacks hand freshly loaded data to the fragment to bind; this view keeps no
     * copy of it.
     */
    override fun successInitData2BindContentData(cardParams7DataBean: CardParams7DataBean) {
        targetFragment.successInitData2BindContentData(cardParams7DataBean)
    }

    override fun successInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        targetFragment.successInitData2BindViewData(title, cardDetailDataBean)
    }

    override fun successLoadDataInsertBottom(cardParams7DataBean: CardParams7DataBean) {
        targetFragment.successLoadDataInsertBottom(cardParams7DataBean)
    }

    override fun successLoadDataInsertTop(cardParams7DataBean: CardParams7DataBean) {
        targetFragment.successLoadDataInsertTop(cardParams7DataBean)
    }

    override fun successRefreshViewTodoSome() {
        targetFragment.successRefreshViewTodoSome()
    }

    /**
     * One of two toastMsg overloads: this one takes a string resource id and the next one takes
     * ready text. Kotlin picks between them by the argument's type.
     */
    override fun toastMsg(msgResId: Int) {
        targetFragment.toastMsg(msgResId)
    }

    override fun toastMsg(msg: String) {
        targetFragment.toastMsg(msg)
    }



    /**
     * The empty-state image and its layout are set through the fragment, like the other state
     * setters above.
     */
    override fun setEmptyImage(emptDrawableResId: Int) {
        targetFragment.setEmptyImage(emptDrawableResId)
    }

    override fun setEmptyImageLayoutParams(emptBottomPadding: Int, width: Int, height: Int) {
        targetFragment.setEmptyImageLayoutParams(emptBottomPadding, width, height)
    }

    /**
     * loadingViewStyle may be null and is forwarded without substituting a default.
     */
    override fun setLoadingViewStyle(loadingViewStyle: LoadingViewStyle?) {
        targetFragment.setLoadingViewStyle(loadingViewStyle)
    }
}
