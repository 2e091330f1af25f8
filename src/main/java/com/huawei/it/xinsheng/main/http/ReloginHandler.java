package com.huawei.it.xinsheng.main.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.huawei.it.xinsheng.app.login.LoginActivity;

import org.json.JSONObject;

/** An answer with code 1000 (the session ran out): the user signs in again on the login screen. */
final class ReloginHandler {
    private ReloginHandler() {
    }

    static void handle(Context context, Request<JSONObject> request) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
