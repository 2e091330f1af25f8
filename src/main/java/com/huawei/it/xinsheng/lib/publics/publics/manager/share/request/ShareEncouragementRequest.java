/*
 * A request type with a finish-callback interface. The constructor, execute and onMessageResponse
 * all have empty bodies, so the listener is never stored or called.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.request;

import android.content.Context;

public class ShareEncouragementRequest {

    public ShareEncouragementRequest(Context context, IONShareEncouragementFinish listener) {
    }

    public void execute() {
    }

    public void onMessageResponse(String fTag, String result, int errorCode) {
    }

    public interface IONShareEncouragementFinish {
        void onFinish(String result);
    }
}
