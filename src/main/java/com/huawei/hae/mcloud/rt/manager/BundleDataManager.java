/*
 * Keeps the runtime's bundles in a concurrent map keyed by package name. At startup it fills the
 * map from the host app's manifest metadata and from the files in the bundle folder. Each add,
 * replace and delete is reported first to observers and then as a broadcast intent.
 * createAllBundles sets the global completion flag only after both sources are loaded, and
 * listBundles blocks until that flag is set, so startup must run createAllBundles. Per-bundle
 * VersionInfo written by the version-check helper is stored here too.
 */
package com.huawei.hae.mcloud.rt.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.core.BundleObservable;
import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.data.BundleType;
import com.huawei.hae.mcloud.rt.data.JSBundle;
import com.huawei.hae.mcloud.rt.helper.BundleGeneratorHelper;
import com.huawei.hae.mcloud.rt.helper.BundleHelper;
import com.huawei.hae.mcloud.rt.helper.BundleHelper.BUNDLE_ACTION;
import com.huawei.hae.mcloud.rt.helper.BundleVersionCheckHelper.VersionInfo;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manage all BaseBundle in a hashmap
 *
 */
public class BundleDataManager extends BundleObservable {
	private static final String TAG = "runtime";
	/**
	 * ConcurrentHashMap accepts no null keys or values, so a null package name here throws
	 * NullPointerException on put, get or remove.
	 */
	private final Map<String/**bundles packageName*/, BaseBundle> mBundleMap = new ConcurrentHashMap<String, BaseBundle>();

	private final MCloudRunTime mApplication;
	private final BundleHelper mBundleHelper;
	/**
	 * Keyed by the bundle name sent to the version check, not by package name.
	 */
	private final Map<String, VersionInfo> mVersionInfoMap = Collections.synchronizedMap(new HashMap<String, VersionInfo>());

	public BundleDataManager(MCloudRunTime application) {
		this.mApplication = application;
		this.mBundleHelper = application.getBundleHelper();
	}

	/**
	 * create bundles from local and remote
	 */
	public void createAllBundles() {
		mApplication.getLogTool().d(TAG, "create all bundle start!");

		// Remote bundles are created before local ones, and the completion flag is set only after
		// both, so threads waiting in listBundles see the full set.
		createRemoteBundles();
		createLocalBundles();

		mApplication.getGlobalDataManager().setSynchronizedBundleCompleted(true);
		mApplication.getLogTool().d(TAG, "create all bundle end!");
	}

	/**
	 * Polls the completion flag every 100 ms while holding this object's lock. An interrupt is
	 * logged and the loop continues, so the method returns only once the flag is set.
	 */
	public synchronized String[] listBundles() {
		// wait until the bundles have been created
		while(!mApplication.getGlobalDataManager().isSynchronizedBundleCompleted()){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				LogTools.getInstance().e(TAG, "listBundles have an exception:", e);
			}
		}
		// Returns a copy of the current package names; later changes to the map do not affect it.
		return mBundleMap.keySet().toArray(new String[0]);
	}

	/**
	 * get bundles by packageName
	 *
	 * @param packageName
	 * @return
	 */
	public BaseBundle getBundleByPackageName(String packageName) {
		return mBundleMap.get(packageName);
	}

	/**
	 * get bundles by an alias of service
	 *
	 * @param alias
	 * @return
	 */
	public BaseBundle getBundleByBundleAlias(String alias) {
		// Linear scan of every bundle's alias array that returns the first match. Map iteration
		// order is unspecified, so if two bundles share an alias, either may be returned. A null
		// alias never matches.
		for (String key : mBundleMap.keySet()) {
			BaseBundle bundle = mBundleMap.get(key);
			if (bundle == null) {
				continue;
			}
			String[] servicesAlias = bundle.getServicesAlias();
			if(servicesAlias != null){
				for (String bundleAlias: servicesAlias) {
					if ((alias != null)&&alias.equals(bundleAlias)) {
						return bundle;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Exact string match on the bundle's local path; a null path returns null without scanning.
	 */
	public BaseBundle getBundleByFilePath(String bundlePath){
		if(bundlePath == null){
			return null;
		}

		BaseBundle[] bundleArray = mBundleMap.values().toArray(new BaseBundle[0]);

		if(bundleArray != null){
			for(BaseBundle baseBundle : bundleArray){
				if(baseBundle == null){
					continue;
				}
				if(bundlePath.equals(baseBundle.getBundleLocalPath())){
					return baseBundle;
				}
			}
		}
		
		return null;
	}

	/**
	 * add bundle into hashMap
	 *
	 * @param bundle instanceof BaseBundle
	 */
	public boolean addBundle(BaseBundle bundle) {
		return addBundle(bundle, true);
	}

	/**
	 * When isNotify is false the bundle is stored silently, with no observer call or broadcast.
	 * The method returns true for any non-null bundle and false only for null.
	 */
	public boolean addBundle(BaseBundle bundle, boolean isNotify) {
		if (bundle != null) {
			if (!isNotify) {
				String key = bundle.getPackageName();
				mBundleMap.put(key, bundle);
				return true;
			}
			String bundleKey = bundle.getPackageName();
			// Taken from the result of put, so the action is REPLACE only if the package was already
			// present. Observers are notified before the broadcast is sent.
			boolean isReplace = mBundleMap.put(bundleKey, bundle) != null;
			BUNDLE_ACTION action = isReplace ? BUNDLE_ACTION.REPLACE : BUNDLE_ACTION.ADD;
			notifyObservers(new Object[] { action, bundle });
			sendBroadcast(bundle, action);
			return true;
		}
		return false;
	}

	/**
	 * remove a bundle by packageName
	 *
	 * @param packageName
	 */
	public boolean removeBundle(String packageName) {
		// The removed bundle is kept so it can be passed to observers. Notification happens
		// only if something was actually removed.
		BaseBundle removeBundle = mBundleMap.remove(packageName);
		if (removeBundle != null) {
			notifyObservers(new Object[] { BUNDLE_ACTION.DELETE, removeBundle });
			sendBroadcast(removeBundle, BUNDLE_ACTION.DELETE);
			return true;
		}
		return false;
	}

	/**
	 * true if the specified bundle exists
	 *
	 * @param packageName
	 * @return
	 */
	public boolean containsBundle(String packageName) {
		// A null package name throws from ConcurrentHashMap instead of returning false.
		return mBundleMap.get(packageName) != null;
	}

	/**
	 * Only regular files directly in the bundle folder are used, and each is passed by file name
	 * alone. If the folder is missing or cannot be listed, listFiles returns null and nothing is
	 * created.
	 */
	public void createLocalBundles() {
		String bundlePath = MCloudRunTimeFeature.getBundleFolder(mApplication.getAndroidContext());
		File bundleFolder = new File(bundlePath);
		File bundleFiles[] = bundleFolder.listFiles();
		if(bundleFiles != null){
			for (int i = 0; i < bundleFiles.length; i++) {
				File f = bundleFiles[i];
				if (f.isFile()) {
					BundleGeneratorHelper.generateBundleByStream(mApplication, f.getName(), null, false, false, true);
				}
			}
		}
	}
	
	/**
	 * Same scan as createLocalBundles but over the JS bundle folder; createAllBundles does not
	 * call it.
	 */
	public void createJSBundles(){
		String bundlePath = MCloudRunTimeFeature.getJSBundleFolder(mApplication.getAndroidContext());
		File bundleFolder = new File(bundlePath);
		File bundleFiles[] = bundleFolder.listFiles();
		if(bundleFiles != null){
			for (int i = 0; i < bundleFiles.length; i++) {
				File f = bundleFiles[i];
				if (f.isFile()) {
					BundleGeneratorHelper.generateBundleByStream(mApplication, f.getName(), null, false, false, true);
				}
			}
		}
		
	}

	/**
	 * Builds a bundle from the host app's own package metadata and adds it, with notification,
	 * only when its type is EXTERNAL. Any exception is logged and no bundle is added.
	 */
	public void createRemoteBundles() {
		try {
			PackageInfo appInfo;
			appInfo = mApplication.getAndroidContext().getPackageManager().getPackageInfo(mApplication.getAndroidContext().getPackageName(), PackageManager.GET_META_DATA);
			if (null != appInfo && null != appInfo.applicationInfo && null != appInfo.applicationInfo.metaData) {
				BaseBundle baseBundle = createBundle(appInfo, null);
				if (null != baseBundle && baseBundle.getBundleType() == BundleType.EXTERNAL.getIndex()) {
					addBundle(baseBundle);
				}
			}
		} catch (Exception e) {
			LogTools.getInstance().e(TAG, "createRemoteBundles have an exception:", e);
		}
	}

	/**
	 * Returns null when the package info or its metadata is missing, or when the metadata's type
	 * maps to no bundle class. A warning is logged only if a bundle name was given.
	 */
	public BaseBundle createBundle(PackageInfo info, String bundleName){
		if(null != info && null != info.applicationInfo && null != info.applicationInfo.metaData){
			int bundleType = mBundleHelper.getBundleTypeFromMetaData(info);
			BaseBundle bundle = mBundleHelper.buildBundleFromType(bundleType);
			if(null != bundle){
				bundle.buildBundle(info,bundleName);
			}else{
				if(null != bundleName){
					mApplication.getLogTool().w(TAG, "createBundle failed because cannot have valid bundle type: "+bundleName);
				}
				return null;
			}
			return bundle;
		}
		if(null != bundleName){
			mApplication.getLogTool().w(TAG, "createBundle failed because cannot get packageInfo with bundle: "+bundleName);
		}
		return null;
	}
	
	/**
	 * The JSBUNDLE type index is expected to yield a JSBundle, which is cast and built directly
	 * with no null check.
	 */
	public JSBundle createJSBundle(String packageName,boolean isRemote){
		JSBundle jsBundle = (JSBundle) mBundleHelper.buildBundleFromType(BundleType.JSBUNDLE.getIndex());
		jsBundle.buildBundle(packageName, isRemote);
		return jsBundle;
	}

	/**
	 * Maps ADD, REPLACE and DELETE to their intent actions and sends the bundle's aliases and
	 * package name as extras; any other action sends nothing.
	 */
	private void sendBroadcast(BaseBundle bundle, BUNDLE_ACTION action) {
		String bundleAction = null;
		switch (action) {
		case ADD:
			bundleAction = "com.huawei.hae.mcloud.rt.ADD_BUNDLE";
			break;
		case REPLACE:
			bundleAction = "com.huawei.hae.mcloud.rt.UPDATE_BUNDLE";
			break;
		case DELETE:
			bundleAction = "com.huawei.hae.mcloud.rt.REMOVE_BUNDLE";
			break;
		default:
			break;
		}
		if (null != bundleAction) {
			Intent intent = new Intent();
			intent.setAction(bundleAction);
			intent.putExtra("services_alias", bundle.getServicesAlias());
			intent.putExtra("package_name", bundle.getPackageName());
			sendBroadcast(intent);
		}
	}

	/**
	 * Tells the bundles with these service aliases to exit through a COMMAND broadcast whose
	 * command extra is "exit".
	 */
	public void sendExitCommand(String[] nameArr) {
		Intent intent = new Intent();
		intent.setAction("com.huawei.hae.mcloud.rt.COMMAND");
		intent.putExtra("services_alias", nameArr);
		intent.putExtra("command", "exit");
		sendBroadcast(intent);
	}

	public void addVersionInfo(String bundleName, VersionInfo versionInfo){
		mVersionInfoMap.put(bundleName, versionInfo);
	}

	public VersionInfo getVersionInfo(String name){
		return mVersionInfoMap.get(name);
	}

	/**
	 * Calls Context.sendBroadcast(Intent) through reflection; any failure is logged and swallowed,
	 * so callers never see it.
	 */
	private void sendBroadcast(Intent intent) {

		try {
			Method method = Context.class.getDeclaredMethod("sendBroadcast", Intent.class);
			method.setAccessible(true);
			method.invoke(mApplication.getAndroidContext(), intent);
		} catch (Exception e) {
			LogTools.getInstance().e(TAG, "sendExitCommand have an exception:", e);
		}
	}
}
