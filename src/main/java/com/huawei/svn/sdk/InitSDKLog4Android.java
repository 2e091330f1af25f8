/*
 * Sets up the native logging library through a single instance created at class initialization,
 * then forwards interface info and error records to it. Setup continues past logInit only if
 * logInit returns 0. After that it applies file size, count and upload settings, and only if those
 * succeed does it register the callback, send strategy and mobile logging, in that order.
 * Exceptions are caught and printed rather than rethrown.
 */
package com.huawei.svn.sdk;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.huawei.esdk.log4Android.Log4Android;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Silences Android lint's warning about creating SimpleDateFormat without an explicit locale.
 */
@SuppressLint("SimpleDateFormat")
class InitSDKLog4Android {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss SSS";
	private static final String SDK_LOG_FILE = "eSDK_BYOD_API_log";
	private static final String PRODUCT = "eSDK-BYOD-API-Android";

	private static final String TAG = "InitSDKLog4Android";
	/**
	 * Created during class initialization, so the constructor's setup runs once, and getInstance
	 * always returns this same object even if that setup failed.
	 */
	private static InitSDKLog4Android initSDKLog4Android = new InitSDKLog4Android();
	private static boolean logInited = false;

	private InitSDKLog4Android() {
		try {
			if (logInited) {
				Log4Android.getInstance().logUnInit(PRODUCT);
			}
			String sdcardPath = Environment.getExternalStorageDirectory().toString();
			// For example, if the external storage directory is /sdcard, this yields
			// /sdcard/eSDK_BYOD_API_log/ with a trailing separator.
			String logPath = sdcardPath + File.separator + SDK_LOG_FILE + File.separator;
			// 日志初始化
			int initRet = Log4Android.getInstance().logInit(PRODUCT, "", new int[] { 0, 0, 0 }, logPath);
			// A return of 0 is treated as success. Any other code is only logged, and all property
			// and upload configuration is skipped.
			if (initRet == 0) {
				// 日志属性设置，上传日志等
				int[] logfileSize = { 10240, 10240, 10240 }; // 不做修改
				int[] logfileNum = { 10, 10, 10 }; // 不做修改
				int setRet = Log4Android.getInstance().setLogProperty(
						PRODUCT,
						logfileSize,
						logfileNum,
						"log-upload.example:9086", // 不做修改
						"/esdkom/log/upload"); // 不做修改
				if (setRet == 0) {
					Log4Android.getInstance().setCallBackMethod();
					Log4Android.getInstance().setSendLogStrategy(0, 2, "log-upload.example:9086"); // 不做修改
					Log4Android.getInstance().initMobileLog(PRODUCT);
				} else {
					Log.e(TAG, "Log4Android setLogProperty error:" + setRet);
				}
				// Set after any successful logInit, even when setLogProperty failed, so it records
				// initialization rather than full configuration.
				logInited = true;
			} else {
				Log.e(TAG, "Log4Android init error:" + initRet);
			}
		} catch (Exception e) {
			Log.e(TAG, "" + e.getMessage());
			e.printStackTrace();
		}
	}

	static InitSDKLog4Android getInstance() {
		return initSDKLog4Android;
	}

	void logInfo(String interfaceName, String function, String parameter, String resCode) {
		// The variable named threadId holds the formatted current time. A new SimpleDateFormat is
		// built on each call, so no formatter instance is shared between threads.
		String threadId = new SimpleDateFormat(FORMAT).format(new Date());
		try {
			Log4Android.getInstance().logInterfaceInfo(PRODUCT, "1", interfaceName, function, "", "", "", parameter, threadId, "0", resCode);
		} catch (Exception e) {
			Log.e("SDKLog4Android", "" + e.getMessage());
			e.printStackTrace();
		}
	}

	void logError(String interfaceName, String function, String parameter, String errorCode, String errorDesc) {
		String threadId = new SimpleDateFormat(FORMAT).format(new Date());
		try {
			Log4Android.getInstance().logInterfaceError(PRODUCT, "1", interfaceName, function, "", "", "", parameter, threadId, errorCode, errorDesc);
		} catch (Exception e) {
			Log.e("SDKLog4Android", "" + e.getMessage());
			e.printStackTrace();
		}
	}
}
