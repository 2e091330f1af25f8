package com.huawei.it.xinsheng.xscomponent.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;

/**
 * A request executor (XSRequestDao makes one per network type): it keeps the context, the
 * response handler and the UI handler that hears how the request went.
 */
public abstract class XSRequestExcute {
    protected final Context context;
    protected final IXSResponseHandle responseHandle;
    protected final Handler uiHandler;

    public XSRequestExcute(Context context, IXSResponseHandle responseHandle, Handler uiHandler) {
        this.context = context;
        this.responseHandle = responseHandle;
        this.uiHandler = uiHandler;
    }

    public Context getContext() {
        return context;
    }

    public IXSResponseHandle getResponseHandle() {
        return responseHandle;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    /** Runs the request that the parameters describe. */
    public abstract void excuteRequest(RequestParams params);
}
