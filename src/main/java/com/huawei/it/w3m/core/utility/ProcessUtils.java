/*
 * Finds the current process name by trying three sources in order and keeping the first non-empty
 * answer. The sources are ActivityThread.currentProcessName through reflection, the
 * ActivityManager list of running processes matched by pid, and the /proc/<pid>/cmdline file. Each
 * helper yields "" when its source fails, so getProcessName returns an empty string when all three
 * fail.
 */
package com.huawei.it.w3m.core.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.w3m.core.log.LogTool;
import com.huawei.it.w3m.core.system.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class ProcessUtils {

	public static String getProcessName() {
		String result = getProcessNameFromActivityThread();
		if (TextUtils.isEmpty(result)) {
			result = getProcessNameFromActivityManager();
		}
		if (TextUtils.isEmpty(result)) {
			result = getProcessNameFromCmdline();
		}
		return result;
	}

	private static String getProcessNameFromActivityThread() {
		String result = "";
		try {
			Class activityThreadClazz = Class.forName("android.app.ActivityThread");
			Method method = activityThreadClazz.getDeclaredMethod("currentProcessName");
			method.setAccessible(true);
			// currentProcessName is static, so invoke gets a null receiver. A null result counts
			// as empty in getProcessName, which then moves on to the next source.
			result = (String) method.invoke(null);
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			LogTool.failure("ProcessUtils", "failed to get process name from ActivityThread.");
		}
		return result;
	}

	private static String getProcessNameFromActivityManager() {
		String result = "";
		int pid = android.os.Process.myPid();
		Context context = SystemUtils.getAppContext();
		if (context != null && pid > 0) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (activityManager != null) {
				List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
				if (runningAppProcessInfos != null && runningAppProcessInfos.size() > 0) {
					// The first entry whose pid equals this process's pid supplies the name.
					// result stays "" when nothing matches or the list is null or empty.
					for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
						if (appProcess.pid == pid) {
							result = appProcess.processName;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	private static String getProcessNameFromCmdline() {
		String result = "";
		try {
			int pid = android.os.Process.myPid();
			File file = new File("/proc/" + pid + "/cmdline");
			result = FileUtils.readFileToString(file, "UTF-8");
		} catch (IOException e) {
			LogTool.failure("ProcessUtils", "failed to get process name from cmdline.");
		}
		// String.trim strips leading and trailing characters up to U+0020, which removes the NUL
		// bytes that end the cmdline text.
		return !TextUtils.isEmpty(result) ? result.trim() : result;
	}

}
