/*
 * Runs downloads through a single shared manager that hands each request to
 * DownloadBundleFunction, passing itself along with the caller's listener. As an IDownloadListener
 * itself, it relays success, failure, cancel and progress events to the listener of the downloader
 * object cached in downloadingMap under the url. Two maps hold the state: downloadingMap maps a
 * cache key to a downloader object, and downloadMap maps a url to the value that the bundle's
 * pause and cancel calls take. The many start overloads fill in defaults and end in two methods: a
 * normal download that first checks url and requestType, and a breakpoint download that passes
 * threadCount and downloadMap on. Stored download records are read and deleted through DownloadDao
 * and the downloader classes, which need a context set first.
 */
package com.huawei.mjet.request.download;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.mcloud.DownloadBundleFunction;
import com.huawei.mjet.request.download.breakpoints.Downloader;
import com.huawei.mjet.request.download.breakpoints.IBPGetFileSizeRunnableFactory;
import com.huawei.mjet.request.download.breakpoints.IBPRunnableFactory;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.normal.IRunnableFactory;
import com.huawei.mjet.request.download.normal.MPFileDownloader;
import com.huawei.mjet.request.download.utils.StringUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MPDownloadManager implements IDownloadManager, IDownloadListener {

	public static final int CANCEL = 6;

	public static final int DOWNLOADING = 1;

	public static final int FAILURE = 3;

	public static final int INIT = 0;

	public static final int PAUSE = 4;

	public static final String REQUEST_GET = "GET";

	public static final String REQUEST_POST = "POST";

	public static final int SOURCE_ERROR = 5;

	public static final int SUCCESS = 2;
	
	/**
	 * Download kinds that MPDownloadWithNoticeManager.startDownloadByType switches on: 1 selects
	 * the normal path and 0 the breakpoint path.
	 */
	public static final int NORMAL_DOWNLOAD = 1;
	
	public static final int BREADPOINT_DOWNLOAD = 0;

	/**
	 * getClass() is resolved at run time, so for a subclass instance the tag is the subclass name,
	 * e.g. MPDownloadWithNoticeManager.
	 */
	private final String LOG_TAG = getClass().getSimpleName();

	/**
	 * Stored as given by setContext; getContext hands out its application context instead.
	 */
	public Context mContext;

	/**
	 * Passed to the bundle as the thread count of every breakpoint download; defaults to 1.
	 */
	private int threadCount = 1;

	private int thread_work_num = 1;

	/**
	 * Callbacks look their listener up here by the bare url and remove the entry when a download
	 * ends, while isDownloading checks the url-plus-savePath key.
	 */
	public HashMap<String, Object> downloadingMap = new HashMap<String, Object>();

	/**
	 * Holds at most one value per url; the whole map is passed into bundleMultiDownload with each
	 * breakpoint start.
	 */
	private HashMap<String, String> downloadMap = new HashMap<String, String>();

	/**
	 * exitDownload destroys the pool and clears this field; only setThreadPool sets it again.
	 */
	private MPPriorityThreadPool threadPool = null;

	private IRunnableFactory runanbleFactory;

	public IHttpErrorHandler errorInterface;

	private IBPGetFileSizeRunnableFactory fileSizeRunnableFacotry;
	
	private IBPRunnableFactory BPRunnableFactory;
	
	private IBPRunnableFactory BPEDMRunnableFactory;
	
	private IBPGetFileSizeRunnableFactory edmFileSizeRunnableFacotry;

	public MPDownloadManager() {
	}

	@Override
	public void downloadCanceled(final String url) {
		LogTools.p(LOG_TAG, "[Method:downloadCanceled]  download canceled.....");
		// The listener must be read before removeDownloadFromCache, because it comes from the
		// downloadingMap entry that the removal deletes.
		IDownloadListener dl = getDownloadListener(url);
		removeDownloadFromCache(url);
		if (dl != null) {
			dl.downloadCanceled(url);
		}
	}

	@Override
	public void downloadFailure(final String url, final int errorCode, final String errorMsg) {

		LogTools.p(LOG_TAG, "[Method:downloadFailure]  download failure,errorCode:" + errorCode + ",errorMsg:" + errorMsg);
		// Same order as downloadCanceled: read the listener first, then drop the entry.
		IDownloadListener dl = getDownloadListener(url);
		removeDownloadFromCache(url);

		if (dl != null) {
			LogTools.i(LOG_TAG, "[Method:downloadFailure]  invoke callback...");
			dl.downloadFailure(url, errorCode, errorMsg);
		}
	}

	@Override
	public void downloadProgress(final String url, final int progress, final long totalLength) {
		LogTools.i(LOG_TAG, "[Method:downloadProgress]  progress:" + progress);
		// Progress leaves the cache entry in place, so later events for the url still find their
		// listener.
		IDownloadListener dl = getDownloadListener(url);
		if (dl != null) {
			dl.downloadProgress(url, progress, totalLength);
		}

	}

	@Override
	public void downloadSuccess(final String url) {
		LogTools.p(LOG_TAG, "[Method:downloadSuccess]  download success...." + url);
		// Same order as the other end events: read the listener first, then drop the entry.
		IDownloadListener dl = getDownloadListener(url);
		removeDownloadFromCache(url);

		if (dl != null) {
			LogTools.p(LOG_TAG, "[Method:downloadSuccess]  mDownloadListener called...");
			dl.downloadSuccess(url);
		} else {
			LogTools.e(LOG_TAG, "[Method:downloadSuccess]  mDownloadListener is null,Please call setDownloadListener before start download..");
		}

	}

	@Override
	public void exitDownload() {
		// Every url in downloadMap gets a bundle pause before the pool is torn down.
		pauseAllDownload();
		if (threadPool != null) {
			threadPool.destory();
		}

		threadPool = null;
		LogTools.p(LOG_TAG, "[Method:exitDownload]  exit....");
	}

	public IBPRunnableFactory getBPEDMRunnableFactory() {
		return BPEDMRunnableFactory;
	}

	public Context getContext() {
		// Returns null rather than throwing, so each database helper below checks for null and
		// gives its empty result.
		if (mContext == null) {
			LogTools.e(LOG_TAG, "[Method:getContext]  Please invoke setContext...");
			return null;
		}
		return mContext.getApplicationContext();
	}

	@Override
	public LoadInfo getDownloadInfo(String url, String savePath) {
		// Stays null when there is no context, no matching record, or a DbException.
		LoadInfo downloadInfo = null;

		try {
			if (getContext() != null) {
				downloadInfo = DownloadDao.getInstance(getContext()).getLoadInfo(url, savePath);
			}
		} catch (DbException e) {
			LogTools.e(LOG_TAG, e.getMessage(), e);
		}
		return downloadInfo;
	}

	@Override
	public List<LoadInfo> getDownloadListByType(String type) {
		// Never returns null: a missing context, a DbException or a null query result all give an
		// empty list.
		List<LoadInfo> infos = null;

		try {
			if (getContext() != null) {
				infos = DownloadDao.getInstance(getContext()).getAllLoadInfosByType(type);
			}
		} catch (DbException e) {
			LogTools.e(LOG_TAG, e.getMessage(), e);
		}

		if (infos == null) {
			infos = new ArrayList<LoadInfo>();
		}

		return infos;
	}

	/**
	 * @param downloadUrl
	 * @return 对应每个缓存再的下载者key
	 */
	public String getDownloaderCacheKey(String downloadUrl) {
		// The key is the url itself; getDownloader and removeDownloadFromCache use this form.
		return downloadUrl;
	}

	public String getDownloaderCacheKey(String url, String savePath) {
		// isDownloading and the subclass use this combined key instead of the bare url.
		return StringUtils.getUrlWithParams(url, savePath);
	}

	private IDownloadListener getDownloadListener(String url) {
		// A missing entry, or a cached object that does not implement IGetDownloadListener, gives
		// null, and the callback then reaches no listener.
		Object downloader = getDownloader(url);
		if (downloader instanceof IGetDownloadListener) {
			return ((IGetDownloadListener) downloader).getDowloadListener();
		}
		return null;
	}

	public IBPGetFileSizeRunnableFactory getEdmFileSizeRunnableFacotry() {
		return edmFileSizeRunnableFacotry;
	}

	private Object getDownloader(String url) {
		String key = getDownloaderCacheKey(url);
		if (downloadingMap.containsKey(key)) {
			return downloadingMap.get(key);
		}
		return null;
	}

	/**
	 * Each call clears the custom factories and error handler, so they have to be set again after
	 * any later getInstance call; the two EDM factories are kept.
	 */
	public static synchronized MPDownloadManager getInstance() {
		SingletonHolder.downloadManager.resetConfiguration();
		return SingletonHolder.downloadManager;
	}

	public static MPDownloadManager getInstance(Context context) {
		// Goes through getInstance(), so it also resets the configuration.
		MPDownloadManager.getInstance().setContext(context.getApplicationContext());
		return SingletonHolder.downloadManager;
	}
	
	/**
	 * The JVM creates the instance once, when this holder class is first used.
	 */
	public static class SingletonHolder{
		private static MPDownloadManager downloadManager = new MPDownloadManager();

		private SingletonHolder() {
		}
	}

	/**
	 * @param downloadUrl
	 * @param savePath
	 * @return whether a downloader for this url and save path is cached
	 */
	public boolean isDownloading(String downloadUrl, String savePath) {
		boolean downloading = false;
		// True only while downloadingMap has an entry under the url-plus-savePath key.
		String key = getDownloaderCacheKey(downloadUrl, savePath);
		if (downloadingMap.containsKey(key)) {
			downloading = true;
		}

		return downloading;
	}

	@Override
	public void pauseAllDownload() {

		// iterate over a copy, the map is modified inside the loop
		for (String url : new ArrayList<String>(downloadMap.keySet())) {
			String value = downloadMap.get(url);
			DownloadBundleFunction.bundlePauseDownload(value);
			downloadMap.remove(url);
		}
		downloadMap.clear();
	}

	@Override
	public void pauseBPDownload(String downloadUrl, String savePath) {
		// Keyed by url alone; savePath plays no part in the lookup.
		if (downloadMap.containsKey(downloadUrl)) {
			DownloadBundleFunction.bundlePauseDownload(downloadMap.get(downloadUrl));
			downloadMap.remove(downloadUrl);
		}
	}

	private void removeDownloadFromCache(String downloadUrl) {
		// Uses the bare-url key, the same one getDownloader reads.
		String key = getDownloaderCacheKey(downloadUrl);
		if (downloadingMap.containsKey(key)) {
			downloadingMap.remove(key);
			LogTools.p(LOG_TAG, "[Method:removeDownloadFromCache]  cacheKey:" + key);
		} else {
			LogTools.p(LOG_TAG, "[Method:removeDownloadFromCache]  not contains this cacheKey:" + key);
		}
	}

	/**
	 * 清除掉定制的业务，恢复成SDK默认
	 */
	private void resetConfiguration() {
		BPRunnableFactory = null;
		runanbleFactory = null;
		errorInterface = null;
		fileSizeRunnableFacotry = null;
	}

	@Deprecated
	public void resumeBPDownload(String downloadUrl, final String savePath,
			IDownloadListener downloadListener) {
		// Forwards with no request body and an empty request type; the breakpoint path does not
		// check requestType.
		startBPDownload(downloadUrl, null, "", savePath, downloadListener);
	}

	public void setBPEDMRunnableFactory(IBPRunnableFactory bPEDMRunnableFactory) {
		BPEDMRunnableFactory = bPEDMRunnableFactory;
	}
	@Override
	public void setBPGetFileSizeRunnableFactory(IBPGetFileSizeRunnableFactory fileSizeRunnableFacotry) {
		this.fileSizeRunnableFacotry = fileSizeRunnableFacotry;
	}
	@Override
	public void setBPRunnableFactory(IBPRunnableFactory factory) {
		this.BPRunnableFactory = factory;
	}

	@Override
	public void setContext(Context context) {
		this.mContext = context;
		if (context == null) {
			LogTools.e(LOG_TAG, "[Method:setContext]  setContext(null)");
		}
	}

	public void setEdmFileSizeRunnableFacotry(IBPGetFileSizeRunnableFactory edmFileSizeRunnableFacotry) {
		this.edmFileSizeRunnableFacotry = edmFileSizeRunnableFacotry;
	}

	@Override
	public void setHttpErrorHandler(IHttpErrorHandler errorInterface) {
		this.errorInterface = errorInterface;
	}

	@Override
	public void setRunnableFactory(IRunnableFactory factory) {
		this.runanbleFactory = factory;
	}

	@Override
	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	@Override
	public void setThreadPool(MPPriorityThreadPool threadPool) {
		this.threadPool = threadPool;
	}

	@Override
	public void setThreadWorkerCount(int workerCount) {
		this.thread_work_num = workerCount;
	}

	@Deprecated
	public void startBPDownload(String downloadUrl, String requestType, String savePath) {
		startBPDownload(downloadUrl, null, requestType, 0L, savePath, null);
	}

	@Override
	public void startDownload(String url, String requestType, String savePath, IDownloadListener dl) {
		startDownload(url, null, requestType, savePath, "", dl);
	}

	@Override
	public void cancelDownload(String url, String savePath) {
		// Keyed by url alone, like pauseBPDownload; savePath plays no part.
		if (downloadMap.containsKey(url)) {
			DownloadBundleFunction.bundleCancelDownload(downloadMap.get(url));
			downloadMap.remove(url);
		}

	}

	@Override
	public boolean deleteDownload(String url, String saveFile) {
		boolean isDeleted = false;
		// Returns true only when a stored record exists and its file was deleted with no
		// DbException. Example: a record whose file is already gone gives false, even though its
		// database entry is still removed.
		LoadInfo info = getDownloadInfo(url, saveFile);
		if (info != null) {
			String savePath = info.getSavePath();
			File file = new File(savePath);
			boolean fileDeleted = file.exists() ? file.delete() : false;
			try {
				if (getContext() != null) {
					// A record with isBreakPoints 0 is removed through Downloader and any other
					// value through MPFileDownloader; with no context neither runs.
					if (info.getIsBreakPoints()==0) {
						Downloader.delete(getContext(), url, saveFile);
					} else {
						MPFileDownloader.delete(getContext(), url, saveFile);
					}
				}
				isDeleted = fileDeleted;
			} catch (DbException e) {
				LogTools.e(e);
			}
		}
		return isDeleted;
	}

	/*
	 * Does nothing.
	 */
	@Override
	public void sendMessageToNotification(int what, String fileName, int progress) {
	}

	/*
	 * Does nothing.
	 */
	@Override
	public void sendMessageToNotification(int what, String fileName, int progress, String msg) {
	}

	@Override
	public void startBPDownload(String url, String requestBody, final String requestType, String savePath, IDownloadListener downloadListener) {
		startBPDownload(url, requestBody, requestType, 0L, savePath, downloadListener);
	}

	@Deprecated
	public void startDownload(String url, String requestType, String savePath, int priority, IDownloadListener dl) {
		startDownload(url, null, requestType, savePath, "", priority, dl);
	}

	@Deprecated
	public void startBPDownload(String downloadUrl, String requestType, String savePath, int priority, IDownloadListener downloadListener) {
		startBPDownload(downloadUrl, null, requestType, 0L, savePath, priority, downloadListener, false);
	}

	@Override
	public void startBPDownload(String url, String requestBody, final String requestType, String savePath, int priority, IDownloadListener downloadListener,
			boolean isBreadpoint) {
		startBPDownload(url, requestBody, requestType, 0L, savePath, priority, downloadListener, isBreadpoint);
	}

	@Override
	public void startBPDownload(String url, String requestBody, final String requestType, long smid, String savePath, IDownloadListener downloadListener) {
		startBPDownload(url, requestBody, requestType, smid, savePath, null, downloadListener);
	}

	@Override
	public void startDownload(String url, String requestBody, String requestType, String savePath, IDownloadListener downloadListener) {
		startDownload(url, requestBody, requestType, savePath, "", downloadListener);
	}

	@Override
	public void startDownload(String url, String requestBody, String requestType, String savePath, int priority, IDownloadListener downloadListener) {
		startDownload(url, requestBody, requestType, savePath, "", priority, downloadListener);
	}

	@Override
	public void startBPDownload(String url, String requestBody, String requestType, long smid, String savePath, String type, IDownloadListener downloadListener) {
		// Fills in priority 5 and isBreadpoint false.
		startBPDownload(url, requestBody, requestType, smid, savePath, type, 5, downloadListener, false);
	}

	@Override
	public void startBPDownload(String url, String requestBody, String requestType, long smid, String savePath,
			String type, int priority, IDownloadListener downloadListener,boolean isBreadpoint) {
		// This manager goes to the bundle together with the caller's listener, and downloadMap is
		// handed over with it.
		DownloadBundleFunction.bundleMultiDownload(getContext(), this, url, savePath, this.threadCount, downloadMap, downloadListener);
	}

	@Override
	public void startBPDownload(String url, String requestBody,
			String requestType, long smid, String savePath, int priority, IDownloadListener downloadListener, boolean isBreadpoint) {
		startBPDownload(url, requestBody, requestType, smid, savePath, null, priority, downloadListener, isBreadpoint);
	}

	@Override
	public boolean deleteDownload(String url) {
		// A null saveFile is passed to both the record lookup and the record deletion.
		return deleteDownload(url, null);
	}

	@Override
	public void pauseBPDownload(String downloadUrl) {
		pauseBPDownload(downloadUrl, null);
	}

	@Override
	public void cancelDownload(String url) {
		cancelDownload(url, null);
	}

	@Override
	public void startDownload(String url, String requestBody, String requestType, String savePath,
			String type, IDownloadListener downloadListener) {
		// Priority defaults to 5 for the overloads that end here.
		startDownload(url, requestBody, requestType, savePath, type, 5, downloadListener);
	}

	@Override
	public void startDownload(String url, String requestBody, String requestType, final String savePath, String type, int priority,
			IDownloadListener downloadListener) {
		

		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// An empty or null url or requestType fails at once through downloadListener with
		// UNKNOW_EXCEPTION, so the listener must not be null on this path.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(requestType)) {
			MPErrorMsgEnum mpeme = MPErrorMsgEnum.UNKNOW_EXCEPTION;
			downloadListener.downloadFailure(url, mpeme.code, MPErrorMsgEnum.getErrorMsg(getContext(), mpeme));
			return;
		} 
		paramMap.put("url", url);
		paramMap.put("savePath", savePath);
		paramMap.put("requestType", requestType);
		paramMap.put("requestBody", requestBody);
		// Every normal download started here is flagged needLogin true.
		paramMap.put("needLogin", true);
		DownloadBundleFunction.bundleNormalDownload(getContext(), this, paramMap, downloadListener);
		
	}

	/**
	 * Replaces the listener only on Downloader or MPFileDownloader entries; other objects and
	 * missing keys are left unchanged.
	 */
	private void updateDownloadLister(String cacheKey, IDownloadListener downloadListener) {
		if (downloadingMap.containsKey(cacheKey)) {
			Object dlImpl = downloadingMap.get(cacheKey);
			if (dlImpl instanceof Downloader) {
				((Downloader) dlImpl).setDownloadListener(downloadListener);
			} else if (dlImpl instanceof MPFileDownloader) {
				((MPFileDownloader) dlImpl).setDownloadListener(downloadListener);
			}

		}
	}
}
