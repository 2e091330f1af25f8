/*
 * Builds mobile PHP endpoint URLs for news dynamics with UrlManager.phpUrlMobile. It sends them
 * through Requester.reqJson and hands the JSON result to the caller's callback.
 */
package com.huawei.it.xinsheng.lib.publics.news;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

import org.json.JSONObject;

/**
 * 资讯评论或回复相关request
 */
public class NewsComonRequest {


    /**
     * 资讯新动态：回复
     * param String replyCommentId 回复那条评论id
     * param String content 回复内容
     */
    public static void reqDynamicReplay(Context context, String replyCommentId, String content, HttpResponseCallback<JSONObject> callback) {
        // The callback receives whatever JSON the addReply endpoint returns.
        String url = getDynamicReplayUrl(replyCommentId, content);
        Requester.reqJson(context, url, callback);
    }

    private static String getDynamicReplayUrl(String replyCommentId, String content) {
        try {
            // Only the content is URL-encoded; replyCommentId goes in as given. The content must
            // be non-null, and if encoding failed the raw text would be sent.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.debug("---Exception---" + e.getMessage());
        }
        return UrlManager.phpUrlMobile("common", "addReply",
                "reply_comment_id", replyCommentId, "comment_content", content);
    }


    /**
     * 资讯新动态：通知列表
     * param String maskId    用户maskId
     * param int limit        条数
     */
    public static void reqDynamicNotify(Context context, String maskId, int limit, HttpResponseCallback<JSONObject> callback) {
        // The category "comment" and type "list" are fixed. The limit is turned to text, so 20
        // becomes "20", and maskId is passed through unchanged.
        String url = UrlManager.phpUrlMobile("notify", "notifyList", "category", "comment",
                "type", "list","maskId",maskId, "limit", String.valueOf(limit));
        Requester.reqJson(context, url, callback);
    }



}
