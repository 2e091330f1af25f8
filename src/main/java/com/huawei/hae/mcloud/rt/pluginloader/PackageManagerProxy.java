/*
 * Puts a dynamic proxy in front of the system package manager interface so that loaded plugin
 * bundles are reported as if they were installed packages. createPackageManager saves the context
 * statically and builds PackageManagerHandler with both the raw IPackageManager and the context's
 * PackageManager. The handler intercepts getPackageInfo, getApplicationInfo, getActivityInfo,
 * checkJrdThemePermission and getInstallerPackageName. When no plugin data applies, or a lookup
 * throws, the call falls through to the real service.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.ServiceManager;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public class PackageManagerProxy {
	
	private static final String TAG = "PackageManagerProxy";

	/**
	 * Static and overwritten on each call; only the getInstallerPackageName rewrite reads it.
	 */
	private static Context mContext;

	public static IPackageManager createPackageManager(Context context) {

		mContext = context;
		IBinder iBinder = ServiceManager.getService("package");
		IPackageManager defaultPackageManager = IPackageManager.Stub.asInterface(iBinder);

		Class<?>[] interfaces = defaultPackageManager.getClass().getInterfaces();
		PackageManagerHandler invocationHandler = new PackageManagerHandler(defaultPackageManager, context.getPackageManager());

		// Proxy.newProxyInstance()方法创建一个代理实现的接口，这里android.content.pm.IPackageManager。本质上是AIDL
		Object iPackageManagerProxy = Proxy.newProxyInstance(defaultPackageManager.getClass().getClassLoader(), interfaces, invocationHandler);
		return (IPackageManager) iPackageManagerProxy;
	}


	/**
	 * The interface used to be link with aidl{@link IPackageManager.Stub}
	 */
    private static class PackageManagerHandler implements InvocationHandler {

        private IPackageManager mDefaultPackageManager;
        private PackageManager mPackageManager;

        public PackageManagerHandler(IPackageManager defaultPackageManager, PackageManager packageManager) {
            this.mDefaultPackageManager = defaultPackageManager;
            this.mPackageManager = packageManager;
        }

		@Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String methodName = method.getName();
            Object returnValue ;

            // With no PackageManager, every call goes straight to the real service.
            if (mPackageManager != null) {
                if ("getPackageInfo".equals(methodName)) {
                    String pkgName = (String) args[0];
                    int flag = (Integer) args[1];
                    try {
                        // find packageInfo for plugin
						ApkPluginManager.BundleInfo info = ApkPluginManager.getInstance().getBundleFromPackageName(pkgName);
                        // A plugin's PackageInfo is parsed from its bundle file on disk. Its
                        // applicationInfo is then replaced with getApplicationInfo for the same
                        // package name and flags.
                        PackageInfo packageInfo = info != null ? mPackageManager.getPackageArchiveInfo(info.bundleFile.getAbsolutePath(), flag) : null;
                        if (packageInfo != null) {
                            packageInfo.applicationInfo = mPackageManager.getApplicationInfo(pkgName, flag);
                            LogTools.getInstance().i(TAG, "hooked app package info for " + pkgName);
                            return packageInfo;
                        }
                        // 将插件bundle的metaData设置给宿主
                        if (PluginUtils.isPluginMode()) {
                            // For packages that are not bundles, in plugin mode and with
                            // GET_META_DATA set, the metadata of all bundles is merged into the
                            // real result. Because Bundle.putAll overwrites, a key present in both
                            // the host and a bundle takes the bundle's value. Without that flag
                            // the call falls to the generic invoke below.
                            if ((flag & PackageManager.GET_META_DATA) != 0) {
                                PackageInfo result = (PackageInfo) method.invoke(mDefaultPackageManager, args);
                                if (result != null && result.applicationInfo != null && result.applicationInfo.metaData != null) {
                                    // 在这里将所有的插件信息都集中放在宿主主项目的metaData中。
                                    result.applicationInfo.metaData.putAll(ApkPluginManager.getInstance().getAllBundleMetaData());
                                }
                                return result;
                            }
                        }
                    } catch (Exception e) {
                    }

                } else if ("getApplicationInfo".equals(methodName)) {
                    try {
                        String pkgName = (String) args[0];
                        int flag = (Integer) args[1];

                        ApplicationInfo appInfo = null;

						ApkPluginManager.BundleInfo info = ApkPluginManager.getInstance().getBundleFromPackageName(pkgName);
                        // A bundle's generated ApplicationInfo is returned in place of asking the
                        // service, so plugin packages resolve without being installed.
                        if (info != null && info.generateApplicationInfo() != null) {
                            appInfo = info.generateApplicationInfo();
                        }

                        if (appInfo != null) {
                            LogTools.getInstance().i(TAG, "hooked app info for " + pkgName);
                            return appInfo;
                        }

                        if (PluginUtils.isPluginMode()) {
                            if ((flag & PackageManager.GET_META_DATA) != 0) {
                                ApplicationInfo result = (ApplicationInfo) method.invoke(mDefaultPackageManager, args);
                                if (result != null && result.metaData != null) {
                                    // 在这里将所有的插件信息都集中放在宿主主项目的metaData中。
                                    result.metaData.putAll(ApkPluginManager.getInstance().getAllBundleMetaData());
                                }
                                return result;
                            }
                        }
                    } catch (Exception e) {
                    }

                } else if ("getActivityInfo".equals(methodName)) {
                    try {
                        ComponentName componentName = (ComponentName)args[0];
                        int flag = (Integer) args[1];
                        String pkgName = componentName.getPackageName();
                        String actClsName = componentName.getClassName();

                        // A package with no bundle makes info null, and the resulting
                        // NullPointerException is caught, so the real service answers instead.
                        ApkPluginManager.BundleInfo info = ApkPluginManager.getInstance().getBundleFromPackageName(pkgName);
                        ActivityInfo activityInfo = info.mActivityInfo.get(actClsName);
                        if (activityInfo != null) {
                            LogTools.getInstance().i(TAG, "hooked activity info for " + componentName);
                            return activityInfo;
                        }
                    } catch (Exception e) {
                    }
                } else if ("checkJrdThemePermission".equals(methodName)) {
                    // Fall back to granting when the call fails.
                    try {
                        return method.invoke(mDefaultPackageManager, args);
                    } catch (Exception e) {
                        LogTools.getInstance().i(TAG, "failed to invoked checkJrdThemePermission with args:" + Arrays.toString(args));
                        return true;
                    }
                } else if ("getInstallerPackageName".equals(methodName)) {
                    // A String package argument is replaced with the host's package name, so the
                    // installer of whatever package is queried is reported as the host's
                    // installer.
                    if (args[0] instanceof String){
                        args[0] = mContext.getPackageName();
                    }
                }
            }


            try {
                // Unwraps InvocationTargetException so callers receive the service's own
                // exception.
                returnValue = method.invoke(mDefaultPackageManager, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return returnValue;
        }
    }
}
