/*
 * Holds string and service helpers for the video screens: joining list values with "_", null and
 * empty checks, capping upload chunk sizes, trimming date and time text, and turning HTML entities
 * back into characters. The service helpers stop the upload and download services only when the
 * system lists them as running.
 */
package com.huawei.it.xinsheng.video.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.video.download.DownloadService;
import com.huawei.it.xinsheng.video.upload.UploadService;

import java.util.List;

public class VideoUtils {
	/**
	 * resStr and desStr are parallel arrays: the entity at index i is replaced by the character at
	 * the same index, so their order and lengths must match.
	 */
	private static final String[] resStr = { "&lt;", "&gt;", "&amp;",
			"&quot;", "&#39;" };

	private static final String[] desStr = { "<", ">", "&", "\"", "'" };

	/**
	 * 集合参数合并
	 * 
	 * @param lstObject
	 * @return
	 */
	public static String getNetParam(List<Object> lstObject) {
		String sNetFaly = "_";
		StringBuffer result = new StringBuffer("");
		if (lstObject != null) {
			for (Object o : lstObject) {
				// Each element is followed by "_", so [1, 2, 3] first builds "1_2_3_".
				result.append(o.toString()).append(sNetFaly);
			}
			if (result.length() != 0) {
				// Drops the trailing "_" left by the loop, turning "1_2_3_" into "1_2_3". An empty
				// list leaves the buffer empty and skips this, and a null list also returns "".
				result.deleteCharAt(result.lastIndexOf(sNetFaly));
			}
			return result.toString();
		} else {
			return result.toString();
		}
	}

	/**
	 * Same joining as getNetParam but for Long values: [7, 8] gives "7_8".
	 */
	public static String getNetParamByLong(List<Long> lstResult) {
		String sNetFaly = "_";
		StringBuffer result = new StringBuffer("");
		if (lstResult != null) {
			for (Long o : lstResult) {
				result.append(o.toString()).append(sNetFaly);
			}
			if (result.length() != 0) {
				result.deleteCharAt(result.lastIndexOf(sNetFaly));
			}
			return result.toString();
		} else {
			return result.toString();
		}
	}

	/**
	 * 字符串参数是否为空
	 * 
	 * @param s
	 * @return
	 */
	public static boolean isN(String s) {
		if (s == null) {
			return true;
		}
		if ("".equals(s)) {
			return true;
		}
		return false;
	}

	/**
	 * 字符串参数是否非空
	 * 
	 * @param s
	 * @return
	 */
	public static boolean notN(String s) {
		return !isN(s);
	}

	/**
	 * 如果为空则返回""
	 * 
	 * @param s
	 * @return
	 */
	public static String getStringNotNull(Object s) {
		return s == null ? "" : s.toString();
	}

	/**
	 * 上传文件读取大小
	 * 
	 * @param block
	 * @return
	 */
	public static int getUploadByte(long block) {
		// Caps a read at 102400 bytes (1024 * 100). A block of 500000 gives 102400, and 2048 gives
		// 2048. The int cast is done only when block fits under the cap.
		int downBlockSize = (int) (1024 * 100);
		return block <= downBlockSize ? (int) block : downBlockSize;
	}

	/**
	 * 判断服务是否运行
	 * 
	 * @param context
	 * @param className
	 * @return
	 */
	public static boolean isMyServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for up to Integer.MAX_VALUE entries so that every running service is checked. The
		// match is on the fully qualified class name.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 停服务
	 * 
	 * @param context
	 * @param cls
	 */
	public static void stopService(Context context, Class<?> cls) {
		// Only sends a stop request when the service is listed as running. The Intent uses the
		// application context, so it does not depend on the caller's lifetime.
		if (isMyServiceRunning(context, cls.getName())) {
			Intent uploadIntent = new Intent(
					context.getApplicationContext(), cls);
			context.stopService(uploadIntent);
		}
	}

	/**
	 * 停上传服务
	 * 
	 * @param context
	 */
	public static void stopUploadService(Context context) {
		stopService(context, UploadService.class);
	}

	/**
	 * 停下载服务
	 * 
	 * @param context
	 */
	public static void stopDownloadService(Context context) {
		stopService(context, DownloadService.class);
	}

	/**
	 * 停止相关服务(上传和下载)
	 * 
	 * @param context
	 */
	public static void stopService(Context context) {
		// Stops upload first, then download. Each is skipped on its own when it is not running.
		stopUploadService(context);
		stopDownloadService(context);
	}

	/**
	 * 截取空格前的日期部分
	 * 
	 * @param dateTime
	 * @return
	 */
	public static String subTime(String dateTime) {
		// Null or "" returns null rather than "".
		if (VideoUtils.isN(dateTime)) {
			dateTime = null;
		} else {
			String[] time = dateTime.split(" ");
			if (time != null && time.length > 0) {
				// Keeps the text before the first space: "A B" gives "A", and text with no space
				// is returned unchanged.
				dateTime = time[0];
			}
		}
		return dateTime;
	}

	/**
	 * 去掉最后一个":"及其后的秒
	 * 
	 * @param time
	 * @return
	 */
	public static String splitSecond(String time) {
		// Cuts at the last colon: "12:30:45" gives "12:30", and text without a colon gives "".
		// time must not be null.
		int position = time.lastIndexOf(":");
		return position == -1 ? "" : time.substring(0, position);
	}

	public static String conVertStr(String content) {
		// Null or empty input returns "", never null.
		if (content == null || content.equals("")) {
			return "";
		}
		StringBuffer sb = new StringBuffer(content);
		// Each entity gets a full pass in array order, and every search restarts at index 0. So
		// "&amp;lt;" becomes "&lt;" and stays that way, because the "&lt;" pass has already run.
		// Inside the "&amp;" pass, however, a replacement can form a new match: "&amp;amp;" ends
		// as "&".
		for (int i = 0; i < resStr.length; i++) {
			int position = -1;
			while ((position = sb.indexOf(resStr[i])) != -1) {
				sb.replace(position, position + resStr[i].length(), desStr[i]);
			}
		}
		return sb.toString();
	}
}
