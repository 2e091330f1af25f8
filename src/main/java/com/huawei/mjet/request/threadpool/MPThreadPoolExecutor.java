package com.huawei.mjet.request.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A ThreadPoolExecutor whose submitted tasks keep the order of the work they wrap, so that a
 * priority queue can sort them: a task compares as its Runnable or Callable does (MPBaseThread
 * compares by priority, then by sequence); tasks that can't be compared keep their arrival order.
 */
public class MPThreadPoolExecutor extends ThreadPoolExecutor {

    public MPThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public MPThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public MPThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public MPThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new OrderedTask<T>(runnable, value);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new OrderedTask<T>(callable);
    }

    private static final class OrderedTask<T> extends FutureTask<T> implements Comparable<OrderedTask<?>> {
        private static long counter;
        private final Object work;
        private final long order;

        OrderedTask(Runnable runnable, T value) {
            super(runnable, value);
            work = runnable;
            order = next();
        }

        OrderedTask(Callable<T> callable) {
            super(callable);
            work = callable;
            order = next();
        }

        private static synchronized long next() {
            return counter++;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public int compareTo(OrderedTask<?> other) {
            if (work instanceof Comparable && other.work != null && work.getClass().isInstance(other.work)) {
                return ((Comparable) work).compareTo(other.work);
            }
            return order < other.order ? -1 : (order == other.order ? 0 : 1);
        }
    }
}
