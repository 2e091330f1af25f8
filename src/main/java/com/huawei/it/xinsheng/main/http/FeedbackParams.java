package com.huawei.it.xinsheng.main.http;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

/**
 * The addresses of the older feedback screen's sends (index.php app=mobile mod=common): a new
 * suggestion (act=suggest) and a reply to one (act=dosuggestReply), with the sender's mask, the
 * forum code, the channel and the uploaded attachment ids (comma separated). The user's own
 * parameters are the ones UrlManager adds.
 */
public final class FeedbackParams {
    private FeedbackParams() {
    }

    public static String buildParams(Context context, int uid, String userKey, int userType, String channel,
                                     String content, String forumCode, String maskId, String attachIds) {
        return UrlManager.phpUrlMobile("common", "suggest", "device", "4", "channelId", channel, "content", content,
                "forumCode", forumCode, "maskId", maskId, "attachId", attachIds);
    }

    public static String buildReplyParams(Context context, int uid, String userKey, int userType, String channel,
                                          String content, String forumCode, String maskId, String attachIds,
                                          String suggestId) {
        return UrlManager.phpUrlMobile("common", "dosuggestReply", "device", "4", "channelId", channel, "content",
                content, "forumCode", forumCode, "maskId", maskId, "attachId", attachIds, "suggestId", suggestId);
    }
}
