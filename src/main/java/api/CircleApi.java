package api;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import listener.HttpListener;

/**
 * Requests of a circle (group).
 */
public final class CircleApi {

    private CircleApi() {
    }

    /**
     * The caller's permissions in circle gid: a JSONObject whose "popedoms" array
     * CirclePopedomsResultObject reads.
     */
    public static void getGroupPopedoms(Context context, String gid, HttpListener listener) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("Group", "getPopedoms", "gid", gid), listener);
    }
}
