/*
 * Reports the device's carrier name, the current connection kind and whether any network is
 * connected, each call fetching a system service through AppUtils.getContext(). getNetworkType
 * checks Wi-Fi first and only then maps the mobile network's subtype to a generation label through
 * getNetworkStatusBySubType.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络工具类
 */
public class NetUtils {

	/**
	 * 获取当前手机接入的运营商信息
	 *
	 * @return String 当前手机的运营商名称
	 */
	public static String getISP() {
		TelephonyManager telManager = (TelephonyManager) AppUtils.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty or null operator name is reported as the fixed text "SIM non-existent" rather
		// than null, so callers always get a non-empty string.
		String Operator = telManager.getNetworkOperatorName();

		// 如果返回值不是空的时候，返回运营商信息
		if (!TextUtils.isEmpty(Operator)) {
			return Operator;
		} else { // 如果返回的是空的，说明完全不存在SIM卡
			return "SIM non-existent";
		}
	}

	/**
	 * 获取当前的网络状况：WIFI、2G、3G、4G、unknown
	 *
	 * @return 返回当前网络类型
	 */
	public static String getNetworkType() {
		ConnectivityManager conManager = (ConnectivityManager) AppUtils.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Wi-Fi that is connected or still connecting counts as WIFI; any other state, or no Wi-Fi
		// info at all, falls through to the mobile network. Example: a mobile subtype of LTE
		// yields "4G".
		if ((networkInfo == null)
				|| ((networkInfo.getState() != NetworkInfo.State.CONNECTED) && (networkInfo.getState() != NetworkInfo.State.CONNECTING))) {
			networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (networkInfo == null) {
				return "unknown";
			}

			String subTypeVal = getNetworkStatusBySubType(networkInfo.getSubtype());

			if (subTypeVal != null) {
				return subTypeVal;
			} else {
				return "unknown";
			}
		} else {
			return "WIFI";
		}
	}

	/**
	 * 网络是否可用
	 *
	 * @return 网络是否可用
	 */
	public static boolean isAvailableNetwork() {
		ConnectivityManager conManager = (ConnectivityManager) AppUtils.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Unlike getNetworkType, only CONNECTED counts here; a network that is merely CONNECTING
		// gives false, as does a null or empty array.
		NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();

		if (networkInfo != null && networkInfo.length > 0) {
			for (NetworkInfo info : networkInfo) {
				if (NetworkInfo.State.CONNECTED == info.getState()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Common 2G, 3G and LTE subtypes are mapped. Every other subtype becomes null, which callers
	 * turn into "unknown".
	 */
	private static String getNetworkStatusBySubType(int networkSubType) {
		switch (networkSubType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		default:
			return null;
		}
	}
}
