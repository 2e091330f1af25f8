/*
 * Adds notifications to the download manager. A download started through this class's start
 * overloads with showNotificationFlag set gets an INotification registered in notificationMap. The
 * inherited callbacks are extended to post progress, completion and failure messages to a Handler
 * that updates or closes that notification. It keeps its own singleton, separate from the base
 * class one, and its getInstance does not reset the base configuration. Pause and cancel close the
 * notification when a matching downloadingMap entry exists, then defer to the base class.
 */
package com.huawei.mjet.request.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.mjet.request.INotification;
import com.huawei.mjet.request.MPNotification;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.util.HashMap;

public class MPDownloadWithNoticeManager extends MPDownloadManager{
	private final String LOG_TAG = getClass().getSimpleName();
	/**
	 * Used for every notification when set; when null, getNotification creates a new
	 * MPNotification for each download.
	 */
	private INotification notification;
	/**
	 * Open notifications by key; an entry goes away when progress reaches 100, on failure or on
	 * cancel, and while present it stops a second notification for the same key.
	 */
	private HashMap<String, INotification> notificationMap = new HashMap<String, INotification>();
	/**
	 * Fallback code and message for failure messages that carry none; each failure overwrites
	 * them.
	 */
	private int errorCode = 0;

	private String errorMsg = "";



	/**
	 * Handler() binds to the Looper of the thread that creates the singleton, so the first
	 * getInstance call has to come from a thread with a Looper, and every message below is handled
	 * on that thread.
	 */
	private Handler notificationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// obj holds the url from the callback and is used directly as the notificationMap key.
			String fileName = (String) msg.obj;
			switch (msg.what) {
			// what 0 carries progress in arg1; 100 is the final update and drops the entry for
			// that key.
			case 0:
				if (notificationMap.containsKey(fileName)) {
					INotification notification = notificationMap.get(fileName);

					notification.updateNotification(msg.arg1);
					if (msg.arg1 == 100) {
						notificationMap.remove(fileName);
					}
				}
				break;
			case 1: // failure
				if (notificationMap.containsKey(fileName)) {
					// This uses the errorMsg and errorCode carried by the message, or the last stored
					// ones when it carries none. The entry is then removed, so later messages for this
					// key are ignored.
					Bundle failData = msg.peekData();
					String failMsg = failData != null ? failData.getString("errorMsg") : errorMsg;
					// When the bundle lacks errorCode, getInt falls back to the stored field; the
					// four-argument sendMessageToNotification sends such a bundle.
					int failCode = failData != null ? failData.getInt("errorCode", errorCode) : errorCode;
					notificationMap.get(fileName).updateNotificationResult(failMsg, true, failCode, fileName);

					notificationMap.remove(fileName);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns the instance without touching its configuration, unlike the base getInstance.
	 */
	public static MPDownloadWithNoticeManager getInstance() {
		return SingletonHolder.instance;
	}

	public static MPDownloadWithNoticeManager getInstance(Context context) {
		// Static calls resolve by class, so this is this class's getInstance and the base reset
		// does not run.
		getInstance().setContext(context.getApplicationContext());
		return SingletonHolder.instance;
	}
	
	public static class SingletonHolder{
		/**
		 * A separate instance from the base class singleton, with its own maps.
		 */
		private static MPDownloadWithNoticeManager instance = new MPDownloadWithNoticeManager();

		private SingletonHolder() {
		}
	}

	private INotification getNotification() {
		if (notification == null) {
			// A fresh MPNotification with the current application context on each call.
			return new MPNotification(getContext());
		}
		return notification;
	}

	private String getSaveFileName(String savePath) {
		// Example: savePath /sdcard/a/b.apk gives b.apk; a null or empty path gives an empty
		// title.
		String title = "";
		if (!TextUtils.isEmpty(savePath)) {
			File saveFile = new File(savePath);
			title = saveFile.getName();
		}
		return title;
	}

	private void startDownloadByType(String url, String requestBody, final String requestType, long smid, String savePath, boolean showNotificationFlag,
			final String notificationTitle, final String notificationResultText, String type, int downloadType, int priority, IDownloadListener downloadListener) {
		// The notification key combines url with requestBody, not savePath.
		String cacheKey = getDownloaderCacheKey(url, requestBody);
		// A second start for a key that already has an open notification shows nothing new and
		// only starts the download.
		if (showNotificationFlag && !notificationMap.containsKey(cacheKey)) {
			Bundle params = new Bundle();
			params.putString("savePath", savePath);
			params.putString("url", url);
			params.putString("type", type);
			String title = "";

			if (TextUtils.isEmpty(notificationTitle)) {
				title = getSaveFileName(savePath);
			} else {
				title = notificationTitle;
			}

			INotification notification = getNotification();
			// The id comes from url.hashCode(), so two downloads of the same url share an id.
			notification.setNotificationId(url.hashCode());
			notification.showNotification(params, title, notificationResultText);
			notificationMap.put(cacheKey, notification);
			LogTools.p(LOG_TAG, "[Method:startDownloadByType] showNotification,notification title name:" + title);
		}

		// Any downloadType other than 1 or 0 starts nothing, though a notification may already be
		// showing.
		if (downloadType == NORMAL_DOWNLOAD) {
			super.startDownload(url, requestBody, requestType, savePath, type, priority, downloadListener);
		} else if (downloadType == BREADPOINT_DOWNLOAD) {
			super.startBPDownload(url, requestBody, requestType, smid, savePath, type, priority, downloadListener, false);
		}
	}

	@Override
	public void cancelDownload(String url, String savePath) {
		String cacheKey = getDownloaderCacheKey(url, savePath);
		// The notification is cancelled only when downloadingMap has an entry under the
		// url-plus-savePath key; the base cancel runs either way.
		if (downloadingMap.containsKey(cacheKey)) {
			cancelNotification(cacheKey);
		}
		super.cancelDownload(url, savePath);
	}

	public void cancelNotification(String cacheKey) {
		if (notificationMap.containsKey(cacheKey)) {
			notificationMap.get(cacheKey).cancelNotification();
			notificationMap.remove(cacheKey);
		}

	}

	@Override
	public void downloadCanceled(final String url) {
		super.downloadCanceled(url);
	}

	@Override
	public void downloadFailure(final String url, final int errorCode, final String errorMsg) {
		// super runs first, so the listener is told and the cache entry removed before the
		// notification message is queued.
		super.downloadFailure(url, errorCode, errorMsg);
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		// errorCode and errorMsg travel with the message, so a later failure cannot overwrite them
		// before the handler processes it.
		Message failMsg = Message.obtain(notificationHandler, 1, -1, 0, url);
		Bundle failData = new Bundle();
		failData.putInt("errorCode", errorCode);
		failData.putString("errorMsg", errorMsg);
		failMsg.setData(failData);
		failMsg.sendToTarget();
	}

	@Override
	public void downloadProgress(final String url, final int progress, final long totalLength) {
		super.downloadProgress(url, progress, totalLength);
		// A progress of 100 is not forwarded, because the handler would drop the entry on it;
		// downloadSuccess sends the 100 update instead.
		if (progress < 100) {
			sendMessageToNotification(0, url, progress);
		}
	}

	@Override
	public void downloadSuccess(final String url) {
		super.downloadSuccess(url);
		// Sent after super, so the listener hears of success before the handler shows 100 and
		// drops the entry.
		sendMessageToNotification(0, url, 100);
	}

	@Override
	public void pauseAllDownload() {
		// cancelNotification changes only notificationMap, so iterating downloadingMap's keys here
		// stays valid.
		for (String url : downloadingMap.keySet()) {
			if (downloadingMap.containsKey(url)) {
				cancelNotification(url);
			}
		}

		// The base then pauses every url in downloadMap and empties it.
		super.pauseAllDownload();
	}

	@Override
	public void pauseBPDownload(String downloadUrl, String savePath) {
		// Closes the notification only when downloadingMap has an entry under the
		// url-plus-savePath key, then pauses through the base.
		String cacheKey = getDownloaderCacheKey(downloadUrl, savePath);
		if (downloadingMap.containsKey(cacheKey)) {
			cancelNotification(cacheKey);
		}
		super.pauseBPDownload(downloadUrl, savePath);
	}

	@Deprecated
	public void resumeBPDownload(String downloadUrl, final String savePath, boolean showNotificationFlag, final String notificationTitle,
			final String notificationResultText, IDownloadListener downloadListener) {
		// Resumes through the breakpoint path with an empty request body and request type.
		startBPDownload(downloadUrl, "", "", savePath, showNotificationFlag, notificationTitle, notificationResultText, downloadListener);
	}

	@Override
	public void sendMessageToNotification(int what, String url, int process) {
		// A failure sent this way carries no bundle, so the handler falls back to the stored
		// errorCode and errorMsg.
		Message errMsg = Message.obtain(notificationHandler);
		errMsg.what = what;
		errMsg.obj = url;
		errMsg.arg1 = process;
		errMsg.sendToTarget();
	}

	public void setNotification(INotification notification) {
		// A set instance is shared by all later downloads, and each start gives it a new
		// notification id.
		this.notification = notification;
	}

	public void startBPDownload(String url, String requestBody, final String requestType, String savePath, boolean showNotificationFlag, final String notificationTitle,
			final String notificationResultText, IDownloadListener downloadListener) {
		// The start overloads differ only in which of smid, type and priority they take; missing
		// ones default to 0, null and 5.
		startDownloadByType(url, requestBody, requestType, 0L, savePath, showNotificationFlag, notificationTitle, notificationResultText, null, BREADPOINT_DOWNLOAD, 5,
				downloadListener);
	}

	public void startDownload(String url, String requestBody, final String requestType, String savePath, boolean showNotificationFlag, final String notificationTitle,
			final String notificationResultText, IDownloadListener downloadListener) {
		startDownloadByType(url, requestBody, requestType, 0L, savePath, showNotificationFlag, notificationTitle, notificationResultText, null, NORMAL_DOWNLOAD, 5,
				downloadListener);
	}

	public void startBPDownload(String url, String requestBody, final String requestType, String savePath, String type, boolean showNotificationFlag,
			final String notificationTitle, final String notificationResultText, IDownloadListener downloadListener) {
		startDownloadByType(url, requestBody, requestType, 0L, savePath, showNotificationFlag, notificationTitle, notificationResultText, type, BREADPOINT_DOWNLOAD, 5,
				downloadListener);
	}

	public void startDownload(String url, String requestBody, final String requestType, String savePath, String type, boolean showNotificationFlag,
			final String notificationTitle, final String notificationResultText, IDownloadListener downloadListener) {
		startDownloadByType(url, requestBody, requestType, 0L, savePath, showNotificationFlag, notificationTitle, notificationResultText, type, NORMAL_DOWNLOAD, 5,
				downloadListener);
	}

	public void startBPDownload(String url, String requestBody, final String requestType, long smid, String savePath, boolean showNotificationFlag, String notificationTitle,
			String notificationResultText, IDownloadListener downloadListener) {
		startDownloadByType(url, requestBody, requestType, smid, savePath, showNotificationFlag, notificationTitle, notificationResultText, null, BREADPOINT_DOWNLOAD, 5,
				downloadListener);
	}

	public void startDownload(String url, String requestBody, final String requestType, String savePath, boolean showNotificationFlag, final String notificationTitle,
			final String notificationResultText, int priority, IDownloadListener downloadListener) {
		startDownloadByType(url, requestBody, requestType, 0L, savePath, showNotificationFlag, notificationTitle, notificationResultText, null, NORMAL_DOWNLOAD, priority,
				downloadListener);
	}

	public void startBPDownload(String url, String requestBody, final String requestType, long smid, String savePath, String type, boolean showNotificationFlag,
			String notificationTitle, String notificationResultText, IDownloadListener downloadListener) {
		startDownloadByType(url, requestBody, requestType, smid, savePath, showNotificationFlag, notificationTitle, notificationResultText, type, BREADPOINT_DOWNLOAD, 5,
				downloadListener);
	}

	public void startDownload(String url, String requestBody, final String requestType, String savePath, String type, boolean showNotificationFlag,
			final String notificationTitle, final String notificationResultText, int priority, IDownloadListener downloadListener) {
		startDownloadByType(url, requestBody, requestType, 0L, savePath, showNotificationFlag, notificationTitle, notificationResultText, type, NORMAL_DOWNLOAD, priority,
				downloadListener);
	}

	public void startBPDownload(String url, String requestBody, final String requestType, String savePath, boolean showNotificationFlag, final String notificationTitle,
			final String notificationResultText, int priority, IDownloadListener downloadListener) {
		startDownloadByType(url, requestBody, requestType, 0L, savePath, showNotificationFlag, notificationTitle, notificationResultText, null, BREADPOINT_DOWNLOAD, priority,
				downloadListener);
	}

	@Override
	public void sendMessageToNotification(int what, String url, int process, String errorMsg) {
		Message errMsg = Message.obtain(notificationHandler);
		errMsg.what = what;
		errMsg.obj = url;
		// errorMsg travels with the message, so a later message cannot overwrite it before the
		// handler shows it.
		this.errorMsg = errorMsg;
		Bundle msgData = new Bundle();
		msgData.putString("errorMsg", errorMsg);
		errMsg.setData(msgData);
		errMsg.arg1 = process;
		errMsg.sendToTarget();
	}

	public void startBPDownload(String url, String requestBody,
			String requestType, long smid, String savePath, boolean showNotificationFlag, String notificationTitle,
			String notificationResultText, int priority, IDownloadListener downloadListener) {
		startDownloadByType(url, requestBody, requestType, smid, savePath, showNotificationFlag, notificationTitle, notificationResultText, null, BREADPOINT_DOWNLOAD, priority,
				downloadListener);
	}

	public void startBPDownload(String url, String requestBody,
			String requestType, long smid, String savePath, String type, boolean showNotificationFlag, String notificationTitle,
			String notificationResultText, int priority, IDownloadListener downloadListener) {
		startDownloadByType(url, requestBody, requestType, smid, savePath, showNotificationFlag, notificationTitle, notificationResultText, type, BREADPOINT_DOWNLOAD, priority,
				downloadListener);
	}
}
