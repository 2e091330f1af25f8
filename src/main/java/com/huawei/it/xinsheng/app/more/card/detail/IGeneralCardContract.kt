/*
 * Defines the contract for a post detail screen, split into a presenter, a view, a network
 * requester and two bridges between native code and a script running in a web page. The presenter
 * exposes click handlers, admin actions, paging commands and reply handling. Several of its
 * methods are named as post-prefixed pairs of view methods, such as postChangeDayOrNight and
 * changeDayOrNight, or postModuleSkipByUrl and moduleSkipByUrl. The requester reports every server
 * call through a trailing HttpResponseCallback, and values read back from the page arrive later
 * through ICallBack. Two JSON types are in play: org.json JSONObject for responses and callbacks,
 * and the fastjson JSONObject, aliased FastJsonObject, used only for messages coming from the
 * script.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.huawei.it.xinsheng.app.more.card.IBasePresenter
import com.huawei.it.xinsheng.app.more.card.data.CardCollectionResultBean
import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.CardPraiseResultBean
import com.huawei.it.xinsheng.app.more.card.data.SubFloorItemBean
import com.huawei.it.xinsheng.app.more.card.widget.LoadMode
import com.huawei.it.xinsheng.app.more.card.widget.MenuItem
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.IAttachFileAble
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoVodInfoCardBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean
import z.td.component.holder.base.StateView
import app.component.protocol.publics.callback.impl.HttpResponseCallback
import org.json.JSONObject
import com.alibaba.fastjson.JSONObject as FastJsonObject

/**
 * Nests seven interfaces, so implementations name their role as IGeneralCardContract.X.
 */
interface IGeneralCardContract {

    /**
     * Besides IBasePresenter members, this declares user-action handlers (click*), moderation
     * calls (admin*), paging commands that return Boolean, and hooks that receive server results.
     */
    interface IGeneralCardPresenter : IBasePresenter {

        /**
         * The requester declares its own onDestroy as well. The two are separate hooks, and
         * implementations have to call each one themselves.
         */
        fun onDestroy()

        fun deleteCard(reason: String, deleteMessage: String)

        /**
         * The pid and cid pair identifies a reply inside a floor. The same pair appears in
         * reqDeleteDoubleDeck, showDeleteDoubleDeckDialog, callJsDeleteDoubleDeck and the bridge's
         * deleteSubFloor.
         */
        fun deleteDoubleDeck(pid: String, cid: String, reason: String, deleteMessage: String)

        //删除公共账号流水
        fun deleteStore(pid: String, reason: String, deleteMessage: String)

        fun clickPopMenuDelete(pid: String)

        fun clickHostInvite()

        fun clickHostCollect(maskId: String)

        fun clickRecommend(url: String, title: String)

        fun clickTopic(topicName: String)

        fun clickHostShare()

        fun showHideComment()

        fun clickSort(sortType: String)

        /**
         * floor is nullable while pid is not. The result type of the matching request is
         * CardPraiseResultBean, and the view's praiseSuccess adds a hasLike flag.
         */
        fun clickPraise(pid: String, isHost: Boolean, floor: String?)

        /**
         * pass is a Boolean here, but reqReviewAttach takes pass as a String plus an extra type
         * string. Any implementation that forwards this call has to convert the flag.
         */
        fun clickReviewAttachImage(pid: String, attachId: String, pass: Boolean)

        fun clickReviewAllAttachImage(pid: String, pass: Boolean)

        fun clickReviewContentImage(pid: String, attachId: String, pass: Boolean)

        //删除关联的图片 无审核
        fun doReDeleteAttachImage(attachId: String, tid: String, pid: String)

        fun clickDeleteAttachImage(attachId: String, pid: String)

        //点击删除子楼
        fun clickDeleteSubFloor(pid: String, cid: String)

        /**
         * Returns a mutable ArrayList<MenuItem> chosen by isCircle. This is a separate list type
         * from createCardMenuItemList, whose List<ICardMenuItem> is what showMoreOperationDialog
         * accepts.
         */
        fun createMenuItemListEnum(isCircle: Boolean): ArrayList<MenuItem>

        fun longPressImage(url: String)

        fun clickImageAttach(attachId: String, floor: String?)

        fun clickDownAttach(attachName: String?, attachId: String, downUrl: String)

        /**
         * All ten parameters are non-null Strings, floor included. Callers with no value must pass
         * a string, for example an empty one, rather than null. clickOtherAttach, by contrast,
         * allows a null floor.
         */
        fun clickMp3Attach(attachId: String, downUrl: String, playUrl: String, name: String, extension: String, size: String, duration: String, floor: String, coverUrlDay: String, coverUrlNight: String)

        fun clickOtherAttach(attachId: String, downUrl: String, name: String, extension: String, size: String, floor: String?, status: String)

        fun clickContentVideo(videoId: String, floor: String?)

        fun clickHeadImg(maskId: String, maskName: String, faceurl: String, floor: String?, subFloor: String?)

        fun clickMaskName(maskId: String, maskName: String, floor: String?, subFloor: String?)

        /**
         * pid, cid, bottom and floor may be null, but maskName and maskId may not. So a reply
         * target always carries a mask identity even when no floor is given.
         */
        fun clickReply(pid: String?, cid: String?, maskName: String, maskId: String, bottom: String?, floor: String?)

        fun clickTranslate(pid: String?)

        fun clickBetterTranslate(pid: String?, cid: String?, original: String, translation: String)

        fun clickExpandAllComments(pid: String, gid: String)

        //消息反馈
        fun clickMenuReport(maskId: String, floor: String?, pid: String?)

        //查看作者
        fun clickMenuViewAuthorOnly(pid: String?, floor: String?, maskIdArr: String?)

        //引用
        fun clickMenuQuote(maskId: String, maskName: String, time: String, content: String, floor: String)

        /**
         * This method only takes a Boolean switch, so whatever it enables has to be kept as
         * presenter state by the implementation.
         */
        fun patrolModel(isPatrolModel: Boolean)

        //加为公共账号
        fun clickAddPublicAccount(maskId: String, maskName: String, isAdd: String)

        //加水
        fun clickMenuAddWater(pid: String, isSpam: Int)

        /**
         * getSpamNum and havedLoadWaterData are read-only queries on presenter state. They are not
         * requests.
         */
        fun getSpamNum(): Int

        fun havedLoadWaterData(): Boolean

        /**
         * isTop is an Int rather than a Boolean, and clickMenuAddWater likewise takes isSpam as an
         * Int. IGeneralAppCallJs declares both methods with identical signatures.
         */
        fun clickMenuStickyPost(pid: String, isTop: Int)

        fun clickMenuSetHotComment(pid: String, setHot: Boolean)

        //设为热门评论 再次设置
        fun doReSetHotComment(pid: String, setHot: Boolean)

        fun clickSetCommentLabel(pid: String, cid: String?)

        /**
         * Overloaded with the no-argument postChangeFontSize below. The view's changeFontSize
         * takes nothing, and the bridge's changeFontSize takes an Int fontStyle.
         */
        fun postChangeFontSize(offset: Int)

        fun postChangeFontSize()

        fun postChangeDayOrNight(isDay: Boolean)

        /**
         * Receives an Intent, while the view's doNotifyCardParams receives a Bundle.
         */
        fun postNotifyCardParams(intent: Intent)

        fun adminSetHotComments(noHot: String)

        fun adminDeleteCard(hasReason: Boolean)

        fun adminSet24HourRanking(type: String)

        fun adminEndPost()

        //在JsonArray中写入测试数据
        fun postDoTestOp()

        //点击视频初始化播放
        fun clickInitVideo(infoId: String, markId: String)

        fun postInsertHistoryData(savePosition: Boolean)

        fun postSuccessInitData2BindContentData()

        fun postSuccessInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean)

        fun getDataStartPTempN(): Int

        /**
         * response is an org.json JSONObject, and cid is nullable, matching a reply made to a
         * floor rather than to another reply.
         */
        fun successCommitReply2Server(response: JSONObject, pid: String, cid: String?, commentTxt: String, targetNick: Nick)

        /**
         * requestCode is an Int, the same type the view's showReplyWindow takes first.
         */
        fun commitReply2Server(requestCode: Int, commentTxt: String, targetNick: Nick)

        fun createCardMenuItemList(): List<ICardMenuItem>

        fun postModuleSkipByUrl(url: String)

        fun postStartRolling(isTop: Boolean)//滚动到顶部底部

        /**
         * Each of these load commands returns a Boolean. doLoadDataPullUp also takes a nullable
         * Boolean, so callers can pass true, false or null.
         */
        fun doInitData(): Boolean

        fun doLoadDataPullDown(): Boolean

        fun doLoadDataPullUp(isHideFun: Boolean?): Boolean

        /**
         * The default of -1 lives on the interface. Kotlin forbids overriding functions from
         * redeclaring a default, so implementations inherit this value, and a call resetCard()
         * passes -1.
         */
        fun resetCard(targetPage: Int = -1)

        fun doHidTableView()

        fun weakHint(prompt: String)

        /**
         * type and act are forwarded unchanged in shape to reqSetCardJurisdiction, which takes the
         * same two strings. The Runnable gives the caller a hook to run code.
         */
        fun adminSetCardJurisdiction(type: String,act:String, runnable: Runnable)

        fun successRefreshViewTodoSome()

        fun isLastPageAndNormalComment(): Boolean

        /**
         * maskId and maskName default to empty strings, so handleAfterReplyHostSuccess(pid) is a
         * valid call.
         */
        fun handleAfterReplyHostSuccess(pid: String, maskId: String = "", maskName: String = "")

        fun clickReplyHost()//点击回复楼主

        fun clickShowMoreOperation()//弹出底部更多窗口

        fun clickRefresh(): Boolean

        fun setGestureZoomEnable(isShow: Boolean)

        fun setVideoFullscreen(fullscreen: Boolean)
    }

    /**
     * getRootViewZshow, getCurrentState, setEmptyDesString, the setState* methods and
     * onDisModeChangeZ are StateView members re-declared with override. One implementation
     * satisfies both interfaces.
     */
    interface IGeneralCardViewX : StateView {

        override fun getRootViewZshow(): View

        override fun getCurrentState(): Int

        fun getContentView(): View

        fun initView(): View

        override fun setEmptyDesString(string: String?)

        fun finishActivity()

        fun toastMsg(msg: String)

        fun toastMsg(msgResId: Int)

        fun praiseSuccess(pid: String, isHost: Boolean, hasLike: Boolean)

        fun onErrorRetry()

        fun successInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean)

        fun showMoreOperationDialog(menuItemList: List<ICardMenuItem>)

        fun hostCollectButState(isCollect: Boolean)

        fun successInitData2BindContentData(cardParams7DataBean: CardParams7DataBean)

        fun successLoadDataInsertTop(cardParams7DataBean: CardParams7DataBean)

        fun successLoadDataInsertBottom(cardParams7DataBean: CardParams7DataBean)

        fun successRefreshViewTodoSome()

        fun showLoadWaterBottom(isShow: Int)

        fun postSort(tid: String)

        /**
         * The offset defaults to 0 here, but the bridge's scrollToPid has no default, so
         * forwarding code must pass it explicitly.
         */
        fun scrollToPid(pid: String, offset: Int = 0)

        fun openImageBrowseActivity(tid: String, attachId: String, cardFrom: String, title: String, summary: String, imageUrl: String, shareUrl: String, shareType: ShareType)

        fun shareBtnVisible(visible: Boolean)

        fun openCardFloorDetailActivity(tid: String, pid: String, gid: String)

        fun openSubjectActivity(subjectName: String)

        fun setVideoSourceUrl(url: String, markId: String)

        /**
         * adduction defaults to an empty string. isCircleCard and realNameReply are separate
         * flags.
         */
        fun openReplyActivityForResult(isCircleCard: Boolean, tid: String, title: String, fid: String, tclass: String, gid: String, realNameReply: Boolean, adduction: String = "")//isCircleCard指圈子 要传控制只让实名回复

        /**
         * gid is nullable yet defaults to an empty string, so omitting it gives "" and passing
         * null stays possible. insertContent defaults to "".
         */
        fun showReplyWindow(requestCode: Int, gid: String? = "", tid: String, isOnlyRealName: Boolean, insertContent: String = "")

        /**
         * The parameter list matches IGeneralAppCallJs.appendSubFloor exactly. medalRecord and
         * usedMaskList are the only nullable values besides cid.
         */
        fun appendSubFloor(pid: String, cid: String?, commentTxt: String, maskName: String, maskId: String, faceUrl: String, medalRecord: String?, usedMaskList: String?, trueUserName: String)

        fun callJsDeleteDoubleDeck(pid: String, cid: String)

        /**
         * The method name is used as spelled.
         */
        fun callJsDeleteStrore(pid: String)


        //添加水
        fun setSpamCallback(pid: String, code: String, status: String)

        fun showPicSingleDialog(url: String)

        fun showFontSettingDialog()

        fun showHotCommentDialog(pid: String, setHot: Boolean, message: String)

        fun showSureDialog(message: String, drawableId: Int, runnable: Runnable)

        fun changeFontSize()

        fun changeDayOrNight(isDay: Boolean)

        fun openBbsReportActivity(tid: String, pid: String, floor: String, fid: String, maskId: String, toMaskId: String)

        fun openEmojiCropActivity(url: String, from: String)

        fun openBetterTranslateActivity(type: String, tid: String, pid: String, cid: String?, original: String, translation: String)

        fun openAdminRecommendationActivity(param: SkipAdminRecommendParam)

        fun moduleSkipByUrl(url: String)

        fun refreshLastPage(cardParams7DataBean: CardParams7DataBean)

        fun insertToBottom(list: List<SubFloorItemBean>?)

        fun scrollTo(position: Int)

        /**
         * maskIdArr defaults to an empty string, the same name as the nullable argument of the
         * presenter's clickMenuViewAuthorOnly.
         */
        fun openCardDetailActivity(tid: String, maskIdArr: String = "")

        fun showDeleteDoubleDeckDialog(pid: String, cid: String)

        fun setAttachExistStatus(attachId: String)

        fun doNotifyCardParams(bundle: Bundle)

        fun setLock(lock: Boolean)

        /**
         * These are StateView's state setters restated. Only setStateLoading and setStateError
         * take arguments.
         */
        override fun setStateLoading(isClick: Boolean)

        override fun setStateSuccess()

        override fun setStateNoNetwork()

        override fun setStateError(msg: String?)

        override fun setStateEmpty()

        override fun setStateNone()

        /**
         * Pull-up and pull-down each get their own LoadMode setter, so the two ends of the list
         * are set independently.
         */
        fun setLoadModePullUp(loadMode: LoadMode)

        fun setLoadModePullDown(loadMode: LoadMode)

        fun showDeleteAttachImageDialog(attachId: String, tid: String, pid: String)

        fun showDeleteFloorDialog(pid: String)

        fun showShareDialog(tid: String, title: String, summary: String, imageUrl: String, shareUrl: String, shareType: ShareType)


        fun showAdminDeleteCardDialog(hasReason: Boolean)

        fun openInvitatiionListActivity(tid: String, allow_invite: String, type: String)//添加被邀请者

        /**
         * pid and cid default to empty strings, so a caller can pass only tid and source.
         */
        fun openMarkManageActivity(tid: String, source: String, pid: String = "", cid: String = "")//进入标签管理

        fun doTestOp(mCardParams7DataBean: CardParams7DataBean)

        fun setAttachStatus(response: JSONObject)

        /**
         * These two Boolean queries are available to callers before they touch the view.
         */
        fun isViewEnable(): Boolean

        fun isPageFinished(): Boolean

        /**
         * The result comes back through callBack rather than as a return value, and it may be null
         * because ICallBack declares T?. The bridge declares the same signature.
         */
        fun getBrowseInfo(iCallBack: ICallBack<JSONObject>)

        fun openAudioPlayView(xsAudioPlayerBean: XsAudioPlayerBean)

        fun getHostQuoteData(iCallBack: ICallBack<JSONObject>)

        fun showProgressDialog()

        fun closeProgressDialog()

        fun setGestureZoomEnable(gestureZoomEnable: Boolean)

        fun callJsDeleteAttach(attachId: String)//含审核通过后删除审核图片

        fun openVodVideoPlayActivity(videoId: String)

        fun callJsInsertTranslateContent(pid: String, transData: String)

        fun openFriendSpaceActivity(maskId: String)

        fun setSmallVideoFullscreen(fullscreen: Boolean)

        fun callJsHidTableView()

        fun setTopCallback(pid: String, code: String, status: String)

        /**
         * Receives the scroll distance together with the current and maximum vertical offsets.
         */
        fun handleWebViewVerticalScroll(scrollDis: Int, scrollY: Int, maxScrollY: Int)

        override fun onDisModeChangeZ(isDisMode: Boolean)

        /**
         * Takes a local path, the attachment as an IAttachFileAble and a flag separating online
         * attachments.
         */
        fun openAttachDownView(localPath: String, iAttachFileAble: IAttachFileAble, isOnlineAttach: Boolean)

    }

    /**
     * The card view that holds its presenter, typed by the presenter it talks to.
     */
    interface IGeneralCardView<P : IGeneralCardPresenter> : IGeneralCardViewX {
        /**
         * Typing the property as P lets a view call methods of its concrete presenter without a
         * cast. The var allows the presenter to be assigned after construction.
         */
        var mCardPresenter: P
    }

    /**
     * Each request reports through a trailing HttpResponseCallback. reqAddWater, reqEndPost and
     * reqStickyPost take no post id at all, so the post they act on is not passed in.
     */
    interface IGeneralCardRequester {
        /**
         * This is the only request typed to a raw String body. The others get a JSONObject or a
         * parsed bean.
         */
        fun reqCardDetailDataByParams(call: HttpResponseCallback<String>)


        fun reqAddWater(call: HttpResponseCallback<JSONObject>)

        fun reqDeleteCard(reason: String, deleteMessage: String, call: HttpResponseCallback<JSONObject>)
        fun reqDeleteDoubleDeck(pid: String, cid: String, reason: String, deleteMessage: String, call: HttpResponseCallback<JSONObject>)
        /**
         * The second parameter is named result here, although the presenter's deleteStore calls it
         * reason.
         */
        fun reqDeleteStore(pid: String, result: String, deleteMessage: String, call: HttpResponseCallback<JSONObject>)
        fun reqEndPost(call: HttpResponseCallback<JSONObject>)//终结贴

        fun reqStickyPost(call: HttpResponseCallback<JSONObject>)

        fun reqAdminSetHotComments(noHot: String, call: HttpResponseCallback<JSONObject>)

        fun reqSetCardJurisdiction(type: String,act:String, call: HttpResponseCallback<JSONObject>)


        fun reqAdminSet24HourRank(type: String, call: HttpResponseCallback<JSONObject>)

        fun reqSetHotComment(pid: String, setHot: Boolean, call: HttpResponseCallback<JSONObject>)//设为热门评论

        fun reqCollectionCard(tid: String, maskId: String, call: HttpResponseCallback<CardCollectionResultBean>)

        fun reqPraiseOp(pid: String, tid: String, gid: String, isHost: Boolean, call: HttpResponseCallback<CardPraiseResultBean>)

        /**
         * pass is a String at this layer, unlike the Boolean on the presenter's review methods.
         */
        fun reqReviewAttach(pid: String, attachId: String, pass: String, type: String, call: HttpResponseCallback<JSONObject>)

        fun reqDeleteAttach(attachId: String, tid: String, pid: String, call: HttpResponseCallback<JSONObject>)

        /**
         * Carries both the replier's mask pair and the target's toMaskName and toMaskId. cid stays
         * nullable for floor-level replies.
         */
        fun reqReplyOp(commentTxt: String, tid: String, fid: String, pid: String, cid: String?, maskName: String, maskId: String, toMaskName: String, toMaskId: String, call: HttpResponseCallback<JSONObject>)

        fun reqTranslate(pid: String, call: HttpResponseCallback<JSONObject>)

        fun reqVideoDetailInfo(infoId: String, call: HttpResponseCallback<VideoVodInfoCardBean>)

        fun onDestroy()
    }

    /**
     * The single entry point for the page script. The payload is a fastjson object and operate is
     * an Int, which together select the action.
     */
    interface IGeneralJsCallApp {
        fun doPostMessage(parse: FastJsonObject, operate: Int)//javascript 调用 app原生方法
    }

    /**
     * Calls from native code into the page. Several members share names and parameter lists with
     * view methods, such as praiseSuccess, setLock and setAttachStatus.
     */
    interface IGeneralAppCallJs {

        fun getBrowseInfo(iCallBack: ICallBack<JSONObject>)

        /**
         * 加载html数据 到 1楼
         */
        fun appLoadHtmlData(cardParams7DataBean: CardParams7DataBean, isInsertTop: Boolean? = null, complete: Runnable? = null)

        /**
         * 加一楼回复
         */
        fun appendSubFloor(pid: String, cid: String?, commentTxt: String, maskName: String, maskId: String, faceUrl: String, medalRecord: String?, usedMaskList: String?, trueUserName: String)

        /**
         * Takes the same non-null pid and cid pair as deleteDoubleDeck.
         */
        fun deleteSubFloor(pid: String, cid: String)

        //滚动到指定位置
        fun scrollTo(location: Int)

        fun deletePid(pid: String)

        fun getHostQuoteData(iCallBack: ICallBack<JSONObject>)

        fun hostCollectButState(isCollect: Boolean)

        //滚动加载完成
        fun showLastLoading(isShow: Boolean)

        //滚动加载完成
        fun showNextLoading(isShow: Boolean, text: String?, hideImg: Boolean)

        fun deleteAttach(attachId: String)

        fun addInviteCount(count: Int)

        fun setLock(lock: Boolean)

        fun shareBtnVisible(visible: Boolean)

        fun insertTranslateContent(pid: String, transData: String)

        fun changeFontSize(fontStyle: Int)

        fun praiseSuccess(pid: String, isHost: Boolean, hasLike: Boolean)


        fun changeDayOrNight(isDay: Boolean)


        fun setTopCallback(pid: String, code: String, status: String)


        /**
         * 楼主提交（添加回复）成功
         */
        fun insertToBottom(item: List<SubFloorItemBean>?)

        fun hidTableView()

        fun reloadTopList(data: String)

        /**
         * Takes an extra isBottom Int compared with the view's three-argument setSpamCallback.
         */
        fun setSpamCallback(pid: String, code: String, status: String, isBottom: Int)

        fun clickMenuAddWater(pid: String, isSpam: Int)

        fun clickMenuStickyPost(pid: String, isTop: Int)

        fun scrollToPid(pid: String, offset: Int)

        fun setVideoSourceUrl(url: String, markId: String)

        fun setAttachStatus(response: JSONObject)

        /**
         * Takes two Ints, while the presenter's showHideComment takes no arguments.
         */
        fun showHideComment(num: Int, isShow: Int)//楼主展开关闭楼中楼，用于js页面显示楼中楼

        fun setAttachExistStatus(attachId: String)

        fun printNowPageSource()

        /**
         * Receives the same CardParams7DataBean type used by appLoadHtmlData and the view's
         * refreshLastPage.
         */
        fun refreshLastPage(cardParams7DataBean: CardParams7DataBean)//滚动到一页
    }

    /**
     * The in variance lets an ICallBack<Any> stand where an ICallBack<JSONObject> is expected.
     * Every implementation must handle a null argument.
     */
    interface ICallBack<in T> {
        fun callBack(data: T?)
    }
}
