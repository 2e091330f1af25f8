package com.huawei.mjet.request.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.ServiceUrl;

import java.util.HashMap;

/**
 * Asks the server for the EDM upload token (ServiceUrl.getUploadTokenUrl) and keeps the answer in
 * the mjet preferences ("edm_soainfo"); the handler gets TOKEN_SUCCESS, or TOKEN_FAILED with the
 * reason in obj.
 */
public class RequestTokenThread extends Thread {
    public static final int TOKEN_SUCCESS = 268436240;
    public static final int TOKEN_FAILED = 268436241;
    public static final String TOKEN_KEY = "edm_soainfo";

    private final Context context;
    private final Handler handler;
    private final IHttpErrorHandler errorHandler;

    public RequestTokenThread(Context context, Handler handler, IHttpErrorHandler errorHandler) {
        this.context = context;
        this.handler = handler;
        this.errorHandler = errorHandler;
    }

    @Override
    public void run() {
        MPHttpResult result = MPHttpRequest.requestGet(context, ServiceUrl.getUploadTokenUrl(context),
                new HashMap<String, Object>(), errorHandler);
        Message msg = handler.obtainMessage();
        if (result != null && result.getResponseCode() == 200 && result.getResult() != null) {
            MPPreferences.save(context, "mjet_preferences", TOKEN_KEY, result.getResult());
            msg.what = TOKEN_SUCCESS;
        } else {
            msg.what = TOKEN_FAILED;
            msg.obj = result == null ? null : result.getResult();
        }
        handler.sendMessage(msg);
    }
}
