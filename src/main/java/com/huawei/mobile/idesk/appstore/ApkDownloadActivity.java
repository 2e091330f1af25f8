/*
 * Looks up an app-store package by the alias and version code passed in the intent, downloads the
 * APK and hands it to the installer. The lookup runs on SDKExecutor through AppManager.checkApp,
 * and its callback only stores the result and posts a message to mHandler. Dialogs and the
 * download therefore start on the thread that built the handler. startDownload writes to temp.apk
 * in the external cache directory, and onPreStart brings up the progress dialog. A finished file
 * is installed only if its MD5 matches the store's value, and check or download failures each end
 * in a dialog whose OK button finishes the activity.
 */
package com.huawei.mobile.idesk.appstore;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import com.huawei.mobile.idesk.R;
import com.huawei.mobile.idesk.SDK;
import com.huawei.mobile.idesk.executor.SDKExecutor;
import com.huawei.mobile.idesk.utils.PackageUtils;
import com.huawei.mobile.idesk.view.SDKContentDialog;
import com.huawei.mobile.idesk.view.SDKHorizontalProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class ApkDownloadActivity extends Activity {
 
	/**
	 * "what" codes for mHandler: MSG_CHECK_FAIL shows the check-failure dialog, and
	 * MSG_START_DOWNLOAD begins the download.
	 */
	private static final int MSG_CHECK_FAIL = 0;
	private static final int MSG_START_DOWNLOAD = 1;
	private String appAlias;
	private String appVCode;
	/**
	 * Set by onSuccess just before MSG_START_DOWNLOAD is posted; startDownload and every download
	 * callback read it.
	 */
	private StoreApp app;
	private DownloadTask downloadTask;
	/**
	 * Created by showDownloadDialog when the task reports onPreStart, and set back to null once
	 * the download ends or fails.
	 */
	private SDKHorizontalProgressDialog progressDialog;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * messages sent from the background check are handled back on that thread.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CHECK_FAIL:
				showCheckFail();
				break;
			case MSG_START_DOWNLOAD:
				startDownload();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		appAlias = intent.getStringExtra("alias");
		appVCode = intent.getStringExtra("code");

		if (TextUtils.isEmpty(appAlias) || TextUtils.isEmpty(appVCode)) {
			finish();
		}

		// The store lookup is network I/O, so it is started off the calling thread.
		checkAPPAsync();
	}

	private void checkAPPAsync() {
		SDKExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				checkAPP();
			}
		});
	}

	private void checkAPP() {
		try {
			String cookie = null;
			// The SSO callback's cookies win whenever a callback is registered and returns
			// non-empty text.
			if (SDK.getSsoCallback() != null) {
				cookie = SDK.getSsoCallback().getW3Cookies(true);
			}
			// An empty SSO cookie falls back to the WebView cookie store for corp.example. The
			// literal "22" and "3" fill AppManager's appOS and device path segments.
			AppManager.checkApp(
					TextUtils.isEmpty(cookie) ? CookieManager.getInstance()
							.getCookie("corp.example") : cookie, appAlias,
					appVCode, "22", "3", new CheckAppCallback() {

						@Override
						public void onSuccess(StoreApp app) {
							ApkDownloadActivity.this.app = app;
							mHandler.sendEmptyMessage(MSG_START_DOWNLOAD);
						}

						@Override
						public void onFail(String msg) {
							Message message = mHandler
									.obtainMessage(MSG_CHECK_FAIL);
							// The error text travels in the message's data bundle under the key
							// "error".
							message.getData().putString("error", msg);
							mHandler.sendMessage(message);
						}
					});
		} catch (Exception e) {
			// AppManager.checkApp throws before sending anything if any argument, including the
			// cookie, is empty; that case also ends in the check-failure dialog.
			e.printStackTrace();
			mHandler.sendEmptyMessage(MSG_CHECK_FAIL);
		}

	}

	private void showDownloadDialog() {
		progressDialog = new SDKHorizontalProgressDialog(this);
		progressDialog.setTitleText(getText(R.string.idesk_downloading_package));
		// The button click and a dialog cancel run the same three steps: dismiss the dialog,
		// cancel the task, and finish the activity.
		final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
				downloadTask.cancel(true);
				finish();
			}
		};
		progressDialog.setMiddleButton(
				getString(R.string.idesk_apk_install_cancel), cancelListener);
		progressDialog.setSeparatorLineVisibility(View.VISIBLE);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				downloadTask.cancel(true);
				finish();
			}
		});
		if (!isFinishing() && progressDialog != null) {
			progressDialog.show();
		}
	}

	private void showDownloadFail() {
		final SDKContentDialog mDialog = new SDKContentDialog(this);
		mDialog.setBodyText(getText(R.string.idesk_app_download_fail));
		mDialog.setMiddleButton(getString(R.string.idesk_dialog_ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		if (!isFinishing()) {
			mDialog.show();
		}
	}
	
	private void showCheckFail() {
		final SDKContentDialog mDialog = new SDKContentDialog(this);
		mDialog.setBodyText(getText(R.string.idesk_app_check_fail));
		mDialog.setMiddleButton(getString(R.string.idesk_dialog_ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		if (!isFinishing()) {
			mDialog.show();
		}
	}

	private void startDownload() {
		// Both this target and the path rebuilt in onDownloadFinished are the external cache
		// directory plus "/temp.apk". Changing one without the other breaks verification and
		// install.
		downloadTask = new DownloadTask(this, app.getUpateUrl(),
				app.getSize(),
				this.getApplicationContext().getExternalCacheDir()
						.getAbsolutePath() + "/temp.apk",
				new DownloadTaskListener() {
					@Override
					public void onProgressChanged(long current) {
						// A size of 0, which StoreApp.parse leaves when size is missing or not
						// numeric, skips progress updates and avoids dividing by zero. Multiplying
						// first keeps integer division from truncating: 2500000 of 10000000 gives
						// 250000000 / 10000000 = 25.
						if (app.getSize() > 0) {
							long percent = 100 * current / app.getSize();
							progressDialog.setProgress((int) percent);
						}
					}

					@Override
					public void onDownloadFinished(DownloadTask task) {
						String apkPath = ApkDownloadActivity.this
								.getApplicationContext()
								.getExternalCacheDir().getAbsolutePath()
								+ "/temp.apk";
						// A file that is unreadable or has the wrong hash is deleted and reported
						// as a download failure; an empty expected MD5 skips the check.
						if (!matchesMd5(apkPath, app.getMd5())) {
							new File(apkPath).delete();
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
							showDownloadFail();
							return;
						}
						// The install request is issued before the dialog is dismissed and the
						// activity finishes.
						PackageUtils.installPackage(
								ApkDownloadActivity.this,
								ApkDownloadActivity.this
										.getApplicationContext()
										.getExternalCacheDir().getAbsolutePath()
										+ "/temp.apk");
						progressDialog.dismiss();
						progressDialog = null;
						finish();
					}

					@Override
					public void onDownlodFailed(DownloadTask task) {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						showDownloadFail();
					}

					@Override
					public void onPreStart(DownloadTask task) {
						showDownloadDialog();
					}
				});
		downloadTask.start();
	}

	/**
	 * Streams the file through MD5 in 8192-byte chunks, then compares the lowercase hex result
	 * with expected, ignoring case and surrounding whitespace. Any exception, such as a missing
	 * file, yields false.
	 */
	private static boolean matchesMd5(String path, String expected) {
		if (TextUtils.isEmpty(expected)) {
			return true;
		}
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(path);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// Each byte becomes two hex digits, high nibble first, so 0x0A gives "0a" and the
				// 16-byte digest gives 32 characters.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString().equalsIgnoreCase(expected.trim());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The stream opened above is closed here whether hashing succeeded or threw.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
