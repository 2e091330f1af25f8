package com.huawei.anyoffice.sdk.threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's thread pool for log upload and other background work.
 */
public class MDMThreadExecutor {
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(4, 4, 30,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "MDMThreadExecutor");
                thread.setDaemon(true);
                return thread;
            });

    static {
        THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
    }
}
