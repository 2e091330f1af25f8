/*
 * Shows an exit dialog over the settings screen with two public click handlers. exitbutton0 stops
 * the video service, then 50 ms later resets the user preferences to a guest-only state, opens the
 * login screen and closes every activity registered with the app. exitbutton1 only hands over to
 * the Exit screen. A touch that no view consumes closes the dialog, while a tap on its body shows
 * a hint.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.CustomerLoginActivity;
import com.huawei.it.xinsheng.bbs.activity.Exit;
import com.huawei.it.xinsheng.video.util.VideoUtils;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;

public class ExitFromSettings extends Activity {

	private LinearLayout layout;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog_from_settings);
		// Registration lets exit() in exitbutton0 close this activity together with the others.
		xinshengApp.getInstance_2().addActivity(this);

		layout = (LinearLayout) findViewById(R.id.exit_layout2);

		// Setting a listener makes the layout consume its touches, so they never reach
		// onTouchEvent and do not close the dialog.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.click_hint), Toast.LENGTH_SHORT).show();

			}
		});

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
	public boolean onTouchEvent(MotionEvent event) {

		// Reached only by touches no view consumed, such as those outside the dialog body.
		finish();
		return true;
	}

	public void exitbutton0(View v) { 
		VideoUtils.stopService(v.getContext());
		// The preference reset and navigation run on the UI thread 50 ms after the service stop.
		v.postDelayed(new Runnable() {

			@Override
			public void run() {

				sp = getSharedPreferences("com.huawei.user", MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();
				// clear() drops every key, including uid, userKey and userType, so guest = "1" is
				// the only entry left; commit() writes synchronously before the login screen
				// starts.
				ed.clear();
				ed.putString("guest", "1");
				ed.commit();

				Intent intent = new Intent(ExitFromSettings.this, CustomerLoginActivity.class);
				startActivity(intent);
				finish();
				xinshengApp.getInstance_2().exit();// 退出程序
			}
		}, 50);
	}

	/**
	 * Leaves the stored preferences untouched.
	 */
	public void exitbutton1(View v) {
		Intent intent = new Intent(ExitFromSettings.this, Exit.class);
		startActivity(intent);
		finish();
	}

}
