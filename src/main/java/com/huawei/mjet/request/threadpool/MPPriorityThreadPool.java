/*
 * Thread pool in which each constructor hands the superclass a new PriorityBlockingQueue, so
 * waiting tasks leave in their natural order and must be Comparable. submit(task, key) records the
 * callable under a key in runnableCache. newTaskFor links the future built for a cached callable
 * back to that callable. afterExecute uses that link to drop the cache entry once the task
 * finishes without a throwable, so getRunnable finds a keyed task only while it is pending or
 * running.
 */
package com.huawei.mjet.request.threadpool;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class MPPriorityThreadPool extends MPThreadPoolExecutor {

    public MPPriorityThreadPool(int corePoolSize, int maximumPoolSize,
                                long keepAliveTime, TimeUnit unit) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new PriorityBlockingQueue<Runnable>());
    }

    public MPPriorityThreadPool(int corePoolSize, int maximumPoolSize,
                                long keepAliveTime, TimeUnit unit, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new PriorityBlockingQueue<Runnable>(), handler);
    }

    public MPPriorityThreadPool(int corePoolSize, int maximumPoolSize,
                                long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    public MPPriorityThreadPool(int corePoolSize, int maximumPoolSize,
                                long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory,
                                RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new PriorityBlockingQueue<Runnable>(), threadFactory, handler);
    }

    public void destory() {
        this.shutdownNow();
    }

    /**
     * key: task key ;  value: submitted task
     */
    public ConcurrentHashMap<String, Object> runnableCache = new ConcurrentHashMap<String, Object>();

    /**
     * key: future handed to the pool ;  value: cached task it wraps
     */
    private final Map<Runnable, Object> cachedFutures = new ConcurrentHashMap<Runnable, Object>();

    /**
     * Tracks only callables already present in runnableCache, so futures of unkeyed submissions
     * never enter cachedFutures.
     */
    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        RunnableFuture<T> future = super.newTaskFor(callable);
        // containsValue scans every cached value.
        if(runnableCache != null && runnableCache.containsValue(callable)) {
            cachedFutures.put(future, callable);
        }
        return future;
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        // The runnable executed is the future, so the mapping is removed to recover the callable
        // it wraps; for a runnable with no mapping, r itself is searched for.
        Object task = cachedFutures.remove(r);
        if(task == null) {
            task = r;
        }
        // after execute , we should delete the related task in the cache
        if(runnableCache != null && t == null && runnableCache.containsValue(task)) {
            // Entries stay cached when t is non-null, and the search below compares by identity.
            for(Iterator<Map.Entry<String,Object>> it=runnableCache.entrySet().iterator();it.hasNext();) {
                Map.Entry<String,Object> entry = it.next();
                // Stops at the first match, so a task cached under two keys leaves the second key
                // behind after one run.
                if(entry.getValue() == task) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Returns the submitted callable, not its future, or null once the entry has been removed.
     */
    public Object getRunnable(String key) {
        if(runnableCache != null) {
            return runnableCache.get(key);
        }
        return null;
    }

    public <T> Future<T> submit(Callable<T> task , String key) {
        // A repeated key replaces the earlier task in the cache. The put comes before super.submit
        // so that the callable is already cached when newTaskFor checks for it, if the superclass
        // builds its task through newTaskFor.
        if(runnableCache != null) {
            runnableCache.put(key,task);
        } 
        return super.submit(task);
    }
}
