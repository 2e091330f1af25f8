/*
 * Runs as an unbound started service that turns an intent's extras into a video download request.
 * handleIntent stores picUrl, videoInfoId and playType in fields. startDownload then picks a
 * per-user folder on external storage, measures its free space and passes everything to
 * queryVideoDetail. That method asks CommentApi for the video detail through a DownloadCallback,
 * or posts message -1 to the handler when offline. On destroy it cancels any task and may
 * broadcast the final progress.
 */
package com.huawei.it.xinsheng.video.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.api.CommentApi;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.LoginUtils;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.StorageUtil;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.video.bean.VideoDetailResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class DownloadService extends Service {
	private final String tag = "DownloadService";
	public final int maxRetry = 3;
	private final String videoSuffix = ".mp4";
	DownloadTask task;
	String videoInfoId;
	/**
	 * Package-visible download state that this class reads only in onDestroy; the broadcast goes
	 * out only when task is non-null and needNotify is true.
	 */
	boolean needNotify = false;
	Intent downloadBroadcastIntent = new Intent(
			"com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver");
	int downloadedSize = 0;

	/**
	 * Read from the intent with 0 as the default and sent on as video_type.
	 */
	int playType;

	String lastPath = "";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("unused")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as the system passes when it restarts a sticky service, stops the service
		// instead of starting a download.
		if (intent != null) {
			handleIntent(intent);
		} else {
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void handleIntent(Intent intent) {
		picUrl = intent
				.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PIC_URL");
		String title = intent
				.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_TITLE");
		String fileName = intent
				.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_FILENAME");
		String picPath = intent
				.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PIC_PATH");
		String nickId = intent
				.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_NICKID");
		String uid = intent
				.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_UID");
		videoInfoId = intent
				.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_INFO_ID");// 视频ID
		playType = intent.getIntExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PALY_TYPE",
				0);// 播放类型
		// Without a video id, only a failure toast is shown; no folder is created, no space is
		// checked and no request is made.
		if (StringUtils2.isNotEmpty(videoInfoId)) {
			startDownload(picPath, title, fileName, nickId, uid);
		} else {
			ToastUtil.showToastById(R.string.file_download_fail);
		}

	}

	VideoDetailResult videoDetail;

	public void startDownload(String picPath, String title, String fileName,
			String nickId, String uid) {

		if (StorageUtil.isSdCardMounted()) {
			// The folder is ROOT_PATH followed by "user_" and the uid's String hashCode; for
			// example, uid "abc" gives "user_96354", and a negative hash keeps its minus sign.
			File path = new File(Environment.getExternalStorageDirectory(),
					TextUtils.concat(AppConfig.ROOT_PATH, "user", "_",
							"" + StringUtils2.valueOf(uid).hashCode()).toString());
			if (!path.exists()) {
				path.mkdirs();
			}
			final StatFs stat = new StatFs(path.getPath());
			final long blockSize = stat.getBlockSize();
			final long availableBlocks = stat.getAvailableBlocks();
			// Free bytes are block size times available blocks; for example, 4096 × 1000 =
			// 4096000.
			long size = Math.abs(blockSize * availableBlocks);
			queryVideoDetail(path, size, picPath, title, fileName, nickId, uid);
		} else {
			stopSelf();
		}
	}

	String picUrl;

	// 下载视频封面图片，返回本地文件路径
	@SuppressWarnings("unused")
	private String downloadFile(File fileDir) throws Exception {
		InputStream inStream = null;
		FileOutputStream fos = null;
		String filePath = "";
		if (!StringUtils2.isEmpty(picUrl)) {
			URL url = new URL(picUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", url.toString());
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connection", "Keep-Alive");
			try {
				inStream = conn.getInputStream();
				File tmp = new File(fileDir, resolveFileName(conn, picUrl));
				filePath = tmp.getPath();
				fos = new FileOutputStream(tmp);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inStream.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					fos.close();
				}
				if (inStream != null) {
					inStream.close();
				}
			}
		}
		return filePath;
	}

	private final String resolveFileName(HttpURLConnection conn, String urlStr) {
		String fileName = "";
		try {
			String cd = conn.getHeaderField("Content-Disposition");
			// Skips the 10 characters of filename=" and drops the last character; for example,
			// attachment; filename="cover.jpg" yields cover.jpg, which becomes a random UUID
			// followed by .jpg.
			cd = cd.substring(cd.indexOf("filename") + 10, cd.length() - 1);
			// Reinterprets the header's ISO-8859-1 bytes as GB2312 text before taking the
			// extension.
			fileName = new String(cd.getBytes("ISO-8859-1"), "GB2312");
			fileName = UUID.randomUUID()
					+ fileName.substring(fileName.lastIndexOf("."));
		} catch (final Exception e) {
			// Any failure, such as a missing header or a name without a dot, falls back to a
			// random UUID with a .tmp suffix.
			fileName = UUID.randomUUID() + ".tmp";
		}
		return fileName;
	}

	public void queryVideoDetail(final File path, final long size,
			final String picPath, final String title, final String fileName,
			final String nickId, final String uid) {
		// When offline, no request is made; a message with what = -1 goes to the handler instead.
		boolean isCon = NetworkUtils2.isNetworkAvailable(this);
		if (isCon) {// 调接口获取视频播放地址
			// The DownloadCallback receives the uid, file name, nick id, picture path, free space,
			// folder and title, so it has all the values gathered so far.
			CommentApi.queryVideoDetail(this, "doQueryVideoDetail",
					LoginUtils.getUserName(this), uid, getResources().getString(R.string.language),
					videoInfoId, "1", new DownloadCallback(DownloadService.this,
							uid, fileName, nickId, picPath, size, path,
							title));
		} else {
			Message msg = new Message();
			msg.what = -1;
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onDestroy() {
		if (task != null) {
			task.cancel();
			if (needNotify) {
				downloadBroadcastIntent.putExtra("downloadsize", downloadedSize);
				downloadBroadcastIntent.putExtra("type", 1);
				downloadBroadcastIntent.putExtra("size", task.getFileSize());
				downloadBroadcastIntent.putExtra("info_id", videoInfoId);
				downloadBroadcastIntent.putExtra("video_type", playType);
				// Complete when downloadedSize equals the task's file size; for example, 5000 of
				// 5000 gives state 1 and a media-scan broadcast for an existing file, while 4000
				// of 5000 gives state 2.
				if (downloadedSize == task.getFileSize()) {
					downloadBroadcastIntent.putExtra("state", 1);
					// 输出文件变化的广播
					if (task.getFile() != null && task.getFile().exists()) {
						Uri uri = Uri.fromFile(task.getFile());
						Intent videoIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						DownloadService.this.sendBroadcast(videoIntent);
					}
				} else {
					downloadBroadcastIntent.putExtra("state", 2);
				}
				DownloadService.this.sendBroadcast(downloadBroadcastIntent);
			}
		}
		Logger.d(tag, "download service stop");
		super.onDestroy();
	}

	Handler handler = new DownloadHandler(this);

}
