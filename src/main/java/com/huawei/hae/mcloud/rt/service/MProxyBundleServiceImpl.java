/*
 * Forwards a named service call synchronously to the bus on behalf of a binder caller and returns
 * its result, or null when the call throws.
 */
package com.huawei.hae.mcloud.rt.service;

import android.content.Context;
import android.os.Binder;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

public class MProxyBundleServiceImpl extends BaseServiceProvider implements MProxyBundleService {
    private static final String TAG = "MShareBundleServiceImpl";
    private Context mContext;

    public MProxyBundleServiceImpl(Context context) {
        mContext = context;
    }

    @Override
    public Object callProxyService(String serviceName, String paramPack, String pureClientClass, Object... args) {
        Object result = null;
        // Clearing the identity runs the bus call as this process rather than the caller; the
        // finally block restores it even when the call throws.
        long identityToken = Binder.clearCallingIdentity();
        try {
            result = MBusAccess.getInstance().callServiceSync(serviceName, paramPack, args);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "callProxyService have an exception: ", e);
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
        return result;
    }

}
