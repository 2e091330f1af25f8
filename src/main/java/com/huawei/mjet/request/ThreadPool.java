package com.huawei.mjet.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * thread pool
 * 
 */
public class ThreadPool {
	/**
	 * Created eagerly when the class loads.
	 */
	private static ThreadPool instance = new ThreadPool();

	private static final int MAX_POOL_SIZE = 10;// max pool size
	private static final int DEFAULT_POOL_SIZE = 4; // default pool size
	private volatile ExecutorService executorService; // thread pool

	/**
	 * Constructor
	 */
	private ThreadPool() {
	}

	/**
	 * create the executor with the max pool size if it does not exist yet
	 */
	private synchronized void createExecutor() {
		// Falls back to MAX_POOL_SIZE threads when init was never called.
		if (null == executorService) {
			init(MAX_POOL_SIZE);
		}
	}

	/**
	 * Get Threadpool instance
	 * 
	 * @return
	 */
	public static ThreadPool getInstance() {
		return instance;
	}

	/**
	 * stop all running and pending tasks
	 */
	public void destroy() {
		createExecutor();
		// After this, execute rejects tasks until init is called again.
		executorService.shutdownNow();
	}

	/**
	 * run a task in the pool
	 * 
	 * @param runnable
	 */
	public void execute(Runnable runnable) {
		createExecutor();
		executorService.execute(runnable);
	}

	/**
	 * create a fixed pool; sizes are limited to 1..MAX_POOL_SIZE, non-positive sizes use the default
	 * 
	 * @param size
	 */
	public synchronized void init(int size) {
		// Clamped, e.g. 0 gives 4, 25 gives 10 and 6 stays 6.
		if (size <= 0) {
			size = DEFAULT_POOL_SIZE;
		} else if (size > MAX_POOL_SIZE) {
			size = MAX_POOL_SIZE;
		}
		if (null != executorService) {
			executorService.shutdown();
		}
		executorService = Executors.newFixedThreadPool(size);

	}

}
