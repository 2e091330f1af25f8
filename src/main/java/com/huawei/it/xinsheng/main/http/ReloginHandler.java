package com.huawei.it.xinsheng.main.http;

import android.content.Context;

import com.android.volley.Request;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.json.JSONObject;

/**
 * An older request whose answer says the session has expired (code 1000): the user logs in again,
 * as the current version sends a user whose session can't be renewed to its login screen; the
 * request is not sent again.
 */
public final class ReloginHandler {

    private ReloginHandler() {
    }

    public static void handle(Context context, Request<JSONObject> request) {
        ActivitySkipUtils.customerLoginSkipVisitorNotBack(context);
    }
}
