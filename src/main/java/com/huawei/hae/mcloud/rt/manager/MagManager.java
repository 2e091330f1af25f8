/*
 * Chooses the base host URL for the mag service. setMagEnvironment reads the internal and external
 * domains from the app's manifest metadata into static fields. getHostUrl then picks one of them
 * based on stored preferences, falling back to built-in default URLs. Until setMagEnvironment has
 * run, both hosts are null and only the defaults can be returned.
 */
package com.huawei.hae.mcloud.rt.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;
import com.huawei.hae.mcloud.rt.utils.SPUtils;

import java.util.Map;

public class MagManager {
	private static final String TAG = "MagManager";
	private static final String ENV_URL_INTERNAL_KEY = "com.huawei.hae.mcloud.domain.internal";
	private static final String ENV_URL_EXTERNAL_KEY = "com.huawei.hae.mcloud.domain.external";
	private static final String DEFAULT_EVN_URL_KEY = "http://portal.example/mcloud/mag";
	private static final String DEFAULT_EVN_UMAG_URL_KEY = "http://portal.example/mcloud/umag";
	private static String magHost;
	private static String umagHost;

	/**
	 * set mag or umag url
	 * @param application
	 */
	public void setMagEnvironment(MCloudRunTime application){
		PackageInfo apkInfo = null;
		try {
			Context context = application.getAndroidContext();
			apkInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			application.getLogTool().e(TAG, "setMagEnvironment  have an exception: ", e);
		}
		// If the package info or its metadata is missing, both hosts keep their previous values.
		if (null != apkInfo && null != apkInfo.applicationInfo.metaData) {
			Bundle bundle = apkInfo.applicationInfo.metaData;
			// A key absent from the metadata stores null, which getHostUrl later replaces with a
			// default.
			umagHost = bundle.getString(ENV_URL_EXTERNAL_KEY, null);
			magHost = bundle.getString(ENV_URL_INTERNAL_KEY, null);
		}
	}

	/**
	 * With no stored preferences, it returns the internal host, else the external host, else the
	 * default mag URL. Otherwise the uniportal flag picks the external or internal host, falling
	 * back to that side's default. For example, flag true with no external host gives the default
	 * umag URL.
	 */
	public static String getHostUrl(){
		Map<String, ?> ssoMap = SPUtils.getAll(Plugin.getContainerApplication());
		String resultUrl;
		if (ssoMap.size() == 0) {//internal,use internal url
			resultUrl = magHost != null ? magHost : umagHost;
			if(resultUrl == null){
				resultUrl = DEFAULT_EVN_URL_KEY;
			}
		} else {//external, isUniportal true,use umag url; isUniportal false,use mag url;
			boolean isUniportal = SPUtils.isUniportal(Plugin.getContainerApplication());
			if (umagHost == null && isUniportal) {
				resultUrl = DEFAULT_EVN_UMAG_URL_KEY;
			} else if (magHost == null && !isUniportal) {
				resultUrl = DEFAULT_EVN_URL_KEY;
			} else {
				resultUrl = isUniportal?umagHost:magHost;
			}
		}
		return resultUrl;
	}

	
}
