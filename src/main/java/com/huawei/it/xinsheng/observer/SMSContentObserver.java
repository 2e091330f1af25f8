/*
 * On each content change it reads the newest inbox SMS, and when the body contains the app's name
 * it posts a six-character code to the handler. The same Handler is both the thread that runs the
 * observer callback and the target of the message. `code` becomes the message's what field, so the
 * receiver can tell this message apart.
 */
package com.huawei.it.xinsheng.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.it.xinsheng.R;
import android.util.Log;

/**
 * 监听短信的接受
 */
public class SMSContentObserver extends ContentObserver {

	private Context context;
	private Handler handler;
	private int code;

	public SMSContentObserver(Handler handler, Context context, int code) {
		super(handler);
		this.context = context;
		this.handler = handler;
		this.code = code;

	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Uri uri = Uri.parse("content://sms/inbox");
		// "date desc" puts the newest message first, so moveToFirst reads the latest one.
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, "date desc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				String smsbody = cursor.getString(cursor.getColumnIndex("body"));
				// Bodies shorter than 12 characters are skipped so substring(6, 12) cannot run
				// past the end; a 20-character body yields characters 6 through 11.
				if (smsbody != null && smsbody.length() >= 12
						&& smsbody.contains(context.getResources().getString(
								R.string.app_name))) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("verifyCode", smsbody.substring(6, 12));// 验证码

					Log.i("sms", "verifyCode received");

					msg.what = code;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
			cursor.close();
		}
	}

}
