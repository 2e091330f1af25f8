/*
 * Builds the server URLs the client talks to. Most are getProxy's base plus a fixed servlet path.
 * getProxy prefers a configured proxy URL and otherwise picks a built-in host by
 * Commons.getDebugMode. Several methods also vary the path by AppConfiguration.getAppType.
 * getBrowserUpgradeUrl, getChangePwdrUrl and getUploadUrl use their own fixed hosts instead of
 * getProxy.
 */
package com.huawei.mjet.utility;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.upgrade.http.MPUpgradeTask;

/**
 * 将厂商使用服务器地址统一到此处
 */
public class ServiceUrl {

	public static String getProxy(final Context context) {
		// A non-empty configured proxy URL overrides the debug-mode choice; null and "" both fall
		// through.
		String proxy = AppConfiguration.getInstance().getProxyURL();
		if (null != proxy && !proxy.equals("")) {
			return proxy;
		}
		int developMode = Commons.getDebugMode(context);
		// Debug modes 13 and 12 each select their own built-in host; every other value uses the
		// default host.
		switch (developMode) {
		case 13:
			proxy = "http://mobile.example";
			break;
		case 12:
			proxy = "http://mobile-alpha.example";
			break;
		default:
			proxy = "http://mobile-beta.example";
			break;
		}
		return proxy;
	}

	/**
	 * W3app更新地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getW3UpdateUrl(final Context context) {
		// Device type "pad" selects osType=4 and every other value osType=3; getProxy is called
		// once per candidate URL. equals is called on the device type, so it must not be null.
		String app_typ = AppConfiguration.getInstance().getDeviceType();
		String w3m_update_url_pad_intranet = getProxy(context)
				+ "/m/Service/ClientDownloadServlet?osType=4";
		String w3m_update_url_mobile_intranet = getProxy(context)
				+ "/m/Service/ClientDownloadServlet?osType=3";
		if (app_typ.equals("pad")) {
			return w3m_update_url_pad_intranet;
		} else {
			return w3m_update_url_mobile_intranet;
		}

	}

	/**
	 * 获取Insight URL地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getInsightUrl(final Context context) {
		// Returned ending in "?", with no query parameters of its own.
		String infoURL = getProxy(context) + "/m/Service/OperationServlet?";
		return infoURL;
	}

	/**
	 * 上传token地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getUploadTokenUrl(final Context context) {
		String upload_token_url = "";
		int deviceType = AppConfiguration.getInstance().getAppType();
		// Every app type, including the default, yields the same path, so the switch does not
		// change the result.
		switch (deviceType) {
		case 1:
			upload_token_url = getProxy(context)
					+ "/m/Service/MEAPRESTServlet?service=mchat&/mchat/service/prest/edoc/soainfo";
			break;
		case 3:
			upload_token_url = getProxy(context)
					+ "/m/Service/MEAPRESTServlet?service=mchat&/mchat/service/prest/edoc/soainfo";
			break;
		case 2:
			upload_token_url = getProxy(context)
					+ "/m/Service/MEAPRESTServlet?service=mchat&/mchat/service/prest/edoc/soainfo";
			break;
		default:
			upload_token_url = getProxy(context)
					+ "/m/Service/MEAPRESTServlet?service=mchat&/mchat/service/prest/edoc/soainfo";
			break;
		}
		return upload_token_url;
	}

	/**
	 * 获取上传信息途径
	 */
	public static String getUploadUrl(final Context context) {
		AppConfiguration.getInstance().getAppType();
		// The returned address is fixed and does not go through getProxy or the debug mode.
		return "http://docs-alpha.example/edoc/medm/rest/public/soamedmdocument/upload";
	}

	/**
	 * 获取升级地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getUpgradeUrl(final Context context) {
		String upgrade_url = "";
		int deviceType = AppConfiguration.getInstance().getAppType();
		// Types 2 and 3 use the mag path; type 1 and any other value use the umag path.
		switch (deviceType) {
		case 1:
			upgrade_url = getProxy(context) + "/mcloud/umag/UnionStoreApi";
			break;
		case 3:
			upgrade_url = getProxy(context) + "/mcloud/mag/UnionStoreApi";
			break;
		case 2:
			upgrade_url = getProxy(context) + "/mcloud/mag/UnionStoreApi";
			break;

		default:
			upgrade_url = getProxy(context) + "/mcloud/umag/UnionStoreApi";
			break;
		}
		return upgrade_url;
	}

	public static String getBindDivUrl(final Context context) {
		String bindDivUrl = "";
		int deviceType = AppConfiguration.getInstance().getAppType();
		// Types 2 and 3 use the Service path; type 1 and any other value use the uniportal path.
		switch (deviceType) {
		case 1:
			bindDivUrl = getProxy(context)
					+ "/m/uniportal/service/ContactServlet?";
			break;
		case 3:
			bindDivUrl = getProxy(context) + "/m/Service/ContactServlet?";
			break;
		case 2:
			bindDivUrl = getProxy(context) + "/m/Service/ContactServlet?";
			break;

		default:
			bindDivUrl = getProxy(context)
					+ "/m/uniportal/service/ContactServlet?";
			break;
		}

		// The version code comes from the static MPUpgradeTask.latestVersionCode and is appended
		// only when non-empty; since the base ends in "?", a version code of 5 gives
		// ".../ContactServlet?&latestVersionCode=5".
		if (!TextUtils.isEmpty(MPUpgradeTask.latestVersionCode)) {
			bindDivUrl += "&latestVersionCode="
					+ MPUpgradeTask.latestVersionCode;
		}

		return bindDivUrl;
	}

	/**
	 * 获取反馈url地址
	 * 
	 * @return
	 */
	public static String getFeedbackUrl(final Context context) {
		String feedbackURI = "";
		int deviceType = AppConfiguration.getInstance().getAppType();
		// Types 2 and 3 share the Service path; type 1 and the default share the uniportal path.
		switch (deviceType) {
		case 1:
			feedbackURI = getProxy(context)
					+ "/m/uniportal/service/ItonlineServlet";
			break;
		case 3:
			feedbackURI = getProxy(context) + "/m/Service/ItonlineServlet";
			break;
		case 2:
			feedbackURI = getProxy(context) + "/m/Service/ItonlineServlet";
			break;
		default:
			feedbackURI = getProxy(context)
					+ "/m/uniportal/service/ItonlineServlet";
			break;
		}
		return feedbackURI;
	}

	/**
	 * 客户端下载地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getBrowserUpgradeUrl(final Context context) {
		// Reads the debug mode from AppConfiguration, whereas getProxy and getChangePwdrUrl read
		// it through Commons. Only 13 selects the first host. The value of Commons.getAppUpdateUrl
		// is appended as the redirect parameter as it is, without encoding.
		int developMode = AppConfiguration.getInstance().getDebugMode();
		String uniportalUrl = "";
		switch (developMode) {
		case 13:
			uniportalUrl = "https://portal.example/uniportal/?redirect="
					+ Commons.getAppUpdateUrl(context);
			break;
		default:
			uniportalUrl = "https://portal-beta.example/uniportal/?redirect="
					+ Commons.getAppUpdateUrl(context);
			break;
		}
		return uniportalUrl;
	}

	/**
	 * 修改密码地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getChangePwdrUrl(final Context context) {
		String changePwdUrl = "";
		// Only debug mode 13 selects the first portal host; every other mode uses the second. The
		// address does not depend on getProxy.
		int developmode = Commons.getDebugMode(context);
		switch (developmode) {
		case 13:
			changePwdUrl = "https://portal.example/uniportal/modifyInfo.do?actionFlag=toModifyPassword";
			break;
		default:
			changePwdUrl = "https://portal-beta.example/uniportal/modifyInfo.do?actionFlag=toModifyPassword";
			break;
		}
		return changePwdUrl;
	}

	/**
	 * 上传异常日志信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getCrashLogUrl(final Context context) {
		String crashlogUrl = "";
		String proxy = getProxy(context);
		// Built on getProxy, so a configured proxy or the debug mode decides the host.
		crashlogUrl = proxy + "/m/Service/ClientCrashLogServlet";
		return crashlogUrl;
	}

	/**
	 * 获取aes key地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getRequestAESUrl(final Context context) {
		String requestAesUrl = "";
		int deviceType = AppConfiguration.getInstance().getAppType();
		// Here only type 1 uses the uniportal path; types 2 and 3 and unknown types all use the
		// Service path, whereas in getBindDivUrl and getFeedbackUrl the default follows type 1.
		// The base comes through MPUtils.getProxy, which delegates back to getProxy.
		switch (deviceType) {
		case 1:
			requestAesUrl = MPUtils.getProxy(context)
					+ "/m/uniportal/service/KeyServlet";
			break;
		case 3:
			requestAesUrl = MPUtils.getProxy(context)
					+ "/m/Service/KeyServlet";
			break;
		case 2:
			requestAesUrl = MPUtils.getProxy(context)+"/m/Service/KeyServlet";
			break;
		default:
			requestAesUrl = MPUtils.getProxy(context)
					+ "/m/Service/KeyServlet";
			break;
		}
		return requestAesUrl;
	}
}
