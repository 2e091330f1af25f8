package com.huawei.it.xinsheng.main.http;

import android.content.Context;

import com.android.volley.Request;
import com.huawei.it.xinsheng.main.util.LoginNavigator;

import org.json.JSONObject;

/** An answer with code 1000 (the session ran out): the user signs in again on the login screen. */
final class ReloginHandler {
    private ReloginHandler() {
    }

    static void handle(Context context, Request<JSONObject> request) {
        LoginNavigator.toLogin(context);
    }
}
