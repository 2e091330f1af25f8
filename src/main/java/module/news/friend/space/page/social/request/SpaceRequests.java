package module.news.friend.space.page.social.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.HashMap;
import java.util.Map;

import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import listener.HttpListener;
import protocol.DataProtocol;
import protocol.ProtocolFactory;

/**
 * The requests of a space's older sub-pages (php module "space"): a user's forum and circle posts,
 * replies and circles, the message wall and the signatures. The lists are paged through the
 * callback's protocol.
 */
public class SpaceRequests {

    private static void page(Context context, String act, String maskId, PullRefreshAdapterCallback<?> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("maskId", maskId);
        DataProtocol protocol = ProtocolFactory.getInstance().createProtocol(context);
        protocol.setMethod(Requester.GET);
        protocol.setUrl(UrlManager.phpUrlMobile("space", act, params));
        callback.setProtPageAble(protocol);
        protocol.setListener(callback);
        protocol.execute();
    }

    private static void post(Context context, String act, Map<String, String> params, HttpListener listener) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("space", act), params, listener);
    }

    public static void getBbsThemes(Context context, String maskId, PullRefreshAdapterCallback<?> callback) {
        page(context, "bbsThemes", maskId, callback);
    }

    public static void getBbsReplies(Context context, String maskId, PullRefreshAdapterCallback<?> callback) {
        page(context, "bbsReplies", maskId, callback);
    }

    public static void getCircleThemes(Context context, String maskId, PullRefreshAdapterCallback<?> callback) {
        page(context, "circleThemes", maskId, callback);
    }

    public static void getCircleReplies(Context context, String maskId, PullRefreshAdapterCallback<?> callback) {
        page(context, "circleReplies", maskId, callback);
    }

    public static void getCircles(Context context, String maskId, PullRefreshAdapterCallback<?> callback) {
        page(context, "circles", maskId, callback);
    }

    public static void loadMessages(Context context, String maskId, PullRefreshAdapterCallback<?> callback) {
        page(context, "wall", maskId, callback);
    }

    public static void loadSigns(Context context, String maskId, PullRefreshAdapterCallback<?> callback) {
        page(context, "signs", maskId, callback);
    }

    /** A message on the wall of space maskId, written under mask fromMaskId. */
    public static void addWallMessage(Context context, String maskId, String fromMaskId, Map<String, String> params,
                                      HttpListener listener) {
        params.put("maskId", maskId);
        params.put("fromMaskId", fromMaskId);
        post(context, "addWall", params, listener);
    }

    public static void replyToComment(Context context, String maskId, String maskName, String commentId,
                                      Map<String, String> params, HttpListener listener) {
        params.put("maskId", maskId);
        params.put("maskName", maskName);
        params.put("commentId", commentId);
        post(context, "replyComment", params, listener);
    }

    public static void commentOnFeed(Context context, String actionId, String maskId, String maskName,
                                     Map<String, String> params, HttpListener listener) {
        params.put("actionId", actionId);
        params.put("maskId", maskId);
        params.put("maskName", maskName);
        post(context, "commentFeed", params, listener);
    }

    public static void publishSign(Context context, String maskId, Map<String, String> params, HttpListener listener) {
        params.put("maskId", maskId);
        post(context, "addSign", params, listener);
    }
}
