package com.huawei.it.xinsheng.app.more.card.detail

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.data.CardCollectionResultBean
import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.CardPraiseResultBean
import com.huawei.it.xinsheng.app.more.card.widget.LoadMode
import com.huawei.it.xinsheng.app.more.card.widget.MenuItem
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoVodInfoCardBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardRequester
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardViewX as CardView

import app.component.protocol.publics.callback.impl.HttpResponseCallback
import app.utils.JsonUtils
import app.utils.ResourceUtils

import org.json.JSONObject

/**
 * The shared card-detail presenter: loads the card page by page through the requester, keeps the
 * paging window in the CardParams7DataBean, and turns the page's and the menu's clicks into
 * requests and view calls. The card types extend it with their own operations.
 *
 * The constructor arguments are kept privately, so subclasses may hold them under the same names
 * with their narrower types.
 */
abstract class GeneralCardPresenter<P>(
    context: Context,
    requester: CardRequester,
    cardView: CardView,
    cardParams7DataBean: CardParams7DataBean
) : IGeneralCardContract.IGeneralCardPresenter {

    private val context: Context = context
    private val requester: CardRequester = requester
    private val view: CardView = cardView
    private val params: CardParams7DataBean = cardParams7DataBean

    /** The card's parameters; the menu callbacks change its card data. */
    open val mCardParams7DataBean: CardParams7DataBean
        get() = params

    private val moreMenuHelper = CardMoreMenuHelper()

    /** A detail request is under way; no second one starts until it ends. */
    private var isLoading = false
    /** Raised by a reset; a detail answer of an older value is dropped. */
    private var reqGeneration = 0
    private var isDestroyed = false
    private var isVideoFullscreen = false

    private val cardData: CardDetailDataBean
        get() = params.cardData

    // ---------------------------------------------------------------- checks

    /** True when the user is a visitor; the visitor is sent to login. */
    fun checkVisitor(): Boolean {
        if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(context)
            return true
        }
        return false
    }

    /** True when the card is locked and so takes no operation. */
    fun checkCardLock(): Boolean {
        return params.isCardDetailDataBeanInit() && cardData.isLockCard()
    }

    /** True when a click must be dropped: the card isn't loaded, the user is a visitor, or the card is locked. */
    fun checkClickOp(): Boolean {
        if (!params.isCardDetailDataBeanInit()) return true
        if (checkVisitor()) return true
        if (checkCardLock()) {
            view.toastMsg(R.string.card_lock_cant_operate)
            return true
        }
        return false
    }

    /** As checkClickOp, and a card that allows no reply takes none. */
    fun checkReplyOp(): Boolean {
        if (!params.isCardDetailDataBeanInit()) return true
        if (checkVisitor()) return true
        if (checkCardLock() || "0" == cardData.allow_reply) {
            view.toastMsg(R.string.card_lock_cant_reply)
            return true
        }
        return false
    }

    private fun isCircle(): Boolean = !TextUtils.isEmpty(params.gid) || (params.isCardDetailDataBeanInit() && cardData.isCircleCard())

    private fun shareType(): ShareType = if (isCircle()) ShareType.CIRCLE else ShareType.FORUM

    /** A callback that reports the server's error message and runs onOk with the answer. */
    private inline fun <T> call(clz: Class<*>, progress: Boolean, crossinline onOk: (T) -> Unit): HttpResponseCallback<T> {
        val cb = object : HttpResponseCallback<T>() {
            override fun onRequestPre() {
                super.onRequestPre()
                if (progress) view.showProgressDialog()
            }

            override fun onRequestAfter() {
                super.onRequestAfter()
                if (progress) view.closeProgressDialog()
            }

            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                if (!isDestroyed) view.toastMsg(msg)
            }

            override fun onResponseClass(data: T) {
                super.onResponseClass(data)
                if (!isDestroyed) onOk(data)
            }
        }
        cb.setResponseClazz(clz)
        return cb
    }

    private fun jsonCall(progress: Boolean = true, onOk: (JSONObject) -> Unit): HttpResponseCallback<JSONObject> =
        call(JSONObject::class.java, progress, onOk)

    // ---------------------------------------------------------------- loading

    private enum class Load { INIT, PULL_DOWN, PULL_UP, REFRESH_LAST }

    private fun reqDetail(load: Load): Boolean {
        if (isLoading || isDestroyed) return false
        isLoading = true
        val gen = reqGeneration
        requester.reqCardDetailDataByParams(object : HttpResponseCallback<String>() {
            override fun onResponseClass(data: String) {
                super.onResponseClass(data)
                if (gen != reqGeneration) return
                isLoading = false
                if (isDestroyed) return
                val bean = JsonUtils.parseObjectOrNull(data, CardDetailDataBean::class.java) as CardDetailDataBean?
                if (bean == null || bean.result.isNullOrEmpty()) {
                    params.reqErrorRollBack()
                    if (load == Load.INIT) view.setStateEmpty()
                    return
                }
                bean._response = data
                params.requestCount++
                onDetailLoaded(load, bean)
            }

            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                if (gen != reqGeneration) return
                isLoading = false
                params.reqErrorRollBack()
                if (isDestroyed) return
                if (load == Load.INIT) view.setStateError(msg) else view.toastMsg(msg)
            }
        })
        return true
    }

    private fun onDetailLoaded(load: Load, bean: CardDetailDataBean) {
        if (load == Load.INIT || !params.isCardDetailDataBeanInit()) {
            params.cardData = bean
        } else {
            cardData.upDataSpecial(bean)
        }
        params.spamCount = bean.spamCount
        handleReqPageState(bean)
        // The page gets the card's settings with the page just loaded as its data.
        val shown = if (load == Load.INIT) params else CardParams7DataBean().also {
            it.gid = params.gid
            it.tid = params.tid
            it.sort = params.sort
            it.onlyViewAuthorMaskId = params.onlyViewAuthorMaskId
            it.isPatrolModel = params.isPatrolModel
            it.cardData = bean
        }
        when (load) {
            Load.INIT -> {
                view.setStateSuccess()
                postSuccessInitData2BindViewData(bean.title, bean)
                view.successInitData2BindContentData(shown)
                postSuccessInitData2BindContentData()
            }
            Load.PULL_DOWN -> view.successLoadDataInsertTop(shown)
            Load.PULL_UP -> view.successLoadDataInsertBottom(shown)
            Load.REFRESH_LAST -> view.refreshLastPage(shown)
        }
        view.successRefreshViewTodoSome()
    }

    /**
     * Merges the page just received into the loaded window [dataStartP, dataEndP] and sets what
     * the pull-up and pull-down may load.
     */
    open fun handleReqPageState(cardDetailDataBean: CardDetailDataBean) {
        with(params) {
            val currentPage = cardDetailDataBean.currentPage
            val pageAll = cardDetailDataBean.totalPage
            setNowReqP(currentPage)
            dataAllP = pageAll
            if (dataStartP == -1 || currentPage < dataStartP) dataStartP = currentPage
            if (dataEndP == -1 || currentPage > dataEndP) dataEndP = currentPage
            dataStartPTempN = dataStartP
            dataEndPTempN = dataEndP
            dataAllPTempN = dataAllP
            if (pageAll <= 1) {
                view.setLoadModePullUp(LoadMode.load_mode_disEnable)
                view.setLoadModePullDown(LoadMode.load_mode_disEnable)
            } else {
                view.setLoadModePullDown(if (dataStartP > 1) LoadMode.load_mode_visible else LoadMode.load_mode_disEnable)
                view.setLoadModePullUp(if (dataEndP < pageAll) LoadMode.load_mode_visible else LoadMode.load_mode_disEnable)
            }
        }
    }

    override fun doInitData(): Boolean {
        if (isLoading) return false
        view.setStateLoading(false)
        params.reInitReqStatus()
        return reqDetail(Load.INIT)
    }

    override fun doLoadDataPullDown(): Boolean {
        if (params.dataStartP <= 1) return false
        params.setNowReqP(params.dataStartP - 1)
        return reqDetail(Load.PULL_DOWN)
    }

    override fun doLoadDataPullUp(isHideFun: Boolean?): Boolean {
        if (params.dataEndP == -1 || params.dataEndP >= params.dataAllP) return false
        params.setNowReqP(params.dataEndP + 1)
        return reqDetail(Load.PULL_UP)
    }

    override fun resetCard(targetPage: Int) {
        reqGeneration++
        isLoading = false
        params.reInitReqStatus()
        if (targetPage != -1) params.setNowReqP(targetPage)
        reqDetail(Load.INIT)
    }

    override fun clickRefresh(): Boolean {
        return doInitData()
    }

    override fun getDataStartPTempN(): Int = params.dataStartPTempN

    override fun isLastPageAndNormalComment(): Boolean {
        return params.dataAllP != -1 && params.dataEndP >= params.dataAllP && params.isAsc() && !params.isOnlyView()
    }

    override fun successRefreshViewTodoSome() {
        // A jump pid left by the request ("" and the negative codes mean no jump) is scrolled to
        // once; later loads of this card don't jump again.
        if (params.skipLocation.isNotEmpty() && !params.skipLocation.startsWith("-")) {
            view.scrollToPid(params.skipLocation, params.skipOffset)
            params.skipLocation = ""
        }
    }

    override fun postSuccessInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        view.successInitData2BindViewData(title, cardDetailDataBean)
        view.hostCollectButState(cardDetailDataBean.zIsCollection())
        view.shareBtnVisible(cardDetailDataBean.canShare())
        view.setLock(cardDetailDataBean.isLockCard())
    }

    override fun postSuccessInitData2BindContentData() {
        view.showLoadWaterBottom(if (params.spamCount > 0) 1 else 0)
    }

    override fun postInsertHistoryData(savePosition: Boolean) {
        if (!params.isCardDetailDataBeanInit()) return
        val result = PersonalResult()
        result.setTid(params.tid)
        result.setTitle(cardData.title)
        result.setFid(cardData.fid)
        result.setGid(cardData.gid)
        result.setMaskName(cardData.maskName)
        result.setTclass(cardData.tclass)
        result.setTclassName(cardData.tclassName)
        result.setViewCount(cardData.viewCount ?: 0)
        (if (cardData.isCircleCard()) HistoryType.CIRCLE else HistoryType.FORUM).setBrowser(result, savePosition)
    }

    override fun onDestroy() {
        isDestroyed = true
        requester.onDestroy()
    }

    // ---------------------------------------------------------------- host operations

    override fun clickHostInvite() {
        if (checkClickOp()) return
        view.openInvitatiionListActivity(params.tid, cardData.allow_invite ?: "0", if (isCircle()) "2" else "1")
    }

    override fun clickHostCollect(maskId: String) {
        if (checkClickOp()) return
        requester.reqCollectionCard(params.tid, maskId, call<CardCollectionResultBean>(CardCollectionResultBean::class.java, true) {
            cardData.haveCollection = it.haveCollection
            view.hostCollectButState(it.collectionStauts())
        })
    }

    override fun clickHostShare() {
        if (!params.isCardDetailDataBeanInit()) return
        view.showShareDialog(params.tid, cardData.title, cardData.summary ?: "", cardData.share_img_url ?: "", cardData.share_url, shareType())
    }

    override fun clickReplyHost() {
        if (checkReplyOp()) return
        view.openReplyActivityForResult(isCircle(), params.tid, cardData.title, cardData.fid ?: "", cardData.tclass ?: "",
            params.gid, cardData.isRealNameCardOrModule())
    }

    override fun clickShowMoreOperation() {
        if (!params.isCardDetailDataBeanInit()) return
        view.showMoreOperationDialog(createCardMenuItemList())
    }

    override fun clickRecommend(url: String, title: String) {
        view.moduleSkipByUrl(url)
    }

    override fun clickTopic(topicName: String) {
        view.openSubjectActivity(topicName)
    }

    override fun clickSort(sortType: String) {
        params.sort = sortType
        view.postSort(params.tid)
        resetCard()
    }

    override fun showHideComment() {
        params.isSpamFloorType = if (params.isSpamFloorType == 0) 1 else 0
        resetCard()
    }

    override fun patrolModel(isPatrolModel: Boolean) {
        params.isPatrolModel = isPatrolModel
        resetCard()
    }

    // ---------------------------------------------------------------- floors and replies

    override fun clickPraise(pid: String, isHost: Boolean, floor: String?) {
        if (checkClickOp()) return
        requester.reqPraiseOp(pid, params.tid, params.gid, isHost, call<CardPraiseResultBean>(CardPraiseResultBean::class.java, false) {
            view.praiseSuccess(pid, isHost, it.hasLike())
        })
    }

    override fun clickReply(pid: String?, cid: String?, maskName: String, maskId: String, bottom: String?, floor: String?) {
        if (checkReplyOp()) return
        replyTarget = ReplyTarget(pid ?: cardData.floorDetailDataBean?.pid ?: "", cid, maskName, maskId)
        view.showReplyWindow(REQUEST_REPLY, params.gid, params.tid, cardData.isRealNameCardOrModule())
    }

    private class ReplyTarget(val pid: String, val cid: String?, val maskName: String, val maskId: String)

    private var replyTarget: ReplyTarget? = null

    override fun commitReply2Server(requestCode: Int, commentTxt: String, targetNick: Nick) {
        val target = replyTarget ?: return
        requester.reqReplyOp(commentTxt, params.tid, cardData.fid ?: "", target.pid, target.cid, targetNick.maskName,
            targetNick.maskId, target.maskName, target.maskId, jsonCall {
                successCommitReply2Server(it, target.pid, target.cid, commentTxt, targetNick)
            })
    }

    override fun successCommitReply2Server(response: JSONObject, pid: String, cid: String?, commentTxt: String, targetNick: Nick) {
        view.appendSubFloor(pid, response.optString("cid", cid ?: ""), commentTxt, targetNick.maskName, targetNick.maskId,
            targetNick.faceUrl ?: "", response.optString("medalRecord"), response.optString("usedMaskList"),
            if ("1" == targetNick.isTrueName) targetNick.trueName ?: "" else "")
    }

    override fun handleAfterReplyHostSuccess(pid: String, maskId: String, maskName: String) {
        // A reply to the host lands on the last page: show it there, or reload to reach it.
        if (isLastPageAndNormalComment()) {
            params.setNowReqP(params.dataEndP)
            reqDetail(Load.REFRESH_LAST)
        } else {
            params.skipLocation = pid
            resetCard()
        }
    }

    override fun clickTranslate(pid: String?) {
        if (pid == null) return
        requester.reqTranslate(pid, jsonCall { view.callJsInsertTranslateContent(pid, it.toString()) })
    }

    override fun clickBetterTranslate(pid: String?, cid: String?, original: String, translation: String) {
        if (checkClickOp()) return
        view.openBetterTranslateActivity(if (cid.isNullOrEmpty()) "1" else "2", params.tid, pid ?: "", cid, original, translation)
    }

    override fun clickExpandAllComments(pid: String, gid: String) {
        view.openCardFloorDetailActivity(params.tid, pid, gid)
    }

    override fun clickHeadImg(maskId: String, maskName: String, faceurl: String, floor: String?, subFloor: String?) {
        view.openFriendSpaceActivity(maskId)
    }

    override fun clickMaskName(maskId: String, maskName: String, floor: String?, subFloor: String?) {
        view.openFriendSpaceActivity(maskId)
    }

    override fun clickMenuReport(maskId: String, floor: String?, pid: String?) {
        if (checkClickOp()) return
        view.openBbsReportActivity(params.tid, pid ?: "", floor ?: "1", cardData.fid ?: "", NickInfo.getMaskId(), maskId)
    }

    override fun clickMenuViewAuthorOnly(pid: String?, floor: String?, maskIdArr: String?) {
        view.openCardDetailActivity(params.tid, maskIdArr ?: "")
    }

    override fun clickMenuQuote(maskId: String, maskName: String, time: String, content: String, floor: String) {
        if (checkReplyOp()) return
        val quote = CardDataUtil.getAdductionMark(floor, maskName, time) + content.take(300)
        view.openReplyActivityForResult(isCircle(), params.tid, cardData.title, cardData.fid ?: "", cardData.tclass ?: "",
            params.gid, cardData.isRealNameCardOrModule(), quote)
    }

    override fun clickSetCommentLabel(pid: String, cid: String?) {
        view.openMarkManageActivity(params.tid, if (isCircle()) "2" else "1", pid, cid ?: "")
    }

    override fun clickAddPublicAccount(maskId: String, maskName: String, isAdd: String) {
        view.openFriendSpaceActivity(maskId)
    }

    // ---------------------------------------------------------------- deletes

    override fun clickPopMenuDelete(pid: String) {
        view.showDeleteFloorDialog(pid)
    }

    override fun deleteCard(reason: String, deleteMessage: String) {
        requester.reqDeleteCard(reason, deleteMessage, jsonCall {
            view.toastMsg(it.optString("msg", ResourceUtils.getString(R.string.card_menu_admin_delete_success)))
            view.finishActivity()
        })
    }

    override fun deleteDoubleDeck(pid: String, cid: String, reason: String, deleteMessage: String) {
        requester.reqDeleteDoubleDeck(pid, cid, reason, deleteMessage, jsonCall { view.callJsDeleteDoubleDeck(pid, cid) })
    }

    override fun deleteStore(pid: String, reason: String, deleteMessage: String) {
        requester.reqDeleteStore(pid, reason, deleteMessage, jsonCall { view.callJsDeleteStrore(pid) })
    }

    override fun clickDeleteSubFloor(pid: String, cid: String) {
        view.showDeleteDoubleDeckDialog(pid, cid)
    }

    override fun clickDeleteAttachImage(attachId: String, pid: String) {
        view.showDeleteAttachImageDialog(attachId, params.tid, pid)
    }

    override fun doReDeleteAttachImage(attachId: String, tid: String, pid: String) {
        requester.reqDeleteAttach(attachId, tid, pid, jsonCall { view.callJsDeleteAttach(attachId) })
    }

    // ---------------------------------------------------------------- attachment review

    override fun clickReviewAttachImage(pid: String, attachId: String, pass: Boolean) {
        requester.reqReviewAttach(pid, attachId, if (pass) "1" else "0", "attach", jsonCall { view.setAttachStatus(it) })
    }

    override fun clickReviewAllAttachImage(pid: String, pass: Boolean) {
        requester.reqReviewAttach(pid, "", if (pass) "1" else "0", "all", jsonCall { view.setAttachStatus(it) })
    }

    override fun clickReviewContentImage(pid: String, attachId: String, pass: Boolean) {
        requester.reqReviewAttach(pid, attachId, if (pass) "1" else "0", "content", jsonCall { view.setAttachStatus(it) })
    }

    // ---------------------------------------------------------------- images, attachments, media

    override fun longPressImage(url: String) {
        view.showPicSingleDialog(url)
    }

    override fun clickImageAttach(attachId: String, floor: String?) {
        if (!params.isCardDetailDataBeanInit()) return
        view.openImageBrowseActivity(params.tid, attachId, if (isCircle()) "2" else "1", cardData.title, cardData.summary ?: "",
            cardData.share_img_url ?: "", cardData.share_url, shareType())
    }

    override fun clickDownAttach(attachName: String?, attachId: String, downUrl: String) {
        view.openAttachDownView("", audioBean(attachId, downUrl, downUrl, attachName ?: "", "", "", "1"), true)
    }

    override fun clickMp3Attach(attachId: String, downUrl: String, playUrl: String, name: String, extension: String, size: String, duration: String, floor: String, coverUrlDay: String, coverUrlNight: String) {
        val bean = audioBean(attachId, downUrl, playUrl, name, extension, size, floor)
        bean.setCoverUrlDay(coverUrlDay)
        bean.setCoverUrlNight(coverUrlNight)
        view.openAudioPlayView(bean)
    }

    override fun clickOtherAttach(attachId: String, downUrl: String, name: String, extension: String, size: String, floor: String?, status: String) {
        // Status "1" marks an attachment already downloaded to this device.
        view.openAttachDownView("", audioBean(attachId, downUrl, downUrl, name, extension, size, floor ?: "1"), "1" != status)
    }

    private fun audioBean(attachId: String, downUrl: String, playUrl: String, name: String, extension: String, size: String, floor: String): XsAudioPlayerBean {
        val bean = XsAudioPlayerBean()
        bean.setTid(params.tid)
        bean.setId(attachId)
        bean.setDownload(downUrl)
        bean.setUrl(downUrl)
        bean.setPlayUrl(playUrl)
        bean.setName(name)
        bean.setExtension(extension)
        bean.setSize(size)
        bean.setFollor(floor)
        if (params.isCardDetailDataBeanInit()) {
            bean.setTopicType(cardData.topicType)
            bean.setSyncType(params.cardTypeBean?.sync_type ?: "1")
        }
        return bean
    }

    override fun clickContentVideo(videoId: String, floor: String?) {
        view.openVodVideoPlayActivity(videoId)
    }

    override fun clickInitVideo(infoId: String, markId: String) {
        requester.reqVideoDetailInfo(infoId, call<VideoVodInfoCardBean>(VideoVodInfoCardBean::class.java, false) {
            val detail = it.detailData ?: return@call
            val url = listOf(detail.pcqUrl, detail.pgqUrl, detail.pbqUrl).firstOrNull { u -> !u.isNullOrEmpty() } ?: return@call
            view.setVideoSourceUrl(url, markId)
        })
    }

    override fun setVideoFullscreen(fullscreen: Boolean) {
        isVideoFullscreen = fullscreen
        view.setSmallVideoFullscreen(fullscreen)
    }

    override fun setGestureZoomEnable(isShow: Boolean) {
        view.setGestureZoomEnable(isShow)
    }

    override fun doHidTableView() {
        view.callJsHidTableView()
    }

    // ---------------------------------------------------------------- admin operations

    override fun clickMenuAddWater(pid: String, isSpam: Int) {
        params.pid = pid
        params.isSpam = isSpam
        requester.reqAddWater(jsonCall {
            view.setSpamCallback(pid, it.optString("code", "1"), it.optString("status", "$isSpam"))
        })
    }

    override fun getSpamNum(): Int = params.spamCount

    override fun havedLoadWaterData(): Boolean = params.isSpamFloorType == 1

    override fun clickMenuStickyPost(pid: String, isTop: Int) {
        params.pid = pid
        params.isTop = isTop
        requester.reqStickyPost(jsonCall {
            view.setTopCallback(pid, it.optString("code", "1"), it.optString("status", "$isTop"))
        })
    }

    override fun clickMenuSetHotComment(pid: String, setHot: Boolean) {
        view.showHotCommentDialog(pid, setHot, ResourceUtils.getString(
            if (setHot) R.string.hot_comments_scuccess else R.string.cancel_hot_comments_scuccess))
    }

    override fun doReSetHotComment(pid: String, setHot: Boolean) {
        requester.reqSetHotComment(pid, setHot, jsonCall { view.toastMsg(it.optString("msg")) })
    }

    override fun adminSetHotComments(noHot: String) {
        requester.reqAdminSetHotComments(noHot, jsonCall {
            cardData.nohot = noHot
            view.toastMsg(it.optString("msg"))
        })
    }

    override fun adminDeleteCard(hasReason: Boolean) {
        view.showAdminDeleteCardDialog(hasReason)
    }

    override fun adminSet24HourRanking(type: String) {
        requester.reqAdminSet24HourRank(type, jsonCall {
            cardData.disableTop = if (type == "setup") "1" else "0"
            view.toastMsg(it.optString("msg"))
        })
    }

    override fun adminEndPost() {
        requester.reqEndPost(jsonCall {
            view.toastMsg(it.optString("msg"))
            resetCard()
        })
    }

    override fun adminSetCardJurisdiction(type: String, act: String, runnable: Runnable) {
        requester.reqSetCardJurisdiction(type, act, jsonCall {
            runnable.run()
            view.setLock(cardData.isLockCard())
            view.shareBtnVisible(cardData.canShare())
            view.toastMsg(it.optString("msg"))
        })
    }

    override fun weakHint(prompt: String) {
        view.toastMsg(prompt)
    }

    // ---------------------------------------------------------------- settings and page

    override fun postChangeFontSize(offset: Int) {
        view.changeFontSize()
    }

    override fun postChangeFontSize() {
        view.showFontSettingDialog()
    }

    override fun postChangeDayOrNight(isDay: Boolean) {
        view.changeDayOrNight(isDay)
    }

    override fun postNotifyCardParams(intent: Intent) {
        val extras = intent.extras ?: return
        view.doNotifyCardParams(extras)
    }

    override fun postDoTestOp() {
        view.doTestOp(params)
    }

    override fun postModuleSkipByUrl(url: String) {
        view.moduleSkipByUrl(url)
    }

    override fun postStartRolling(isTop: Boolean) {
        view.scrollTo(if (isTop) 0 else Int.MAX_VALUE)
    }

    // ---------------------------------------------------------------- the more menu

    override fun createMenuItemListEnum(isCircle: Boolean): ArrayList<MenuItem> {
        val items = arrayListOf(MenuItem.op_ViewAuthorOnly, MenuItem.op_Collect, MenuItem.op_Share, MenuItem.op_Sort,
            MenuItem.op_ChangeDayOrNight, MenuItem.op_Report, MenuItem.op_Quote, MenuItem.op_FontSetting)
        if (UserInfo.getOpenAdminSwitch()) {
            items.addAll(listOf(MenuItem.op_admin_Recommend, MenuItem.op_admin_DeleteCard, MenuItem.op_admin_closeTopic,
                MenuItem.op_admin_hideTopic, MenuItem.op_admin_shareable, MenuItem.op_admin_SetHotComments,
                MenuItem.op_admin_Set24HourRanking, MenuItem.op_admin_patrolModel, MenuItem.op_admin_endPost, MenuItem.op_set_label))
            if (isCircle) items.remove(MenuItem.op_admin_Set24HourRanking)
        }
        return items
    }

    private fun onClick(action: () -> Unit) = object : CardMenuItem.OnItemClickListener {
        override fun onItemClick(name: String) = action()
    }

    override fun createCardMenuItemList(): List<ICardMenuItem> {
        val list = ArrayList<CardMenuItem>()
        val data = cardData
        val isLock = data.isLockCard()
        val host = data.topicDetailDataBean ?: data.floorDetailDataBean
        val isOwnPost = data.maskId == NickInfo.getMaskId()
        val isOpenAdmin = UserInfo.getOpenAdminSwitch()
        val related = data.manageRelatedDataBean
        for (item in createMenuItemListEnum(data.isCircleCard())) {
            val menu: ICardMenuItem = when (item) {
                MenuItem.op_ViewAuthorOnly -> moreMenuHelper.produceViewAuthoryItem(isLock, params.isOnlyView(), onClick {
                    clickMenuViewAuthorOnly(host?.pid, host?.follor, if (params.isOnlyView()) "" else data.maskId)
                })
                MenuItem.op_Collect -> moreMenuHelper.produceCollectionItem(data.haveCollection, isLock, onClick { clickHostCollect(NickInfo.getMaskId()) })
                MenuItem.op_Share -> moreMenuHelper.produceShareItem(isLock || !data.canShare(), onClick { clickHostShare() })
                MenuItem.op_Praise -> continue
                MenuItem.op_Sort -> moreMenuHelper.produceSortItem(!params.isAsc(), onClick { clickSort(params.toggleSort()) })
                MenuItem.op_ChangeDayOrNight -> moreMenuHelper.produceNightModeItem(onClick {
                    postChangeDayOrNight(!ModeInfo.isDay())
                })
                MenuItem.op_Report -> moreMenuHelper.produceReportItem(onClick { clickMenuReport(data.maskId, host?.follor, host?.pid) })
                MenuItem.op_Quote -> moreMenuHelper.produceQuoteItem(isLock, QuoteMenuItemClickListener(this, view, host))
                MenuItem.op_FontSetting -> moreMenuHelper.produceFontSizeSetting(onClick { postChangeFontSize() })
                MenuItem.op_admin_Recommend -> moreMenuHelper.produceAdminRecommendItem(onClick {
                    val param = SkipAdminRecommendParam()
                    param.tid = params.tid
                    param.fid = data.fid
                    param.title = data.title
                    param.boardName = data.boardName
                    param.tclassName = data.tclassName
                    param.summary = data.summary
                    param.url = data.share_url
                    param.viewCount = "${data.viewCount ?: 0}"
                    param.replyCount = "${data.replycount ?: 0}"
                    view.openAdminRecommendationActivity(param)
                })
                MenuItem.op_admin_DeleteCard -> moreMenuHelper.produceAdminDeleteCardItem(onClick { adminDeleteCard(true) })
                MenuItem.op_admin_closeTopic -> if (isLock)
                    moreMenuHelper.produceNotLockCardItem(CloseTopicCancelItemClickListener(this, list, moreMenuHelper, isLock, host, data, isOwnPost, isOpenAdmin, related))
                else
                    moreMenuHelper.produceLockCardItem(CloseTopicSetupItemClickListener(this, list, moreMenuHelper, isLock, host, data, isOwnPost, isOpenAdmin, related))
                MenuItem.op_admin_hideTopic -> if (data.isVisitorHide())
                    moreMenuHelper.produceGuestNotVisibleItem(HideTopicCancelItemClickListener(this, list, moreMenuHelper, isLock, host, data, isOwnPost, isOpenAdmin, related))
                else
                    moreMenuHelper.produceGuestVisibleItem(HideTopicSetupItemClickListener(this, list, moreMenuHelper, isLock, host, data, isOwnPost, isOpenAdmin, related))
                MenuItem.op_admin_shareable -> if (data.canShare())
                    moreMenuHelper.produceAdminNotShareItem(ShareableCancelItemClickListener(this, list, moreMenuHelper, isLock, host, data, isOwnPost, isOpenAdmin, related))
                else
                    moreMenuHelper.produceAdminShareItem(ShareableSetupItemClickListener(this, list, moreMenuHelper, isLock, host, data, isOwnPost, isOpenAdmin, related))
                MenuItem.op_admin_SetHotComments -> moreMenuHelper.produceAdminSetHotComments(data.nohot, onClick { adminSetHotComments(data.toggleNoHot()) })
                MenuItem.op_admin_Set24HourRanking -> moreMenuHelper.produceAdminSet24HourRanking(data.disableTop, onClick { adminSet24HourRanking(data.toggleNo24Hour()) })
                MenuItem.op_admin_patrolModel -> moreMenuHelper.produceAdminSetPatrol(params.isPatrolModel, onClick { patrolModel(!params.isPatrolModel) })
                MenuItem.op_admin_endPost -> moreMenuHelper.produceFinishRecommendItem(data.special, onClick { adminEndPost() })
                MenuItem.op_set_label -> moreMenuHelper.produceSetLabelItem(onClick { view.openMarkManageActivity(params.tid, if (isCircle()) "2" else "1") })
                MenuItem.op_post_sort -> moreMenuHelper.producePostSort(onClick { view.postSort(params.tid) })
            }
            list.add(menu as CardMenuItem)
        }
        return list
    }

    companion object {
        /** The request code of a reply written in the reply window. */
        const val REQUEST_REPLY = 1001
    }
}
