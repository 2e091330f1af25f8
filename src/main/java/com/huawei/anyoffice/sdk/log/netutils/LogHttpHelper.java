package com.huawei.anyoffice.sdk.log.netutils;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.threads.MDMThreadExecutor;

/**
 * Uploads the SDK's logs to the gateway, on a worker thread.
 */
public class LogHttpHelper {
    private static final String TAG = "LogHttpHelper";

    public static void uploadAllLog() {
        MDMThreadExecutor.THREAD_POOL_EXECUTOR.execute(() -> {
            int result = Log.uploadSdkLog(0);
            Log.i(TAG, "uploadSdkLog result " + result);
        });
    }
}
