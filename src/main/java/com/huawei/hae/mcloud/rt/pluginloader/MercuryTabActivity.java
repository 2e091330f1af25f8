/*
 * Lets tab child activities run plugin activities inside a container activity. The constructor
 * swaps the inherited local activity manager for ContainerLocalActivityManager. That manager
 * rewraps any intent the system cannot resolve, or whose class a loaded bundle lists, into an
 * intent for the container component that ApkPluginManager returns. Service calls go to the
 * application context, and result requests are offered to PluginUtils first. Results are routed
 * back through ApkPluginManager's mChildRequests map to the activity that asked.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Window;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.businesscradle.Cradle;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;
import com.huawei.hae.mcloud.rt.utils.PermissionUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MercuryTabActivity extends TabActivity {


	/**override LocalActivityManger with additional capability*/
	public static class ContainerLocalActivityManager extends LocalActivityManager {

		/**
		 * Used to resolve intents through the package manager and to read the saved bundle paths
		 * from preferences.
		 */
		private Activity mActivity;

		public ContainerLocalActivityManager(Activity activity, boolean singleThreadMode) {
			super(activity, singleThreadMode);
			this.mActivity = activity;
		}

		/**
		 * An intent is redirected when resolveActivity returns null, or when it resolves and the
		 * bundle for the component's package has the class in mActivityInfo. Otherwise it reaches
		 * the parent unchanged. A missing component or bundle throws inside the first try, which
		 * leaves throughConatinerAct false.
		 */
		@Override
		public Window startActivity(String id, Intent intent) {
			boolean throughConatinerAct = false;
			// check that whether it is a plugin activity
			ResolveInfo info = mActivity.getPackageManager().resolveActivity(intent, 0);
			if (info != null) {
				try {
					ComponentName componentName = intent.getComponent();
					ApkPluginManager.BundleInfo bundleInfo = ApkPluginManager.getInstance()
							.getBundleFromPackageName(componentName.getPackageName());
					String activityName = componentName.getClassName();
					ActivityInfo ai = bundleInfo.mActivityInfo.get(activityName);
					if (ai != null) {
						// activitiesMap contains activity key, so it's
						// a plugin activity
						throughConatinerAct = true;
					}
				} catch (Exception e) {
				}
			}

			if (info == null || throughConatinerAct) {
				String actClsName = intent.getComponent().getClassName();
				String pkgName = intent.getComponent().getPackageName();

				ApkPluginManager.getInstance().getPluginActivityFullPath(pkgName, actClsName);
				// If an independent-process container exists for the package but no bundle is
				// loaded, the bundle is started first from the paths stored in the
				// "<package>_intent_info" preferences. mIndependentMap reads false while the
				// bundle starts and true once startBundle returns.
				try {
					//处理独立进程
					if (ApkPluginManager.getInstance().findIndependentProcessActivityContainer(null, null, pkgName) != null && ApkPluginManager.getInstance().getBundleFromPackageName(pkgName) == null) {
						ApkPluginManager.mIndependentMap.put(pkgName, false);
                        SharedPreferences preferences = mActivity.getSharedPreferences(pkgName + "_intent_info", Context.MODE_PRIVATE);
                        String bundlePath = preferences.getString("extra_bundle_path", "");
                        String bundleNativePath = preferences.getString("extra_bundle_native_path", "");
                        ApkPluginManager.getInstance().startBundle(bundlePath, bundleNativePath);
                        ApkPluginManager.mIndependentMap.put(pkgName, true);
                    }
                    // The container learns what to host from the extras: extra_class,
                    // extra_package and the caller's original intent under plugin_intent.
                    ComponentName component = ApkPluginManager.getInstance().findActivityContainer(null,null,pkgName);
					Intent pluginIntent = new Intent();
					pluginIntent.putExtra("extra_class", actClsName);
					pluginIntent.putExtra("extra_package", pkgName);
					pluginIntent.putExtra("plugin_intent", intent);
					pluginIntent.setComponent(component);
					intent = pluginIntent;
				} catch (Exception e) {
					// After any failure the intent is left as it was, so the parent still starts
					// the unwrapped intent.
					e.printStackTrace();
				}
			}
			return super.startActivity(id, intent);
		}
	}

	/**
	 * Field initializers run before the constructor body, so this manager already exists when the
	 * constructor injects it.
	 */
	private ContainerLocalActivityManager mContainerLocalActivityManager = new ContainerLocalActivityManager(this, true);

	/**
	 * Writes the manager into ActivityGroup's private mLocalActivityManager field so that children
	 * started through the group pass through the redirect above. If the field cannot be set, the
	 * default manager stays and the error is only logged.
	 */
	public MercuryTabActivity() {
		super();
		try {
			// set container local activity manager instead of default
			Field localActivityManagerField = ActivityGroup.class.getDeclaredField("mLocalActivityManager");
			localActivityManagerField.setAccessible(true);
			localActivityManagerField.set(this, mContainerLocalActivityManager);
		} catch (Exception e) {
			LogTools.getInstance().e("MercuryTabActivity","Set Local activity manager have an exception:", e);
		}
	}



	/**
	 * The platform's own path runs only when PluginUtils returns false.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (!PluginUtils.startActivityForResult(this, intent, requestCode)) {
			super.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Binding, starting and stopping all use the application context, and unbinding must use it
	 * too because a connection is unbound on the context that bound it.
	 */
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return getApplication().bindService(service, conn, flags);
	}

	@Override
	public ComponentName startService(Intent service) {
		return getApplication().startService(service);
	}

	@Override
	public boolean stopService(Intent name) {
		return getApplication().stopService(name);
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		getApplication().unbindService(conn);
	}

	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
		if (!PluginUtils.startActivityForResult(this, intent, requestCode)) {
			super.startActivityFromChild(child, intent, requestCode);
		}
	}


	/**
	 * The request code is removed before dispatch, so each result is delivered at most once. When
	 * the stored activity is still alive and is not this activity, its protected onActivityResult
	 * is called by reflection. Otherwise, including when the weak reference was cleared, the
	 * result is dropped and super is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		WeakReference<Activity> activity = ApkPluginManager.getInstance().mChildRequests.get(requestCode);
		ApkPluginManager.getInstance().mChildRequests.remove(requestCode); 
		
		Activity hostActivity = null;
		
		if (activity != null) {
			hostActivity = activity.get();
		}  
		  if (hostActivity != null && hostActivity != this) {
			try {
				Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);

				m.setAccessible(true);
				// plugin activity
				ApkPluginManager.BundleInfo bi = ApkPluginManager.getInstance().getBundleFromPackageName(hostActivity.getPackageName());
				// Giving the extras the plugin's dex class loader lets them unparcel classes that
				// exist only in the plugin.
				if (intent != null && bi != null && bi.dexClassLoader != null) {
					// 设置classloader，以便Intent能够解析出插件的bundle
					intent.setExtrasClassLoader(bi.dexClassLoader);
				}

				m.invoke(hostActivity, requestCode, resultCode, intent);

			} catch (Exception e) { 
				e.printStackTrace();
			}
	 
		} 

		 
 
	}


	/**
	 * Each non-null listener gets a single flag that is true only when every grantResults entry
	 * equals PERMISSION_GRANTED. For example, two permissions with one denied give false, and an
	 * empty array gives true.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionUtils.mRequestCodeSet.remove(requestCode);
		
		List<String> perNames = new ArrayList<String>();
		
		// 将未通过的权限存入集合
		for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                perNames.add(permissions[i]);
            }
        }
		
		// 如果集合的长度大于0，就代表用户没有给该权限
		boolean perResult = perNames.size() > 0 ? false : true;
		// 把回调监听集合中的每个对象都回调一遍
		for (PermissionUtils.PermissionResultListener listener : Cradle.getPermissionResultListener()) {
			if (listener != null) {
				listener.onPermissionResult(requestCode, perResult);
			}
		}
	}
}
