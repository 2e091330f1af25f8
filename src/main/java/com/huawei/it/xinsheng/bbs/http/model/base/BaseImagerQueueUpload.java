/*
 * Runs image loads through a queue. loadImage puts a task on a list and sends a wake-up message to
 * a handler on its own looper thread. That handler takes one task per message, FIFO or LIFO, and
 * runs it in a fixed pool once one of threadCount permits is free. Each task waits loadDelay
 * milliseconds and asks the subclass's isLoadable. If it says yes, the task posts to a main-thread
 * handler, which drops the container's first child unless told to keep it.
 */
package com.huawei.it.xinsheng.bbs.http.model.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * T is the concrete subclass, which the chained setters return through createSelf.
 */
public abstract class BaseImagerQueueUpload<T extends BaseImagerQueueUpload<?>> {
	
	public static enum Type{
		FIFO,LIFO;
	}
	public Activity activity;
	private T self;
	/**
	 * 线程池
	 */
	ExecutorService threadPool;
	/**
	 * 任务队列
	 */
	private LinkedList<Runnable> taskQueue;
	/**
	 * 轮询的线程
	 */
	private Thread loopThread;
	/**
	 * Holds threadCount permits: the loop takes one per task handed to the pool and dispatchLoad
	 * returns it, so at most threadCount tasks wait or run at once.
	 */
	Semaphore taskSemaphore;
	/**
	 * Taken in initQueue before the loop thread starts, so enqueue can wait on it until
	 * workHandler exists.
	 */
	Semaphore initSemaphore = new Semaphore(1);
	private Type queueType = Type.LIFO;
	
	Handler workHandler;
	private Handler uiHandler;
	private ViewGroup container;
	protected int maxCount;
	protected int pendingCount = 0;
	protected int loadDelay = 500;
	protected String[] urls;
	
	public BaseImagerQueueUpload(int threadCount, Type type){
		initQueue(threadCount, type);
	}
	
	private void initQueue(int threadCount, Type type) {
		try{
			initSemaphore.acquire();
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		loopThread = new Thread(new QueueLoopRunnable(this));
		loopThread.start();
		threadPool = Executors.newFixedThreadPool(threadCount);
		taskSemaphore = new Semaphore(threadCount);
		taskQueue = new LinkedList<Runnable>();
		queueType = type;
		pendingCount = 0;
		self = createSelf();
	}
	
	private synchronized Runnable takeTask() {
		Runnable task = null;
		// FIFO takes the oldest task and LIFO the newest, so under LIFO the latest loadImage call
		// is served first.
		if(queueType == Type.FIFO){
			task = taskQueue.removeFirst();
		}else if(queueType == Type.LIFO){
			task = taskQueue.removeLast();
		}
		return task;
	}
	
	public void setLoadDelay(int loadDelay){
		this.loadDelay = loadDelay;
	}
	
	private synchronized void enqueue(Runnable task){
		try{
			// 等待轮询线程创建好 workHandler
			if(workHandler == null){
				initSemaphore.acquire();
				initSemaphore.release();
			}
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		taskQueue.add(task);
		workHandler.sendEmptyMessage(0x11);
	}
	
	public void loadImage(String url, View target, Object... options) {
		// Made once, so only the first call's target is kept.
		if(uiHandler == null){
			uiHandler = new UiResultHandler(this, target);
		}
		enqueue(new LoadTask(this,url,options));
	}
	
	final void dispatchLoad(String url, Object[] options){
		if (isLoadable(url, options)) {
			Message msg = uiHandler.obtainMessage();
			ImageMessage imageMessage = new ImageMessage();
			imageMessage.url = url;
			// The last option must exist. keepView is set only when it is a Boolean; otherwise it
			// stays false and the old view goes.
			Object keepView = options[options.length-1];
			if(keepView instanceof Boolean){
				imageMessage.keepView = (boolean) keepView;
			}
			msg.obj = imageMessage;
			uiHandler.sendMessage(msg);
		}
		// A permit goes back to taskSemaphore whether or not the url was loadable, and pending
		// wake-ups stay.
		taskSemaphore.release();
	}
	
	/**
	 * Each loaded image removes the container's first child, the oldest view, unless keepView is
	 * set. With no container or no children, nothing happens.
	 */
	private void removeOldView(Message msg, View target) {
		if(container != null){
			ImageMessage imageMessage = (ImageMessage) msg.obj;
			if(imageMessage != null && !imageMessage.keepView){
				if(container.getChildCount() > 0){
					container.removeViewAt(0);
				}
			}
		}
	}
	
	public T setActivity(Activity activity) {
		this.activity = activity;
		pendingCount = 0;
		return self;
	}
	public T setContainer(ViewGroup container) {
		this.container = container;
		return self;
	}
	
	public T setCount(int count) {
		maxCount = count;
		urls = new String[count];
		return self;
	}
	
	protected abstract T createSelf();
	protected abstract boolean isLoadable(String url, Object... options);
	
	public void release(){
		// Queued wake-ups are dropped before the looper quits. The pool then takes no new tasks,
		// while running ones finish.
		workHandler.removeCallbacksAndMessages(null);
		workHandler.getLooper().quit();
		threadPool.shutdown();
		threadPool = null;
	}
	
	private class ImageMessage{
		String url;
		boolean keepView;
	}
	

	/**
	 * The loop thread: its handler takes one queued task per wake-up message and runs it in the
	 * pool once a pool permit is free. The init permit is given back once the handler exists.
	 */
	private class QueueLoopRunnable implements Runnable {
		QueueLoopRunnable(BaseImagerQueueUpload<T> queue) {
		}

		@Override
		public void run() {
			Looper.prepare();
			workHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						// Blocks the loop until a pool permit is free. On interrupt the message is
						// dropped and its task stays in the list.
						taskSemaphore.acquire();
					} catch (InterruptedException e) {
						return;
					}
					threadPool.execute(takeTask());
				}
			};
			initSemaphore.release();
			Looper.loop();
		}
	}

	/** On the main thread: a loaded image makes room in the container as its message says. */
	private class UiResultHandler extends Handler {
		private final View target;

		UiResultHandler(BaseImagerQueueUpload<T> queue, View target) {
			super(Looper.getMainLooper());
			this.target = target;
		}

		@Override
		public void handleMessage(Message msg) {
			removeOldView(msg, target);
		}
	}

	/** One queued load: waits the load delay, then asks the subclass and reports to the UI. */
	private class LoadTask implements Runnable {
		private final String url;
		private final Object[] options;

		LoadTask(BaseImagerQueueUpload<T> queue, String url, Object[] options) {
			this.url = url;
			this.options = options;
		}

		@Override
		public void run() {
			try {
				// The delay runs on a pool thread; an interrupt ends the task without calling
				// dispatchLoad.
				Thread.sleep(loadDelay);
			} catch (InterruptedException e) {
				return;
			}
			dispatchLoad(url, options);
		}
	}
}
