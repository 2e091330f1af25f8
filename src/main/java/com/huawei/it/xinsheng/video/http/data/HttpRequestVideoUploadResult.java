/*
 * Wraps three calls to the video upload servlet: a Check request about a file split into threads,
 * a Complete request that posts the upload track result, and a query for a user's own uploaded
 * videos. The first two log and rethrow failures so the caller must handle them. The query logs
 * failures and returns an empty string. Each URL is assembled by HttpRequstData.getDecodeStr from
 * a base address, a servlet path, a method argument and the extra parameters.
 */
package com.huawei.it.xinsheng.video.http.data;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.bean.UploadCheck;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

public class HttpRequestVideoUploadResult {

	private static final String TAG = "HttpRequestVideoUploadResult";

	public static String getUploadResultObject(UploadCheck uploadCheck)
	        throws IOException, MalformedURLException {
		// Every pair here starts with an ampersand because the method=Check argument is handed to
		// getDecodeStr separately.
		StringBuffer params = new StringBuffer();
		params.append("&threadIdList=" + uploadCheck.getThreadIdList());
		// Only the client file path is URL-encoded as UTF-8, since a local path can hold slashes,
		// spaces and other characters that would break the query. The other values are appended as
		// they are.
		String cliFilePath = URLEncoder.encode(
		        uploadCheck.getClientFilePath(), "UTF-8");
		params.append("&clientFilePath=" + cliFilePath);
		params.append("&nickId=" + uploadCheck.getNickId());
		params.append("&threadSize=" + uploadCheck.getThreadSize());
		params.append("&fileSize=" + uploadCheck.getFileSize());
		params.append("&threadFileSizeList="
		        + uploadCheck.getThreadFileSizeList());
		String fileUId = uploadCheck.getFileUid();
		// fileUid is added only when VideoUtils.notN accepts it. Otherwise the parameter is left
		// out entirely.
		if (VideoUtils.notN(fileUId))
			params.append("&fileUid=" + fileUId);
		String url = HttpRequstData.getDecodeStr("http://app.vendor.example/video/",
		        "upload?", "method=Check",
		        params.toString());
		String returnData = "";
		try {

			returnData = HttpRequstData.doRequest_video(url);
			Log.i(TAG, url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG, e.toString());
			throw e;

		} catch (IOException e) {
			MyLog.e(TAG, e.toString());
			throw e;
		}

		return returnData;
	}

	/**
	 * Passes the Complete URL, which carries no extra parameters, through AppConfig.onServer and
	 * returns whatever sentUploadFileComplete reports. Any failure is logged and rethrown rather
	 * than turned into false.
	 */
	public static boolean completeUploadFile(UploadTrackResult resultTrack)
	        throws Exception, MalformedURLException {
		boolean isFlag = false;
		try {
			String url = HttpRequstData.getDecodeStr(
			        "http://app.vendor.example/video/",
			        "upload?",
			        "method=Complete", "");
			isFlag = HttpRequstData.sentUploadFileComplete(com.huawei.it.xinsheng.main.util.AppConfig.onServer(url), resultTrack);
		} catch (MalformedURLException e) {
			MyLog.e(TAG, e.toString());
			throw e;

		} catch (Exception e) {
			MyLog.e(TAG, e.toString());
			throw e;
		}
		return isFlag;
	}

	public static String getUploadVideoResultObj(String uId, String key,
	        String lang, String nickId, String type, int psize, int currentPage) {
		StringBuffer param = new StringBuffer();
		param.append("&key=" + key);
		// uid is optional here, while key, nickId, type, lang, size and currentPage are always
		// appended.
		if (VideoUtils.notN(uId))
			param.append("&uid=" + uId);
		param.append("&nickId=" + nickId);
		param.append("&type=" + type);
		param.append("&lang=" + lang);
		param.append("&size=" + psize);
		param.append("&currentPage=" + currentPage);
		String url = HttpRequstData.getDecodeStr("http://app.vendor.example/video/",
		        "IntegrationVideoServlet?",
		        "method=doQueryMySpaceInterface", param.toString());
		String returnData = "";
		try {
			returnData = HttpRequstData.doRequest_video(url);

		} catch (MalformedURLException e) {
			MyLog.i(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.i(TAG, e.toString());
			e.printStackTrace();
		}
		return returnData;
	}
}
