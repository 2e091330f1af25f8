/*
 * Stand-in for the context holder of the Huawei update SDK (com.huawei.updatesdk), which no registry the build
 * uses serves: only what app.device.DeviceInfo calls.
 */
package com.huawei.updatesdk.a.b.a;

import android.content.Context;

import app.android.ThreadUtils;

/** Hands out the application context. */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 d() {
        return INSTANCE;
    }

    public Context a() {
        return ThreadUtils.getContext();
    }
}
