package com.huawei.it.xinsheng.bbs.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The exit screen that the settings' exit button and exit dialog open: it closes every screen
 * registered with xinshengApp, then itself.
 */
public class Exit extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		xinshengApp.getInstance_2().exit();
		finish();
	}
}
