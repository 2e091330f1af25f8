package com.huawei.anyoffice.web.task;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;


public class iDeskAsyncTaskQueue {
	private static Context mContext;
	private HandlerThread mThread;
	private Handler mHandler;
	private Handler mMainHandler;
	private static iDeskAsyncTaskQueue instance = null;
	
	private iDeskAsyncTaskQueue(Context context) {
		if (null == context) {
			throw new NullPointerException("context cannot be null");
		}
		
		mContext = context;
		mThread = new HandlerThread("iDeskAsyncTaskQueue");
		mThread.start();
		mHandler = new Handler(mThread.getLooper());
		mMainHandler = new Handler(mContext.getMainLooper());
	}
	
	public static void init(Context context) {
		if (mContext == null) {
			mContext = context;
			instance = new iDeskAsyncTaskQueue(mContext);
		}
	}
		   
	public static iDeskAsyncTaskQueue getInstance() {
		if (instance == null) {
			instance = new iDeskAsyncTaskQueue(mContext);
		}
		
		return instance;
	}

	/**
	 * The queue if it was made, else null.
	 */
	public static iDeskAsyncTaskQueue getAsncInstance() {
		return instance;
	}

	/**
	 * Drops the tasks and callbacks that have not run yet.
	 */
	public void clear() {
		mHandler.removeCallbacksAndMessages(null);
		mMainHandler.removeCallbacksAndMessages(null);
	}

	// runs the task on the worker thread, then the callback on the main thread
	public void post(final Runnable task, final Runnable callback) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				task.run();
				mMainHandler.post(callback);
			}
		});
	}
}
