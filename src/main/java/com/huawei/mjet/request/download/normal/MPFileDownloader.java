/*
 * Starts and cancels downloads described by LoadInfo records. startDownload builds a runnable,
 * either the default MPDownloadRunnable or one from an optional IRunnableFactory, and submits it
 * to the priority thread pool given at construction. The manager listener and error handler are
 * passed into each runnable, while the invoker listener is only stored and handed back through
 * getDowloadListener. Set the factory, manager listener and priority before startDownload, since
 * they are read when the runnable is built; cancelDownload acts on the most recently started
 * runnable. The static delete removes the item's LoadInfo record.
 */
package com.huawei.mjet.request.download.normal;

import android.content.Context;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.IGetDownloadListener;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.normal.thread.MPDownloadRunnable;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.hae.mcloud.bundle.log.LogTools;

/**
 * Download the specified file
 */
public class MPFileDownloader implements IGetDownloadListener {

	private final String LOG_TAG = this.getClass().getSimpleName();
	/**
	 * Replaced on each startDownload, so cancelDownload reaches only the latest runnable.
	 */
	private AbsDownloadRunnable  thread = null;
	private Context context;
	private IRunnableFactory runnableFactory = null;
    private IDownloadListener invokerListener;

    /**
     * Passed to each runnable, and used directly for the SD-card failure callback in
     * startDownload.
     */
    private IDownloadListener managerLisner;

	private MPPriorityThreadPool threadPool = null;
	private IHttpErrorHandler errorInterface;
	/**
	 * Defaults to 5; values outside 1..10 are logged at start and not applied to the runnable.
	 */
	private int thread_priority = 5;
	public MPFileDownloader(Context mContext, MPPriorityThreadPool threadPool, IHttpErrorHandler errorInterface){
		this.context = mContext;
		this.errorInterface = errorInterface;
		this.threadPool = threadPool;
	}

	/**
	 * A factory may return null; startDownload checks for that before submitting.
	 */
	private AbsDownloadRunnable getDownloadRunnable(LoadInfo loadInfo){
		if(this.runnableFactory == null){
			return new MPDownloadRunnable(this.context,loadInfo,managerLisner,errorInterface);
		}else{
			return this.runnableFactory.createDownloadRunnable(this.context,loadInfo,managerLisner,errorInterface);
		}
	}

	/**
     * Download delete tasks
     * 
     * @param context
     * @param downloadItemKey
     *            Item key
     * @param paramskey
     *            Item params
     * @throws DbException
     */
    public static void delete(Context context,String downloadItemKey , String paramskey) throws DbException{
    	// A null context returns without deleting; only LoadInfo rows are removed, and
    	// DownloadInfo rows are left alone.
    	if(context != null){
			DownloadDao.getInstance(context).deleteLoadInfo(downloadItemKey,paramskey);
		}
    }
	/**
	 * Cancels the current download request.
	 */
	public void cancelDownload(){
		if(thread != null){
			LogTools.p(LOG_TAG, "[Method:cancelDownload]  cancel normal download..");
			thread.cancel();
		}else{
			LogTools.e(LOG_TAG, "[Method:cancelDownload] Thread is null...");
		}
	}
	@Override
	public IDownloadListener getDowloadListener() {
		return this.invokerListener;
	}

	public void setDownloadListener(IDownloadListener downloadListener){
		this.invokerListener = downloadListener;
	}
	
	public void setManagerListener(IDownloadListener managerLisner){
		this.managerLisner = managerLisner;
	}
    

	/**
	 * Set the priority of a downloaded task
	 * 
	 * @param priority
	 */
	public void setPriority(int priority) {
		this.thread_priority = priority;
	}

	public void setRunanbleFactory(IRunnableFactory factory){
		this.runnableFactory = factory;
	}

	/**
	 * Start downloading file
	 * @param loadInfo 下载信息实体
	 */
	public void startDownload(LoadInfo loadInfo){
		// Example: a savePath under the SD card path while the card is unavailable reports
		// SDCARD_NOT_AVALIABLE to the manager listener and builds no runnable; a null path or one
		// elsewhere skips this check.
		if(loadInfo.getSavePath() != null
				&& loadInfo.getSavePath().startsWith(FileUtils.getSDCardPath()) 
				&& !FileUtils.isSDCardAvailable()){
			if(this.managerLisner != null){
				this.managerLisner.downloadFailure(loadInfo.getUrlstring(), MPErrorMsgEnum.SDCARD_NOT_AVALIABLE.code, 
						MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.SDCARD_NOT_AVALIABLE));
			}
		}else{
			// The runnable receives the current managerLisner and errorInterface references, so a
			// later setManagerListener does not change the listener this runnable was given.
			thread = this.getDownloadRunnable(loadInfo);
			if(thread == null){
				LogTools.e(LOG_TAG, "[Method:startDownload] thread is null,Please check IRunnableFactory.....");
			}else{
				if( threadPool != null){
					// Example: priority 0 or 11 is logged, and the task is still submitted without
					// it.
					if(thread_priority < 1 || thread_priority > 10){
						LogTools.e(LOG_TAG, "[Method:startDownload]  priority out of range..");
					}else{
						thread.setPriority(thread_priority);
					}
					threadPool.submit(thread);
				}else{
					// With no pool, the task never runs and no listener is told.
					LogTools.e(LOG_TAG, "[Method:startDownload] threadPool is destory,you must call startDownload to create threadPool.");
				}
			}
		}
	}
	
}
