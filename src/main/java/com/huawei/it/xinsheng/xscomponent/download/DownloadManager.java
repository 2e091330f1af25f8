/*
 * Download scheduler that runs as its own thread, taking tasks from a FIFO queue and starting them
 * while fewer than two are downloading. A task moves between three collections: queued,
 * downloading and pausing. Each move updates the task's status through the DAO and sends a local
 * broadcast whose URL is cut at "&userKey=". The service calls preAddTask, pauseTask, continueTask
 * and deleteTask, and each task's listener feeds progress, completion and errors back in. Changes
 * to the three collections lock on the manager object, and the DAO is opened and closed around
 * each use.
 */
package com.huawei.it.xinsheng.xscomponent.download;

import com.huawei.it.xinsheng.xscomponent.download.NewsDownloadResult;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.huawei.it.xinsheng.xscomponent.download.datebase.XSNewsPaperDao;
import com.huawei.xinsheng.xscomponent.R;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DownloadManager extends Thread{

	Context mContext;
	/**
	 * Cap on queued plus downloading plus pausing tasks; with 10 present, preAddTask rejects the
	 * next one with a toast.
	 */
	private static final int MAX_TASK_COUNT = 10;

	/**
	 * poll hands out a task only while fewer than this many are downloading; a third task waits in
	 * the queue and is re-checked every second.
	 */
	private static final int MAX_DOWNLOAD_THREAD_COUNT = 2;
	private TaskQueue mTaskQueue;

	/**
	 * Only startManage sets this, and no method here sets it back to false, so run loops for as
	 * long as the thread lives.
	 */
	private Boolean isRunning = false;
	private List<DownloadTask> mDownloadingTasks; //下载中的任务
	
	private List<DownloadTask> mPausingTasks; // 暂停下载的任务

	private XSNewsPaperDao dao;
	
	public DownloadManager(Context context){
		mContext = context;
		mTaskQueue = new TaskQueue();
		mDownloadingTasks = new ArrayList<DownloadTask>();
		mPausingTasks = new ArrayList<DownloadTask>();
		dao = new XSNewsPaperDao(context);
	}

	/**
	 * Thread.start throws if the thread was already started, so callers check isRunning or isAlive
	 * first.
	 */
	public void startManage(){
		isRunning = true;
		start();
	}

	public boolean isRunning(){
		return isRunning;
	}

	@Override
	public void run() {
		super.run();
		// poll blocks until a slot is free. The task is recorded as downloading before execute, so
		// hasTask and the counts include it at once.
		while(isRunning){
			DownloadTask task = mTaskQueue.poll();
			synchronized (this) {
				mDownloadingTasks.add(task);
			}
			task.execute();
		}
	}

	/**
	 * Rejects the task with a toast when the total is at the cap or the DAO already holds a row
	 * for this URL and uid. Otherwise it builds a task and enqueues it. A malformed URL is only
	 * logged, so nothing is stored or broadcast.
	 */
	public void preAddTask(NewsDownloadResult result){
		if(getTotalTaskCount() >= MAX_TASK_COUNT){
			Toast.makeText(mContext, mContext.getResources().getString(R.string.download_taskqueue_is_full), Toast.LENGTH_SHORT).show();
			return;
		}
		
		dao.open();
		String downloadUrl = result.getDownloadUrl();
		NewsDownloadResult resultdb = dao.getDataById(downloadUrl, result.getUid());
		dao.close();
		if(resultdb!=null){
			Toast.makeText(mContext, mContext.getResources().getString(R.string.download_file_is_exist), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			addTask(newDownloadTask(result.getDownloadUrl(), result.getFileName(), result.getSavedDirPath()), result);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The row is inserted and DB_CHANGED is broadcast before the task enters the queue, so the row
	 * exists before the worker thread can pick the task and set it to LOADING.
	 */
	private void addTask(DownloadTask task, NewsDownloadResult result){
		
        dao.open();
		dao.insert(result);
		dao.close();
		broadcastDBChanged(result.getFileName(), result.getDownloadUrl());
		synchronized (this) {
			mTaskQueue.offer(task);
		}
		// Starts the loop thread if it is not alive yet, e.g. when startManage was never called.
		if(!this.isAlive()){
			startManage();
		}
		Toast.makeText(mContext, mContext.getResources().getString(R.string.download_begin), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Each broadcast helper cuts the URL at the first "&userKey=", e.g. "a?id=1&userKey=k&x=2"
	 * becomes "a?id=1", so receivers match on the URL without the key.
	 */
	private void broadcastDelete(String url, String fileName){
		if(url.contains("&userKey=")){
			url = url.substring(0, url.indexOf("&userKey="));
		}
		Intent intent = new Intent(Constants.DOWNLOAD_BROCASE_ACTION);
		intent.putExtra(Constants.TYPE, Constants.DELETE);
		intent.putExtra(Constants.FILE_NAME, fileName);
		intent.putExtra(Constants.URL, url);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
	
	private void broadcastPause(String url){
		if(url.contains("&userKey=")){
			url = url.substring(0, url.indexOf("&userKey="));
		}
		Intent intent = new Intent(Constants.DOWNLOAD_BROCASE_ACTION);
		intent.putExtra(Constants.TYPE, Constants.PAUSE);
		intent.putExtra(Constants.URL, url);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
	
	private void broadcastDBChanged(String fileName, String url){
		if(url.contains("&userKey=")){
			url = url.substring(0, url.indexOf("&userKey="));
		}
		Intent intent = new Intent(Constants.DOWNLOAD_BROCASE_ACTION);
		intent.putExtra(Constants.FILE_NAME, fileName);
		intent.putExtra(Constants.URL, url);
		intent.putExtra(Constants.TYPE, Constants.DB_CHANGED);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
	
	private void broadcastFailed(String url){
		if(url.contains("&userKey=")){
			url = url.substring(0, url.indexOf("&userKey="));
		}
		Intent intent = new Intent(Constants.DOWNLOAD_BROCASE_ACTION);
		intent.putExtra(Constants.TYPE, Constants.FAILED);
		intent.putExtra(Constants.URL, url);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	private void broadcasetLoading(String url){
		if(url.contains("&userKey=")){
			url = url.substring(0, url.indexOf("&userKey="));
		}
		Intent intent = new Intent(Constants.DOWNLOAD_BROCASE_ACTION);
		intent.putExtra(Constants.TYPE, Constants.LOADING);
		intent.putExtra(Constants.URL, url);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
	
	private void broadcasetWait(String url){
		if(url.contains("&userKey=")){
			url = url.substring(0, url.indexOf("&userKey="));
		}
		Intent intent = new Intent(Constants.DOWNLOAD_BROCASE_ACTION);
		intent.putExtra(Constants.TYPE, Constants.WAIT);
		intent.putExtra(Constants.URL, url);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * Searches only downloading and queued tasks and compares full URLs, including any userKey
	 * part; paused tasks are not searched.
	 */
	public synchronized boolean hasTask(String url){
		boolean result = false;
		for (int i = 0; i < mDownloadingTasks.size(); i++) {
			if(mDownloadingTasks.get(i).getUrl().equals(url)){
				result = true;
				return result;
			}
		}

		for (int i = 0; i < mTaskQueue.size(); i++) {
			DownloadTask downloadTask = mTaskQueue.get(i);
			if(downloadTask != null && downloadTask.getUrl().equals(url)){
				result = true;
				return result;
			}
		}

		return result;
	}
	
	/**
	 * Positions count downloading tasks first, then queued ones. E.g. with 2 downloading, position
	 * 3 returns queue item 1, and a position past both lists returns null. Paused tasks cannot be
	 * reached.
	 */
	public DownloadTask getTask(int position){
		if(position>=mDownloadingTasks.size()){
			return mTaskQueue.get(position-mDownloadingTasks.size());
		}

		return mDownloadingTasks.get(position);
	}
	
	public int getQueueTaskCount(){
		return mTaskQueue.size();
	}
	
	public int getDownloadingTaskCount(){
		return mDownloadingTasks.size();
	}
	
	public int getPausingTaskCount(){
		return mPausingTasks.size();
	}
	
	public int getTotalTaskCount(){
		return getQueueTaskCount()+getDownloadingTaskCount()+getPausingTaskCount();
	}

	/**
	 * Called from DownloadService.onCreate. Every row stored as UNCOMPLETE is set to PAUSE in the
	 * database only; no task objects are created, so these downloads resume only through
	 * continueTask.
	 */
	public void checkUncompleteTasks(){
		dao.open();
		ArrayList<NewsDownloadResult> results = dao.queryAllData(Constants.UNCOMPLETE);
		if(results!=null&&results.size()>0){
			for (int i = 0; i < results.size(); i++) {
				NewsDownloadResult result = results.get(i);
				dao.updateStatus(result.getDownloadUrl(), Constants.PAUSE);
			}
		}
		dao.close();
	}

	/**
	 * 暂停等待、下载状态的任务(包括数据库)
	 *
	 * @param url
	 * @param fileName
	 */
	public synchronized void pauseTask(String url, String fileName, String savePath, int status) {
		// 判断是否是下载中的
		if (status == Constants.LOADING) {
			// For LOADING, a URL not found among the downloading tasks does nothing; WAIT behaves
			// the same way with the queue.
			for (int i = 0; i < mDownloadingTasks.size(); i++) {
				DownloadTask task = mDownloadingTasks.get(i);
				if (task != null && task.getUrl().equals(url)) {
					pauseTask(task, fileName, savePath, status);
					return;
				}

			}
		}
		// 是否是等待状态的
		else if (status == Constants.WAIT) {
			for (int i = 0; i < mTaskQueue.size(); i++) {
				DownloadTask task = mTaskQueue.get(i);
				if (task != null && task.getUrl().equals(url)) {
					pauseTask(task, fileName, savePath, status);
					return;
				}
			}
		} else {
			// Any other status builds a fresh task and files it as paused without searching the
			// queue or the downloading list.
			try {
				DownloadTask task = newDownloadTask(url, fileName, savePath);
				mPausingTasks.add(task);
				// 更新数据地状态
				// 更新数据库数据
				dao.open();
				dao.updateStatus(task.getUrl(), Constants.PAUSE);
				dao.close();
				// 发送广播
				broadcastPause(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除任务(包括文件和数据库)
	 *
	 * @param url
	 * @param fileName
	 */
	public synchronized void deleteTask(String url, String fileName, String savePath) {
		// savePath is joined directly to the file name, so it must end with a separator, e.g.
		// "/sdcard/d/" + "a.pdf". The partial file carries the extra ".download" suffix.
		File file = new File(savePath + fileName);
		File downloadFile = new File(savePath + fileName + ".download");
		if (file.exists()) {
			file.delete();
		}
		if (downloadFile.exists()) {
			downloadFile.delete();
		}
		// 删除数据库数据
		dao.open();
		dao.deleteByPath(url);
		dao.close();
		// 发送广播
		broadcastDelete(url, fileName);

		// The files, the DB row and the broadcast are handled before the lists are searched, so a
		// URL found in no list is still cleaned up. A downloading task gets cancellTask before it
		// is removed.
		for (int i = 0; i < mDownloadingTasks.size(); i++) {
			DownloadTask task = mDownloadingTasks.get(i);
			if (task != null && task.getUrl().equals(url)) {
				task.cancellTask();
				mDownloadingTasks.remove(task);
				return;
			}
		}

		for (int i = 0; i < mTaskQueue.size(); i++) {
			DownloadTask task = mTaskQueue.get(i);
			if (task != null && task.getUrl().equals(url)) {
				mTaskQueue.remove(task);
				return;
			}
		}

		for (int i = 0; i < mPausingTasks.size(); i++) {
			DownloadTask task = mPausingTasks.get(i);
			if (task != null && task.getUrl().equals(url)) {
				mPausingTasks.remove(task);
				return;
			}
		}
		
	}

	/**
	 * 继续下载任务，等同于开启任务
	 * 
	 * @param url
	 * @param fileName
	 * @param savePath
	 */
	public synchronized void continueTask(final String url, String fileName, String savePath) {
		// 判断是否是暂停中的
		for (int i = 0; i < mPausingTasks.size(); i++) {
			DownloadTask task = mPausingTasks.get(i);
			if (task != null && task.getUrl().equals(url)) {
				continueTask(task);
				return;
			}
		}

		// A URL not in the pausing list, e.g. a row paused by checkUncompleteTasks at startup,
		// gets a new task built from the given name and path.
		try {
			DownloadTask task = newDownloadTask(url, fileName, savePath);
			continueTask(task);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	public synchronized void pauseTask(DownloadTask task, String fileName, String savePath, int status) {
		if (task != null) {
			String url = task.getUrl();
			try {
				// A cancelled or dequeued task object is not reused: a new task for the same URL
				// goes into the pausing list, and continueTask later queues that new object.
				if (status == Constants.LOADING) {
					task.cancellTask();
					mDownloadingTasks.remove(task);
				} else if (status == Constants.WAIT) {
					mTaskQueue.remove(task);
				}
				DownloadTask newTask = newDownloadTask(url, fileName, savePath);
				mPausingTasks.add(newTask);
				// 更新数据地状态
				// 更新数据库数据
				dao.open();
				dao.updateStatus(newTask.getUrl(), Constants.PAUSE);
				dao.close();
				// 发送广播
				broadcastPause(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Moves the task to the back of the queue and marks it WAIT; it starts only when poll finds a
	 * free download slot.
	 */
	public synchronized void continueTask(DownloadTask task) {
		if (task != null) {
			mPausingTasks.remove(task);
			mTaskQueue.offer(task);
			dao.open();
			dao.updateStatus(task.getUrl(), Constants.WAIT);
			dao.close();
			broadcasetWait(task.getUrl());
		}
	}

	public synchronized void completeTask(DownloadTask task) {
		// Acts only while the task is still in the downloading list, so a finish arriving after
		// pause or delete removed it neither marks the row COMPLETE nor broadcasts.
		if (mDownloadingTasks.contains(task)) {
			mDownloadingTasks.remove(task);
			dao.open();
			dao.updateStatus(task.getUrl(), Constants.COMPLETE);
			dao.close();

			Intent intent = new Intent(Constants.DOWNLOAD_BROCASE_ACTION);
			intent.putExtra(Constants.TYPE, Constants.COMPLETE);
			String url = task.getUrl();
			// 删除UserKey之后的所有字段
			if (url.contains("&userKey=")) {
				url = url.substring(0, url.indexOf("&userKey="));
			}
			intent.putExtra(Constants.URL, url);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

		}
	}
	
	private DownloadTask newDownloadTask(String url, String fileName, String savePath) throws MalformedURLException {
		// Each task gets a listener bound to this manager. Progress becomes a PROCESS broadcast
		// and finish calls completeTask. An error with an exception shows its message and pauses
		// the URL as LOADING, which files a new paused task.
		return new DownloadTask(mContext, url, savePath, new DownloadTaskListener() {

			 
			@Override
			public void updateProcess(DownloadTask downloadTask) {
				Intent intent = new Intent(Constants.DOWNLOAD_BROCASE_ACTION);
				intent.putExtra(Constants.TYPE, Constants.PROCESS);
				// The percent is sent as a string extra, not a number.
				intent.putExtra(Constants.PROCESS_PROGRESS, downloadTask.getDownloadPercent()+"");
				String url = downloadTask.getUrl();
				// 删除UserKey之后的所有字段
				if (url.contains("&userKey=")) {
					url = url.substring(0, url.indexOf("&userKey="));
				}
				intent.putExtra(Constants.URL, url);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}

			 
			@Override
			public void preDownload(DownloadTask downloadTask) {
			}

			 
			@Override
			public void finishDownload(DownloadTask downloadTask) {
				// 修改任务状态
				completeTask(downloadTask);
			}

			 
			@Override
			public void errorDownload(DownloadTask downloadTask, Exception error, String fileName, String savePath) {
				// A null error is ignored, and the task stays in the downloading list.
				if(error!=null){
					Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
					pauseTask(downloadTask.getUrl(), fileName, savePath, Constants.LOADING);
				}
			}
		}, fileName, savePath);
	}
	
	/**
	 * 下载任务队列
	 */
	private class TaskQueue {
		/**
		 * Backed by a LinkedList so tasks can also be read by position.
		 */
		private Queue<DownloadTask> taskQueue;

		public TaskQueue() {
			taskQueue = new LinkedList<DownloadTask>();
		}

		public LinkedList<DownloadTask> getTaskQueue() {
			return (LinkedList<DownloadTask>) taskQueue;
		}

		public void offer(DownloadTask task) {
			taskQueue.offer(task);
		}

		/**
		 * Waits by polling instead of blocking: every second it re-checks, under the manager lock,
		 * for a free slot and a queued task. It never returns null, and an interrupt is only
		 * logged before the wait goes on. LOADING is stored and broadcast before the task is
		 * returned.
		 */
		public DownloadTask poll() {
			while (true) {
				synchronized (DownloadManager.this) {
					if (mDownloadingTasks.size() < MAX_DOWNLOAD_THREAD_COUNT) { //如果下载线程池内的线程少于最大值，则取出任务队列第一个任务
						DownloadTask task = taskQueue.poll();
						if (task != null) {
							broadcasetLoading(task.getUrl());
							dao.open();
							dao.updateStatus(task.getUrl(), Constants.LOADING);
							dao.close();
							return task;
						}
					}
				}
				// 若下载线程池内的线程等于最大值, 线程暂停等待
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 从任务队列中取出第几个任务，按队列顺序
		 *
		 * @param position
		 */
		public DownloadTask get(int position) {
			// Positions at or past the size return null instead of throwing; callers check for
			// null.
			if (position >= size()) {
				return null;
			}
			return (DownloadTask) ((LinkedList) taskQueue).get(position);
		}

		public int size() {
			return taskQueue.size();
		}

		public boolean remove(int position) {
			return taskQueue.remove(get(position));
		}

		public boolean remove(DownloadTask task) {
			return taskQueue.remove(task);
		}
	}
}
