package com.huawei.it.xinsheng.main.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/** The older screens' admin requests on a thread's attachments. */
public final class ThreadAdminRequest {

    private ThreadAdminRequest() {
    }

    /**
     * Verifies (act "setup") or cancels one attachment (attachId) of floor pid of thread tid
     * (forum/auditAttach; type 1 is a single attachment, 2 all of the floor's).
     */
    public static void manageAttach(Context context, String tid, String pid, String attachId, int type, String act,
                                    HttpResponseCallback<JSONObject> callback) {
        ManagerRequest.requestManagerAppendix(context, tid, pid, attachId, type, act, callback);
    }
}
