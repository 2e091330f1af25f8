/*
 * Sends the given bundle names and versions as one JSON POST to a version-check endpoint and turns
 * the JSON array reply into the list of bundles that have an update. Along the way it stores each
 * update's localized version text in the runtime's BundleDataManager. checkBundleVersion builds
 * and sends the request through httpPostBundleVersion, then parses the reply. The class also holds
 * process-wide static settings: the check and upgrade intervals, a no-popup flag, a client-check
 * flag and a list of package names to check. Registered callbacks are told a result only when a
 * caller passes an array to notifyVersionCheckCallbackResult.
 */
package com.huawei.hae.mcloud.rt.helper;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.mjet.NetworkBundle;
import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;
import com.huawei.hae.mcloud.rt.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BundleVersionCheckHelper {
	private static final String TAG = "runtime";
	/**
	 * Package names to check; isCheckAllBundle treats an empty list as "check every bundle", and
	 * duplicates are kept because this is a plain list.
	 */
	private static List<String> mBundleCheckVersionList = new ArrayList<String>();
	/**
	 * Default interval in milliseconds: 60 * 60 * 1000 = 3,600,000, one hour.
	 */
	private static long mBundleCheckVersionIntervalTime = 60 * 60 * 1000;
	/**
	 * Default interval in milliseconds: 10 * 60 * 1000 = 600,000, ten minutes.
	 */
	private static long mBundleUpgradeIntervalTime = 10 * 60 * 1000;
	private static boolean mUpgradeBundleWithNoPopup = false;
	private static boolean mBundleCheckVersionByClient = true;
	/**
	 * A set, so adding the same callback twice keeps one entry; it is synchronized so registration
	 * can run alongside notification.
	 */
	private static Set<VersionCheckCallback> mVersionCheckCallbackSet = Collections.synchronizedSet(new HashSet<BundleVersionCheckHelper.VersionCheckCallback>());

	public interface VersionCheckCallback {
		void onBundleVersionCheckResult(String[] bundleName);
	}

	public static void setBundleCheckVersionByClient(boolean state){
		mBundleCheckVersionByClient = state;
	}
	public static boolean isBundleCheckVersionByClient(){
		return mBundleCheckVersionByClient;
	}

	public static void setUpgradeBundleWithNoPopup(boolean state){
		mUpgradeBundleWithNoPopup = state;
	}

	public static boolean isUpgradeBundleWithNoPopup(){
		return mUpgradeBundleWithNoPopup;
	}

	public static void setBundleCheckVersionIntervalTime(long time) {
		mBundleCheckVersionIntervalTime = time;
	}

	public static long getBundleCheckVersionIntervalTime() {
		return mBundleCheckVersionIntervalTime;
	}

	public static void setBundleUpgradeIntervalTime(long time) {
		mBundleUpgradeIntervalTime = time;
	}

	public static long getBundleUpgradeIntervalTime() {
		return mBundleUpgradeIntervalTime;
	}

	public static void addBundleToCheckVersion(String packageName) {
		mBundleCheckVersionList.add(packageName);
	}

	public static boolean isBundleNeedToCheckVersion(String packageName) {
		return mBundleCheckVersionList.contains(packageName);
	}

	public static boolean isCheckAllBundle() {
		return mBundleCheckVersionList.isEmpty();
	}

	/**
	 * Same as the full overload with isCloudBundle false and isHtmlType false.
	 */
	public static String[] checkBundleVersion(MCloudRunTime application, String[] update_bundle_list, String[] otaVersions) {
		return checkBundleVersion(application, update_bundle_list, otaVersions, false);
	}

	public static String[] checkBundleVersion(MCloudRunTime application, String[] update_bundle_list, String[] otaVersions, boolean isCloudBundle) {
		return checkBundleVersion(application, update_bundle_list, otaVersions, isCloudBundle, false);
	}

	/**
	 * Returns the requested names that have an update, or their download URLs when isHtmlType is
	 * set. Any failure of the request or the reply yields an empty array, while a bad single entry
	 * is logged and skipped.
	 */
	public static String[] checkBundleVersion(MCloudRunTime application, String[] update_bundle_list, String[] otaVersions, boolean isCloudBundle, boolean isHtmlType) {
		List<String> updateUrls = new ArrayList<String>();
		try {
			Map<String, Object> resultMap = httpPostBundleVersion(application, update_bundle_list, otaVersions, isCloudBundle);
			InputStream resultIn = (InputStream) resultMap.get("result");
			String result = Utils.convertStreamToString(resultIn);
			// A reply that is not a JSON array, such as an error object, gives an empty result
			// without being parsed.
			if (!result.startsWith("[")) {
				return updateUrls.toArray(new String[0]);
			}
			JSONArray array = new JSONArray(result);
			for (int i = 0, length = array.length(); i < length; i++) {
				try {
					JSONObject jsonObject = array.getJSONObject(i);
					String updateBundleId = jsonObject.getString("bundleId");
					boolean hasDownLoadUrl=jsonObject.has("downLoadUrl");
					String downLoadUrl = "";
					if(hasDownLoadUrl){
						downLoadUrl = jsonObject.getString("downLoadUrl");
					}

					// Only a numeric id above zero counts as an update: "12" is kept, "0" is
					// skipped, and "abc" throws NumberFormatException, which the inner catch logs
					// before moving to the next entry.
					if(Integer.valueOf(updateBundleId) > 0){
						VersionInfo info = new VersionInfo();

						if(jsonObject.has("versionInfoEn")){
							info.mVersionInfoEn = jsonObject.getString("versionInfoEn");
						}

						if(jsonObject.has("versionInfoZh")){
							info.mVersionInfoZh = jsonObject.getString("versionInfoZh");
						}

						if(jsonObject.has("updateInfoEn")){
							info.mUpdateVersionInfoEn = jsonObject.getString("updateInfoEn");
						}

						if(jsonObject.has("updateInfoZh")){
							info.mUpdateVersionInfoZh = jsonObject.getString("updateInfoZh");
						}
						// The i-th reply entry is paired with the i-th requested name. A download
						// URL is returned only for HTML type and only when the entry carries one;
						// otherwise the requested name is returned.
						updateUrls.add((isHtmlType && hasDownLoadUrl ? downLoadUrl : update_bundle_list[i]));
						// Version info is keyed by the requested name even when a URL is what gets
						// returned.
						application.getBundleDataManager().addVersionInfo(update_bundle_list[i], info);
					}
				} catch (Exception e) {
					application.getLogTool().e(TAG, "checkBundleVersion getBundle ID have an exception:", e);
				}
			}
		} catch (Exception e) {
			application.getLogTool().e(TAG, "checkBundleVersion have an exception:", e);
			return updateUrls.toArray(new String[0]);
		}
		return updateUrls.toArray(new String[0]);
	}

	/**
	 * Builds one entry per requested name, sending the same version string as both version and
	 * buildCode. otaVersions must be at least as long as the name list, or the index exception
	 * reaches the caller's catch.
	 */
	private static Map<String, Object> httpPostBundleVersion(MCloudRunTime application, String[] update_bundle_list, String[] otaVersions, boolean isCloudBundle) throws Exception {
		JSONArray array = new JSONArray();
		for (int i = 0; i < update_bundle_list.length; i++) {
			JSONObject bundleEntry = new JSONObject();
			bundleEntry.put("bundleName", update_bundle_list[i]);
			bundleEntry.put("version", otaVersions[i]);
			bundleEntry.put("buildCode", otaVersions[i]);
			array.put(bundleEntry);
		}
		JSONObject postObject = new JSONObject();
		Map<String, String> postMap = new HashMap<String, String>();
		postObject.put("bundleVersionList", array);
		postObject.put("osTarget", "0");
		// With more than one name the app alias and version code are always sent. With exactly
		// one, they are sent only if a bundle with that alias exists and its package is not the
		// host app's. With none, they are never sent.
		boolean isCheckAll = update_bundle_list.length > 1;
		if (isCheckAll) {
			postObject.put("appAlias", Utils.getAppName(application.getAndroidContext()));
			postObject.put("appVersionCode", String.valueOf(Utils.getAppVersionCode(application.getAndroidContext())));
		} else if (update_bundle_list.length == 1) {
			BaseBundle baseBundle = application.getBundleDataManager().getBundleByBundleAlias(update_bundle_list[0]);
			if (null != baseBundle) {
				String packageName = baseBundle.getPackageName();
				if (null == packageName || !packageName.equals(application.getAndroidContext().getPackageName())) {
					postObject.put("appAlias", Utils.getAppName(application.getAndroidContext()));
					postObject.put("appVersionCode", Utils.getAppVersionCode(application.getAndroidContext()));
				}
			}
		}
		postMap.put("", postObject.toString());

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("bundleName", "DBBundle");
		headers.put("osTarget", "0");
		headers.put("Content-Type", "application/json");

		// Non-cloud bundles use the regular check URL and cloud bundles use the NoFree one; the
		// body is the JSON text sent with fixed headers.
		Map<String, Object> resultMap = NetworkBundle.Proxy.asInterface().httpPost(application.getAndroidContext(),
				!isCloudBundle ? MCloudRunTimeFeature
						.getBundleVersionCheckUrl() : MCloudRunTimeFeature
						.getBundleVersionCheckUrlNoFree(), null,
				isCloudBundle, false, headers, postObject.toString());
		return resultMap;
	}

	public static void addVersionCheckCallback(VersionCheckCallback versionCheckCallback) {
		mVersionCheckCallbackSet.add(versionCheckCallback);
	}

	public static void removeVersionCheckCallback(VersionCheckCallback versionCheckCallback) {
		mVersionCheckCallbackSet.remove(versionCheckCallback);
	}

	public static void notifyVersionCheckCallbackResult(String[] apkPaths) {
		// Iterates over an array copy, so a callback that removes itself during notification does
		// not disturb the loop.
		for (VersionCheckCallback versionCheckCallback : mVersionCheckCallbackSet.toArray(new VersionCheckCallback[0])) {
			if (versionCheckCallback != null) {
				versionCheckCallback.onBundleVersionCheckResult(apkPaths);
			}
		}
	}
	
	/**
	 * Filled only from the reply fields that are present; a missing field stays null.
	 */
	public static class VersionInfo {
		public String mVersionInfoEn;
		public String mVersionInfoZh;
		public String mUpdateVersionInfoEn;
		public String mUpdateVersionInfoZh;
	}
}
