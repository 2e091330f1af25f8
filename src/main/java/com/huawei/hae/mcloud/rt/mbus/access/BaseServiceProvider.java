/*
 * Holds the MBusAccess passed to onAttached and uses its context to clear data through a security
 * container class reached by reflection on its name. handleMessage does nothing here, so
 * subclasses may override it. onAttached must run before scClearData, because scClearData reads
 * the context from the stored bus.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hae.mcloud.rt.utils.ReflectUtils;

/**
 * The Abstract base class
 */
public abstract class BaseServiceProvider implements IServiceProvider {
    private static final String CLASS_SECURITY_CONTAINER_CLEAN = "com.huawei.hae.mcloud.security.container.util.Clean";
    protected MBusAccess mBusAccess;


    @Override
    public void onAttached(MBusAccess bus) {
        mBusAccess = bus;
    }


    public boolean scClearData(String userId) {
        boolean ret = true;
        Context ctx = mBusAccess.getContext();
        // A null or empty user id selects the wipe-all method; any other id clears only that
        // user's data.
        if (TextUtils.isEmpty(userId)) {
            ReflectUtils.invoke(CLASS_SECURITY_CONTAINER_CLEAN, null, "cleanAll",
                    new Class[] { Context.class },
                    new Object[] { ctx });
        } else {
            ReflectUtils.invoke(CLASS_SECURITY_CONTAINER_CLEAN, null, "clearUserData",
                    new Class[] { Context.class, String.class },
                    new Object[] { ctx, userId });
        }
        return ret;
    }


    public void handleMessage(final Object msg) {
        //do nothing here
    }
}
