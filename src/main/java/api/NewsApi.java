package api;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import http.MediaTypes;
import listener.HttpListener;

/**
 * Requests of a mask's space: its home page head, and the request to delete a message of its
 * board. Both answer a JSONObject.
 */
public final class NewsApi {

    private NewsApi() {
    }

    /** The head of the space of mask maskId. */
    public static void get(Context context, String maskId, HttpListener listener) {
        Requester.reqJson(context, UrlManager.spaceHomepageUrl("maskId", maskId), listener);
    }

    /** Asks for a board message to be deleted; json carries messageBoardId and reason. */
    public static void post(Context context, String json, HttpListener listener) {
        Requester.reqJson(context, UrlManager.messageBoardApplyDeleteUrl(), MediaTypes.JSON, json, listener);
    }
}
