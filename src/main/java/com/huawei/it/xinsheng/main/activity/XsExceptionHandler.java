/*
 * Catches crashes on any thread and writes device details plus the stack trace to the log and to
 * an error file. It then starts the crash-report screen with that text, sends a logout to the
 * messaging service and ends the process. The previous default handler is captured in the
 * constructor, so an instance must be created before it is installed as the default. That previous
 * handler is used only when handleError declines, which happens for a null throwable.
 */
package com.huawei.it.xinsheng.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.ErrorLogWriter;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.lib.publics.news.im.ImMessenger;
import com.huawei.it.xinsheng.news.xmppservice.XmppServiceManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class XsExceptionHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = XsExceptionHandler.class.getSimpleName();
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Insertion-ordered, so the report lists fields in the order collectDeviceInfo adds them. The
	 * map is reused, so later calls overwrite the same keys.
	 */
	private Map<String, String> deviceInfo = new LinkedHashMap<String, String>();

	private Context context;

	public XsExceptionHandler(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

    @Override
	public void uncaughtException(Thread thread, Throwable error) {
		XSLog.e(TAG, Log.getStackTraceString(error));
		if (!handleError(error) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, error);
		} else {
			// 退出程序
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				ToastUtil.log(TAG, "Error : " + e, Log.ERROR);
			}
		}

		// Ends the process on both paths, whether or not the default handler returned.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	 private boolean handleError(final Throwable error){
	        String trace = "";
	        if (error == null) {
	            return false;
	        }

	        // The report is the device block followed by the error block: one "key : value" line
	        // per field, then "[time]", the message and the stack trace.
	        trace += collectDeviceInfo() + buildErrorMessage(error);
	        ToastUtil.log(TAG, trace, Log.ERROR);
	        ErrorLogWriter.write("[XsExceptionHandler=======<Error>]", TAG, trace);
	        // The error screen is requested before shutdownApp, which finishes all activities and
	        // kills the process.
	        startErrorActivity(trace);
	        shutdownApp();
	        return true;
	    }

	    private void startErrorActivity(final String trace) {
	        Intent errorIntent = new Intent(context, XsExceptionHandlerActivity.class);
	        errorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        errorIntent.putExtra("msg", trace);
	        context.startActivity(errorIntent);
	    }

	    private void shutdownApp() {
	        XmppServiceManager.XmppRequest xmppReq = new XmppServiceManager.XmppRequest();
	        // Sends a logout request to the messaging service with no reply callback.
	        xmppReq.type = ImMessenger.CMD_LOGOUT;
	        XmppServiceManager.getInstance().sendRequest(xmppReq, null);
	        XinshengApp.getInstance().finishAllActivities();
	        android.os.Process.killProcess(android.os.Process.myPid());
	        System.exit(0);
	    }

	    public String collectDeviceInfo(){
	        try {
	            PackageManager pm = context.getPackageManager();
	            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
	            // If the package lookup fails, a first call adds no version line.
	            if (pi != null) {
	                String versionName = pi.versionName;
	                deviceInfo.put("APP版本", versionName);
	            }
	        } catch (PackageManager.NameNotFoundException e) {
	            XSLog.e(TAG, "an error occured when collect package info");
	        }
	        deviceInfo.put("设备型号", AppConfig.DEVICE_MODEL);
	        deviceInfo.put("系统版本", AppConfig.OS_VERSION);
	        deviceInfo.put("心声马甲", UserSession.getMaskName(context));
	        deviceInfo.put("马甲ID", UserSession.getMaskId(context));
	        deviceInfo.put("是否root", "" + ToastUtil.isRooted());

	        StringBuilder sb = new StringBuilder();
	        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
	            sb.append(entry.getKey() + " : " + entry.getValue() + "\n");
	        }
	        return sb.toString();
	    }


	    /**
	     * Builds "[time]", then the localized message on its own line when it is not null, then
	     * the full stack trace.
	     */
	    private String buildErrorMessage(final Throwable exception) {
	        StringBuilder sb = new StringBuilder();
	        String time = "" + TimeUtil.getCurrentTime();
	        sb.append("[").append(time).append("]");
	        final String exceptionMessage = exception.getLocalizedMessage();
	        if (exceptionMessage != null) {
	            sb.append("\n").append(exceptionMessage);
	        }
	        sb.append("\n").append(Log.getStackTraceString(exception));
	        return sb.toString();
	    }
}
