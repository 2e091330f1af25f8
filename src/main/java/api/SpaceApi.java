package api;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.request.AppRequest;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import http.MediaTypes;
import listener.HttpListener;

/**
 * Requests of the space screen: the caller's permissions there, following its mask, replies and
 * new messages on its board. Every answer is a JSONObject.
 */
public final class SpaceApi {

    private SpaceApi() {
    }

    /** json is the list of function names asked about (e.g. ["WRITE_MESSAGE","REPORT"]). */
    public static void reqPermission(Context context, String json, HttpListener listener) {
        Requester.reqJson(context, UrlManager.spacePermissionUrl(), MediaTypes.JSON, json, listener);
    }

    /**
     * followed is the state before the request: true unfollows mask maskId, false follows it.
     */
    public static void reqFollow(Context context, String maskId, boolean followed, HttpListener listener) {
        AppRequest.reqFollow(context, maskId, followed ? "unfollow" : "dofollow", listener);
    }

    /** A reply on the board: the same request as SpaceCommentApi.sendSpaceComment. */
    public static void reqAddComment(Context context, String json, HttpListener listener) {
        SpaceCommentApi.sendSpaceComment(context, json, listener);
    }

    /** A new message on the board of space maskSpaceId; json carries maskId, maskSpaceId, content. */
    public static void reqReport(Context context, String json, HttpListener listener) {
        Requester.reqJson(context, UrlManager.spaceMessageBoardCreateUrl(), MediaTypes.JSON, json, listener);
    }
}
