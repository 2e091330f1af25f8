package api;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import http.MediaTypes;
import listener.HttpListener;

/**
 * Replies on a space's message board.
 */
public final class SpaceCommentApi {

    private SpaceCommentApi() {
    }

    /**
     * Posts a reply; json carries maskId (the writer), commentId (the message replied to),
     * content and client_type. The answer is a JSONObject.
     */
    public static void sendSpaceComment(Context context, String json, HttpListener listener) {
        Requester.reqJson(context, UrlManager.spaceMessageBoardReplyUrl(), MediaTypes.JSON, json, listener);
    }
}
