package com.huawei.it.xinsheng.main.http;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.video.util.HttpRequests;

import app.circle.feature.core.base.shared.url.CircleUrlBuilder;
import http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters that the older screens add to their forum requests: the device and the user
 * (the same that the current version's ReqParams puts), as "&key=value" text; and the addresses of
 * the older screens' requests, built by the current version's UrlManager (forum: index.php
 * app=mobile mod/act, paper: NewspaperMobileServlet method, video: the video servlet's method).
 */
public final class HttpParams {
    private HttpParams() {
    }

    /** "&..." with the device's and the user's parameters. */
    public static String getCommonParams() {
        return new ReqParams().putSystemInfo().putUserInfo().toString();
    }

    public static String getCommonParams(Context context) {
        return getCommonParams();
    }

    public static String getContextParams(Context context) {
        return getCommonParams();
    }

    /** The user's parameters alone. */
    public static String getAuthParams(Context context) {
        return new ReqParams().putUserInfo().toString();
    }

    /** A text for a URL parameter. */
    public static String encodeContent(String content) {
        if (content == null) {
            return "";
        }
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return content;
        }
    }

    /** The form of the forum's medal request: the mask claims the medal. */
    public static Map<String, String> medalParams(String maskId, String medalId) {
        Map<String, String> form = new HashMap<>();
        form.put("maskId", maskId);
        form.put("medal_id", medalId);
        return form;
    }

    private static String s(int value) {
        return String.valueOf(value);
    }

    // ---- start

    /** The version check of the app (Public/version) for device type device. */
    public static String buildParams(String version, int device, String sessionKey, String appName) {
        return UrlManager.phpUrlMobile("Public", "version", "version", version, "device", s(device),
                "appName", appName);
    }

    // ---- forum and settings

    /** Collecting thread threadId under mask maskId. */
    public static String collectParams(Context context, String threadId, String maskId) {
        return UrlManager.phpUrlMobile("space", "addCollection", "tid", threadId, "maskId", maskId);
    }

    /** The user's suggestions and their answers. */
    public static String getSuggestionListParams(Context context, String maskId) {
        return UrlManager.phpUrlMobile("common", "suggestList", "maskId", maskId);
    }

    // ---- circles

    /** Page pageNo of the recommended circles, pageSize a page (offset: the category, 0 all). */
    public static String buildCircleParams(Context context, int offset, int pageNo, int startPage, int pageSize) {
        return UrlManager.phpUrlMobile("Group", "getGroupList", "cateId", s(offset), "p", s(pageNo),
                "rowCount", s(pageSize));
    }

    /** A circle's details. */
    public static String getCircleInfoUrl(Context context, String gid) {
        return UrlManager.phpUrlMobile("Group", "getGroupInfo", "gid", gid);
    }

    public static String circleInfoRequest(Context context, String gid) {
        return getCircleInfoUrl(context, gid);
    }

    public static String groupMessageUrl(Context context, String gid) {
        return getCircleInfoUrl(context, gid);
    }

    /** What the user may do in a circle. */
    public static String popedomParams(Context context, String gid) {
        return UrlManager.phpUrlMobile("Group", "getPopedoms", "gid", gid);
    }

    public static String getCirclePopedomUrl(Context context, String gid) {
        return popedomParams(context, gid);
    }

    /** Joins circle gid when isJoin (its current state) is "0", or leaves it. */
    public static String joinCircleParams(Context context, String gid, String isJoin) {
        return com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet.getCircleJoinGroupUrl(gid, isJoin,
                com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo.getMaskId());
    }

    /** The form of a circle's file list. */
    public static RequestParams getCircleFileParams(Context context, String plid, String gid, String keyword,
                                                    String category) {
        return CircleUrlBuilder.buildFileListUrl(plid, gid, keyword, category);
    }

    /** A circle event's sign-up form. */
    public static String buildDetailsParams(Context context, String tid) {
        return UrlManager.phpUrlMobile("Group", "activityDetail", "tid", tid);
    }

    /** One page of a circle thread's floors (only the author's when author is set). */
    public static String cardDetailParams(Context context, String tid, String author, String pid, String pageIndex,
                                          int pageSize, int sourceType, int sourceId, String refreshFlag,
                                          String needScroll) {
        return UrlManager.phpUrlMobile("group", "detail", "tid", tid, "author", author, "pid", pid,
                "page", pageIndex, "limit", s(pageSize), "sourceType", s(sourceType), "sourceId", s(sourceId),
                "refresh", refreshFlag);
    }

    // ---- personal space and activity feed

    /** A reply (text sessionId, as the space's input bar hands it) under item tid of the feed, under mask maskId. */
    public static String buildReplyUrl(String sessionId, String tid, String maskId, String maskName, Context context) {
        return UrlManager.phpUrlMobile("common", "addReply", "reply_comment_id", tid, "maskId", maskId,
                "maskName", maskName, "content", sessionId);
    }

    public static String buildReplyParams(String userId, String tid, Context context, String maskId, String maskName) {
        return buildReplyUrl(userId, tid, maskId, maskName, context);
    }

    /** A comment on a talk (space) item tid. */
    public static String buildTalkCommentUrl(String sessionId, String tid, Context context, String maskId,
                                             String maskName) {
        return buildSignCommentUrl(sessionId, "space", "talk", tid, maskId, maskName);
    }

    public static String buildCommentParams(String userId, String tid, String maskId, String maskName,
                                            Context context) {
        return buildTalkCommentUrl(userId, tid, context, maskId, maskName);
    }

    /** A comment (text sessionId) on feed item tid of module and type. */
    public static String buildSignCommentUrl(String sessionId, String module, String type, String tid, String maskId,
                                             String maskName) {
        return UrlManager.phpUrlMobile("common", "addCommentFeed", "module", module, "type", type,
                "source_id", tid, "maskId", maskId, "maskName", maskName, "content", sessionId);
    }

    /** A like of feed item tid of module and type. */
    public static String buildLikeParams(String userId, String module, String type, String tid, String maskId,
                                         String maskName) {
        return UrlManager.phpUrlMobile("forum", "addLike", "module", module, "type", type, "tid", tid,
                "maskId", maskId, "maskName", maskName);
    }

    // ---- paper

    /** An issue (cateId) of paper sortId, to download. */
    public static String buildUrl(Context context, int cateId, int sortId, String userId, String userKey) {
        return UrlManager.paperUrl("downNewspaper", "userId", userId, "cateId", s(cateId), "sortId", s(sortId));
    }

    /** A new comment on article infoId; the text goes in the body. */
    public static String buildCommentParams(Context context, String commentUser, int infoId, int isHideContent,
                                            int isHideDegree, int device, String orders, int sortId, String maskId,
                                            String maskName, String faceUrl) {
        return UrlManager.paperUrl("publishComment", "commentUser", commentUser, "infoId", s(infoId),
                "isHideContent", s(isHideContent), "isHideDegree", s(isHideDegree), "device", s(device),
                "orders", orders, "sortId", s(sortId), "maskId", maskId, "maskName", maskName, "faceUrl", faceUrl);
    }

    /** A reply to comment commentId of article infoId; the text goes in the body. */
    public static String buildReplyParams(Context context, String commentUser, int infoId, int isHideContent,
                                          int isHideDegree, int device, int commentId, int replyTo, String orders,
                                          String maskId, String maskName, String faceUrl) {
        return UrlManager.paperUrl("publishComment", "commentUser", commentUser, "infoId", s(infoId),
                "isHideContent", s(isHideContent), "isHideDegree", s(isHideDegree), "device", s(device),
                "commentId", s(commentId), "replyTo", s(replyTo), "orders", orders, "maskId", maskId,
                "maskName", maskName, "faceUrl", faceUrl);
    }

    /** Page current of the comments of article infoId. */
    public static String buildPageParams(Context context, int infoId, String userId, String unionId, int current,
                                         int sortId, String userKey) {
        return UrlManager.paperUrl("getCommentList", "infoId", s(infoId), "userId", userId, "unionId", unionId,
                "sortId", s(sortId), "current", s(current));
    }

    public static String buildFirstPageParams(Context context, int infoId, String userId, String unionId, int current,
                                              int sortId, String userKey) {
        return buildPageParams(context, infoId, userId, unionId, current, sortId, userKey);
    }

    /** A like (dingType) of comment commentId of article infoId. */
    public static String buildLikeParams(Context context, int dingType, String userId, int infoId, int commentId,
                                         String userKey) {
        return UrlManager.paperUrl("addReputation", "dingType", s(dingType), "userId", userId, "infoId", s(infoId),
                "commentId", s(commentId));
    }

    /** Mailing an article page to the addresses in emails (or the user's own mail). */
    public static String buildShareEmailParams(Context context, int cateId, int sortId, int infoId, int pageId,
                                               String userId, String emails, boolean userEmail) {
        return UrlManager.paperUrl("mailToFriends", "cateId", s(cateId), "sortId", s(sortId), "infoId", s(infoId),
                "pageId", s(pageId), "referee", userId, "email", emails, "type", userEmail ? "1" : "0");
    }

    /** The body of the share mail. */
    public static String buildShareContent(String title, String reasons) {
        return "title=" + encodeContent(title) + "&reasons=" + encodeContent(reasons);
    }

    // ---- video

    /** A method of the video servlet with count and start. */
    public static String buildUrl(Context context, String method, int count, int start, String urlParam) {
        return HttpRequests.getVideoHplistUrl(context, method, count, start, urlParam);
    }

    public static String buildUrlWithLanguage(Context context, String method, String language) {
        return UrlManager.videoUrl2(method, "language", language);
    }

    public static String buildUrlWithCell(Context context, String method, String userCell, String level) {
        return UrlManager.videoUrl2(method, "userCell", userCell, "level", level);
    }

    /** A video's details. */
    public static String buildDetailParams(Context context, String infoId) {
        return UrlManager.videoUrl2("doQueryVideoDetail", "infoId", infoId, "conType", "1");
    }

    /** Praise of video infoId: a comment of grade grade. */
    public static String buildPraiseParams(Context context, String userCell, String maskId, String maskName,
                                           String faceUrl, String infoId, String grade) {
        return UrlManager.videoUrl2("doEditorComment", "userCell", userCell, "maskId", maskId, "maskName", maskName,
                "faceUrl", faceUrl, "infoId", infoId, "grade", grade);
    }
}
