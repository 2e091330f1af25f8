/*
 * Static entry point that lets a host application load APK bundles and run their components inside
 * its own process. init must run first: it initializes the shared ApkPluginManager, stores the
 * host Application and swaps several framework service bindings for proxies, and most other
 * methods read that stored context or manager. loadBundleInfo loads a bundle and calls
 * launchApplication, which builds a ContextWrapper that points package name, resources, class
 * loader, storage, preferences and service calls at the bundle, then creates the bundle's
 * Application through it and wires up its receivers and providers. The resolve methods match
 * intents against a bundle's own component tables by action and MIME type. Static state shared
 * across calls is the host context, the manager, the preference cache and mViewMap.
 */
package com.huawei.hae.mcloud.rt.pluginloader.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;
import com.huawei.hae.mcloud.rt.businesscradle.Cradle;
import com.huawei.hae.mcloud.rt.pluginloader.ApkPluginManager;
import com.huawei.hae.mcloud.rt.pluginloader.ApkPluginManager.BundleInfo;
import com.huawei.hae.mcloud.rt.pluginloader.ClipBoardManagerProxy;
import com.huawei.hae.mcloud.rt.pluginloader.InputMethodManagerProxy;
import com.huawei.hae.mcloud.rt.pluginloader.NotificationManagerProxy;
import com.huawei.hae.mcloud.rt.pluginloader.PackageManagerProxy;
import com.huawei.hae.mcloud.rt.pluginloader.PluginContainerContentProvider;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginUtils {

    public static final String ACTION_PACKAGE_ADDED = "com.alfred.mercury.ACTION_PACKAGE_ADDED";

    public static final String ACTION_PACKAGE_REMOVED = "com.alfred.mercury.ACTION_PACKAGE_REMOVED";

    /**
     * Maps a view class name to the package that last inflated it. handleSameViewInDiffBundle
     * stores a one-element set after every call and uses it to notice when a second bundle
     * inflates the same name.
     */
    public static Map<String, Set<String>> mViewMap = new HashMap<String, Set<String>>();

    private static final String TAG = "PluginUtils";

    /**
     * Set only by init; every delegating method dereferences it, so calling them before init
     * throws NullPointerException.
     */
    private static ApkPluginManager mApkPluginManager;

    /**
     * Host Application stored by init; isPluginMode treats non-null as initialized, and
     * getApplication relies on init having been given an Application for its cast.
     */
    private static Context mApplicationContext;

    /**
     * Bundle package and name to hidden SharedPreferencesImpl instance, for the plugin wrappers in
     * this process.
     */
    private static final Map<String, Object> sSharedPrefs = new HashMap<String, Object>();

    /**
     * Plain holder of public fields pairing a bundle with its created Application and theme; it
     * has no behaviour of its own.
     */
    public static class ApplicationWrapper {
        public Resources.Theme theme;

        public BundleInfo bundleInfo;

        public Application application;
    }

    /**
     * Returns null before init; after init the cast holds because only an Application is ever
     * stored.
     */
    public static Application getApplication() {
        return (Application) mApplicationContext;
    }

    public static Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * The manager is initialized before anything else, and the context is stored before
     * replaceAllProxyManager because that method reads mApplicationContext for the package and
     * input method managers.
     */
    public static void init(Application application) {
        mApkPluginManager = ApkPluginManager.getInstance();
        mApkPluginManager.init(application);
        mApplicationContext = application;
        // replace all proxy manager
        replaceAllProxyManager();
    }

    /**
     * Resolves through the host's PackageManager object, whose inner mPM field
     * replaceAllProxyManager points at the proxy once init has run.
     */
    public static boolean isValidActivityIntent(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Same resolution path as isValidActivityIntent, using service resolution instead.
     */
    public static boolean isValidServiceIntent(Context context, Intent intent) {
        return context.getPackageManager().resolveService(intent, 0) != null;
    }

    /**
     * Thin delegations to the shared manager; they throw NullPointerException if init has not run.
     */
    public static boolean startActivity(Context context, Intent intent) {

        return mApkPluginManager.startPluginActivity(context, intent);
    }

    public static boolean startActivityForResult(Context context, Intent intent, int requestCode) {
        return mApkPluginManager.startPluginActivityForResult(context, intent, requestCode);
    }

    /**
     * The bundle context wrapper calls this first and falls back to the framework startService
     * when it returns null.
     */
    public static ComponentName startService(Context context, Intent intent) {
        return mApkPluginManager.startPluginService(context, intent);
    }

    public static boolean stopService(Context context, Intent intent) {
        return mApkPluginManager.stopPluginService(context, intent);
    }

    /**
     * The bundle context wrapper calls this first and falls back to the framework bindService when
     * it returns false.
     */
    public static boolean bindService(Context context, Intent intent, ServiceConnection conn, int flags) {
        return mApkPluginManager.bindPluginService(context, intent, conn, flags);
    }

    public static void unbindService(Context context, ServiceConnection conn) {
        mApkPluginManager.unbindPluginService(context, conn);
    }

    /**
     * Registers on the host application context, so the receiver stays registered for the host's
     * lifetime until unregisterReceiver is called with the same object.
     */
    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return mApplicationContext.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        mApplicationContext.unregisterReceiver(receiver);
    }

    /**
     * Built on the host context, so the PendingIntent belongs to the host package regardless of
     * which bundle asks for it.
     */
    public static PendingIntent getServicePendingIntent(int requestCode, Intent intent, int flags) {
        return PendingIntent.getService(mApplicationContext, requestCode, intent, flags);
    }

    public static PendingIntent getActivityPendingIntent(int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(mApplicationContext, requestCode, intent, flags);
    }

    /**
     * True when the current process has a known name that differs from the host package name.
     * Example: package "a.b" running in process "a.b:p1" gives true; the main process, or a null
     * name when the lookup fails, gives false.
     */
    public static boolean isPluginIndependentProcessMode() {
        String packageName = mApplicationContext.getPackageName();
        String callerName = getCurrentProcessName(mApplicationContext);
        if (callerName != null && !packageName.equals(callerName)) {
            return true;
        }
        return false;
    }

    public static boolean isPluginIndependentProcess(String processName) {
        // True only when the manager's process-name map holds a non-empty package name for this
        // process name; null and "" both give false.
        String packageName = (String) ApkPluginManager.mPluginProcessNameMap.get(processName);
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether init has run, judged solely by the stored host context.
     */
    public static boolean isPluginMode() {
        if (mApplicationContext != null) {
            return true;
        } else {
            return false;
        }
    }

    public static void initializeActivityInfo(Activity activity, Resources.Theme theme, BundleInfo bundleInfo,
            ActivityInfo activityInfo, String className) {
        // Reassigning activityInfo only changes the local copy, but setting its theme mutates the
        // entry inside the bundle's PackageInfo, so the fallback sticks for later lookups. The
        // loop does not break, so with duplicate names the last match wins.
        PackageInfo mPackageInfo = bundleInfo.packageInfo;
        if (!(mPackageInfo.activities == null || mPackageInfo.activities.length <= 0)) {
            int targetTheme = mPackageInfo.applicationInfo.theme;
            for (ActivityInfo info : mPackageInfo.activities) {
                if (info.name.equals(className)) {
                    activityInfo = info;
                    // fall back to the application theme or the platform default
                    if (activityInfo.theme == 0) {
                        if (targetTheme != 0) {
                            activityInfo.theme = targetTheme;
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                activityInfo.theme = android.R.style.Theme_DeviceDefault;
                            } else {
                                activityInfo.theme = android.R.style.Theme;
                            }
                        }
                    }
                }
            }
        }
        // Only a positive theme id is applied to the activity; the passed theme is then seeded
        // from the activity's theme and the same style is layered on top with force set, and any
        // exception from that step, including a null activityInfo, is only printed.
        if (activityInfo != null && activityInfo.theme > 0) {
            activity.setTheme(activityInfo.theme);
        }
        theme.setTo(activity.getTheme());
        try {
            theme.applyStyle(activityInfo.theme, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds this process's name by matching the current pid in the running-process list; returns
     * null when the list is null, has no matching pid, or the lookup throws.
     */
    public static String getCurrentProcessName(Context mContext) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "getCurrentProcessName have an exception:", e);
        }
        return null;
    }

    /**
     * Matches by exact process name in the running-process list. Unlike getCurrentProcessName,
     * exceptions from the lookup propagate to the caller.
     */
    public static boolean isProcessActive(Context mContext, String processName) {
        android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static BundleInfo loadBundleInfo(Application application, String bundleName, String apkFileName,
            Intent routerIntent) {
        // The router intent is set on the manager before loadBundle runs, so the load can see it.
        ApkPluginManager.getInstance().setRouterIntent(routerIntent);
        BundleInfo mBundleInfo = ApkPluginManager.getInstance().loadBundle(bundleName, apkFileName);

        // launchApplication already stores the Application on the bundle; this assignment repeats
        // it, and leaves app null when the launch failed early.
        mBundleInfo.app = launchApplication(application, mBundleInfo);
        return mBundleInfo;
    }

    /**
     * Returns null if anything fails before the Application instance is created; a failure after
     * that point still returns the created instance, with whatever receiver and provider setup was
     * reached.
     */
    public static Application launchApplication(final Application componentContext, final BundleInfo mBundleInfo) {
        Application targetApplication = null;
        try {
            String className = mBundleInfo.packageInfo.applicationInfo.className;
            // A manifest without an application class name gets a plain framework Application.
            if (className == null) {
                className = "android.app.Application";
            }

            int targetTheme = mBundleInfo.packageInfo.applicationInfo.theme;
            if (targetTheme == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    targetTheme = android.R.style.Theme_DeviceDefault;
                } else {
                    targetTheme = android.R.style.Theme;
                }
            }

            // This sets the theme on the host Application itself, not on a bundle-only context, so
            // the host's own theme changes as a side effect.
            if (targetTheme > 0) {
                componentContext.setTheme(targetTheme);
            }

            // The theme comes from the bundle's Resources so bundle style ids resolve, is seeded
            // from the host theme, then has the target style forced on top. The wrapper's getTheme
            // and setTheme both use this captured object.
            final Resources.Theme theme = mBundleInfo.resources.newTheme();
            theme.setTo(componentContext.getTheme());
            try {
                theme.applyStyle(targetTheme, true);
            } catch (Exception e) {
                LogTools.getInstance().e(TAG, "launchTargetApplication have an exception:", e);
            }

            // Both the class loading and the new Application's base context come from the bundle,
            // so the bundle's Application sees the wrapper below as its context.
            final Class<?> appClazz = mBundleInfo.dexClassLoader.loadClass(className);
            Instrumentation mInstrumentation = new Instrumentation();
            targetApplication = mInstrumentation.newApplication(appClazz, new ContextWrapper(componentContext) {
                // Lazily filled directory and inflater caches, one set per wrapper instance and so
                // per launched bundle.
                private File mCacheDir;

                private File mFilesDir;

                private File mDatabasesDir;

                private LayoutInflater mLayoutInflater;

                // In mixed mode preferences come from the host's normal store. Otherwise a
                // SharedPreferencesImpl is created by reflection over a file in the bundle's own
                // data directory and kept in the static cache, so repeated calls for one name
                // return the same instance.
                public SharedPreferences getSharedPreferences(String name, int mode) {
                    SharedPreferences sp = null;
                    if (Cradle.getInstance().isMixSharedPreferences()) {
                        sp = super.getSharedPreferences(name, mode);
                    } else {
                        try {
                            Object cache = null;
                            Class<?> SharedPreferencesImpl = Class.forName("android.app.SharedPreferencesImpl");
                            // The cache is static and keyed by bundle package and file name, so
                            // each bundle gets its own SharedPreferencesImpl instance and file.
                            // The lock makes the check, create and put one step, so two
                            // threads cannot build two instances for one name.
                            String key = mBundleInfo.packageName + "/" + name;
                            synchronized (sSharedPrefs) {
                                cache = sSharedPrefs.get(key);
                                if (cache == null) {
                                    // appInfo is generated once and kept on the bundle so its
                                    // dataDir can locate the shared_prefs folder.
                                    if (mBundleInfo.appInfo == null) {
                                        mBundleInfo.appInfo = mBundleInfo.generateApplicationInfo();
                                    }
                                    File prefsDir = new File(mBundleInfo.appInfo.dataDir, "shared_prefs");
                                    // makeFilename rejects names containing a path separator; e.g.
                                    // "a/b" throws IllegalArgumentException, which the outer catch
                                    // turns into the host's preferences for that name.
                                    File file = makeFilename(prefsDir, name + ".xml");
                                    Constructor<?> c = SharedPreferencesImpl.getDeclaredConstructor(File.class,
                                            int.class);
                                    c.setAccessible(true);
                                    cache = c.newInstance(file, mode);
                                    sSharedPrefs.put(key, cache);
                                    // A freshly created instance is returned straight away; there
                                    // is nothing earlier to reload.
                                    return (SharedPreferences) cache;
                                }
                            }
                            // A cached instance is reloaded when the caller asks for
                            // MODE_MULTI_PROCESS or the bundle targets below API 11;
                            // getApplicationInfo here is the wrapper's override, so it is the
                            // bundle's targetSdkVersion. Reload errors are ignored and the cached
                            // instance is still returned.
                            if ((mode & Context.MODE_MULTI_PROCESS) != 0
                                    || getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                                // If this SharedPreferences had previously
                                // been loaded, make sure we reload
                                // it now.
                                try {
                                    Method reloadM = SharedPreferencesImpl
                                            .getDeclaredMethod("startReloadIfChangedUnexpectedly");
                                    reloadM.setAccessible(true);
                                    reloadM.invoke(cache);
                                } catch (Exception e) {

                                }
                            }
                            sp = (SharedPreferences) cache;
                        } catch (Exception e) {
                            LogTools.getInstance().e(TAG,
                                    "it will use default SharedPreferences, because getSharedPreferences have an exception:",
                                    e);
                            // Any reflective failure falls back to the host's preferences under
                            // the same name, so the bundle still gets a working store, though not
                            // one in its own directory.
                            sp = super.getSharedPreferences(name, mode);
                        }
                    }
                    return sp;
                }

                @Override
                public String getPackageName() {
                    // Returning the bundle package here also makes handleSameViewInDiffBundle key
                    // inflations by bundle, since the inflater's context is this wrapper.
                    return mBundleInfo.packageName;
                }

                @Override
                public File getFilesDir() {
                    if (mFilesDir == null) {
                        // Built lazily under the bundle's data directory. If mkdirs fails but the
                        // directory exists afterwards, another caller created it and it is still
                        // returned; otherwise null is returned after a warning.
                        mFilesDir = new File(mBundleInfo.generateApplicationInfo().dataDir, "files");
                    }
                    if (!mFilesDir.exists()) {
                        if (!mFilesDir.mkdirs()) {
                            if (mFilesDir.exists()) {
                                return mFilesDir;
                            }
                            LogTools.getInstance().w(TAG,
                                    "Unable to create files directory " + mFilesDir.getPath());
                            return null;
                        }
                    }
                    return mFilesDir;
                }

                @Override
                public File getCacheDir() {
                    if (mCacheDir == null) {
                        // Same lazy create-or-null rule as getFilesDir, under the bundle's "cache"
                        // folder.
                        mCacheDir = new File(mBundleInfo.generateApplicationInfo().dataDir, "cache");
                    }
                    if (!mCacheDir.exists()) {
                        if (!mCacheDir.mkdirs()) {
                            if (mCacheDir.exists()) {
                                return mCacheDir;
                            }
                            LogTools.getInstance().w(TAG,
                                    "Unable to create cache directory " + mCacheDir.getAbsolutePath());
                            return null;
                        }
                    }
                    return mCacheDir;
                }

                @Override
                public File getDir(String name, int mode) {
                    // Follows the platform "app_" naming. Example: getDir("tmp", 0) yields
                    // dataDir/app_tmp. The mkdir result is ignored, and a name with a path
                    // separator throws IllegalArgumentException to the caller.
                    name = "app_" + name;
                    File dir = makeFilename(new File(mBundleInfo.generateApplicationInfo().dataDir), name);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    return dir;
                }

                private File makeFilename(File base, String name) {
                    // Rejects any separator so a file name cannot point outside the given base
                    // directory.
                    if (name.indexOf(File.separatorChar) >= 0) {
                        throw new IllegalArgumentException("File " + name + " contains a path separator");
                    }
                    return new File(base, name);
                }

                @Override
                public AssetManager getAssets() {
                    // Assets and classes both come from the bundle, so inflation and reflection
                    // through this context load bundle code and files rather than the host's.
                    return mBundleInfo.assetManager;
                }

                @Override
                public ClassLoader getClassLoader() {
                    return mBundleInfo.dexClassLoader;
                }

                @Override
                public Resources.Theme getTheme() {
                    // The captured theme is normally non-null; the super call only covers the case
                    // where it is not.
                    return theme != null ? theme : super.getTheme();
                }

                @Override
                public void setTheme(int resid) {
                    // A new style is layered onto the captured theme with force set instead of
                    // replacing it, so earlier styles remain where the new one does not override
                    // them.
                    if (theme != null) {
                        theme.applyStyle(resid, true);
                    } else {
                        super.setTheme(resid);
                    }
                }

                @Override
                public Resources getResources() {
                    // When the bundle has no language override, its Resources get the host's
                    // configuration and display metrics on every call so locale and density follow
                    // the host; with an override the bundle's configuration is left as set
                    // elsewhere. Without bundle Resources the host's are returned.
                    Resources res = super.getResources();
                    if (mBundleInfo != null && mBundleInfo.resources != null) {
                        if (TextUtils.isEmpty(Plugin.getPluginLanguage(mBundleInfo.packageName))) {
                            mBundleInfo.resources.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
                        }
                        return mBundleInfo.resources;
                    }
                    return res;
                }

                // further for taget application to call getApplicationContext
                // in it's application construct method.

                @Override
                public Context getApplicationContext() {
                    // mBundleInfo.app is set only after newApplication returns, so until then the
                    // wrapper itself is returned.
                    return mBundleInfo.app != null ? mBundleInfo.app : this;
                }

                @Override
                public boolean bindService(Intent service, ServiceConnection conn, int flags) {
                    // Starts from the host application as the caller, tries the plugin manager
                    // first and asks the framework only when the manager reports no binding.
                    boolean isBinded = PluginUtils.bindService(componentContext, service, conn, flags);
                    if (!isBinded) {
                        isBinded = super.bindService(service, conn, flags);
                    }
                    return isBinded;
                }

                @Override
                public ComponentName startService(Intent service) {
                    ComponentName cn = PluginUtils.startService(componentContext, service);
                    if (cn == null) {
                        cn = super.startService(service);
                    }
                    return cn;
                }

                @Override
                public ApplicationInfo getApplicationInfo() {
                    // Generated afresh on every call rather than cached, unlike the preferences
                    // path which keeps appInfo.
                    return mBundleInfo.generateApplicationInfo();
                }

                @Override
                public PackageManager getPackageManager() {
                    // Returns the host's package manager with its proxy, not a bundle-specific
                    // one.
                    return getPluginPackageManager();
                }

                @Override
                public Object getSystemService(String name) {
                    Object service = null;
                    // The inflater is cloned from the host's into this wrapper, so inflated views
                    // get the bundle's resources and class loader. Its factory always returns
                    // null, so normal inflation continues; it only serves as a hook to clear stale
                    // cached constructors before each view is created.
                    if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                        if (mLayoutInflater == null) {
                            mLayoutInflater = LayoutInflater.from(componentContext).cloneInContext(this);
                            mLayoutInflater.setFactory(new LayoutInflater.Factory() {

                                @Override
                                public View onCreateView(String name, Context context, AttributeSet attrs) {
                                    handleSameViewInDiffBundle(name, context, mLayoutInflater);
                                    return null;
                                }
                            });
                        }
                        service = mLayoutInflater;
                    } else {
                        service = super.getSystemService(name);
                    }
                    return service;
                }
            });

            // Assigned before onCreate so getApplicationContext called during onCreate already
            // returns the bundle Application.
            mBundleInfo.app = targetApplication;
            targetApplication.onCreate();

            // Register the plugin's receivers and attach its content providers
            // once its application has been created.
            ApkPluginManager.getInstance().installReceivers(mBundleInfo);
            // Entries whose class name contains "MultiProcessSharedPreferences" are skipped. Each
            // other provider is instantiated from the bundle, attached with the bundle Application
            // and its ProviderInfo, then handed to the host container provider registered under
            // the same key. With no container, the provider is created but not connected. A
            // failure is logged and the loop moves to the next provider.
            Set<String> keys = mBundleInfo.mProvider.keySet();
            for (String key : keys) {
                ProviderInfo info = mBundleInfo.mProvider.get(key);
                String cn = info.name;
                if (cn.contains("MultiProcessSharedPreferences")) {
                    continue;
                }
                try {
                    final Class<?> clazz = mBundleInfo.dexClassLoader.loadClass(cn);
                    ContentProvider targetProvider = (ContentProvider) clazz.newInstance();
                    targetProvider.attachInfo(targetApplication, info);
                    PluginContainerContentProvider containerProvider = ApkPluginManager.getInstance()
                            .getContentProvider(key);
                    if (containerProvider != null) {
                        containerProvider.attachTargetProvider(targetProvider);
                    }
                } catch (Exception e) {
                    LogTools.getInstance().e(TAG, "onCreate have an exception:", e);
                }
            }
        } catch (Exception e) {
            // Any failure in the whole launch is only printed; the caller sees it as a null or
            // partly set-up result.
            e.printStackTrace();
        }
        return targetApplication;
    }

    /**
     * Returns the first activity entry whose filter lists the intent's action and, when the intent
     * resolves to a MIME type, also lists that exact type. Example: action VIEW with type
     * "image/png" matches a filter with VIEW and "image/png" but skips one with VIEW and no types.
     * Categories and schemes are not checked, a null action never matches, and with several
     * matches the map's key order decides.
     */
    public static ResolveInfo resolveActivityIntent(Context context, Intent intent, BundleInfo mBundleInfo) {
        String action = intent.getAction();
        String type = intent.resolveType(context);
        ResolveInfo info = null;
        Set<String> set = mBundleInfo.mActivity.keySet();
        for (String name : set) {
            List<ResolveInfo> infos = mBundleInfo.mActivity.get(name);
            for (ResolveInfo temp : infos) {
                info = temp;
                if (info != null && info.filter != null) {
                    for (int i = 0; i < info.filter.countActions(); i++) {
                        String actionTmp = info.filter.getAction(i);
                        if (actionTmp.equals(action)) {
                            if (!TextUtils.isEmpty(type)) {
                                for (int j = 0; j < info.filter.countDataTypes(); j++) {
                                    String typeTmp = info.filter.getDataType(j);
                                    if (type.equals(typeTmp)) {
                                        return info;
                                    }
                                }
                            } else {
                                return info;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same action-then-type rule as resolveActivityIntent, applied to the bundle's receiver table.
     */
    public static ResolveInfo resolveReceiverIntent(Context context, Intent intent, BundleInfo mBundleInfo) {
        String action = intent.getAction();
        String type = intent.resolveType(context);
        ResolveInfo info = null;
        Set<String> set = mBundleInfo.mReceiver.keySet();
        for (String name : set) {
            List<ResolveInfo> infos = mBundleInfo.mReceiver.get(name);
            for (ResolveInfo temp : infos) {
                info = temp;
                if (info != null && info.filter != null) {
                    for (int i = 0; i < info.filter.countActions(); i++) {
                        String actionTmp = info.filter.getAction(i);
                        if (actionTmp.equals(action)) {
                            if (!TextUtils.isEmpty(type)) {
                                for (int j = 0; j < info.filter.countDataTypes(); j++) {
                                    String typeTmp = info.filter.getDataType(j);
                                    if (type.equals(typeTmp)) {
                                        return info;
                                    }
                                }
                            } else {
                                return info;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same action-then-type rule, applied to the bundle's service table.
     */
    public static ResolveInfo resolveServiceIntent(Context context, Intent intent, BundleInfo mBundleInfo) {
        String action = intent.getAction();
        String type = intent.resolveType(context);
        ResolveInfo info = null;
        Set<String> set = mBundleInfo.mService.keySet();
        for (String name : set) {
            List<ResolveInfo> infos = mBundleInfo.mService.get(name);
            for (ResolveInfo temp : infos) {
                info = temp;
                if (info.filter != null) {
                    for (int i = 0; i < info.filter.countActions(); i++) {
                        String actionTmp = info.filter.getAction(i);
                        if (actionTmp.equals(action)) {
                            if (!TextUtils.isEmpty(type)) {
                                for (int j = 0; j < info.filter.countDataTypes(); j++) {
                                    String typeTmp = info.filter.getDataType(j);
                                    if (type.equals(typeTmp)) {
                                        return info;
                                    }
                                }
                            } else {
                                return info;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Searches activities, then services, then receivers with the same action-then-type rule. On
     * the first match it rewrites the passed intent in place to an explicit component in the
     * bundle package and returns that same object; null means nothing matched and the intent is
     * left unchanged.
     */
    public static Intent resolveIntent(Context context, Intent intent, BundleInfo mBundleInfo) {
        String action = intent.getAction();
        String type = intent.resolveType(context);
        ResolveInfo info = null;

        Set<String> set = mBundleInfo.mActivity.keySet();
        for (String name : set) {
            List<ResolveInfo> infos = mBundleInfo.mActivity.get(name);
            for (ResolveInfo temp : infos) {
                info = temp;
                if (info != null && info.filter != null) {
                    for (int i = 0; i < info.filter.countActions(); i++) {
                        String actionTmp = info.filter.getAction(i);
                        if (actionTmp.equals(action)) {
                            if (!TextUtils.isEmpty(type)) {
                                for (int j = 0; j < info.filter.countDataTypes(); j++) {
                                    String typeTmp = info.filter.getDataType(j);
                                    if (type.equals(typeTmp)) {
                                        intent.setClassName(mBundleInfo.packageName, info.activityInfo.name);
                                        return intent;
                                    }
                                }
                            } else {
                                intent.setClassName(mBundleInfo.packageName, info.activityInfo.name);
                                return intent;
                            }
                        }
                    }
                }
            }
        }

        set = mBundleInfo.mService.keySet();
        for (String name : set) {
            List<ResolveInfo> infos = mBundleInfo.mService.get(name);
            for (ResolveInfo temp : infos) {
                info = temp;
                if (info.filter != null) {
                    for (int i = 0; i < info.filter.countActions(); i++) {
                        String actionTmp = info.filter.getAction(i);
                        if (actionTmp.equals(action)) {
                            if (!TextUtils.isEmpty(type)) {
                                for (int j = 0; j < info.filter.countDataTypes(); j++) {
                                    String typeTmp = info.filter.getDataType(j);
                                    if (type.equals(typeTmp)) {
                                        intent.setClassName(mBundleInfo.packageName, info.serviceInfo.name);
                                        return intent;
                                    }
                                }
                            } else {
                                intent.setClassName(mBundleInfo.packageName, info.serviceInfo.name);
                                return intent;
                            }
                        }
                    }
                }
            }
        }

        set = mBundleInfo.mReceiver.keySet();
        for (String name : set) {
            List<ResolveInfo> infos = mBundleInfo.mReceiver.get(name);
            for (ResolveInfo temp : infos) {
                info = temp;
                if (info.filter == null) {
                    continue;
                }
                for (int i = 0; i < info.filter.countActions(); i++) {
                    String actionTmp = info.filter.getAction(i);
                    if (actionTmp.equals(action)) {
                        if (!TextUtils.isEmpty(type)) {
                            for (int j = 0; j < info.filter.countDataTypes(); j++) {
                                String typeTmp = info.filter.getDataType(j);
                                if (type.equals(typeTmp)) {
                                    // Receiver entries carry their component in activityInfo, as
                                    // ResolveInfo does for receivers, so the class name is read
                                    // from there.
                                    intent.setClassName(mBundleInfo.packageName, info.activityInfo.name);

                                    return intent;
                                }
                            }
                        } else {
                            intent.setClassName(mBundleInfo.packageName, info.activityInfo.name);
                            return intent;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the framework base class name, Activity checked before Service, that the bundle
     * class extends. Returns null when it is neither or when loading the class fails.
     */
    public static String getContainerClassName(String targetName, BundleInfo mBundleInfo) {
        String containerName = null;
        try {
            Class<?> activity = Activity.class;
            final Class<?> clazz = mBundleInfo.dexClassLoader.loadClass(targetName);
            if (activity.isAssignableFrom(clazz)) {
                containerName = Activity.class.getName();
            } else if (Service.class.isAssignableFrom(clazz)) {
                containerName = Service.class.getName();
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "getContainerClass have an exception: ", e);
        }
        return containerName;
    }

    /**
     * Calls Service's hidden attach method by reflection with the thread, token and
     * activity-manager arguments null. The parameter list must match the platform's signature;
     * otherwise the exception is printed and the service stays unattached.
     */
    public static void attachService(Object service, Context base, Application application,
            String apkClassName) {
        try {
            Class<?> serviceClass = Service.class;
            Class<?> at = Class.forName("android.app.ActivityThread");
            Method m = serviceClass.getDeclaredMethod("attach", Context.class, at, String.class,
                    IBinder.class, Application.class, Object.class);
            m.setAccessible(true);
            m.invoke(service, base, null, apkClassName, null, application, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PackageManager getPluginPackageManager() {
        Context mContext = mApplicationContext;
        // Same object init patched, so calls go through the package manager proxy; throws
        // NullPointerException before init.
        return mContext.getPackageManager();
    }

    /**
     * Fixed values; nothing in the class changes them.
     */
    public static final int getMercuryVersionCode() {
        return 2;
    }

    public static final String getMercuryVersionName() {
        return "2.0.0";
    }

    /**
     * Each replacement sits in its own try so one failure is logged without stopping the rest. The
     * package manager and input method replacements patch instance fields on the host's objects,
     * while the notification, toast and clipboard ones set static fields, affecting every caller
     * in the process.
     */
    private static void replaceAllProxyManager() {
        // replace packagemanager
        try {
            IPackageManager proxy = PackageManagerProxy.createPackageManager(mApplicationContext);
            Class<?> applicationPackageManagerClass = Class.forName("android.app.ApplicationPackageManager");
            Field mPm = applicationPackageManagerClass.getDeclaredField("mPM");
            mPm.setAccessible(true);
            mPm.set(mApplicationContext.getPackageManager(), proxy);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "replace package proxy failed", e);
        }
        // replace notification
        Object notificationProxy = null;
        try {
            notificationProxy = NotificationManagerProxy.createNotificationManager();
            Field mService = NotificationManager.class.getDeclaredField("sService");
            mService.setAccessible(true);
            // NotificationManager and Toast receive the same proxy object, so notifications and
            // toasts both go through it.
            mService.set(null, notificationProxy);
            mService = Toast.class.getDeclaredField("sService");
            mService.setAccessible(true);
            mService.set(null, notificationProxy);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "replace notification proxy failed", e);
        }
        // ClipboardManager
        try {
            Object clipboardProxy = ClipBoardManagerProxy.createClipBoardManager();
            Field mService = ClipboardManager.class.getDeclaredField("sService");
            mService.setAccessible(true);
            mService.set(null, clipboardProxy);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "replace clipboard proxy failed", e);
        }
        // InputMethodManager
        try {
            InputMethodManager imm = (InputMethodManager) mApplicationContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            Object imProxy = InputMethodManagerProxy.createInputMethodManager();
            Field mService = InputMethodManager.class.getDeclaredField("mService");
            mService.setAccessible(true);
            mService.set(imm, imProxy);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "replace inputmethod proxy failed", e);
        }
    }

    /**
     * Handle the situation that the same view class name is inflated from
     * different bundles: drops the cached constructor so it is loaded again.
     *
     * @param name
     *            view name
     * @param context
     *            context
     * @param mLayoutInflater
     *            layout inflater
     */
    public static void handleSameViewInDiffBundle(String name, Context context, LayoutInflater mLayoutInflater) {
        try {
            // A missing entry starts as an empty set, so the first inflation of a name only
            // records the package.
            Set<String> mTempSet = mViewMap.get(name);
            if (mTempSet == null) {
                mTempSet = new HashSet<String>();
            }
            mTempSet.add(context.getPackageName());

            // Example: bundle A inflates "x.V" and the set becomes {A}; bundle B then inflates it,
            // the set becomes {A, B}, so the cached constructor is dropped and the next lookup
            // loads "x.V" through B's class loader. The set then resets to {B}, so repeat
            // inflations from B cause no further eviction.
            if (mTempSet.size() >= 2) {
                // sConstructorMap is a static field of LayoutInflater, so the instance passed to
                // get is ignored and the removal affects every inflater in the process.
                Field field = LayoutInflater.class.getDeclaredField("sConstructorMap");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                HashMap<String, Constructor<? extends View>> map = (HashMap<String, Constructor<? extends View>>) field
                        .get(mLayoutInflater);
                Constructor<? extends View> constructor = map.get(name);
                if (constructor != null) {
                    map.remove(name);
                }
                mTempSet.clear();
                mTempSet.add(context.getPackageName());
                mViewMap.put(name, mTempSet);
            } else {
                mViewMap.put(name, mTempSet);
            }
        } catch (Exception e) {
            // A reflective failure is only printed; inflation continues with the cached
            // constructor left in place.
            e.printStackTrace();
        }
    }

}
