/*
 * Login request task built on BaseAsyncTask with MPLoginResult as its result type. The constructor
 * forwards the context, error handler and UI handler to the base class. parseRequestResult
 * overrides the base hook that turns an MPHttpResult and its JSON into that type.
 */
package com.huawei.mjet.login.multiform.internet;

import android.content.Context;
import android.os.Handler;

import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;

import org.json.JSONObject;

public class MPInternetLoginTask extends BaseAsyncTask<MPLoginResult> {
 
    public MPInternetLoginTask(Context context, IHttpErrorHandler normalHttpErrorHandler, Handler uiHandler) {

        // The second base argument is always null and the last always 0, whatever the caller
        // passes.
        super(context, null, normalHttpErrorHandler, uiHandler, 0);
    }

    private String reWriteUrl() {
        String url = null;
        return url;
    }

    @Override
    public MPLoginResult parseRequestResult(MPHttpResult result, JSONObject jsonObject) {
        MPLoginResult loginResult = null;

        return loginResult;
    }
}
