/*
 * Wraps a task so that each run is logged at start and finish, along with the class that created
 * the wrapper and the name of the running thread.
 */
package com.huawei.it.w3m.core.executor;

import com.huawei.it.w3m.core.log.LogTool;

/**
 * 线程包装类
 */
public class RunnableWrapper implements Runnable {
    private final Runnable runnable;

    private final String caller;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
        // Index 0 is this constructor and index 1 the method that built the wrapper. Index 2 is
        // one frame further up; when the wrapper comes from WeExecutor.execute2, it is the class
        // that called execute2.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace.length >= 3) {
            caller = stackTrace[2].getClassName();
        } else {
            caller = "unknown";
        }
    }

    @Override
    public void run() {
        LogTool.log("RunnableWrapper", "start runnable, stacktrace="
                + caller + ", thread=" + Thread.currentThread().getName());
        // If the task throws, the exception propagates and the finish line is never logged.
        runnable.run();
        LogTool.log("RunnableWrapper", "finish runnable, stacktrace="
                + caller + ", thread=" + Thread.currentThread().getName());
    }
}
