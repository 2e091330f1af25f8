package com.huawei.it.xinsheng.bbs.http.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The older composers' post id (index.php app=mobile mod=forum act=getPostId), asked for off the
 * main thread: the answer's text ({"code":1,"result":id}), or "" when the request fails.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static String requestPostId(Context context) {
        Request request = new Request.Builder().url(UrlManager.phpUrlMobile("forum", "getPostId")).build();
        try (Response response = app.network.HttpClientHolder.getInstance().getClient().newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
