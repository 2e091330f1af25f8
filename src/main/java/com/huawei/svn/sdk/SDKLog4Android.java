/*
 * Exposes static logInfo and logError methods that delegate to the shared InitSDKLog4Android
 * instance, plus a helper that formats timestamps.
 */
package com.huawei.svn.sdk;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SDK 日志 
 */

@SuppressLint("SimpleDateFormat")
public class SDKLog4Android {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss SSS";
	private static final boolean LOG_SHOW = true;
	private static InitSDKLog4Android initSDKLog4Android;
	static {
		try {
			System.loadLibrary("Log4Android");
			initSDKLog4Android = InitSDKLog4Android.getInstance();
		} catch (Exception e) {
			Log.e("SDKLog4Android", "" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public static void logInfo(String interfaceName, String function, String parameter, String resCode) {
		initSDKLog4Android.logInfo(interfaceName, function, parameter, resCode);
	}
	
	public static void logError(String interfaceName, String function, String parameter, String errorCode, String errDesc) {
		initSDKLog4Android.logError(interfaceName, function, parameter, errorCode, errDesc);
	}
	
	public static String getSimpleDateFormat(Date date) {
		// A null date falls back to the current time.
		return new SimpleDateFormat(FORMAT).format(date != null ? date : new Date());
	}

}
