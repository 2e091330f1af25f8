package com.huawei.mjet;

import android.os.RemoteException;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The "ThreadPoolBundle" service (ThreadPoolService): runs submitted tasks on a shared pool and
 * hands each task's result to its callback; cancelTask stops a task that has not finished.
 */
public class ThreadPoolBundleImpl extends BaseServiceProvider {
    private static final String TAG = "ThreadPoolBundleImpl";
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<Callable<?>, Future<?>> running = new ConcurrentHashMap<Callable<?>, Future<?>>();

    public <T> void submitTask(final Callable<T> task, final IMBusAccessCallback taskCallback) {
        FutureTask<Object> future = new FutureTask<Object>(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    result = task.call();
                } catch (Exception e) {
                    LogTools.e(TAG, "task failed", e);
                } finally {
                    running.remove(task);
                }
                if (taskCallback != null) {
                    try {
                        taskCallback.onResult(new CallbackResults(result));
                    } catch (RemoteException e) {
                        LogTools.e(TAG, "callback failed", e);
                    }
                }
            }
        }, null);
        running.put(task, future);
        pool.execute(future);
    }

    public <T> void cancelTask(Callable<T> task) {
        Future<?> future = running.remove(task);
        if (future != null) {
            future.cancel(true);
        }
    }
}
