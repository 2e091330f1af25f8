package com.huawei.it.xinsheng.main.helper;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.util.AppConfig;

import org.json.JSONObject;

import listener.HttpListener;

/**
 * The older screens' reads and sends of the activity feed, the personal space and the picture
 * browser, and the update check. Each answer comes to the listener as a JSONObject.
 */
public final class ChannelUpdateHelper {
    private ChannelUpdateHelper() {
    }

    private static void get(Context context, String url, HttpListener listener) {
        Requester.req(context, url, JSONObject.class, listener);
    }

    /**
     * count pictures of thread topicId before or after (direction) picture imageId; path and action
     * are the address's "index.php?app=mobile&mod=.." and "&act=..", mode the source (0 topic, 1 circle).
     */
    public static void loadTopicImages(Context context, String imageId, String topicId, String direction,
                                       String count, String path, String action, int mode, HttpListener listener) {
        get(context, AppConfig.baseUrl + path + action + "&tid=" + topicId + "&aid=" + imageId + "&type="
                + direction + "&num=" + count + "&sourceType=" + mode + HttpParams.getCommonParams(context), listener);
    }

    /** The feed of mask maskId, pageSize items after item lastId ("" for the first page). */
    public static void loadDynamics(Context context, String maskId, String lastId, int pageSize,
                                    HttpListener listener) {
        get(context, UrlManager.phpUrlMobile("space", "dynamicList", "maskId", maskId, "lastId", lastId,
                "pageSize", String.valueOf(pageSize)), listener);
    }

    /** The actions on the user's (mask maskId) items, pageSize after item lastId. */
    public static void requestAboutMe(Context context, String maskId, String lastId, int pageSize,
                                      HttpListener listener) {
        get(context, UrlManager.phpUrlMobile("common", "aboutMe", "maskId", maskId, "lastId", lastId,
                "pageSize", String.valueOf(pageSize)), listener);
    }

    /** A reply to comment commentId of feed item topicId. */
    public static void update(Context context, String commentId, String topicId, HttpListener listener) {
        get(context, UrlManager.phpUrlMobile("common", "addReply", "reply_comment_id", commentId, "source_id",
                topicId), listener);
    }

    /** Sends the reply, comment or like whose address HttpParams built. */
    public static void sendReply(Context context, String url, HttpListener listener) {
        get(context, url, listener);
    }

    public static void sendTalkComment(Context context, String url, HttpListener listener) {
        get(context, url, listener);
    }

    public static void sendSignComment(Context context, String url, HttpListener listener) {
        get(context, url, listener);
    }

    public static void postReply(Context context, String url, HttpListener listener) {
        get(context, url, listener);
    }

    public static void postLike(Context context, String url, HttpListener listener) {
        get(context, url, listener);
    }

    /** Asks whether a release newer than this app's version is out for channel channelId and device type device. */
    public static void checkUpdate(Context context, int channelId, int device, String userKey, String appName,
                                   HttpListener listener) {
        get(context, UrlManager.phpUrlMobile("public", "version", "channelId", String.valueOf(channelId), "device",
                String.valueOf(device), "userKey", userKey, "appName", appName, "versionCode",
                String.valueOf(com.huawei.it.xinsheng.main.util.AppInfo.getVersionCode(context, context.getPackageName()))),
                listener);
    }
}
