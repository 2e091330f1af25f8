package com.huawei.it.xinsheng.main.api;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import listener.HttpListener;

/**
 * The older video screens' requests of the video servlet (method=...): comments on a video or a
 * live channel (list, count, post), the grade, the praise, the converted play address and the
 * details. The JSON answer goes to the listener.
 */
public final class CommentApi {
    private static final String PAGE_SIZE = "20";

    private CommentApi() {
    }

    private static void get(Context context, String method, HttpListener listener, String... params) {
        Requester.req(context, UrlManager.videoUrl2(method, params), JSONObject.class, listener);
    }

    /** The first page of the comments of video infoId. */
    public static void loadComments(Context context, String infoId, String maskName, String maskId,
                                    HttpListener listener) {
        get(context, "doQueryPhoneComment", listener, "infoId", infoId, "maskId", maskId, "maskName", maskName,
                "busiType", "1", "isChoice", "0", "size", PAGE_SIZE, "currentPage", "1");
    }

    /** The comment count (and the user's own state) of video infoId. */
    public static void loadCommentCount(Context context, String infoId, String maskId, HttpListener listener) {
        get(context, "doQueryPhoneComment", listener, "infoId", infoId, "maskId", maskId, "busiType", "1",
                "isChoice", "0", "size", "1", "currentPage", "1");
    }

    /** A comment (type commentType, grade grade) on video infoId, in reply to mask replyMaskId when set. */
    public static void submitComment(Context context, String method, String key, String replyMaskId,
                                     String replyMaskName, String replyFaceUrl, String infoId, String commentType,
                                     String content, String uid, String lang, int grade, HttpListener listener) {
        get(context, method, listener, "key", key, "maskId", replyMaskId, "maskName", replyMaskName,
                "faceUrl", replyFaceUrl, "infoId", infoId, "commentType", commentType, "content", content,
                "uid", uid, "lang", lang, "grade", String.valueOf(grade));
    }

    public static void postComment(Context context, String method, String userId, String maskId, String userCell,
                                   String replyName, String infoId, String commentType, String content, String uid,
                                   String lang, int grade, HttpListener listener) {
        get(context, method, listener, "userId", userId, "maskId", maskId, "userCell", userCell,
                "maskName", replyName, "infoId", infoId, "commentType", commentType, "content", content,
                "uid", uid, "lang", lang, "grade", String.valueOf(grade));
    }

    /** A comment on live channel liveId. */
    public static void submitLiveComment(Context context, String method, String key, String replyMaskId,
                                         String replyMaskName, String replyFaceUrl, String liveId, String content,
                                         HttpListener listener) {
        get(context, method, listener, "key", key, "maskId", replyMaskId, "maskName", replyMaskName,
                "faceUrl", replyFaceUrl, "infoId", liveId, "content", content);
    }

    public static void postLiveComment(Context context, String method, String userId, String maskId, String userCell,
                                       String replyName, String liveId, String content, HttpListener listener) {
        get(context, method, listener, "userId", userId, "maskId", maskId, "userCell", userCell,
                "maskName", replyName, "infoId", liveId, "content", content);
    }

    /** The grade that mask nickId gave video infoId. */
    public static void queryGrade(Context context, String method, String nickId, String infoId, String uid,
                                  HttpListener listener) {
        get(context, method, listener, "nickId", nickId, "infoId", infoId, "uid", uid);
    }

    /** The play address converted for this device. */
    public static void requestConversion(Context context, String method, String key, String converType,
                                         String converUrl, String uid, HttpListener listener) {
        get(context, method, listener, "key", key, "converType", converType, "converUrl", converUrl, "uid", uid);
    }

    /** A praise: its address comes from HttpParams.buildPraiseParams. */
    public static void submitPraise(Context context, String url, HttpListener listener) {
        Requester.req(context, url, JSONObject.class, listener);
    }

    /** The details of video infoId (conType: the content type wanted). */
    public static void queryVideoDetail(Context context, String method, String key, String uid, String lang,
                                        String infoId, String conType, HttpListener listener) {
        get(context, method, listener, "key", key, "uid", uid, "lang", lang, "infoId", infoId, "conType", conType);
    }
}
