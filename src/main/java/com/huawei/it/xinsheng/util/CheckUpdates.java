/*
 * Reads the installed app's version from the package manager and asks the update server whether a
 * newer version exists. The query is built as a string, sent with HttpRequstData, and the JSON
 * reply's result object is copied field by field into a Version.
 */
package com.huawei.it.xinsheng.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 检查版本号
 */
public class CheckUpdates {

	private static String TAG = "checkupdate";
	
	public static int getVersionCode(Context context,
			String applicationPackage) {

		// Stays -1 when the package is not installed.
		int versionCode = -1;

		try {
			PackageInfo manager = context.getPackageManager().getPackageInfo(
					applicationPackage, 0);

			versionCode = manager.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			MyLog.e(TAG, ex.toString());
		}

		return versionCode;

	}

	public static String getVersionName(Context context,
			String applicationPackage) {

		// Stays empty when the package is not found.
		String versionName = "";

		try {
			PackageInfo manager = context.getPackageManager().getPackageInfo(applicationPackage, 0);

			versionName = manager.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			MyLog.e(TAG, ex.toString());
		}

		return versionName;
	}
	
	public static Version getNewVersion(int client, int version, String uname) {

		Version thisVersion = new Version();
		try {
			StringBuffer params = new StringBuffer();
			// The client argument goes out as the version parameter, and the version argument as
			// device.
			params.append("&version=" + client);
			params.append("&device=" + version);
			params.append("&uname=" + URLEncoder.encode(uname, "UTF-8"));

			String url = HttpRequstData.getDecodeStr(
					"https://xinsheng.example/cn/index.php",
					"?app=mobile&mod=Public", "&act=version", params.toString());
			String nowVersion = HttpRequstData.getFromHttp(url);

			JSONObject jsonObj;

			jsonObj = new JSONObject(nowVersion);

			int code = jsonObj.getInt("code");
			String update = jsonObj.getString("update");
			thisVersion.setUpdate(update);
			
			// Details are filled in only when code is 1 and update is not "0"; otherwise the
			// returned Version carries just the update flag.
			if (code == 1 && !update.equals("0")) {
				JSONObject ackInfo = new JSONObject(jsonObj.getString("result"));

				thisVersion.setAppName(ackInfo.getString("appName"));
				thisVersion.setForce_update(ackInfo.getString("force_update"));
				String versionName = ackInfo.getString("versionName");
				thisVersion.setVersionName(versionName);

				String versionCode = ackInfo.getString("versionCode");

				// parseInt throws on a non-numeric value, which the catch below turns into a null
				// result.
				thisVersion.setVersionCode(Integer.parseInt(versionCode));

				thisVersion.setDownloadServer(ackInfo.getString("downloadserver"));
				thisVersion.setContent(ackInfo.getString("content"));
				String description = ackInfo.getString("description");
				thisVersion.setVersiondescribed(description);
				int device = ackInfo.getInt("device");
				thisVersion.setDevice(device);
				thisVersion.setStatus(ackInfo.getString("status"));
				thisVersion.setcTime(ackInfo.getString("cTime"));
			}
		} catch (Exception e) {
			// Any failure, including a null uname, a network error or a missing JSON key, returns
			// null instead of a partly filled Version.
			thisVersion = null;
			MyLog.e(TAG, e.toString());
			e.printStackTrace();
		}
		return thisVersion;
	}
	
}
