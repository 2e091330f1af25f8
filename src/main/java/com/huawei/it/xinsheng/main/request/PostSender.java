package com.huawei.it.xinsheng.main.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import listener.HttpListener;
import okhttp3.MediaType;

/**
 * The older forum screens' posts and reads: new posts and replies (the forms that
 * PostRequestBuilder makes), a thread's floors, the medal claim, reports, translations, Q&A
 * comments and follow-up questions. The JSON answer goes to the listener.
 */
public final class PostSender {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private PostSender() {
    }

    static String formText(Map<String, String> form) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(com.huawei.it.xinsheng.main.http.HttpParams.encodeContent(e.getValue()));
            }
        }
        return text.toString();
    }

    private static void post(Context context, String url, Map<String, String> form, HttpListener listener) {
        Requester.reqJson(context, url, FORM, formText(form), listener);
    }

    /** A new post (forum/add), or a reply (forum/reply) when the form names its thread (tid). */
    public static void send(Context context, Map<String, String> form, HttpListener listener) {
        post(context, UrlManager.phpUrlMobile("forum", form.containsKey("tid") ? "reply" : "add"), form, listener);
    }

    public static void sendPost(Context context, Map<String, String> form, HttpListener listener) {
        send(context, form, listener);
    }

    /** An answer (reply) to question threadId, whose asker is authorId. */
    public static void send(Context context, String authorId, String threadId, Map<String, String> form,
                            HttpListener listener) {
        Map<String, String> reply = new HashMap<>(form);
        reply.put("tid", threadId);
        reply.put("authorId", authorId);
        send(context, reply, listener);
    }

    /** The forum's boards and classes of the user (forum/forumClass), as bytes. */
    public static void send(Context context, HttpListener listener) {
        Requester.req(context, UrlManager.phpUrlMobile("forum", "forumClass"), byte[].class, listener);
    }

    /** A comment of the activity feed: its address comes from HttpParams. */
    public static void postComment(Context context, String url, HttpListener listener) {
        Requester.req(context, url, JSONObject.class, listener);
    }

    /** Claims a medal (space/apply_medal, as HttpRequestMedalClient.getMedalHonor) with the form of HttpParams.medalParams. */
    public static void requestMedal(Context context, Map<String, String> form, HttpListener listener) {
        post(context, UrlManager.phpUrlMobile("space", "apply_medal"), form, listener);
    }

    /** Page pageIndex of thread tid's floors (only its author's when author is 1). */
    public static void loadPosts(Context context, String tid, String pageIndex, int pageSize, int type, int appId,
                                 int author, String pid, String firstLoad, String fromHistory, HttpListener listener) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("forum", "detail", "tid", tid, "p", pageIndex,
                "rowCount", String.valueOf(pageSize), "type", String.valueOf(type), "appId", String.valueOf(appId),
                "auther", String.valueOf(author), "pid", pid == null ? "" : pid, "firstLoad", firstLoad,
                "isBrowse", "true".equals(fromHistory) ? "1" : "0"), listener);
    }

    /** Reports floor postId of thread topicId (Notify/addDenounce). */
    public static void sendInform(Context context, String topicId, String forumId, String postId, String maskId,
                                  String fmaskId, String content, HttpListener listener) {
        Map<String, String> form = new HashMap<>();
        form.put("tid", topicId);
        form.put("fid", forumId);
        form.put("pid", postId);
        form.put("maskId", maskId);
        form.put("fmaskId", fmaskId);
        form.put("content", content);
        post(context, UrlManager.phpUrlMobile("Notify", "addDenounce"), form, listener);
    }

    /** A better translation of thread tid (floor pid, comment cid). */
    public static void sendTranslation(Context context, String tid, String pid, String cid, String type,
                                       String isBetter, String content, String translated, HttpListener listener) {
        CardRequest.submitBetterTranslateData(context, tid, pid, cid, type, isBetter, content, translated, listener);
    }

    /** A comment on answer floorId of question topicId (a reply to replyId when set). */
    public static void sendComment(Context context, String maskId, String topicId, String floorId, String replyId,
                                   String forumId, String parentId, String device, String type,
                                   Map<String, String> extension, HttpListener listener) {
        Map<String, String> form = new HashMap<>(extension);
        form.put("replyId", replyId);
        form.put("device", device);
        CardRequest.reqPostCommentReply(context, maskId, "", topicId, forumId, floorId, parentId, type, form,
                listener);
    }

    /** A follow-up question (pumpType) of asker to answerer on answer replyId of question topicId. */
    public static void sendPump(Context context, String asker, String answerer, String replyId, String forumId,
                                String topicId, String type, String device, String pumpType,
                                Map<String, String> extension, HttpListener listener) {
        Map<String, String> form = new HashMap<>(extension);
        form.put("asker", asker);
        form.put("answerer", answerer);
        form.put("pid", replyId);
        form.put("fid", forumId);
        form.put("tid", topicId);
        form.put("type", type);
        form.put("device", device);
        form.put("pumpType", pumpType);
        post(context, UrlManager.phpUrlMobile("Forum", "addQuestionRemarks"), form, listener);
    }
}
