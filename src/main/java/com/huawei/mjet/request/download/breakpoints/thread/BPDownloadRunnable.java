/*
 * Runs one segment of a resumable download and records its outcome. run checks connectivity, then
 * requestDownload sends a ranged GET or POST for the segment's start and end positions, with a
 * receiver that calls back into this object. downloading adds each chunk to the LoadInfo total and
 * reports percent progress. onFinish, onPause and onError write the segment row and the load
 * record through DownloadDao and notify the IDownloadListener. Success is declared only after
 * every stored segment row for the URL and params is SUCCESS, the total matches the file size and
 * the MD5 check passes.
 */
package com.huawei.mjet.request.download.breakpoints.thread;

import android.content.Context;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.client.MPHttpClient;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.MPDownloadManager;
import com.huawei.mjet.request.download.breakpoints.Downloader;
import com.huawei.mjet.request.download.breakpoints.method.BPHttpGetMethod;
import com.huawei.mjet.request.download.breakpoints.method.BPHttpPostMethod;
import com.huawei.mjet.request.download.breakpoints.receiver.BPDownloaderReceiver;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.download.utils.StringUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.NetworkUtils;

import java.util.List;

public class BPDownloadRunnable extends AbsDownloadRunnable implements
		BPDownloaderReceiver.IDownloadReceiveListener {
	public Context mContext;
	public IHttpErrorHandler errorInterface;
	public IDownloadListener mDownloadListener;
	public DownloadInfo info;
	public LoadInfo loadInfo;
	/**
	 * Last percent sent to the listener, so that a repeated percent is not reported again; it
	 * starts at 0, so a first value of 0% is never sent.
	 */
	private int lastProgress;
	// 0 init, 1 downloading, 2 success, 3 failure, 4 pause
	private int state;
	private DownloadDao dao;
	private final String LOG_TAG = this.getClass().getSimpleName();

	public BPDownloadRunnable(Context context, DownloadInfo info,
			LoadInfo loadInfo, IDownloadListener downloadlistener,
			IHttpErrorHandler handler) {
		this.info = info;
		this.mContext = context.getApplicationContext();
		this.errorInterface = handler;
		this.mDownloadListener = downloadlistener;
		this.loadInfo = loadInfo;
		this.dao = DownloadDao.getInstance(context);
		// Starts as DOWNLOADING, so onFinish goes ahead unless onPause or onError has changed it
		// first.
		this.state = MPDownloadManager.DOWNLOADING;
	}

	/**
	 * Looks up the rows by loadInfo's URL and params rather than by the argument. It returns true
	 * only for a non-empty list whose every row is SUCCESS; a null or empty list, or a database
	 * error, gives false, so onFinish keeps waiting.
	 */
	private boolean isAllThreadFinish(DownloadInfo info) {
		List<DownloadInfo> list = null;
		try {
			list = dao.getInfos(loadInfo.getUrlstring(), loadInfo.getParams());
			if (list != null && list.size() > 0) {
				for (DownloadInfo threadInfo : list) {
					LogTools.d(LOG_TAG, "[Method:isAllThreadFinish] status:"
							+ threadInfo.getDownloadStatus() + ",threadId:"
							+ threadInfo.getThreadId());
					if (threadInfo.getDownloadStatus() != MPDownloadManager.SUCCESS) {
						return false;
					}
				}
				return true;
			}
		} catch (DbException e) {
			LogTools.e(LOG_TAG, e.getMessage(), e);
			return false;
		}
		return false;
	}

	/**
	 * Writes this segment's completed size, state and error code to its row. Nothing is written
	 * when dao or info is null, and a database error is only logged.
	 */
	private void recordDownloadStatus(int state, long completeSize, int errorCode) {

		if (dao != null && info != null) {
			try {
				LogTools.p(LOG_TAG, "[Method:updateDownloadInfo] "
						+ " state:" + getStateString(state) + ",completeSize:"
						+ completeSize + ",errorCode:" + errorCode);
				dao.updateDownloadInfo(info, completeSize, state, errorCode);
			} catch (DbException e) {
				LogTools.e(LOG_TAG, e.getMessage(), e);
				return;
			}
		}
	}

	private void setProgress() {

		// Integer percent, with the multiplication done on long before the division. For example,
		// 512 of 2048 bytes gives 51200 / 2048 = 25.
		int progress = (int) (loadInfo.getCompleteSize() * 100 / loadInfo
				.getFileSize());
		// Fires only when the percent changes, so many small chunks inside the same percent give a
		// single callback; nothing is sent once cancelled.
		if (progress != lastProgress && !isCanceled()) {
			lastProgress = progress;
			if (mDownloadListener != null) {
				mDownloadListener.downloadProgress(getNotifyKey(loadInfo),
						progress, loadInfo.getFileSize());
			}
		}
	}

	@Override
	public void downloading(int completeSize) {

		if (loadInfo == null || info == null) {
			LogTools.e(LOG_TAG,
					"[Method:downloading]  info is null so can not refresh the view..");
			return;
		}
		// completeSize is the size of the chunk just received, added to the running total.
		loadInfo.setCompleteSize(loadInfo.getCompleteSize() + completeSize);
		setProgress();
	}

	public AbsDownloadReceiver getBPDownloadReceiver(LoadInfo loadInfo,
			DownloadInfo info, IHttpErrorHandler handler) {

		// The receiver gets this object as its listener, so its callbacks land in downloading,
		// onFinish, onPause and onError.
		BPDownloaderReceiver receiver = new BPDownloaderReceiver(mContext,
				info, loadInfo, this, handler);
		return receiver;
	}

	public MPHttpMethod getBPHttpMethod(LoadInfo loadInfo, DownloadInfo info) {

		MPHttpMethod method = null;
		LogTools.p(LOG_TAG, "[Method:getBPHttpMethod]  request download,"
				+ "startPos:" + info.getStartPos() + ",endPos:"
				+ info.getEndPos());
		// POST goes through getRequestUrl, while GET uses the segment URL as stored; both carry
		// the segment's byte range.
		if (loadInfo.getRequestType().equalsIgnoreCase("POST")) {
			LogTools.p(LOG_TAG, "[Method:getBPHttpMethod]  post method,url:"
					+ getRequestUrl(info.getUrl()));
			method = new BPHttpPostMethod(mContext,
					getRequestUrl(info.getUrl()), loadInfo.getParams(),
					info.getStartPos(), info.getEndPos());
		} else {
			method = new BPHttpGetMethod(mContext, info.getUrl(),
					loadInfo.getParams(), info.getStartPos(), info.getEndPos());
		}
		return method;
	}

	public IHttpErrorHandler getHttpErrorHandler() {
		return this.errorInterface;
	}

	/**
	 * The same key identifies the download in the progress, success and failure callbacks; it is
	 * empty when loadInfo is null.
	 */
	public String getNotifyKey(LoadInfo loadInfo) {
		if (loadInfo != null)
			return StringUtils.getUrlWithParams(loadInfo.getUrlstring(),
					loadInfo.getParams());

		return "";
	}

	@Override
	public void onError(DownloadInfo info, String msg) {

		if (info == null) {
			LogTools.e(LOG_TAG,
					"[Method:onError]  info is null so can not record to database..");
			return;
		}

		if (getBindDownloader() instanceof Downloader) {
			((Downloader) getBindDownloader()).pause();
		}
		// Set before any database write, so a later onFinish on this runnable returns early
		// instead of marking success.
		state = MPDownloadManager.FAILURE;
		try {
			// LOAD info record database
			loadInfo.setDownloadStatus(MPDownloadManager.PAUSE);
			dao.updateLoadInfo(loadInfo);

			// DBInfo record database
			info.setDownloadStatus(state);
			recordDownloadStatus(state, info.getCompleteSize(),
					info.getErrorCode());
		} catch (DbException e) {
			LogTools.e(LOG_TAG, e.getMessage(), e);
		}
		if (mDownloadListener != null) {
			mDownloadListener.downloadFailure(getNotifyKey(loadInfo),
					info.getErrorCode(), msg);
		}
	}

	@Override
	public void onFinish(DownloadInfo info) {
		if (info == null) {
			LogTools.e(LOG_TAG,
					"[Method:onFinish]  info is null so can not record to database..");
			return;
		}
		LogTools.p(LOG_TAG, "[Method:onFinish]  Thread" + info.getThreadId()
				+ "-->mCompleteSize:" + info.getCompleteSize());
		// After a pause or failure, a late finish neither marks success nor runs the size and MD5
		// checks.
		if (state == MPDownloadManager.FAILURE
				|| state == MPDownloadManager.PAUSE) {
			LogTools.p(LOG_TAG, "[Method:onFinish]  Thread" + info.getThreadId()
					+ ",download is pause or failure..");
			return;
		}
		state = MPDownloadManager.SUCCESS;
		recordDownloadStatus(state, info.getCompleteSize(), 0);
		// Each finishing segment checks the database; only one that sees every row as SUCCESS goes
		// on to the checks, and the others log and wait.
		if (isAllThreadFinish(info)) {
			long totol = loadInfo.getCompleteSize();
			long fileSize = loadInfo.getFileSize();
			// For a fileSize of 1000, a total of 1000 leads to the MD5 check. A total of 1200 or
			// 800 goes to onError with SERVER_EXCEPTION, which turns this segment's row from
			// SUCCESS to FAILURE.
			if (totol == fileSize) {
				// check file md5 value is right or not
				if (!StringUtils.checkDownloadFileMD5Str(
						loadInfo.getSavePath(), loadInfo.getCheckStreamMD5())) {
					onError(
							info,
							MPErrorMsgEnum.getErrorMsg(mContext,
									MPErrorMsgEnum.FAILED_CHECK_FILE_MD5));
					return;
				}
				onSuccess(info);
			} else if (totol > fileSize) {
				LogTools.e(LOG_TAG,
						"[Method:onFinish]  "
								+ "download occurred exception..the total completeSize("
								+ totol + ") is more than filesize(" + fileSize
								+ ")..");
				onError(info, MPErrorMsgEnum.getErrorMsg(mContext,
						MPErrorMsgEnum.SERVER_EXCEPTION));
			} else if (totol < fileSize) {
				LogTools.e(LOG_TAG,
						"[Method:onFinish]  "
								+ "download occurred exception..the total completeSize("
								+ totol + ") is less than filesize(" + fileSize
								+ ")..");
				onError(info, MPErrorMsgEnum.getErrorMsg(mContext,
						MPErrorMsgEnum.SERVER_EXCEPTION));
			}
		} else {
			LogTools.p(LOG_TAG,
					"[Method:onFinish] waiting other thread to finish....");
		}
	}

	@Override
	public void onPause(DownloadInfo info) {
		if (info == null) {
			LogTools.e(LOG_TAG,
					"[Method:onPause]  info is null so can not record to database..");
			return;
		}
		// PAUSE makes any later onFinish return early. Both the load record and the segment row
		// are stored as PAUSE, with error code 0.
		state = MPDownloadManager.PAUSE;
		try {
			loadInfo.setDownloadStatus(MPDownloadManager.PAUSE);
			dao.updateLoadInfo(loadInfo);
		} catch (DbException e) {
			LogTools.e(LOG_TAG, e.getMessage(), e);
		}
		recordDownloadStatus(state, info.getCompleteSize(), 0);
	}

	public void onSuccess(DownloadInfo info) {
		LogTools.p(LOG_TAG, "[Method:onSuccess]  download success....Yeah!!!");
		try {

			loadInfo.setDownloadStatus(MPDownloadManager.SUCCESS);
			dao.updateLoadInfo(loadInfo);
		} catch (DbException e) {
			LogTools.e(LOG_TAG, e.getMessage(), e);
		}
		// The success record is written even when cancelled; only the listener call is skipped.
		if (mDownloadListener != null && !isCanceled()) {
			mDownloadListener.downloadSuccess(getNotifyKey(loadInfo));
		}
	}

	public void requestDownload() {

		// A new client is made on each call, and the receiver is bound to this runnable before the
		// request is executed.
		MPHttpClient client = new DefaultHttpClient(mContext);
		MPHttpMethod method = getBPHttpMethod(loadInfo, info);
		AbsDownloadReceiver receiver = getBPDownloadReceiver(loadInfo, info,
				this.errorInterface);
		receiver.bindRunnable(this);
		client.executeHttpMethod(method, receiver);
	}

	@Override
	public void run() {
		// With no segment info, nothing is recorded and the listener is not told.
		if (info == null) {
			LogTools.e(LOG_TAG,
					"[Method:run]  info is null so can not run..");
			return;
		}
		if (NetworkUtils.isConnectivityAvailable(mContext)) {
			requestDownload();
		} else {
			// No network is reported through onError, so it is recorded as a failure and the
			// listener gets the NO_NETWORK message.
			onError(
					info,
					MPErrorMsgEnum.getErrorMsg(mContext,
							MPErrorMsgEnum.NO_NETWORK));
			return;
		}
	}

	/**
	 * Gives the log labels for the state constants; an unknown value gives an empty string.
	 */
	private String getStateString(int state) {
		String s = "";
		switch (state) {
		case MPDownloadManager.INIT:
			return "INIT";
		case MPDownloadManager.DOWNLOADING:
			return "DOWNLOADING";
		case MPDownloadManager.FAILURE:
			return "FAILURE";
		case MPDownloadManager.PAUSE:
			return "PAUSE";
		case MPDownloadManager.SUCCESS:
			return "SUCCESS";
		default:
			break;
		}
		return s;
	}

}
