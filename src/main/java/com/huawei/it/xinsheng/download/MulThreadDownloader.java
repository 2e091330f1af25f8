/*
 * Downloads an update package in an activity with a progress bar and hands the finished file to
 * the package installer. onCreate reads the version, force flag and URL from the intent, and
 * startDownload measures free space before download starts a worker thread. That thread builds a
 * FileDownloader and rejects the download when the remaining bytes would not fit. Otherwise it
 * posts each reported size to handler, which updates the bar, the percentage text and a
 * notification. isFinished is set by finish on the UI thread and checked by the worker, and the
 * back key asks for confirmation before stopping the download.
 */
package com.huawei.it.xinsheng.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.util.MyLog;
import app.utils.SdCardUtils;

import java.io.File;
import java.io.IOException;

public class MulThreadDownloader extends Activity
{
	private static final String TAG = "MulThreadDownloader";

	/**
	 * Message codes for handler. The worker posts only FAIL, INSUFFICIENT_STORAGE_SPACE and
	 * PROGRESS_INDICATE, and completion is detected inside the progress case.
	 */
	public static final int VERSION_DOWNLOAD_COMPLETE = 0;

	public static final int VERSION_DOWNLOAD_FAIL = -1;

	public static final int VERSION_DOWNLOAD_INSUFFICIENT_STORAGE_SPACE = -2;

	public static final int VERSION_DOWNLOAD_PROGRESS_INDICATE = 1;

	private ProgressBar progressBar;

	private TextView resultView;

	/**
	 * isFinished becomes true in finish and stops a worker that has not yet begun downloading.
	 * isRunInBackground is raised in onStop while the download is unfinished.
	 */
	private volatile boolean isRunInBackground, isFinished;

	/**
	 * Assigned by the worker thread. The cancel button stops it and the completion branch reads
	 * its save file.
	 */
	FileDownloader downer;

	/**
	 * Only the value 1 switches the back-key dialog to the forced-update wording.
	 */
	private String isForceUpdate;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.download);
		progressBar = (ProgressBar) this.findViewById(R.id.downloadbar);
		resultView = (TextView) this.findViewById(R.id.progressNumber);

		// Set Version Number
		TextView verView = (TextView) this.findViewById(R.id.verInfo);
		String ver = getIntent().getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_VERSION");
		if (ver != null)
		{
			verView.setText("Version " + ver);
		}

		isForceUpdate = getIntent().getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_IS_FORCE_UPDATE");

		String url = getIntent().getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_URL");
		// A missing or empty URL starts nothing, and both flags are reset to false.
		if (url != null && url.length() > 0)
		{
			startDownload(url);
		}
		else
		{
			isFinished = false;
			isRunInBackground = false;
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Called on every return to the foreground, as the counterpart of the notification call in
		// onStop.
		WztNotification.cancelBackgroudNotificationIf(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Runs on every stop, including the one that follows finish, so isFinished is passed
		// along. The background flag is only raised while the download is unfinished.
		WztNotification.showDownLoadingNotificationIf(this, isFinished);
		if (!isFinished)
		{
			isRunInBackground = true;
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		// The worker reads this flag after building the downloader, so it returns early if the
		// activity is already closing.
		isFinished = true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A message that arrives while the handling thread is flagged as interrupted skips the
			// switch and reaches only the base handler.
			if (!Thread.currentThread().isInterrupted())
			{
				switch (msg.what)
				{
					case VERSION_DOWNLOAD_COMPLETE:
						// No action here: completion is detected in the progress case when size
						// reaches the bar maximum.
						break;
					case VERSION_DOWNLOAD_FAIL:
						Toast.makeText(MulThreadDownloader.this, R.string.download_fail, Toast.LENGTH_LONG).show();
						// The activity finishes before the finish notification is posted with the
						// failure code.
						MulThreadDownloader.this.finish();
						WztNotification.showDownLoadFinishNotification(MulThreadDownloader.this, msg.what);
						break;
					case VERSION_DOWNLOAD_INSUFFICIENT_STORAGE_SPACE:
						Toast.makeText(MulThreadDownloader.this, R.string.message_prompt_insufficient_storage_space,
								Toast.LENGTH_LONG).show();
						MulThreadDownloader.this.finish();
						WztNotification.showDownLoadFinishNotification(MulThreadDownloader.this, msg.what);
						break;
					case VERSION_DOWNLOAD_PROGRESS_INDICATE:
						int size = msg.getData().getInt("size");
						progressBar.setProgress(size);

						// Show progress as a percentage
						float res = (float) size / progressBar.getMax();
						// Example: size 512 with a maximum of 2048 gives 0.25, shown as 25%. The
						// int cast truncates, so 2047 of 2048 shows 99%.
						int progress = (int) (res * 100);
						resultView.setText(new StringBuilder().append(progress).append("%").toString());

						// Update notification
						WztNotification.UpdateDownLoadingNotification(progress);

						// Equality with the maximum set by the worker marks completion. The saved
						// file is then opened with the package-archive MIME type for the system
						// installer, and the activity closes.
						if (progressBar.getMax() == size)
						{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(downer.getSaveFile()),
									"application/vnd.android.package-archive");
							startActivity(intent);
							MulThreadDownloader.this.finish();
							WztNotification.showDownLoadFinishNotification(MulThreadDownloader.this,
									VERSION_DOWNLOAD_COMPLETE);
						}
						break;
				}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Only the first press of the back key is consumed. Repeats and all other keys return
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Matched by id in onCreateDialog, which the activity calls only the first time this
			// dialog is shown.
			showDialog(1030);
			result = true;
		}
		return result;
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
			case 1030:
				String msg, okbtn, cancelbtn;
				// Only the wording differs between forced and optional updates; both buttons act
				// the same either way.
				if ("1".equals(isForceUpdate))
				{
					msg = getString(R.string.upgrad_cancel_must);
					okbtn = getString(R.string.upgrad_cancel_must_yes);
					cancelbtn = getString(R.string.upgrad_cancel_must_no);
				}
				else
				{
					msg = getString(R.string.upgrad_cancel_confirm);
					okbtn = getString(R.string.upgrad_cancel_confirm_yes);
					cancelbtn = getString(R.string.upgrad_cancel_confirm_no);
				}
				dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.prompt_title)).setMessage(msg)
						.setPositiveButton(okbtn, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// This button only closes the dialog and lets the download
								// continue.
								dialog.dismiss();
							}
						}).setNegativeButton(cancelbtn, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// downer is null until the worker has built it, so cancelling that
								// early only finishes the activity. The worker then sees
								// isFinished and returns.
								if (downer != null)
								{
									downer.stop();
								}
								dialog.dismiss();
								MulThreadDownloader.this.finish();
							}
						}).create();
				break;

		}
		return dialog;
	}

	public void startDownload(String url)
	{
		if (SdCardUtils.isSdCardAvailable())
		{
			// The save folder is xinsheng under external storage. Free space is measured there if
			// the folder exists, otherwise at the storage root.
			File file = new File(Environment.getExternalStorageDirectory(), "xinsheng");

			// 获取SD卡对应的存储目录的状态
			StatFs sf = new StatFs((file.exists() ? file : Environment.getExternalStorageDirectory()).getPath());
			// 获取SD卡Block的大小
			long blockSize = sf.getBlockSize();
			// 可使用的Block的数量
			long availableBlocks = sf.getAvailableBlocks();
			// Free bytes are block size times available blocks, for example 4096 × 1000 =
			// 4,096,000.
			download(url, file, (blockSize * availableBlocks));
		}
		else
		{
			// Without an SD card the activity shows an error and closes before any thread starts.
			Toast.makeText(MulThreadDownloader.this, R.string.sdcarderror, Toast.LENGTH_LONG).show();
			this.finish();
		}
	}

	/**
	 * remainSize is the free byte count measured before the thread starts.
	 */
	public void download(final String path, final File saveDir, final long remainSize)
	{
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					// Built on the worker thread. A failure posts VERSION_DOWNLOAD_FAIL, which
					// closes the activity.
					downer = new FileDownloader(MulThreadDownloader.this, path, saveDir, 1);
				}
				catch (Exception e)
				{
					Message msg = new Message();
					msg.what = VERSION_DOWNLOAD_FAIL;
					msg.getData().putString("error", "Download fail!");
					handler.sendMessage(msg);
					MyLog.e(TAG, e.toString());
					return;
				}

				// finish may have run while the downloader was being built, for instance from the
				// cancel button, and then nothing more is done.
				if (isFinished)
				{
					return;
				}

				// Needed bytes are the file size minus the bytes already in the save file. For
				// example, 5,000,000 − 1,000,000 = 4,000,000 is below 4,096,000 free, so the
				// download proceeds; an amount equal to or above the free space posts the storage
				// message instead.
				if ((downer.getFileSize() - downer.getSaveFile().length()) >= remainSize)
				{
					Message msg = new Message();
					msg.what = VERSION_DOWNLOAD_INSUFFICIENT_STORAGE_SPACE;
					msg.getData().putString("error", "Insufficient storage space!");
					handler.sendMessage(msg);
				}
				else
				{
					// The bar maximum must equal the file size because handler treats size equal
					// to the maximum as completion.
					progressBar.setMax(downer.getFileSize());
					try
					{
						// Each reported size becomes a progress message. IOException and any other
						// exception are both reported with the same failure code.
						downer.start(new DownloadProgressListener() {
							@Override
							public void onDownloadSize(int size)
							{
								Message msg = new Message();
								msg.what = VERSION_DOWNLOAD_PROGRESS_INDICATE;
								msg.getData().putInt("size", size);
								handler.sendMessage(msg);
							}
						});
					}
					catch (IOException e)
					{
						Message msg = new Message();
						msg.what = VERSION_DOWNLOAD_FAIL;
						msg.getData().putString("error", "Download fail!");
						handler.sendMessage(msg);
						MyLog.e(TAG, e.toString());
					}
					catch (Exception e)
					{
						Message msg = new Message();
						msg.what = VERSION_DOWNLOAD_FAIL;
						msg.getData().putString("error", "Download fail!");
						handler.sendMessage(msg);
						MyLog.e(TAG, e.toString());
					}
				}
			}
		}).start();
	}
}
