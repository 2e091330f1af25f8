/*
 * Replaces the process's cached activity manager with a dynamic proxy so calls made from this
 * process can be adjusted before they reach the real manager. hookActivityManager reads the static
 * gDefault field of ActivityManagerNative, wraps the manager it finds in an ActivityHandler proxy
 * and writes the proxy back. ActivityHandler rewrites package names and plugin intents in
 * getIntentSender and in the URI permission calls. It then forwards every call through
 * invokeDefault to the wrapped manager.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Singleton;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;
import com.huawei.hae.mcloud.rt.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class ActivityManagerProxy {
	private static final String TAG = "ActivityManagerProxy";

	/**
	 * gDefault holds either the manager itself or a Singleton that wraps it, so both shapes are
	 * handled. Any exception is only logged, which leaves the unhooked manager in place.
	 */
	@SuppressWarnings("unchecked")
	public static void hookActivityManager() {
		try {
			Class<?> classActivityManagerNative = Class.forName("android.app.ActivityManagerNative");
			Object soActivityManagerNative = ReflectUtils.getStaticValue(classActivityManagerNative, "gDefault");
			if (soActivityManagerNative == null) { // let getDefault() initialise gDefault
				ReflectUtils.invokeStatic(classActivityManagerNative, "getDefault");
				soActivityManagerNative = ReflectUtils.getStaticValue(classActivityManagerNative, "gDefault");
			}
			Class<?> classActivityManagerNativeInterface = Class.forName("android.app.IActivityManager");
			Class<?> classActivityManagerSingleton = Class.forName("android.util.Singleton");
			if (classActivityManagerNativeInterface.isInstance(soActivityManagerNative)) {// gDefault is the
																							// IActivityManager itself
				final Object activityManagerNative = soActivityManagerNative;
				final Object objActiviyMgrProxy = Proxy.newProxyInstance(activityManagerNative.getClass()
						.getClassLoader(), activityManagerNative.getClass().getInterfaces(),
						new ActivityHandler(activityManagerNative));
				Field gDefault = classActivityManagerNative.getDeclaredField("gDefault");
				gDefault.setAccessible(true);
				gDefault.set(null, objActiviyMgrProxy);
			} else if (classActivityManagerSingleton.isInstance(soActivityManagerNative)) { // IActivityManager is
																							// wrapped by a Singleton
				Object activityManagerSingleton = soActivityManagerNative;
				Object mInstance = ReflectUtils.getValue(activityManagerSingleton, "mInstance");
				// The Singleton creates its instance lazily, so get() is called to make mInstance
				// exist before it is wrapped.
				if (mInstance == null) {
					ReflectUtils.invoke(activityManagerSingleton, "get");
					mInstance = ReflectUtils.getValue(activityManagerSingleton, "mInstance");
				}

				final Object object = Proxy.newProxyInstance(mInstance.getClass().getClassLoader(), mInstance.getClass()
						.getInterfaces(), new ActivityHandler(mInstance));
				// Both the old Singleton's mInstance and gDefault are replaced, so code holding
				// either reference reaches the proxy.
				ReflectUtils.setValue(activityManagerSingleton, "mInstance", object);
				Field gDefault = classActivityManagerNative.getDeclaredField("gDefault");
				gDefault.setAccessible(true);
				gDefault.set(null, new Singleton<Object>() {
					@Override
					protected Object create() {
						return object;
					}
				});
			}

		} catch (Exception e) {
			LogTools.getInstance().e(TAG, "createActivityManager failed: ", e);
		}
	}

	public static String getName() {
		return Context.ACTIVITY_SERVICE;
	}

	private static class ActivityHandler implements InvocationHandler {
		private Object mDefaultActivityManager;

		public ActivityHandler(Object activityManager) {
			mDefaultActivityManager = activityManager;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String action = method.getName();
			// For getIntentSender, the creator package in args[1] is replaced by the host package.
			// Each non-null intent in the first Intent[] argument is then converted by
			// ApkPluginManager according to the sender type in args[0]: activity and service types
			// are mapped, and any other type is left unchanged.
			if ("getIntentSender".equals(action)) {
				if (args == null) {
					return invokeDefault(method, args);
				}
				if (args.length > 1 && args[1] != null && args[1] instanceof String) {
					String packageName = (String) args[1];
					String hostPackage = Plugin.getContainerApplication().getPackageName();
					if (!TextUtils.equals(packageName, hostPackage)) {
						args[1] = hostPackage;
					}
				}
				Intent[] intents = null;
				int index = 0;
				// Only the first argument whose exact class is Intent[] is used. If none is found,
				// the call is forwarded with only the package rewrite applied.
				for (index = 0; index < args.length; index++) {
					if (args[index] != null && args[index].getClass().equals(Intent[].class)) {
						intents = (Intent[]) args[index];
						break;
					}
				}
				if (intents == null) {
					return invokeDefault(method, args);
				}
				for (int i = 0; i < intents.length; i++) {
					Intent intent = intents[i];
					if (intent == null) {
						continue;
					}
					if (args[0].getClass().equals(int.class) || args[0].getClass().equals(Integer.class)) {
						int type = (Integer) (args[0]);
						// hack activity
						if (type == ActivityManager.INTENT_SENDER_ACTIVITY) {
							intents[i] = ApkPluginManager.getInstance().getBundleActivityIntent(intent);
							// hack service
						} else if (type == ActivityManager.INTENT_SENDER_SERVICE) {
							intents[i] = ApkPluginManager.getInstance().getBundleServiceIntent(intent);
						}
					}
				}
			} else if ("checkGrantUriPermission".equals(action) || "grantUriPermissionFromOwner".equals(action)
					|| "getPersistedUriPermissions".equals(action) || "grantUriPermission".equals(action)) {
				// Below API level 15 these calls are passed through untouched.
				if (Build.VERSION.SDK_INT < 15) {
					return invokeDefault(method, args);
				}

				if (args == null || args.length <= 0) {
					return invokeDefault(method, args);
				}

				// Every String argument equal to an installed bundle's package name becomes the
				// host package. For example, a String matching a bundle's packageName is swapped,
				// while a URI or a package string that matches no bundle is left alone.
				for (int index = 0; index < args.length; index++) {
					if (args[index] != null && args[index] instanceof String) {
						String packageName = (String) args[index];
						List<ApkPluginManager.BundleInfo> bundleInfos = ApkPluginManager.getInstance()
								.getInstalledBundles();
						for (ApkPluginManager.BundleInfo bundleInfo : bundleInfos) {
							if (bundleInfo != null && packageName != null && packageName.equals(bundleInfo.packageName)) {
								args[index] = Plugin.getContainerApplication().getPackageName();
								break;
							}
						}
					}
				}
			}
			return invokeDefault(method, args);
		}

		/**
		 * Unwraps InvocationTargetException so the caller sees the exception the real manager
		 * threw, not the reflection wrapper. The wrapper itself is rethrown only when it has no
		 * cause.
		 */
		private Object invokeDefault(Method method, Object[] args) throws Throwable {
			try {
				return method.invoke(mDefaultActivityManager, args);
			} catch (InvocationTargetException e) {
				throw e.getCause() != null ? e.getCause() : e;
			}
		}
	}

}
