package mine.support.lib.base.biz.common.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import listener.HttpListener;

/**
 * The feedback that a user sent (mask maskId, "-1" for a user without masks), with the replies.
 */
public final class SugRequest {

    private SugRequest() {
    }

    public static void getSugList(Context context, String maskId, HttpListener listener) {
        Requester.reqJson(context, UrlManager.postFeedbackUrl() + "?maskId=" + maskId, listener);
    }
}
