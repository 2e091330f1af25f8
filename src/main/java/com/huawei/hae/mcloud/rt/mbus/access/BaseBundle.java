package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;

/**
 * Base of every bundle kind. mPath holds whatever string the subclass passes, which can be a file
 * path, a relative path or a name.
 */
public abstract class BaseBundle {
    protected final String mPath;

    public BaseBundle(String path) {
        mPath = path;
    }

    /**
     * check the path format of bundle
     * @return The state of the legality BundlePath
     */
    public boolean isValidate() {
        // Defaults are "valid" and "no async methods" unless a subclass overrides them.
        return true;
    }

    public boolean hasAsyncMethod(String method) {
        return false;
    }

    public abstract boolean isConnected();

    /**
     * connect bundle
     * @param context
     * @param callback
     */
    public abstract void connect(final Context context, final CallbackEx<Void> callback);

    /**
     * Call the interface of bundle
     * @param method
     * @param args
     * @return
     * @throws java.lang.Exception
     */
    public abstract Object invoke(final String method, final Object... args) throws Exception;
}
