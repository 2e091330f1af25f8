/*
 * Singleton facade over ApkPluginManager and PluginUtils for bundle queries and for starting,
 * binding and stopping bundle components. Methods that start or stop components first try the
 * PluginUtils route. When it reports failure, they fall back to the ordinary Context or Activity
 * call. init must run before any method that uses mContext or mBundleManager, since both stay null
 * until then.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;

import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

import java.util.List;

/**
 * mercury api
 */
@Deprecated
public class Mercury {
	public static final String TAG = Mercury.class.getSimpleName();

	private static final Mercury sInstance = new Mercury();

	private ApkPluginManager mBundleManager;
	private Context mContext;
	/**
	 * Set only by useMixSharedPreferences and never cleared.
	 */
	private boolean mIsMixSharedPreferences = false;

	public static Mercury getInstance() {
		return sInstance;
	}

	public void init(Context application) {
		mContext = (Application) application.getApplicationContext();
		mBundleManager = ApkPluginManager.getInstance();
	}

	public boolean isLoadBundleInBackground() {
		return true;
	}

	public void enableLoadBundleInBackground() {

	}

	/**
	 * 使用了mix的shareprefs
	 */
	public void useMixSharedPreferences() {
		mIsMixSharedPreferences = true;
	}

	public boolean isMixSharedPreferences() {
		return mIsMixSharedPreferences;
	}

	public List<ApkPluginManager.BundleInfo> getInstalledBundles() {
		return mBundleManager.getInstalledBundles();
	}

	/**
	 * Finds the bundle by the intent's package, then the activity by the component's class name.
	 * Returns null for a null intent, a package with no bundle, or an intent without a component.
	 */
	public ActivityInfo resolveActivityInfo(Intent intent) {
		ActivityInfo activityInfo = null;
		if (intent != null) {
			String pkgName = intent.getPackage();
			ApkPluginManager.BundleInfo bundleInfo = mBundleManager.getBundleFromPackageName(pkgName);
			if (null != bundleInfo && null != intent.getComponent()) {
				activityInfo = bundleInfo.mActivityInfo.get(intent.getComponent().getClassName());
			}
		}
		return activityInfo;
	}

	/**
	 * Returns true whenever the fallback runs, because the direct startActivityForResult call
	 * gives no status.
	 */
	public boolean startBundleActivityForResult(Activity sourceActivity, Intent intent, int requestCode) {
		boolean status = PluginUtils.startActivityForResult(sourceActivity, intent, requestCode);
		if (!status) {
			sourceActivity.startActivityForResult(intent, requestCode);
			status = true;
		}
		return status;
	}

	public boolean startBundleActivity(Context context, Intent intent) {
		boolean status = PluginUtils.startActivity(context, intent);
		if (!status) {
			context.startActivity(intent);
			status = true;
		}
		return status;
	}

	public Intent getBundleActivityIntent(Intent intent) {
		return ApkPluginManager.getInstance().getBundleActivityIntent(intent);
	}

	public Intent getBundleServiceIntent(Intent intent) {
		return ApkPluginManager.getInstance().getBundleServiceIntent(intent);
	}

	/**
	 * Always returns false, as does stopBundle.
	 */
	public boolean startBundle(String bundleName) {
		return false;
	}

	public boolean stopBundle(String bundleName) {
		return false;
	}

	/**
	 * A null ComponentName from PluginUtils counts as failure and triggers the Context call, whose
	 * result is returned as it is.
	 */
	public ComponentName startBundleService(Intent intent) {
		ComponentName componentName = PluginUtils.startService(mContext, intent);
		if(componentName == null) {
			componentName = mContext.startService(intent);
		}
		return componentName;
	}

	public boolean bindBundleService(Intent intent, ServiceConnection connection, int flag) {
		boolean status = PluginUtils.bindService(mContext, intent, connection, flag);
		if (!status) {
			status = mContext.bindService(intent, connection, flag);
		}
		return status;
	}

	/**
	 * Always reports true; only PluginUtils.unbindService is called, with no Context fallback.
	 */
	public boolean unbindBundleService(ServiceConnection connection) {
		PluginUtils.unbindService(mContext, connection);
		return true;
	}

	public boolean stopBundleService(Intent intent) {
		boolean status = PluginUtils.stopService(mContext, intent);
		if (!status) {
			status = mContext.stopService(intent);
		}
		return status;
	}

	public void setIndependentProcessBundleEnable(boolean bundleEnable) {
	}

	public void forceBundleProcess(String bundleName, String note) {
	}
}
