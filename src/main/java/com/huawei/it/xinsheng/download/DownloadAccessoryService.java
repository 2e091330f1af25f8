/*
 * Downloads one forum attachment per start request in a background service and records it in a
 * local attachment table. onStartCommand turns the intent extras into an AttachResult and stops
 * any download still held in downer. startDownload then builds a per-user folder, and downloadFile
 * runs a FileDownloader on a new thread. That thread hands records to dHandler, which runs on the
 * looper of the thread that built the service, so the database writes, toasts and broadcast happen
 * there. A start row is stored first and is replaced by a completed row once the reported size
 * reaches the file size.
 */
package com.huawei.it.xinsheng.download;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.db.TAttachAdapter;
import android.util.Log;
import com.huawei.it.xinsheng.util.MD5;
import com.huawei.it.xinsheng.util.MyLog;
import app.utils.SdCardUtils;
import com.huawei.it.xinsheng.util.TimeUtils;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.File;

public class DownloadAccessoryService extends Service
{
	private static final String TAG = "DownloadAccessoryService";

	/**
	 * Current downloader. It is assigned on the worker thread in downloadFile and read there by
	 * the progress callback, and onStartCommand stops it before a new download replaces it.
	 */
	FileDownloader downer;

	/**
	 * Database adapter, opened and closed around each write by openSQL and closeSQL, so it is null
	 * between writes.
	 */
	TAttachAdapter tAdapterDB;

	/**
	 * Passed as the last FileDownloader constructor argument for every attachment download.
	 */
	public final int THREADNUM = 1;

	/**
	 * maskId and uid are overwritten by every start intent and read again when dHandler builds a
	 * record, so a record carries the values of the latest start at the time it is built.
	 */
	String maskId = "";

	String uid = "";

	/**
	 * Recreated on every start command; its digest of uid and maskId names the download folder.
	 */
	MD5 md5 = null;

	@Override
	public IBinder onBind(Intent intent)
	{
		// The service is only started, never bound; returning null refuses binding.
		return null;
	}

	@Override
	public void onDestroy()
	{
		// Releases the adapter in case the service is destroyed while it is still open.
		closeSQL();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		AttachResult oResult;
		if (intent == null)
		{
			// A null intent carries no attachment, so no download is started and no fields are
			// changed.
			return super.onStartCommand(intent, flags, startId);
		}
		md5 = new MD5();
		oResult = getAttachResult(intent);
		// Only one download is kept: the previous one is told to stop before the new one is
		// started.
		if (downer != null)
		{
			downer.stop();
		}
		startDownload(oResult);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Copies the extras into a new AttachResult and, as a side effect, overwrites maskId and uid.
	 * A missing extra comes back from getStringExtra as null and is stored as a null field.
	 */
	private AttachResult getAttachResult(Intent intent)
	{
		AttachResult oResult;
		maskId = intent.getStringExtra("mask_id");
		uid = intent.getStringExtra("uid");
		String downloadPath = intent.getStringExtra("downloadpath");
		String attachId = intent.getStringExtra("attachid");
		String extension = intent.getStringExtra("extension");
		String size = intent.getStringExtra("size");
		oResult = new AttachResult();
		oResult.setAttachId(attachId);
		oResult.setDownload(downloadPath);
		oResult.setExtension(extension);
		oResult.setSize(size);
		oResult.setThumb_url("");
		oResult.setUrl("");
		return oResult;
	}

	private void openSQL()
	{
		// Reuses an existing adapter, but open is still called on every write.
		if (tAdapterDB == null)
		{
			tAdapterDB = new TAttachAdapter(this);
		}
		tAdapterDB.open();
	}

	private void closeSQL()
	{
		if (tAdapterDB != null)
		{
			tAdapterDB.close();
		}
		tAdapterDB = null;
	}

	public void startDownload(AttachResult result)
	{
		// Without an available SD card the request ends with a toast, and no thread is started and
		// no row is written.
		if (!SdCardUtils.isSdCardAvailable())
		{
			Toast.makeText(this, this.getResources().getString(R.string.space_is_lessed), Toast.LENGTH_SHORT).show();
			return;
		}
		File file = Environment.getExternalStorageDirectory();
		StringBuilder bulBuilder = new StringBuilder(file.getPath());
		// The folder is the storage root followed by xinsheng/download/forum/ and the MD5 of uid
		// then maskId joined, each first passed through VideoUtils.getStringNotNull. Each user and
		// mask pair therefore gets its own folder.
		bulBuilder.append(File.separator).append("xinsheng").append(File.separator).append("download")
				.append(File.separator).append("forum").append(File.separator)
				.append(md5.getMD5ofStr(VideoUtils.getStringNotNull(uid) + VideoUtils.getStringNotNull(maskId)));
		String path = bulBuilder.toString();

		File oFile = new File(path);
		// mkdirs also creates any missing parent folders.
		if (!oFile.exists() && !oFile.isDirectory())
		{
			oFile.mkdirs();
		}
		downloadFile(result, oFile);
	}

	public void downloadFile(final AttachResult result, final File downloadDir)
	{
		new Thread(new Runnable() {

			@Override
			public void run()
			{
				try
				{
					// Built on the worker thread. An exception thrown here, while the start record
					// is built, or from start lands in the catch below.
					downer = new FileDownloader(DownloadAccessoryService.this, result.getDownload(), downloadDir,
							THREADNUM);
					// The start record is posted before start is called. Because both messages go
					// to the same handler, the FILE_DOWNLOADING row is written ahead of any
					// success row for the same URL.
					dHandler.sendStartFileLoading(downer.getFileSize(), result, downloadDir.getPath());
					downer.start(new DownloadProgressListener() {
						@Override
						public void onDownloadSize(int size)
						{
							// Progress calls for partial sizes are ignored. Only a reported size
							// equal to the file size, such as 2048 of 2048, builds the success
							// record.
							if (size == downer.getFileSize())
							{
								dHandler.sendDownLoadSuccess(size, result, downloadDir.getPath());
							}
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
					MyLog.i(TAG, e.toString());
					// All failures collapse into one toast. A start row already stored before the
					// failure stays in the table.
					dHandler.sendDownLoadFail();
				}
			}
		}).start();
	}

	/**
	 * Replaces any stored record for the same download URL with the given result.
	 */
	public void inserAttachResult(TAttachResult result)
	{
		// Called on the handler's thread. The adapter is opened and closed per call, so no
		// connection is held between messages.
		openSQL();
		if (tAdapterDB != null)
		{
			Log.i("print service attach", result.getCTime());
			Log.i("print attach", result.getDownloadpath());
			Log.i("print attach", result.getDownloadsize());
			Log.i("print attach", result.getExtension());
			Log.i("print attach", result.getName());
			Log.i("print attach", result.getPath());
			Log.i("print attach", result.getPic());
			Log.i("print attach", result.getSize());
			Log.i("print attach", result.getState() + "");
			Log.i("print attach", result.getType() + "");
			// The delete matches the download URL together with maskId and uid. The start row of
			// this attachment is therefore replaced by the completed one, while rows of other
			// users are kept.
			tAdapterDB.deleteByDownloadUrl(result.getDownloadpath(), maskId, uid);
			tAdapterDB.insert(result);
		}
		closeSQL();
	}

	/**
	 * Turns worker-thread events into database rows, toasts and a broadcast. The send methods are
	 * called from the worker and build messages, and handleMessage acts on them on the service's
	 * looper.
	 */
	@SuppressLint("HandlerLeak")
	private class DownLoadHandler extends Handler
	{
		/**
		 * Message codes used in what. DOWNLOAD_SUCCESS shares the value 0 with FORUM_BOARD and
		 * START_LOADING, but those two are written into record fields and are never used as
		 * message codes.
		 */
		private final int DOWNLOAD_SUCCESS = 0;

		private final int DOWNLOAD_FAIL = -1;

		private final int NETWORK_ERROR = -2;

		private final int UPDATE_VIEW = 1;

		private final int FILE_DOWNLOADING = 2;

		/**
		 * FORUM_BOARD, START_LOADING and ALREADY_LOADING are values for the record's type and
		 * state fields.
		 */
		private final int FORUM_BOARD = 0;

		private final int START_LOADING = 0;

		private final int ALREADY_LOADING = 1;

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Stores the completed record, replacing its start row, and then queues
				// UPDATE_VIEW so the broadcast goes out after the write.
				case DOWNLOAD_SUCCESS:
					Object downloaded = msg.obj;
					if (downloaded != null && downloaded instanceof TAttachResult)
					{
						inserAttachResult((TAttachResult) downloaded);
						showToast("下载附件成功");
						sendUpdateView((TAttachResult) downloaded);
					}
					break;
				case DOWNLOAD_FAIL:
					showToast("下载附件失败");
					break;
				case NETWORK_ERROR:
					showToast("网络异常,下载附件失败");
					break;
				case UPDATE_VIEW:
					Object updated = msg.obj;
					if (updated != null && updated instanceof TAttachResult)
					{
						// The intent carries only its action and no extras.
						Intent intent = new Intent("com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver");
						sendBroadcast(intent);
					}
					break;
				case FILE_DOWNLOADING:
					Object started = msg.obj;
					if (started != null && started instanceof TAttachResult)
					{
						// Stores the start row with state START_LOADING as soon as the expected
						// size is known.
						inserAttachResult((TAttachResult) started);
						showToast("开始下载附件");
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}

		public void sendUpdateView(TAttachResult result)
		{
			// Posts to the same handler, so UPDATE_VIEW runs after the current message has
			// finished.
			dHandler.obtainMessage(UPDATE_VIEW, result).sendToTarget();
		}

		public void sendDownLoadFail()
		{
			dHandler.sendEmptyMessage(DOWNLOAD_FAIL);
		}

		/**
		 * Runs on the worker thread inside the progress callback, with size as the final count. It
		 * builds the same record as sendStartFileLoading but with state ALREADY_LOADING.
		 */
		public void sendDownLoadSuccess(int size, AttachResult oAttachResult, String path)
		{
			if (oAttachResult == null)
			{
				showToast("下载失败，无效资源");
				return;
			}
			String downloadPath = oAttachResult.getDownload();
			StringBuilder filePath = new StringBuilder(path);
			filePath.append(File.separator).append(getFilePath(downloadPath));
			TAttachResult result = new TAttachResult();
			result.setCTime(TimeUtils.getStringDate());
			result.setDownloadpath(downloadPath);
			result.setDownloadsize("");
			result.setExtension(getFileExtension(downloadPath));
			result.setName(getFileName(downloadPath));
			result.setPath(filePath.toString());
			result.setPic("");
			result.setSize(String.valueOf(size));
			result.setType(FORUM_BOARD);
			result.setState(ALREADY_LOADING);
			result.setResouceid("");
			// Integer.valueOf throws NumberFormatException when the attach id extra is missing or
			// not a number.
			result.setId(Integer.valueOf(oAttachResult.getAttachId()));
			result.setNickID(maskId);
			result.setUid(uid);
			Message msg = dHandler.obtainMessage();
			msg.what = DOWNLOAD_SUCCESS;
			msg.obj = result;
			dHandler.sendMessage(msg);
		}

		private String getFileExtension(String downLoadUrl)
		{
			String extension = "";
			if (downLoadUrl == null)
			{
				return extension;
			}
			return downLoadUrl.substring(downLoadUrl.lastIndexOf(".") + 1, downLoadUrl.length());
		}

		private String getFilePath(String downLoadUrl)
		{
			String path = "";
			if (downLoadUrl == null)
			{
				return path;
			}
			return downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1, downLoadUrl.length());
		}

		private String getFileName(String downLoadUrl)
		{
			String fileName = "";
			if (downLoadUrl == null)
			{
				return fileName;
			}
			try
			{
				// With no slash the name stays empty. A last segment without a dot makes
				// substring(0, -1) throw, and the catch turns that into an empty name. Example:
				// report.v2.pdf gives report.v2.
				int index = downLoadUrl.lastIndexOf("/");
				if (index != -1)
				{
					fileName = downLoadUrl.substring(index + 1, downLoadUrl.length());
					fileName = fileName.substring(0, fileName.lastIndexOf("."));
				}
			}
			catch (Exception e)
			{
				MyLog.e(TAG, "getFileName error:" + e.toString());
				fileName = "";
			}
			return fileName;
		}

		/**
		 * Builds the same record as sendDownLoadSuccess, but with the expected file size and state
		 * START_LOADING. It runs before the download starts, so an exception here, such as a
		 * non-numeric attach id, reaches the catch in downloadFile.
		 */
		public void sendStartFileLoading(int size, AttachResult oAttachResult, String path)
		{
			if (oAttachResult == null)
			{
				showToast("下载失败，无效资源");
				return;
			}
			String downloadPath = oAttachResult.getDownload();
			StringBuilder filePath = new StringBuilder(path);
			filePath.append(File.separator).append(getFilePath(downloadPath));
			TAttachResult result = new TAttachResult();
			result.setCTime(TimeUtils.getStringDate());
			result.setDownloadpath(downloadPath);
			result.setDownloadsize("");
			result.setExtension(getFileExtension(downloadPath));
			result.setName(getFileName(downloadPath));
			result.setPath(filePath.toString());
			result.setPic("");
			result.setSize(String.valueOf(size));
			result.setType(FORUM_BOARD);
			result.setState(START_LOADING);
			result.setResouceid("");
			result.setId(Integer.valueOf(oAttachResult.getAttachId()));
			result.setNickID(maskId);
			result.setUid(uid);
			Message msg = dHandler.obtainMessage();
			msg.what = FILE_DOWNLOADING;
			msg.obj = result;
			dHandler.sendMessage(msg);
		}

		private void showToast(CharSequence info)
		{
			// Uses the service as the toast's context, so the toast appears without any activity.
			Toast.makeText(DownloadAccessoryService.this, info, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created along with the service instance, so it binds to the looper of the thread that
	 * constructs the service.
	 */
	private DownLoadHandler dHandler = new DownLoadHandler();
}
