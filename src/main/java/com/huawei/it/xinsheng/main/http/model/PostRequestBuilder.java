package com.huawei.it.xinsheng.main.http.model;

import android.content.Context;

import com.huawei.it.xinsheng.main.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The form of a new post or reply of the older composers (forum posts, questions, votes, circle
 * topics, replies), with the field names of the forum's add/reply: title, content, fid, tclass,
 * maskId, attachId (uploaded attachment ids, comma-joined), ... A reply names its thread (tid).
 */
public final class PostRequestBuilder {

    private PostRequestBuilder() {
    }

    static String join(String[] ids) {
        StringBuilder text = new StringBuilder();
        if (ids != null) {
            for (String id : ids) {
                if (id != null && !id.isEmpty()) {
                    text.append(text.length() == 0 ? "" : ",").append(id);
                }
            }
        }
        return text.toString();
    }

    private static Map<String, String> form(Context context, String content, String[] attachIds, String maskId) {
        Map<String, String> form = new HashMap<>();
        form.put("content", content);
        form.put("attachId", join(attachIds));
        form.put("maskId", maskId);
        form.put("mModel", AppConfig.getModel(context, maskId));
        form.put("device", "4");
        return form;
    }

    /** A forum post (question 1 for a question) in board fid of class tclass. */
    public static Map<String, String> build(Context context, String title, String content, String guestNoSee,
                                            String guestShare, String[] attachIds, String fid, String tclass,
                                            String maskId, String maskName, int question) {
        Map<String, String> form = form(context, content, attachIds, maskId);
        form.put("title", title);
        form.put("hide", guestNoSee);
        form.put("share", guestShare);
        form.put("fid", fid);
        form.put("tclass", tclass);
        form.put("maskName", maskName);
        form.put("question", String.valueOf(question));
        return form;
    }

    /** A forum post in board forumId (fid: the module it was written from) of class classId. */
    public static Map<String, String> buildPostRequest(Context context, String title, String content,
                                                       String guestNoSee, String guestShare, String[] attachIds,
                                                       String fid, String forumId, String classId, String maskId,
                                                       int question) {
        Map<String, String> form = form(context, content, attachIds, maskId);
        form.put("title", title);
        form.put("hide", guestNoSee);
        form.put("share", guestShare);
        form.put("fid", forumId == null || forumId.isEmpty() ? fid : forumId);
        form.put("tclass", classId);
        form.put("question", String.valueOf(question));
        return form;
    }

    /** A vote in board boardId (forumId: the draft's board, "0" for none): its options, single or multiple choice, and its deadline. */
    public static Map<String, String> build(Context context, String title, String content, String guestNoSee,
                                            String shareFlag, String[] attachIds, String forumId, String boardId,
                                            String classId, String maskId, String options, String selectType,
                                            String deadlineType, String deadline) {
        Map<String, String> form = buildPostRequest(context, title, content, guestNoSee, shareFlag, attachIds,
                forumId, boardId, classId, maskId, 0);
        form.put("special", "1");
        form.put("pollOption", options);
        form.put("multiple", selectType);
        form.put("expirationType", deadlineType);
        form.put("expiration", deadline);
        return form;
    }

    /** A circle topic in category categoryId of circle gid, also shown in a forum when syncFlag is "1". */
    public static Map<String, String> build(Context context, String title, String content, int hide,
                                            String[] attachIds, String categoryId, String gid, String share,
                                            String syncFlag, String forumId, String tclass) {
        Map<String, String> form = new HashMap<>();
        form.put("title", title);
        form.put("content", content);
        form.put("hide", String.valueOf(hide));
        form.put("attachId", join(attachIds));
        form.put("cateId", categoryId);
        form.put("gid", gid);
        form.put("share", share);
        form.put("syncType", syncFlag);
        form.put("fid", forumId);
        form.put("tclass", tclass);
        return form;
    }

    /** A reply to forum thread tid. */
    public static Map<String, String> buildReply(Context context, String content, String[] attachIds, String tid,
                                                 String maskId, String maskName) {
        Map<String, String> form = form(context, content, attachIds, maskId);
        form.put("tid", tid);
        form.put("maskName", maskName);
        return form;
    }

    /** An answer to question tid under the user's mask number nickIndex (maskId). */
    public static Map<String, String> buildReplyRequest(Context context, String content, String[] attachIds,
                                                        String tid, String nickIndex, String maskId) {
        Map<String, String> form = form(context, content, attachIds, maskId);
        form.put("tid", tid);
        return form;
    }

    /** A reply to circle thread tid. */
    public static Map<String, String> buildReplyParams(Context context, String content, String[] attachIds, int tid,
                                                       String maskId, String maskName) {
        return buildReply(context, content, attachIds, String.valueOf(tid), maskId, maskName);
    }
}
