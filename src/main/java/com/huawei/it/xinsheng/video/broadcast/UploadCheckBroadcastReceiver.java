/*
 * Forwards the broadcast's boolean "checkstate" extra to the upload activity: true calls
 * checkDataSucceed, while false or a missing extra calls checkDataFail.
 */
package com.huawei.it.xinsheng.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.video.activity.UploadActivity;

public class UploadCheckBroadcastReceiver extends BroadcastReceiver {
	UploadActivity activity = null;

	public UploadCheckBroadcastReceiver(Context context) {
		// The context passed in must be an UploadActivity, or this cast throws ClassCastException
		// during construction.
		activity = (UploadActivity) context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean state = intent.getBooleanExtra("checkstate", false);
		if (state) {
			activity.checkDataSucceed();
		} else {
			activity.checkDataFail();
		}
	}
}
