/*
 * Wraps a task so that, on background threads, the thread is renamed after the task while it runs.
 * The old name is put back afterwards. The main thread keeps its name.
 */
package com.huawei.mobile.idesk.executor;

import android.os.Looper;

/**
 * 对于 SDK 内部的任务执行者，都基于 {@link SDKExecutor} 进行管理
 *
 * <p>
 *     如果执行的线程是后台线程，会基于下面的规则修改 Thread name
 *     最终的显示格式是 "W#tmp@xxx"
 * <p/>
 */
public class RunnableWrapper implements Runnable {
    public static final String TAG = "RunnableWrapper";

    private final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        final String oldThreadName = Thread.currentThread().getName();
        // Example: a task of class com.x.Job with hash code 31 gives com.x.Job@1f. After the
        // package is stripped, the thread name becomes W#Job@1f.
        final String taskName = runnable.getClass().getName() + "@" + Integer.toHexString(runnable.hashCode());
        final boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();

        if (!isMainThread) {
            final String taskNameTmp = taskName.substring(taskName.lastIndexOf(".") + 1);
            final String taskNew = "W#" + taskNameTmp;
            Thread.currentThread().setName(taskNew);
        }

        final long startTime = System.currentTimeMillis();
        try {
            runnable.run();
        } finally {
            if (!isMainThread) {
                Thread.currentThread().setName(oldThreadName);
            }
        }
    }
}
