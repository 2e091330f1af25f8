package com.huawei.hae.mcloud.bundle.base.upgrade;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.List;
import java.util.Map;

/**
 * What an app or plug-in version check asks with (set by the public check methods before the
 * request is built), and the failure path they share.
 */
public abstract class BaseCheckVersion {

    /**
     * 1 W3 store, 2 MAM store, 3 ObreVo (WeLink) store.
     */
    protected int storeType;
    protected String appName;
    protected String appVersion;
    protected String client;
    protected String device;
    protected String lang;
    protected List<Map<String, String>> pluginList;
    protected Callback callback;

    /**
     * Logs the failure under the given source tag and hands it to the callback, if there is one.
     */
    public static void failureCallback(Callback callback, String tag, int code, String message) {
        MLog.p("Upgrade", tag + " failure: code = " + code + ", message = " + message);
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    /**
     * A check needs the app name and version. When one is missing the failure (16001) is
     * reported and true returned, so the caller stops before any request.
     */
    protected boolean invalidArgument(String tag) {
        if (StringUtils.isEmpty(appName, appVersion)) {
            failureCallback(callback, tag, 16001, "The params of appName or appVersion can not be null");
            return true;
        }
        return false;
    }
}
