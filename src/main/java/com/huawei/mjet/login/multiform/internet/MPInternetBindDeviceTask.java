/*
 * Async request that sends device-binding parameters to the bind-device URL that ServiceUrl
 * derives from the task's context. It reports HTTP errors to the caller's error handler and works
 * with the caller's Handler. MPInternetLoginManager creates, starts and cancels it.
 */
package com.huawei.mjet.login.multiform.internet;

import android.content.Context;
import android.os.Handler;

import com.huawei.mjet.login.multiform.model.MPBindDeviceInfo;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.ServiceUrl;

import org.json.JSONObject;

public class MPInternetBindDeviceTask extends BaseAsyncTask<MPBindDeviceInfo> {

    // 是否为切换设备
    private boolean isBindExchange = false;

    public MPInternetBindDeviceTask(Context context, IHttpErrorHandler httpErrorHandler,
            Handler handler, boolean isBindExchange) {
        super(context, null, httpErrorHandler, handler, 0);
    }

    @Override
    public String getRequestUrl() {
        // The URL is looked up on each call from the task's context, not stored in the task.
        return ServiceUrl.getBindDivUrl(getContext());
    }

    @Override
    public MPBindDeviceInfo parseRequestResult(MPHttpResult mpHttpResult, JSONObject json) {
        return null;
    }

}
