package module.entry.domain.business.base.video.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.HashMap;
import java.util.Map;

import listener.HttpListener;

/** Reporting a video (infoId) with the reason the user wrote (php Notify/addDenounce). */
public final class InformRequest {

    private InformRequest() {
    }

    public static void submit(Context context, String infoId, String content, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("infoId", infoId);
        params.put("type", "video");
        params.put("content", content);
        Requester.reqJson(context, UrlManager.phpUrlMobile("Notify", "addDenounce"), params, listener);
    }
}
