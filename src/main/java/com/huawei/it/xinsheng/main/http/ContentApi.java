package com.huawei.it.xinsheng.main.http;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.ShareRequest;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToEmailPostDefalutUrlParam;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToEmailPostParam;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * The older screens' requests about a piece of content: reporting a video (the assistant
 * servlet's doSubmitReport) and sharing by e-mail (a video through shareMailVideo; a forum card,
 * circle card or special through the PHP API's Common/shareEmail with the content's address).
 */
public final class ContentApi {
    private ContentApi() {
    }

    /** Reports video infoId with the reason given. */
    public static void reportContent(Context context, String infoId, String reason, HttpResponseCallback<JSONObject> listener) {
        Requester.req(context, UrlManager.videoUrl2("doSubmitReport", "key", UserInfo.getVideoKey(), "infoId", infoId,
            "content", reason), JSONObject.class, listener);
    }

    /** Mails video infoId to the addresses in emails (comma separated). */
    public static void shareInfoByEmail(Context context, String infoId, String title, String content, String emails,
        boolean useOwnEmail, HttpResponseCallback<JSONObject> listener) {
        ShareRequest.reqShareToEmailPost(context, new ShareToEmailPostParam(infoId, title, content, emails),
            listener);
    }

    /** Mails the content of kind type ("forum", "Group", "special") and id to the addresses. */
    public static void shareByEmail(Context context, String type, String id, String title, String content,
        String emails, boolean useOwnEmail, HttpResponseCallback<JSONObject> listener) {
        String address = UrlManager.phpUrlMobile(type, "detail", "tid", id);
        ShareRequest.reqShareToEmailPostDefalutUrl(context,
            new ShareToEmailPostDefalutUrlParam(title, content, emails, useOwnEmail, address),
            listener);
    }
}
