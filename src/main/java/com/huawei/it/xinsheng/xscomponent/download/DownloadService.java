/*
 * Start-only Android service that owns one DownloadManager for its lifetime and turns each start
 * intent into a manager call chosen by the TYPE extra. On creation it starts the manager's thread
 * and marks interrupted downloads as paused in the database. A command may first switch the
 * locale, so the manager's toasts use the requested language.
 */
package com.huawei.it.xinsheng.xscomponent.download;

import com.huawei.it.xinsheng.xscomponent.download.NewsDownloadResult;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public class DownloadService extends Service {

	private DownloadManager mDownloadManager;

	@Override
	public void onCreate() {
		super.onCreate();

		mDownloadManager = new DownloadManager(this);
		if(!mDownloadManager.isRunning()){
			mDownloadManager.startManage();
		}

		mDownloadManager.checkUncompleteTasks();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		
		int type = intent.getIntExtra(Constants.TYPE, -1);
		String url  = intent.getStringExtra(Constants.URL);
		String fileName = intent.getStringExtra(Constants.FILE_NAME);
		String savePath = intent.getStringExtra("savePath");
		
		String lang = intent.getStringExtra(Constants.LOCAL_LANG);
		// Any lang value other than "zh" (ignoring case) selects English. Locale.setDefault
		// changes the default for the whole process, and the service's resource configuration is
		// updated to match.
		if (lang != null) {
			Locale locale = Locale.ENGLISH;
			if (lang.toLowerCase().equals("zh"))
				locale = Locale.CHINA;

			Locale.setDefault(locale);
			Configuration configuration = getResources().getConfiguration();
			DisplayMetrics dm = getResources().getDisplayMetrics();
			configuration.locale = locale;
			getResources().updateConfiguration(configuration, dm);
		}

		switch (type) {
			case Constants.START:
				// START expects a serialized NewsDownloadResult under "downloadInfos". An empty
				// URL, or one already queued or downloading, never reaches preAddTask.
				NewsDownloadResult newsDownloadResult = (NewsDownloadResult) intent.getSerializableExtra("downloadInfos");

				if(!TextUtils.isEmpty(newsDownloadResult.getDownloadUrl()) && !mDownloadManager.hasTask(newsDownloadResult.getDownloadUrl())) {
					mDownloadManager.preAddTask(newsDownloadResult);
				}

				break;
			case Constants.PAUSE:
				if(!TextUtils.isEmpty(url)){
					// A missing status counts as LOADING, so the manager searches the downloading
					// list.
					int status = intent.getIntExtra("status", Constants.LOADING);
					mDownloadManager.pauseTask(url, fileName, savePath,status);
				}

				break;
			case Constants.DELETE:
				if(!TextUtils.isEmpty(url)){
					mDownloadManager.deleteTask(url, fileName, savePath);
				}
				
				break;
			case Constants.CONTINUE:
				if (!TextUtils.isEmpty(url)) {
					mDownloadManager.continueTask(url, fileName, savePath);
				}
				break;
			// An unknown or missing TYPE (-1) does nothing.
			default:
				break;
		}

		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
