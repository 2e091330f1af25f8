/*
 * Each touch, creation, pause and resume of the shared auth screen is reported to UemTracker
 * before the base class handles it.
 */
package com.huawei.it.xinsheng.BETA.wlapi;

import android.os.Bundle;
import android.view.MotionEvent;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.BaseAuthV2Activity;

public class AuthV2Activity extends BaseAuthV2Activity {

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		UemTracker.onEventTouch(this, ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		UemTracker.onCreate(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		UemTracker.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		// The page view is reported with an empty string as its second argument, before the base
		// resume runs.
		UemTracker.trackPageView((Object) this, "");
		super.onResume();
	}

}
