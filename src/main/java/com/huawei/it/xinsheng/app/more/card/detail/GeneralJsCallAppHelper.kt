/*
 * Bridges a WebView page to the card detail presenter by exposing log and postMessage to
 * JavaScript. The page sends a JSON string. postMessage parses it on the main thread, reads its
 * integer "operate" code and hands the parsed object to doPostMessage. doPostMessage matches that
 * code against the code properties below and calls one presenter method, passing string, boolean
 * or integer fields taken from the JSON. Subclasses can change the open code properties or
 * override doPostMessage to remap which code reaches which presenter call.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.lib.publics.R

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as IBaseView

import app.android.ThreadUtils
import toast.ToastUtils
import z.td.component.utils.Logger2

/**
 * Generic over the presenter and view types. Only the presenter is used for dispatch here; each
 * recognised operate code becomes exactly one call on it.
 */
open class GeneralJsCallAppHelper<P : IGeneralCardContract.IGeneralCardPresenter, V : IBaseView<*>>(private val mCardPresenter: P, private val mCardView: V) : IGeneralCardContract.IGeneralJsCallApp {

    /**
     * Operate codes matched in doPostMessage. They are open vars, so a subclass can override a
     * code. If two properties end up with the same value, the branch listed first in doPostMessage
     * wins, because when checks its conditions in order.
     */
    open var clickHeadImg = 1
    open var clickMaskName = 2
    open var clickReply = 3
    open var clickImageAttach = 4
    open var clickPraise = 5
    open var clickContentVideo = 8
    open var clickOtherAttach = 9
    open var clickMp3Attach = 10
    open var clickTopic = 11
    open var clickDownAttach = 13
    open var clickExpandAllComments = 14
    open var clickAddPublicAccount = 15
    open var longPressImage = 17
    open var clickHostCollect = 30
    open var clickHostShare = 31
    open var clickHostInvite = 33
    open var clickDeleteAttachImage = 50
    open var clickReviewAttachImage = 51
    open var clickReviewAllAttachImage = 52
    open var clickReviewContentImage = 53
    open var clickDeleteSubFloor = 54
    open var clickRecommend = 60
    open var clickSort = 61
    open var clickRefresh = 62
    open var clickMenuQuote = 100
    open var clickMenuViewAuthorOnly = 101
    open var clickMenuReport = 102
    open var clickTranslate = 103
    open var clickBetterTranslate = 104
    open var clickMenuStickyPost = 105
    open var clickMenuAddWater = 106
    open var clickPopMenuDelete = 108
    open var clickMenuSetHotComment = 113
    open var clickSetCommentLabel = 114
    open var showOrHideTable = 200
    open var videoFullscreen = 201
    open var postVideoData = 210
    /**
     * Unlike the codes above, these are plain vals and cannot be overridden. weakHint and
     * showHideComment are the only ones of them that doPostMessage matches.
     */
    val touchstart = 500
    val touchend = 501
    val weakHint = 1000
    val showHideComment = 1001
    @JavascriptInterface
    fun log(tag: String?, data: String?) {
        Logger2.debug(GeneralCardDetailH5Fragment.TAG, "tag: $tag \n data: $data")
    }

    // Parses the JS message and dispatches it by its "operate" code
    @JavascriptInterface
    fun postMessage(data: String?) {
        // JavascriptInterface methods are called on a WebView background thread, not the UI
        // thread. For that reason, parsing and dispatch are handed to ThreadUtils.runOnMainThread instead of
        // running here.
        Logger2.debug(GeneralCardDetailH5Fragment.TAG, data.toString())
        // A null payload is ignored, so nothing is posted to the main thread.
        data?.let {
            ThreadUtils.runOnMainThread {
                // The whole payload must be a JSON object. The field names read below are the keys
                // the page is expected to send.
                val jObj = JSON.parseObject(data)
                // getIntValue yields 0 when "operate" is missing. No default code is 0, so such a
                // message reaches no branch.
                val operate = jObj.getIntValue("operate")
                doPostMessage(jObj, operate)
            }
        }

    }
    /**
     * Also callable directly by code that already has a parsed object. Unknown codes fall through
     * the when without any effect. For example, {"operate":5,"pid":"12","floor":"3"} matches
     * clickPraise and calls the presenter with pid "12", isHost false and floor "3".
     */
    override fun doPostMessage(parse: JSONObject, operate: Int) {
        when(operate) {
            clickHeadImg -> {
                mCardPresenter.clickHeadImg(parse.getString("maskId"), parse.getString("maskName"), parse.getString("faceurl"), parse.getString("floor"),parse.getString("subFloor"))
            }
            clickMaskName -> {
                mCardPresenter.clickMaskName(parse.getString("maskId"), parse.getString("maskName"), parse.getString("floor"),parse.getString("subFloor"))
            }
            clickReply -> {
                mCardPresenter.clickReply(parse.getString("pid"), parse.getString("cid"), parse.getString("maskName"), parse.getString("maskId"), parse.getString("bottom"), parse.getString("floor"))
            }
            clickImageAttach -> {
                mCardPresenter.clickImageAttach(parse.getString("attachId"), parse.getString("floor"))
            }
            clickPraise -> {
                // getBoolean returns null when "isHost" is absent, so a missing flag is treated as
                // false.
                mCardPresenter.clickPraise(parse.getString("pid"), parse.getBoolean("isHost") ?: false, parse.getString("floor"))
            }
            clickContentVideo -> {
                mCardPresenter.clickContentVideo(parse.getString("videoId"), parse.getString("floor"))
            }
            clickOtherAttach -> {
                // A missing "status" is passed as "0". All other missing fields are passed as
                // null.
                mCardPresenter.clickOtherAttach(parse.getString("attachId"), parse.getString("downUrl"), parse.getString("name"), parse.getString("extension"), parse.getString("size"), parse.getString("floor"), parse.getString("status")?:"0")
            }
            clickMp3Attach -> {
                mCardPresenter.clickMp3Attach(parse.getString("attachId"), parse.getString("downUrl"), parse.getString("playUrl"), parse.getString("name"), parse.getString("extension"), parse.getString("size"), parse.getString("duration"), parse.getString("floor"), parse.getString("coverUrlDay"), parse.getString("coverUrlNight"))
            }
            clickTopic -> {
                mCardPresenter.clickTopic(parse.getString("topicName"))
            }
            clickDownAttach -> {
                // A missing or empty "url" shows the download error toast and skips the presenter,
                // so clickDownAttach only ever receives a non-empty url.
                if (TextUtils.isEmpty(parse.getString("url"))) {
                    ToastUtils.showToast(R.string.download_error)
                } else {
                    mCardPresenter.clickDownAttach(parse.getString("attachName"), parse.getString("attachId"), parse.getString("url"))
                }
            }
            clickExpandAllComments -> {
                // A missing "gid" is passed as an empty string rather than null.
                mCardPresenter.clickExpandAllComments(parse.getString("pid"), parse.getString("gid") ?: "")
            }
            clickAddPublicAccount -> {
                mCardPresenter.clickAddPublicAccount(parse.getString("maskId"), parse.getString("maskName"), parse.getString("isAdd"))
            }
            longPressImage -> {
                mCardPresenter.longPressImage(parse.getString("url"))
            }
            clickHostCollect -> {
                mCardPresenter.clickHostCollect(parse.getString("maskId"))
            }
            clickHostShare -> {
                mCardPresenter.clickHostShare()
            }
            clickHostInvite -> {
                mCardPresenter.clickHostInvite()
            }
            clickDeleteAttachImage -> {
                mCardPresenter.clickDeleteAttachImage(parse.getString("attachId"), parse.getString("pid"))
            }
            clickReviewAttachImage -> {
                // Unlike isHost above, "pass" gets no default, so the presenter receives null when
                // the page omits it. The same holds for the other getBoolean reads below except
                // isHost.
                mCardPresenter.clickReviewAttachImage(parse.getString("pid"), parse.getString("attachId"), parse.getBoolean("pass"))
            }
            clickReviewAllAttachImage -> {
                mCardPresenter.clickReviewAllAttachImage(parse.getString("pid"), parse.getBoolean("pass"))
            }
            clickReviewContentImage -> {
                mCardPresenter.clickReviewContentImage(parse.getString("pid"), parse.getString("attachId"), parse.getBoolean("pass"))
            }
            clickDeleteSubFloor -> {
                mCardPresenter.clickDeleteSubFloor(parse.getString("pid"), parse.getString("cid"))
            }
            clickRecommend -> {
                // The recommend code does not have its own click method. It reuses the presenter's
                // URL-based module jump with the "url" field.
                mCardPresenter.postModuleSkipByUrl(parse.getString("url"))
            }
            clickSort -> {
                mCardPresenter.clickSort(parse.getString("sortType"))
            }
            clickRefresh -> {
                mCardPresenter.clickRefresh()
            }
            clickMenuQuote -> {
                mCardPresenter.clickMenuQuote(parse.getString("maskId"), parse.getString("maskName"), parse.getString("time"), parse.getString("content"), parse.getString("floor"))
            }
            clickMenuViewAuthorOnly -> {
                mCardPresenter.clickMenuViewAuthorOnly(parse.getString("pid"), parse.getString("floor"), parse.getString("maskIdArr"))
            }
            clickMenuReport -> {
                mCardPresenter.clickMenuReport(parse.getString("maskId"), parse.getString("floor"),parse.getString("pid"))
            }
            clickTranslate -> {
                mCardPresenter.clickTranslate(parse.getString("pid"))
            }
            clickBetterTranslate -> {
                mCardPresenter.clickBetterTranslate(parse.getString("pid"), parse.getString("cid"), parse.getString("original"), parse.getString("translation"))
            }
            clickPopMenuDelete -> {
                mCardPresenter.clickPopMenuDelete(parse.getString("pid"))
            }
            clickMenuSetHotComment -> {
                mCardPresenter.clickMenuSetHotComment(parse.getString("pid"), parse.getBoolean("setHot"))
            }
            clickSetCommentLabel -> {
                mCardPresenter.clickSetCommentLabel(parse.getString("pid"), parse.getString("cid"))
            }
            showOrHideTable -> {
                // Showing or hiding a table in the page toggles the presenter's gesture zoom,
                // passing "isShow" as the enable flag.
                mCardPresenter.setGestureZoomEnable(parse.getBoolean("isShow"))
            }
            videoFullscreen -> {
                mCardPresenter.setVideoFullscreen(parse.getBoolean("fullscreen"))
            }
            //初始化视频数据
            postVideoData -> {
                // The video id is read from "infoId" and the second value from the "markId" key.
                mCardPresenter.clickInitVideo(parse.getString("infoId"), parse.getString("markId"))
            }
            //请求提示
            weakHint -> {
                mCardPresenter.weakHint(parse.getString("prompt"))
            }
            clickMenuStickyPost -> {
                // getInteger returns null when "isTop" is missing, and that null is passed on
                // unchanged. The same holds for "isSpam" in the next branch.
                mCardPresenter.clickMenuStickyPost(parse.getString("pid"), parse.getInteger("isTop"))
            }
            clickMenuAddWater -> {
                mCardPresenter.clickMenuAddWater(parse.getString("pid"), parse.getInteger("isSpam"))
            }
            //隐藏评论
            showHideComment -> {
                // No fields are read. The presenter is only told that the page asked to hide
                // comments.
                mCardPresenter.showHideComment()
            }
        }
    }

}
