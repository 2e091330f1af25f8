/*
 * Lists local request failures, each with a numeric code plus Chinese and English fallback text.
 * getErrorMsg formats one of them into a JSON string with a single errorInfo key. It first looks
 * for a string resource named after the constant, then falls back to the built-in text that
 * matches the app language, and wraps the result as {"errorInfo":"(code)text"}.
 */
package com.huawei.it.xinsheng.xscomponent.request.handle;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;
import com.huawei.mjet.utility.Commons;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求错误信息枚举
 * 
 * 
 * 
 */
public enum XSResponseMsgEnum {

	/* ******************SYSTEM ERROR INFO START********************** */

	FILE_SIZE_NOT_MATCH(10001, "文件大小与上次下载的不一致",
			"File size is inconsistent with last downloaded."), FAILED_GET_FILE_SIZE(
			10002, "获取文件大小失败", "Failed to get file size"), DOWNLOAD_SAVE_PATH_IS_NULL(
			10003, "下载保存地址为空", "The save path is null"), NOT_SUPPORT_BREAKPOINT(
			10004, "该服务不支持断点下载", "This service not support breakpoint download."), SDCARD_NOT_AVALIABLE(
			10005, "内存卡不可用", "The sdCard is not avaliable"), USABLE_SPACE_NOT_ENOUGH(
			10006, "可用空间不足，请清理空间", "The usable space is not enough"), FAILED_DELETE_FILE(
			10007, "文件删除失败", "Failed to delete file"), JSON_FORMAT_ERROR(
			10008, "Json数据格式不正确", "The format of json is error."), NO_NETWORK(
			10009, "无网络连接，请确认网络设置是否正确", "No network"), FAILED_LOCAL_DATABASE(
			10010, "本地数据库异常", "local database error"), IOEXCEPTION(10011,
			"请求异常，请稍后再试", "Request Error,Please try again later"), UNKNOW_EXCEPTION(
			10012, "未知错误", "Unknow error"), SOCKET_TIMEOUT(10013, "连接超时,请稍后再试",
			"Connection timed out, please try again later"), SERVER_EXCEPTION(
			10014, "服务异常，请联系管理员", "Service is error,Please contact the admin"), VERIFY_UNSUCCESSFULLY(
			10015, "校验失败", "Verify unsuccessfully."), SYSTEM_ERROR(10016,
			"系统错误", "System error"), UNKNOW_HOST_EXCEPTION(10017, "未知注册用户",
			"Unknow host");

	/* ******************SYSTEM ERROR INFO END********************** */

	public int code = 0;

	/**
	 * Built-in Chinese text, used when no string resource exists and the app language is Chinese.
	 */
	private String cn_info = "";

	/**
	 * Built-in English text, used for every non-Chinese language when no resource exists.
	 */
	private String en_info = "";

	// 默认构造函数
	private XSResponseMsgEnum(int code, String cn_info, String en_info) {
		this.code = code;
		this.cn_info = cn_info;
		this.en_info = en_info;
	}

	/**
	 * Returns "" for a null error; otherwise returns a JSON string. For example, NO_NETWORK with
	 * no resource under an English locale gives {"errorInfo":"(10009)No network"}.
	 */
	public static String getErrorMsg(final Context context,
			final XSResponseMsgEnum error) {

		String errorMsg = "";
		if (error != null) {

			Map<String, String> errorMap = new HashMap<String, String>();

			try {
				// The resource is looked up by the constant's name, such as "NO_NETWORK", so app
				// strings can override the built-in text. A NotFoundException is caught and leaves
				// errorMsg empty.
				errorMsg = context.getString(CResoure.getStringsId(context,
						error.name()));

			} catch (Resources.NotFoundException e) {
				XSLog.p("XSResponseMsgEnum", "string reource of "
						+ error.name() + " is not found..");
				errorMsg = "";
			}

			if (errorMsg.equals("")) {
				String currLanguage = Commons.getLanguage(context);
				// Locale.CHINESE.getLanguage() is "zh", so any language code starting with "zh"
				// selects the Chinese text.
				if (currLanguage.startsWith(Locale.CHINESE.getLanguage())) {
					errorMsg = error.cn_info;
				} else {
					errorMsg = error.en_info;
				}
			}

			errorMap.put("errorInfo", "(" + error.code + ")" + errorMsg);

			// JSONObject escapes quotes and other special characters in the text when it
			// serialises the map.
			JSONObject jsonObj = new JSONObject(errorMap);
			errorMsg = jsonObj.toString();
		}

		return errorMsg;
	}

	/**
	 * Gives the same value as reading the public code field directly.
	 */
	@Deprecated
	public static int getErrorCode(final XSResponseMsgEnum error) {
		return error.code;
	}
}
