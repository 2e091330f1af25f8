package com.huawei.it.xinsheng.main.http;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * The older home's session request for a signed-in user: the user's and the content's sessions are
 * kept alive, as the current login does after signing in (AutoLoginManager); a failure is shown when
 * showError is set.
 */
public final class SessionRequest {
    private SessionRequest() {
    }

    public static void send(Context context, final boolean showError, boolean force) {
        for (String url : new String[] {UrlManager.keepUserSessionUrl(), UrlManager.keepContentSessionUrl()}) {
            Requester.reqJson(context, url, new HttpResponseCallback<JSONObject>(JSONObject.class) {
                @Override
                public void onErrorResponse(int errorCode, String msg) {
                    super.onErrorResponse(errorCode, msg);
                    if (showError) {
                        ToastUtil.showToast((CharSequence) msg);
                    }
                }
            });
        }
    }
}
