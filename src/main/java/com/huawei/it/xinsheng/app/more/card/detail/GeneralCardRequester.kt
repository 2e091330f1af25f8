/*
 * Builds and sends the network requests for a thread detail screen: loading pages of floors, plus
 * user and admin actions on the thread and its posts such as pinning, spam marking, hot comments,
 * deletion, likes, collection, replies, translation, attachment review and video info. The action
 * methods follow one pattern: set the callback's response class, build a URL from key/value pairs
 * with UrlManager and state read from the shared CardParams7DataBean, then execute a protocol from
 * ProtocolFactory wired to that callback. The page load also writes back into the bean, turning
 * the jump position (possibly taken from local view history) into skipLocation and skipOffset. It
 * lets a subclass adjust the paged request before it runs. Results arrive only through the given
 * HttpResponseCallback.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import android.content.Context
import android.text.TextUtils

import com.huawei.it.xinsheng.app.more.card.data.CardCollectionResultBean
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.CardPraiseResultBean
import com.huawei.it.xinsheng.app.more.card.data.CardTypeBean
import com.huawei.it.xinsheng.app.more.card.widget.OutsideHelper
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoVodInfoCardBean

import java.util.HashMap

import protocol.DataProtocol
import protocol.ProtocolFactory
import framework.base.core.util.StringUtils
import http.RequestParams

import org.json.JSONObject
import app.component.protocol.publics.callback.impl.HttpResponseCallback

/**
 * Holds no state of its own apart from the context and the parameter bean; the bean is read on
 * every request, so callers must update it before calling methods that take their tid, pid or
 * flags from it.
 */
open class GeneralCardRequester(
    val mContext: Context,
    val mCardParams7DataBean: CardParams7DataBean
) : IGeneralCardContract.IGeneralCardRequester {
    /**
     * Same as getRequest but executes at once and still returns the protocol; within this class
     * only reqPraiseOp uses it.
     */
    fun <T> doRequest(
        url: String,
        call: HttpResponseCallback<T>
    ): DataProtocol<*> {
        return getRequest(url, call).also {
            it.execute()
        }
    }

    /**
     * Returns the request unstarted; callers must call execute() themselves.
     */
    fun <T> getRequest(
        url: String,
        call: HttpResponseCallback<T>
    ): DataProtocol<*> {
        // The URL and listener are set on the new protocol before it is returned, so the caller
        // only needs execute().
        return ProtocolFactory.getInstance()
            .createProtocol(mContext).apply {
                setUrl(url)
                setListener(call)
            }
    }

    /**
     * Works out the jump pid and page first. skipLocation "", "-2", "-3" or "-4" sends no jumpPid
     * and keeps getNowReqP() as the page. Example: skipLocation "-1", empty pid, history with pid
     * "888" and top 120 gives skipLocation "888", skipOffset 120, page 1 and jumpPid "888".
     */
    override fun reqCardDetailDataByParams(call: HttpResponseCallback<String>) {
        var pageIndex = mCardParams7DataBean.getNowReqP()
        var pid: String = ""
        when (mCardParams7DataBean.skipLocation) {
            "", "-2", "-3", "-4" -> pid = ""
            else -> {
                // A set pid wins over skipLocation, and writing it into skipLocation makes it the
                // jumpPid at the end of this branch.
                if (!TextUtils.isEmpty(mCardParams7DataBean.pid)) {
                    mCardParams7DataBean.skipLocation = mCardParams7DataBean.pid
                    pageIndex = 1
                } else {
                    // 此时为续看的场景，需要通过本地缓存拿到 pid
                    // 查看续看位置(pid)
                    if (mCardParams7DataBean.skipLocation.equals("-1")) {
                        // With no history entry the pid becomes empty, so skipLocation is reset to
                        // "" and later calls take the no-jump branch.
                        val historeyDatabean: HistoreyDatabean? = OutsideHelper.getViewHistoryData(
                            mCardParams7DataBean.tid
                        )
                        pid = historeyDatabean?.pid ?: ""
                        mCardParams7DataBean.skipLocation = pid

                        // 本地缓存位置距离屏幕顶部的距离,传入分页插件作为偏移量
                        val historeyDatabean1: HistoreyDatabean? = OutsideHelper.getViewHistoryData(
                            mCardParams7DataBean.tid
                        )
                        // Offset falls back to 0 when there is no history, so the list is not
                        // scrolled past the target floor.
                        mCardParams7DataBean.skipOffset = if (historeyDatabean1 == null) 0 else historeyDatabean1.top
                        pageIndex = 1
                    }
                }
                // Any other skipLocation value, for example "12345" with an empty pid, is sent as
                // jumpPid unchanged and the page stays at getNowReqP().
                pid = mCardParams7DataBean.skipLocation

            }

        }
        // 是否开启只看(查看指定人)
        var auther = "0"
        var targetAuthor = ""

        var maskId = ""
        // The only-view author id goes into exactly one of maskId or targetAuthor; the other stays
        // empty, and auther stays "0" when only-view is off.
        if (mCardParams7DataBean.isOnlyView()) {
            if (mCardParams7DataBean.onlyViewHasMoreMaskId()) {
                maskId = mCardParams7DataBean.onlyViewAuthorMaskId
                auther = "2"
            } else {
                targetAuthor = mCardParams7DataBean.onlyViewAuthorMaskId
                auther = "1"
            }
        }

        val cardTypeBean: CardTypeBean? = mCardParams7DataBean.cardTypeBean
        // A missing card type or sync_type counts as "1"; a non-empty gid or a group sync type
        // sends the request to the "Group" module instead of "forum".
        val syncType = cardTypeBean?.sync_type ?: "1"
        val isCircle = !TextUtils.isEmpty(
            mCardParams7DataBean.gid
        ) || ThreadSource.isGroup(syncType)

        // Built with createProtocol(mContext) rather than getRequest, so the receiver is the paged
        // DataProtocol that handleCardDetailRequest accepts.
        ProtocolFactory.getInstance().createProtocol(mContext).run {
            // Sort, admin and patrol flags are turned into "asc"/"new" and "1"/"0" strings here,
            // so the request reflects the bean and the global admin switch at the moment of the
            // call.
            setUrl(
                UrlManager.phpUrlMobile(
                    if (isCircle) {
                        "Group"
                    } else {
                        "forum"
                    },
                    "detail",
                    "tid",
                    mCardParams7DataBean.tid,
                    "postSort",
                    if (mCardParams7DataBean.isAsc()) "asc" else "new",
                    "isAdmin",
                    if (UserInfo.getOpenAdminSwitch()) "1" else "0",
                    "adminCheck",
                    if (mCardParams7DataBean.isPatrolModel) "1" else "0",
                    "isBrowse",
                    "true",
                    "jumpPid",
                    pid,
                    "auther",
                    auther, // 查看指定人  0该参数不生效 1根据targetAuthor的值过滤数据 2根据maskId过滤
                    "pid",
                    targetAuthor, // 查看指定人
                    "maskId",
                    maskId,
                    "isSpam",
                    "${mCardParams7DataBean.isSpamFloorType}"
                )
            )
            setListener(call)
            // Paging always starts at 1 and ends at the page chosen above, so any jump loads from
            // page 1 while a plain reload uses getNowReqP().
            setStartPage(1)
            setLimitKey("rowCount")
            setLastPage(pageIndex)
            // Called after the URL, callback and paging values are set and before execute(), so an
            // override sees and can adjust the fully configured request.
            handleCardDetailRequest(this)
            execute()
        }
    }

    /**
     * Empty by default; a subclass can override it to change paging or other settings on the
     * configured request.
     */
    open fun handleCardDetailRequest(iProtPageAble: DataProtocol<*>) {

    }

    /**
     * Pins or unpins the bean's pid using the bean's isTop value, so both must be set before the
     * call.
     */
    override fun reqStickyPost(call: HttpResponseCallback<JSONObject>) {
        // The response is parsed as a JSONObject and passed to the callback.
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "Forum",
            "setTopPost",
            "pid",
            mCardParams7DataBean.pid,
            "isTop",
            "${mCardParams7DataBean.isTop}",
        )
        getRequest(url, call).execute()
    }

    /**
     * The module is "group" for circle cards and "Forum" otherwise; type is always "0".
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
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            if (mCardParams7DataBean.cardData.isCircleCard()) "group" else "Forum",
            "postCommentReply"
        )

        val map: MutableMap<String, String?> = HashMap()
        map["toMaskId"] = toMaskId
        map["toMaskName"] = toMaskName
        map["fid"] = fid
        map["tid"] = tid
        map["pid"] = pid
        map["type"] = "0"
        // Only the comment text passes through StringUtils.encode; the other fields go into the form map as
        // given.
        map["content"] = StringUtils.encode(commentTxt)
        map["maskId"] = maskId
        map["maskName"] = maskName
        getRequest(url, call).run {
            // Unlike the other calls, these fields go through the form body instead of the query
            // string.
            setParams(RequestParams.encode(map))
            execute()
        }
    }

    /**
     * Likes go to the "forum" module in both cases; only the type value switches on an empty gid.
     * The pid is sent as commentId, and tipsType is "1" for the thread starter and "2" otherwise.
     */
    override fun reqPraiseOp(
        pid: String,
        tid: String,
        gid: String, // 圈子号
        isHost: Boolean,  // 是否楼主
        call: HttpResponseCallback<CardPraiseResultBean>
    ) {
        call.setResponseClazz(CardPraiseResultBean::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "forum",
            "addLike",
            "type",
            if (TextUtils.isEmpty(gid)) "forum" else "group",
            "tid",
            tid,
            "commentId",
            pid,
            "tipsType",
            if (isHost) "1" else "2"
        )
        doRequest(url, call)
    }

    /**
     * Deletes a comment under the bean's thread; the tid comes from the bean, while pid and cid
     * name the post and comment.
     */
    override fun reqDeleteDoubleDeck(
        pid: String,
        cid: String,
        reason: String,
        deleteMessage: String,
        call: HttpResponseCallback<JSONObject>
    ) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "Forum",
            "deleteComment",
            "tid",
            mCardParams7DataBean.tid,
            "pid",
            pid,
            "cid",
            cid,
            "reason",
            reason,
            "deleteMessage",
            deleteMessage
        )
        getRequest(url, call).execute()
    }

    /**
     * ishot is "1" to set the post as a hot comment and "0" to clear it.
     */
    override fun reqSetHotComment(pid: String, setHot: Boolean, call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "Forum",
            "setHotPost",
            "pid",
            pid,
            "ishot",
            if (setHot) "1" else "0"
        )
        getRequest(url, call).execute()
    }

    /**
     * Always asks for type "2" with an empty cid, using the bean's tid and the given pid.
     */
    override fun reqTranslate(pid: String, call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "Forum",
            "getTranslate",
            "tid",
            mCardParams7DataBean.tid,
            "pid",
            pid,
            "cid",
            "", // cid 评论的 id
            "type",
            "2"
        )
        getRequest(url, call).execute()
    }

    /**
     * Deletes a post with fixed do "setUp" and moneyType "0"; the result argument is sent as the
     * reason.
     */
    override fun reqDeleteStore(
        pid: String,
        result: String,
        deleteMessage: String,
        call: HttpResponseCallback<JSONObject>
    ) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "forum",
            "deletePost",
            "pid",
            pid,
            "do",
            "setUp",
            "moneyType",
            "0",
            "reason",
            result,
            "deleteMessage",
            deleteMessage
        )
        getRequest(url, call).execute()
    }

    /**
     * Marks the bean's thread as expired; it takes no arguments apart from the callback.
     */
    override fun reqEndPost(call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "Forum",
            "setExpire",
            "tid",
            mCardParams7DataBean.tid
        )
        getRequest(url, call).execute()
    }

    /**
     * source_app follows the card kind, "group" for circle cards and "forum" otherwise.
     */
    override fun reqCollectionCard(tid: String, maskId: String, call: HttpResponseCallback<CardCollectionResultBean>) {
        call.setResponseClazz(CardCollectionResultBean::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "space",
            "addCollection",
            "tid",
            tid,
            "maskId",
            maskId,
            "source_app",
            if (mCardParams7DataBean.cardData.isCircleCard()) "group" else "forum"
        )
        getRequest(url, call).execute()
    }

    /**
     * Identifies the attachment by aid and its post by tid and pid, all taken from the arguments.
     */
    override fun reqDeleteAttach(attachId: String, tid: String, pid: String, call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "forum",
            "deleteAttach",
            "aid",
            attachId,
            "tid",
            tid,
            "pid",
            pid
        )
        getRequest(url, call).execute()
    }

    /**
     * The caller picks both the action name (act) and its do value (type); only the tid comes from
     * the bean.
     */
    override fun reqSetCardJurisdiction(type: String, act: String, call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "forum", act, "tid", mCardParams7DataBean.tid, "do",
            type
        )
        val request = getRequest(url, call)
        request.execute()
    }

    /**
     * Sends the bean's pid with the bean's isSpam value, so the caller sets isSpam to the wanted
     * state first.
     */
    override fun reqAddWater(call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "Forum",
            "setSpamPost",
            "pid",
            mCardParams7DataBean.pid,
            "isSpam",
            "${mCardParams7DataBean.isSpam}"
        )
        getRequest(url, call).execute()
    }

    /**
     * noHot is passed through as given, with the thread id taken from the bean.
     */
    override fun reqAdminSetHotComments(noHot: String, call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "Forum", "setNoHot", "tid", mCardParams7DataBean.tid, "nohot", noHot
        )
        getRequest(url, call).execute()
    }

    /**
     * Deletes the bean's thread with fixed do "setup" and moneyType "0", plus the caller's reason
     * and message.
     */
    override fun reqDeleteCard(reason : String,deleteMessage : String,call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "forum", "deleteTopic", "tid", mCardParams7DataBean.tid, "do", "setup","moneyType","0","reason",reason,
            "deleteMessage",deleteMessage
        )
        getRequest(url, call).execute()
    }

    /**
     * pass goes out as the do value and type as the type value, against the bean's tid.
     */
    override fun reqReviewAttach(
        pid: String,
        attachId: String,
        pass: String,
        type: String,
        call: HttpResponseCallback<JSONObject>
    ) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url = UrlManager.phpUrlMobile(
            "forum",
            "auditAttach",
            "tid",
            mCardParams7DataBean.tid,
            "pid",
            pid,
            "aid",
            attachId,
            "type",
            type,
            "do",
            pass
        )
        getRequest(url, call).execute()
    }

    /**
     * Uses the video service URL rather than the forum one, with fixed page "1", sizes "0" and the
     * current user's mask id.
     */
    override fun reqVideoDetailInfo(infoId: String, call: HttpResponseCallback<VideoVodInfoCardBean>) {
        call.setResponseClazz(VideoVodInfoCardBean::class.java as Class<Any>)
        // 视频总信息
        val url: String = UrlManager.videoUrl(
            "doQueryVideoAllInfo",
            "conType", "1", "infoId", infoId, "videoPage", "1", "vsize", "0",
            "psize", "0", "nickId", NickInfo.getMaskId()
        )
        getRequest(url, call).execute()
    }

    /**
     * type is sent as the do value of disableTop for the bean's thread.
     */
    override fun reqAdminSet24HourRank(type: String, call: HttpResponseCallback<JSONObject>) {
        call.setResponseClazz(JSONObject::class.java as Class<Any>)
        val url: String = UrlManager.phpUrlMobile("Forum", "disableTop", "tid", mCardParams7DataBean.tid, "do", type)
        getRequest(url, call).execute()
    }

    /**
     * Does nothing, so requests that were already executed are not cancelled here.
     */
    override fun onDestroy() {

    }
}
