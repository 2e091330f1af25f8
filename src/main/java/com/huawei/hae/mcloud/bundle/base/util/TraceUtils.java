package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.log.MLog;

/**
 * Records how long an SDK call took (a trace point), as a process-level log line:
 * "trace class.method cost=N[ msg=...]".
 */
public final class TraceUtils {

    private static final String TAG = "Trace";

    private TraceUtils() {
    }

    public static void trace(String className, String methodName, long cost) {
        trace(className, methodName, cost, null);
    }

    public static void trace(String className, String methodName, long cost, String message) {
        StringBuilder sb = new StringBuilder("trace ").append(className).append('.').append(methodName)
                .append(" cost=").append(cost);
        if (message != null) {
            sb.append(" msg=").append(message);
        }
        MLog.p(TAG, sb.toString());
    }
}
