/*
 * Picks the executor that network callbacks run on. When the class loads, findDispatcher chooses
 * the Android variant if android.os.Build can be loaded. execute then hands each runnable to
 * whichever executor defaultCallbackExecutor returns for the isMainThread flag.
 */
package com.huawei.hae.mcloud.bundle.base.network;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 接口回调分发，所有的回调都会经过这里执行
 */
public class Dispatcher {

	public static class AndroidDispatcher extends Dispatcher {

		private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
		private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
		private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
		private static final int KEEP_ALIVE = 1;

		public static class MainThreadExecutor implements Executor {
			/**
			 * Posting through a Handler bound to the main Looper queues each command onto the
			 * Android UI thread.
			 */
			private final Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public void execute(Runnable command) {
				handler.post(command);
			}
		}

		/**
		 * With 4 processors the pool keeps 5 core threads and adds threads, up to 9, only once
		 * this 128-slot queue is full. Past that, the executor's default policy rejects the task.
		 */
		private static final BlockingQueue<Runnable> S_POOL_WORK_QUEUE =
				new LinkedBlockingQueue<Runnable>(128);

		final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
		final Executor threadExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
				KEEP_ALIVE, TimeUnit.SECONDS, S_POOL_WORK_QUEUE);

		@Override
		public Executor defaultCallbackExecutor(boolean isMainThread) {
            return isMainThread ? mainThreadExecutor : threadExecutor;
		}

	}

	public Executor defaultCallbackExecutor(boolean isMainThread) {
		// Outside Android, each call creates a new cached pool, whatever isMainThread says.
		return Executors.newCachedThreadPool();
	}

	private static final Dispatcher DISPATCHER_INSTANCE = findDispatcher();

	private static Dispatcher findDispatcher(){
		try {
			Class.forName("android.os.Build");
			return new AndroidDispatcher();
		} catch (ClassNotFoundException ignored) {
			MLog.w("Network", "", ignored);
		}
		return new Dispatcher();
	}

	public static Dispatcher get(){
		return DISPATCHER_INSTANCE;
	}

	public void execute(boolean isMainThread, Runnable runnable){
		defaultCallbackExecutor(isMainThread).execute(runnable);
	}

}
