/*
 * Serves a web path that always reports itself connected but handles no calls: connect reports 0
 * to the callback, and invoke throws BusAccessException with -1.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;

class WebBundle extends BaseBundle {

    public WebBundle(String path) {
        super(path);
    }
    
    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void connect(Context context, CallbackEx<Void> callBackEx) {
            callBackEx.callResult(isConnected() ? 0
                    : -1, null);
    }

    @Override
    public Object invoke(String method, Object... args) throws BusAccessException {
        throw new BusAccessException(-1, "Not implemented");
    }
}
