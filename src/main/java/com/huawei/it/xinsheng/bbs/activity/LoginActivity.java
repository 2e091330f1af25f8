/*
 * Startup activity that shows the wait layout and checks for a network connection. If there is
 * none, it raises dialog 1003, whose buttons and cancel path all finish the activity. Whether
 * online or not, it registers itself with the application object. It then builds four database
 * adapters and passes them to LoginData.DoRequestData.
 */
package com.huawei.it.xinsheng.bbs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.db.TClassAdapter;
import com.huawei.it.xinsheng.db.TForumClassAdapter;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.db.TSettingModuleAdapter;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;

public class LoginActivity extends Activity {
	private static final String TAG = "LoginActivity";
	private TClassAdapter ldb;
	private TNickListAdapter nickListAdapter;
	private TForumClassAdapter forumClassAdapter;
	private TSettingModuleAdapter settingModuleAdapter;

	/**
	 * Only id 1003 gets a dialog here. Any other id falls through to the base Activity, which
	 * returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1003:
			// no network connection: offer the wireless settings screen
			return new AlertDialog.Builder(LoginActivity.this)
					.setMessage(
							LoginActivity.this
									.getString(R.string.no_connection_prompt))
					.setTitle(LoginActivity.this.getString(R.string.prompt_title))
					.setPositiveButton(
							LoginActivity.this
									.getString(R.string.network_setting_prompt),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Opens the wireless settings screen by explicit component. If
									// starting it throws, for example because that component does
									// not exist, the activity still finishes and the error is
									// logged.
									try {
										Intent settingIntent = new Intent();
										ComponentName settingComponentName = new ComponentName(
												"com.android.settings",
												"com.android.settings.WirelessSettings");
										settingIntent
												.setComponent(settingComponentName);
										settingIntent
												.setAction("android.intent.action.VIEW");
										startActivity(settingIntent);
										finish();
									} catch (Exception e) {
										finish();
										MyLog.e(TAG, e.toString());
									}

									dialog.dismiss();
								}
							}).setNegativeButton(LoginActivity.this
							.getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {

						// Cancel button: dismiss and close the activity.
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {

						// Runs when the dialog is cancelled with back or an outside touch, so that
						// path also finishes the activity.
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							finish();
						}
					})
					.create();
		default:
			break;
		}
		
		return super.onCreateDialog(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_wait);
		boolean isInternetPresent = SystemUtils.isNetworkConnected(LoginActivity.this);
		if (!isInternetPresent) {
			// showDialog does not block, so onCreate keeps going and starts the data request even
			// with no connection.
			showDialog(1003);
		}
		xinshengApp.getInstance_2().addActivity(LoginActivity.this);

		// The adapters are kept in fields as well as handed to DoRequestData, so they share this
		// activity's lifetime.
		LoginData data = new LoginData(this);
		ldb = new TClassAdapter(this);
		nickListAdapter = new TNickListAdapter(this);

		forumClassAdapter = new TForumClassAdapter(this);

		settingModuleAdapter = new TSettingModuleAdapter(this);
		data.DoRequestData(ldb, nickListAdapter, forumClassAdapter, settingModuleAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key finishes the activity. Every event, repeats
		// included, is still passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
