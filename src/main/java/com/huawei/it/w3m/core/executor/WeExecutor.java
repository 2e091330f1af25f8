/*
 * Eagerly created singleton around a fixed pool of five worker threads. The core and maximum sizes
 * are both 5, so the five-second keep-alive never retires a thread, and the unbounded
 * LinkedBlockingQueue holds extra tasks rather than rejecting them. execute2 wraps each non-null
 * task in RunnableWrapper, so every background run is logged with its caller. A separate executor
 * posts work to the main thread's looper.
 */
package com.huawei.it.w3m.core.executor;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public final class WeExecutor {
    private static WeExecutor instance = new WeExecutor();
    // CPU数目
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    // 线程池中等待被执行线程
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * 定义一个线程工厂，每次有请求或任务的话，新建一个线程工作线程
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1, so threads are named "WeExecutor #1", "WeExecutor #2" and so on.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "WeExecutor #" + threadNumber.getAndIncrement());
        }
    };
    //创建一个线程池
    private static final ExecutorService executor = new ThreadPoolExecutor(
            5,
            5,
            5L,
            TimeUnit.SECONDS,
            taskQueue,
            threadFactory);
    /**
     * Built once per WeExecutor instance; it runs commands on the main thread.
     */
    private final Executor mainExecutor = new MainThreadExecutor();

    private WeExecutor() {
    }

    public static WeExecutor getInstance() {
        return instance;
    }

    /**
     * 在子线程执行任务
     */
    public void execute2(Runnable runnable) {
        // A null task is ignored without an error.
        if (runnable != null) {
            executor.execute(new RunnableWrapper(runnable));
        }
    }

    /**
     * 主线程执行任务
     */
    private class MainThreadExecutor implements Executor {
        /**
         * Bound to the main Looper whatever thread creates it, so posted commands run on the UI
         * thread in posting order.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);//此方法时发送的消息自动放入looper的消息队列中,并且按规则在handler的callback中执行
        }
    }

}
