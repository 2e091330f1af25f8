/*
 * A single process-wide pool runs background tasks, and a main-looper Handler runs tasks on the UI
 * thread. Callers use execute or submit for the pool and executeOnMain for the UI thread. Each of
 * these ignores a null task and wraps a non-null one in RunnableWrapper before queuing it.
 * getInstance and getSignleton return the same eagerly created instance.
 */
package com.huawei.mobile.idesk.executor;

import android.os.Handler;
import android.os.Looper;

import com.huawei.byod.util.IdeskSDKLog;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池ThreadPoolExecutor封装（单例模式）,统一各线程池运行
 * 调用规则：
 * 1.构造一个Runnable任务：Runnable run = new Runnable(){@Override public void run(){ ... } };
 * 2.提交run给线程池执行：SDKExecutor.getSignleton().execute(run);
 */
public final class SDKExecutor {
    /** 线程池维护线程的最少数量 */
    private final int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    /** 线程池维护线程的最大数量 */
    private final int maxPoolSize = corePoolSize;
    /** 线程池维护线程所允许的空闲时间 */
    private final int keepAliveTime = 30; // seconds

    /** 线程池对拒绝任务的处理策略 */
    private final RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
        // The queue is unbounded, so rejection happens only after the pool is shut down; the task
        // is logged and dropped.
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            IdeskSDKLog.e("Task " + r + " rejected by SDKExecutor, and will been discarded");
        }
    };

    private final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r);
        }
    };

    /** 线程池 **/
    public final ThreadPoolExecutor threadPool;
    
    /** 主线程handler **/
    private final Handler mainThreadHandler;
    
    /** 单例对象 */
    private static SDKExecutor INSTANCE = new SDKExecutor();

    private SDKExecutor() {
        threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory, rejectedHandler);
        // Bound to the main looper, so posted tasks run on the UI thread whatever thread calls
        // executeOnMain.
        this.mainThreadHandler =  new Handler(Looper.getMainLooper());
        // Core threads also die after 30 idle seconds, so an idle process keeps no pool threads
        // alive.
        threadPool.allowCoreThreadTimeOut(true);
    }
    
    public static SDKExecutor getInstance(){
        return INSTANCE;
    }

    @Deprecated
    public static SDKExecutor getSignleton() {
        return INSTANCE;
    }

    /**
     * 提交task给线程池执行
     *
     * @param task 需要执行的Runnable任务
     */
    public void execute(Runnable task) {
        if (task != null) {
            threadPool.execute(new RunnableWrapper(task));
        }
    }
    
    
    /**
     * 放入主线程的handler运行
     * @param task 需要执行的Runnable任务
     */
    public void executeOnMain(Runnable task){
        if(task != null){
            mainThreadHandler.post(new RunnableWrapper(task));
        }
    }

    /**
     * 提交task给线程池执行，并获取执行result.get返回null.
     *
     * @param task 需要执行的Runnable任务
     */
    public Future<?> submit(Runnable task) {
        Future<?> future = null;
        if (null != task) {
            // Returns null for a null task; otherwise get() on the Future returns null once the
            // task completes.
            future = threadPool.submit(new RunnableWrapper(task));
        }
        return future;
    }

}
