/*
 * Loads plugin APK files into the host app and runs their activities and services through
 * container components that the host declares in its own manifest. init must run first: it stores
 * the host Application, sets up the dex, data and bundle folders, and scans the host manifest for
 * container services and activities, grouping those outside the main process by process name.
 * startBundle either loads an APK in this process through loadBundle, which builds a class loader
 * and Resources, indexes the components and stores a BundleInfo in mBundles, or hands the APK path
 * to a container process over a bound binder interface. Later start, bind and resolve calls look
 * the target up in mBundles or through a remote IPluginService, pick a container, and wrap the
 * original intent as an extra so the container can rebuild it.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;
import com.huawei.hae.mcloud.rt.pluginloader.services.IMainService;
import com.huawei.hae.mcloud.rt.pluginloader.services.IPluginService;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginManifestUtil;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;
import com.huawei.hae.mcloud.rt.pluginloader.utils.XmlManifestReader;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Apk 插件管理类
 */
public class ApkPluginManager {

    private static final boolean DEBUG_SHOW_INFO = false;
    private static final String TAG = ApkPluginManager.class.getSimpleName();

    // 私有静态实例，防止被引用，赋值null，目的是实现延迟加载
    private static volatile ApkPluginManager sInstance;

    private static final String BUNDLE_EXTENSION = ".apk";

    /**
     * Loaded plugins keyed by package name. loadBundle is the only writer, and almost every lookup
     * here reads it. The synchronized wrapper locks single calls only, so the loops over values()
     * and keySet() in this class do not hold its lock while iterating.
     */
    private final Map<String, BundleInfo> mBundles = Collections.synchronizedMap(new HashMap<String, BundleInfo>());

    //插件包名与进程名的映射
    public static final Map<String, String> mPluginProcessNameMap = Collections.synchronizedMap(new HashMap<String, String>());

    //插件是否独立进程
    public static final Map<String, Boolean> mIndependentMap = Collections.synchronizedMap(new HashMap<String, Boolean>());

    //需要的contentProvider容器
    public static final Queue<PluginContainerContentProvider> mValidProviderContainers = new LinkedList<PluginContainerContentProvider>();

    //contentProvider容器组件，类名和容器代理的映射
    public static final Map<String, PluginContainerContentProvider> mContentProviderMap =
            Collections.synchronizedMap(new HashMap<String, PluginContainerContentProvider>());

    //进程名与容器组件列表的映射
    public final Map<String, List<ComponentName>> mContainersMap = Collections.synchronizedMap(new HashMap<String, List<ComponentName>>());

    /**
     * Pool of main-process service containers filled by initContainers. findServiceContainer polls
     * one for each plugin service that needs a main-process container, and this class never offers
     * one back, so each pooled container is handed out at most once.
     */
    private final Queue<ComponentName> mValidServiceContainers = new LinkedList<ComponentName>();

    /**
     * Plugin service component to the container assigned to it. Both container paths check this
     * map first, so starting, binding or stopping the same service again reuses its container.
     */
    private final Map<ComponentName, ComponentName> mServiceMap = Collections.synchronizedMap(new HashMap<ComponentName, ComponentName>());

    /**
     * Binder proxies to plugin process containers, keyed by plugin package name. The connection
     * callbacks in startBundle add and remove entries, and startBundle polls this map until the
     * proxy for its package appears.
     */
    private final Map<String, IPluginService> mPluginServiceMap = Collections.synchronizedMap(new HashMap<String, IPluginService>());

    /**
     * Receiver components already registered by installReceivers, so a second call does not
     * register the same component twice.
     */
    private final Set<ComponentName> mBroadcastReceiverComponentNameSet = new HashSet<ComponentName>();

    /**
     * Receiver instances registered on the host context, kept so unRegisterAllReceiver can
     * unregister each one.
     */
    private final Set<BroadcastReceiver> mBroadcastReceiverSet = new HashSet<BroadcastReceiver>();

    /**
     * Host Application set by init. Most methods dereference it, so init must run before them.
     */
    private Application mContext;

    public final SparseArray<WeakReference<Activity>> mChildRequests = new SparseArray<WeakReference<Activity>>();

    /**
     * Computed in init under the external cache, or the internal cache when no external one
     * exists. Nothing in this class creates or reads it after that.
     */
    private File BUNDLE_FILE_FOLDER;
    /**
     * Private directory where the DexClassLoader and PluginClassLoader write optimized dex output
     * for each plugin APK.
     */
    private File DEX_FILE_FOLDER;
    /**
     * Parent of the per-plugin data directories that BundleInfo.generateApplicationInfo creates,
     * one subdirectory per package name.
     */
    private File BASE_DATA_FOLDER;

    /**
     * Passed as an extra to process containers in startBundle and to each PluginClassLoader in
     * loadBundle. Those calls read it when they run, so it must be set before them.
     */
    private Intent mRouterIntent;

    /**
     * Package names that a loadBundle call is currently loading. A second loadBundle for the same
     * package waits until the first removes the name in its finally block.
     */
    private Set<String> mSynchronizedBundleSet = Collections.synchronizedSet(new HashSet<String>());

    private ApkPluginManager() {
    }

    @Deprecated
    public static ApkPluginManager getInstance(Context context) {
        // The context argument is not used. The singleton takes its context from init.
        return getInstance();
    }

    public static ApkPluginManager getInstance() {
        // Double-checked locking. Because sInstance is volatile, a thread that sees it non-null
        // also sees the fully constructed object, and only the first thread through the lock
        // creates it.
        if (sInstance == null) {
            synchronized (ApkPluginManager.class) {
                if (sInstance == null) {
                    sInstance = new ApkPluginManager();
                }
            }
        }
        return sInstance;
    }

    public void setRouterIntent(Intent intent) {
        // Stored by reference. startBundle and loadBundle read whatever intent is set at the
        // moment they run.
        this.mRouterIntent = intent;
    }

    public void init(Application hostContext) {
        this.mContext = hostContext;

        File storage = hostContext.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available, so the internal
        // cache directory is used instead.
        if (storage == null) {
            storage = hostContext.getCacheDir();
        }
        // folder
        BUNDLE_FILE_FOLDER = new File(storage, "bundle");
        // getDir creates an "app_"-prefixed directory under the app's private data directory if it
        // does not exist yet. The mkdirs call below then only matters if the directory was removed
        // afterwards.
        DEX_FILE_FOLDER = hostContext.getDir("dex", Context.MODE_PRIVATE);
        BASE_DATA_FOLDER = hostContext.getDir("bundle_data", Context.MODE_PRIVATE);

        DEX_FILE_FOLDER.mkdirs();

        // init container
        initContainers();
    }

    public PluginContainerContentProvider getContentProvider(String name) {
        // The map is already synchronized. Locking the provider queue here only orders this read
        // against other code that holds the same queue lock.
        synchronized (mValidProviderContainers) {
            return mContentProviderMap.get(name);
        }
    }

    /**
     * Scans the host's own services and activities. Main-process services whose name contains
     * ServiceContainer and that subclass PluginContainerService go into the shared pool. Services
     * in other processes that subclass PluginContainerService or PluginContainerProcess, and
     * activities there that subclass PluginContainerActivity, go into mContainersMap under their
     * process name. A class that fails to load is logged and skipped without stopping the scan.
     */
    private void initContainers() {
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);

            ServiceInfo[] services = pInfo.services;
            if (services != null) {
                for (ServiceInfo service : services) {
                    // A service whose process name equals the package name runs in the main
                    // process. Every other process name is a separate container process.
                    if (service.processName.equals(mContext.getPackageName())) {
                        // The name test comes before Class.forName, so host service classes
                        // without a container name are never loaded by this scan.
                        if (service.name.contains("$ServiceContainer") || service.name.contains(".ServiceContainer")) {
                            try {
                                // Class.forName loads and initializes the class through the host
                                // class loader. A missing class throws, and the catch below logs
                                // it and moves on to the next service.
                                if (PluginContainerService.class.isAssignableFrom(Class.forName(service.name))) {
                                    mValidServiceContainers.offer(new ComponentName(service.packageName, service.name));
                                }
                            } catch (Exception e) {
                                LogTools.getInstance().e(TAG, "initContainers have an exception:", e);
                            }
                        }
                    } else {
                        // Get or create this process's list. The list is stored in the map only
                        // when a container is added, so a process without any container never gets
                        // an empty entry.
                        List<ComponentName> containers = mContainersMap.get(service.processName);
                        if (containers == null) {
                            containers = new ArrayList<ComponentName>();
                        }
                        ComponentName serviceName = new ComponentName(service.packageName, service.name);
                        try {
                            // Services in a container process can be either service containers or
                            // process containers. Both kinds share one list, and the find methods
                            // tell them apart by class name.
                            if (PluginContainerService.class.isAssignableFrom(Class.forName(service.name))
                                    || PluginContainerProcess.class.isAssignableFrom(Class.forName(service.name))) {
                                containers.add(serviceName);
                                mContainersMap.put(service.processName, containers);
                            }
                        } catch (Exception e) {
                            LogTools.getInstance().e(TAG, "initContainers have an exception:", e);
                        }
                    }
                }
            }

            ActivityInfo[] activities = pInfo.activities;
            if (activities != null) {
                for (ActivityInfo activity : activities) {
                    // Main-process activities are skipped. When a plugin's own process has no
                    // activity container, findActivityContainer falls back to
                    // PluginContainerActivity in the main process.
                    if (activity.processName.equals(mContext.getPackageName()))
                        continue;
                    List<ComponentName> containers = mContainersMap.get(activity.processName);
                    if (containers == null) {
                        containers = new ArrayList<ComponentName>();
                    }
                    ComponentName activityName = new ComponentName(activity.packageName, activity.name);
                    try {
                        if (PluginContainerActivity.class.isAssignableFrom(Class.forName(activity.name))) {
                            containers.add(activityName);
                            mContainersMap.put(activity.processName, containers);
                        }
                    } catch (Exception e) {
                        LogTools.getInstance().e(TAG, "initContainers have an exception:", e);
                    }
                }

            }


        } catch (Exception e) {
            // Also covers NameNotFoundException from getPackageInfo, in which case no container is
            // recorded.
            LogTools.getInstance().e(TAG, "ApkPluginLoaderLib" + e, e);
        }
    }

    public List<BundleInfo> getInstalledBundles() {
        // Copies the values into a new list, so callers can iterate it without the map's lock. The
        // BundleInfo objects in it are still the live ones.
        List<BundleInfo> allBundle = new ArrayList<BundleInfo>(mBundles.values());
        return allBundle;
    }

    /**
     * Parses an APK file with PackageManager without installing it. Returns null when the path is
     * not a regular file, when parsing fails, or when parsing throws. The flags request the
     * activity, service, receiver, provider and meta-data arrays that loadBundle indexes.
     */
    public PackageInfo getPackageInfo(String bundleFilePath) {

        File file = new File(bundleFilePath);
        PackageInfo packageInfo = null;

        if (!file.isFile()) {
            LogTools.getInstance().e(TAG, "bundle file not exists: " + file);
            return packageInfo;
        }

        int flag = PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES |
                PackageManager.GET_META_DATA | PackageManager.GET_PROVIDERS |
                PackageManager.GET_RECEIVERS;

        try {
            packageInfo = mContext.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), flag);

            if (packageInfo == null) {
                LogTools.getInstance().e(TAG, "packageInfo is null when load bundle in apk loader: " + file);
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "getPackageInfo have an exception : ", e);
        }

        return packageInfo;
    }

    /**
     * Returns the package name on success, an empty string on failure, and null when the APK
     * cannot be parsed. There are three routes: a per-plugin process container bound over
     * IPluginService, the shared MainContainerProcess in independent-process mode, or an
     * in-process loadBundle.
     */
    public String startBundle(final String path, String nativeLibraryDir) {
        final PackageInfo packageInfo = getPackageInfo(path);
        if (packageInfo == null) {
            return null;
        }
        Boolean independentPlugin = mIndependentMap.get(packageInfo.packageName);
        // A package with no entry in mIndependentMap counts as independent. It only runs in this
        // process when mapped to false or when no process container exists for it.
        boolean independent = independentPlugin != null ? independentPlugin : true;
        ComponentName processContainer = null;
        if (independent) {
            // Non-null only after registerIndependentProcess mapped the package to a process whose
            // container list holds a ProcessContainer service.
            processContainer = ApkPluginManager.getInstance().findProcessContainer(packageInfo.packageName);
        }
        if (processContainer == null) {
            // Without a container of its own, independent-process mode still moves the load out of
            // this process, into MainContainerProcess through IMainService.
            if (PluginUtils.isPluginIndependentProcessMode()) {
                Intent intent = new Intent();
                intent.putExtra("extra_bundle_path", path);
                intent.putExtra("extra_bundle_native_path", nativeLibraryDir);
                intent.setClassName(mContext.getPackageName(), MainContainerProcess.class.getName());
                boolean result = true;
                // Binds only when no connection is cached. The proxy is shared across calls until
                // onServiceDisconnected clears it.
                if (mIMainService == null)
                    result = mContext.bindService(intent, new ServiceConnection() {
                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            mIMainService = null;
                        }

                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            mIMainService = IMainService.Stub.asInterface(service);
                        }
                    }, Context.BIND_AUTO_CREATE);
                // Polls every 20 ms until onServiceConnected stores the proxy. That callback is
                // delivered on the main thread, so this wait needs to run on another thread. If
                // bindService returned false, the loop is skipped.
                while (result && mIMainService == null) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // An interrupt is logged and the loop keeps polling.
                        e.printStackTrace();
                    }
                }
                try {
                    if (mIMainService != null) {
                        // The remote side performs the load. This method only maps its boolean
                        // result to the package name or an empty string.
                        boolean success = mIMainService.executeIntent(intent);
                        return success ? packageInfo.packageName : "";
                    }
                } catch (Exception e) {
                    LogTools.getInstance().e(TAG, "exeuteIntent have an exception:", e);
                }
            } else {
                // In-process route. A null BundleInfo means the load failed and is reported as an
                // empty string.
                BundleInfo info = loadBundle(path, nativeLibraryDir);
                return info == null ? "" : info.packageName;
            }
        } else {
            // The process container receives the APK path, package name, native library directory
            // and router intent as extras on the binding intent.
            Intent intent = new Intent();
            intent.putExtra("extra_bundle_path", path);
            intent.putExtra("extra_package", packageInfo.packageName);
            intent.putExtra("extra_bundle_native_path", nativeLibraryDir);
            intent.putExtra("extra_router_intent", mRouterIntent);
            intent.setComponent(processContainer);
            boolean result = true;
            // Binds only when this package has no cached proxy. onServiceConnected stores the
            // proxy under the package name captured from packageInfo.
            if (mPluginServiceMap.get(packageInfo.packageName) == null)
                result = mContext.bindService(intent, new ServiceConnection() {
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        mPluginServiceMap.remove(packageInfo.packageName);
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        IPluginService lIPluginService = IPluginService.Stub.asInterface(service);
                        mPluginServiceMap.put(packageInfo.packageName, lIPluginService);
                    }
                }, Context.BIND_AUTO_CREATE);

            // Waits for this package's proxy with the same 20 ms polling, and on the same thread
            // rule, as the main-container route.
            while (result && mPluginServiceMap.get(packageInfo.packageName) == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Returns the package name as soon as the proxy is stored. The container's own loading
            // is not reported through this value.
            return result ? packageInfo.packageName : "";
        }
        // Reached when the main-container route has no proxy after waiting, or when executeIntent
        // throws.
        return "";
    }

    public BundleInfo loadBundle(String bundleFilePath) {
        // A null native directory is treated as empty in loadBundle, which selects the plain
        // DexClassLoader branch.
        return loadBundle(bundleFilePath, null);
    }

    /**
     * Returns the cached BundleInfo if the package is already loaded. Otherwise it builds the
     * class loader, an AssetManager over the APK, Resources using the host display and
     * configuration, applies the saved language, indexes the components, reads the manifest text
     * into extra fields, stores the result, indexes providers and broadcasts the addition. Any
     * Exception or Error is logged and gives null.
     */
    public BundleInfo loadBundle(String bundleFilePath, String nativeLibraryDir) {
        BundleInfo bundleInfo = null;
        File file = new File(bundleFilePath);
        if (!file.isFile()) {
            LogTools.getInstance().e(TAG, "bundle file not exists: " + file);
            return bundleInfo;
        }

        PackageInfo packageInfo = null;
        try {
            // Checks the file again and parses it. A null result ends the load before the package
            // is claimed.
            packageInfo = getPackageInfo(bundleFilePath);

            if (packageInfo == null) {
                return bundleInfo;
            }

            boolean needWait = false;

            // The check and the add happen together under the lock on this object, so only one
            // thread claims a package. Every other caller for that package sets needWait.
            synchronized (this) {
                needWait = mSynchronizedBundleSet.contains(packageInfo.packageName);
                //如果集合中有此package说明需要等待，需要同步保证集合操作唯一性
                if (!needWait) {
                    mSynchronizedBundleSet.add(packageInfo.packageName);
                }
            }

            // Waiting callers poll every 100 ms until the owner's finally block removes the name,
            // then fall through to the mBundles lookup. A successful owner has already stored its
            // result there by then.
            while (needWait && mSynchronizedBundleSet.contains(packageInfo.packageName)) {
                Thread.sleep(100);
            }

            // already installed
            bundleInfo = mBundles.get(packageInfo.packageName);
            // Returns the same instance without parsing the APK again. The finally block still
            // runs and releases the claim.
            if (bundleInfo != null) {
                return bundleInfo;
            }

            // nativeLibraryDir下有so文件时使用PluginClassLoader加载
            boolean haveLibs = false;
            try{
                // A null or empty path becomes new File(""), whose listFiles returns null, so
                // haveLibs stays false. haveLibs is true only for an existing directory with at
                // least one entry.
                if(TextUtils.isEmpty(nativeLibraryDir)){
                    nativeLibraryDir = "";
                }
                File libs_folder = new File(nativeLibraryDir);
                File[] files = libs_folder.listFiles();
                if(files != null && files.length > 0){
                    haveLibs = true;
                }
            }catch (Exception e){
            }
            DexClassLoader loader = null;
            // Without plugin native libraries, a plain DexClassLoader is used, pointed at the
            // host's lib directory for any native code.
            if(!haveLibs){
                // The parent is the system class loader, so host app classes are not found through
                // parent delegation. For example, a framework class comes from the parent, a
                // plugin class from the APK dex, and a host library class fails the super lookup
                // and is loaded by the fallback through this anonymous class's own loader.
                loader = new DexClassLoader(file.getAbsolutePath(), DEX_FILE_FOLDER.getAbsolutePath(), mContext.getApplicationInfo().dataDir + "/lib", ClassLoader.getSystemClassLoader()) {
                    @Override
                    public Class<?> loadClass(String className) throws ClassNotFoundException {
                        // Routes the one-argument form to the override below, so every lookup
                        // takes the same path.
                        return loadClass(className, false);
                    }

                    @Override
                    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                        Class<?> clazz = null;
                        // Classes under this prefix always come from the host's loader, so plugin
                        // and host share one Class object for them even if the APK carries its own
                        // copy.
                        if(className != null && className.startsWith("com.huawei.hae.mcloud.rt.mbus.access")){
                            clazz = getClass().getClassLoader().loadClass(className);
                        }else{
                            try {
                                // Any failure in the plugin lookup is dropped. Only a
                                // ClassNotFoundException from the host fallback reaches the
                                // caller.
                                clazz = super.loadClass(className, resolve);
                            } catch (Exception e) {
                            }
                            if (clazz == null) {
                                clazz = getClass().getClassLoader().loadClass(className);
                            }
                        }
                        return clazz;
                    }

                };
            }else{
                // Used when the native directory holds libraries. It has the same delegation as
                // above, plus the library path and router intent set right after construction.
                loader = new PluginClassLoader(mContext, packageInfo.packageName, file.getAbsolutePath(), DEX_FILE_FOLDER.getAbsolutePath(), ClassLoader.getSystemClassLoader()) {
                    @Override
                    public Class<?> loadClass(String className) throws ClassNotFoundException {
                        return loadClass(className, false);
                    }

                    @Override
                    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                        Class<?> clazz = null;
                        if(className != null && className.startsWith("com.huawei.hae.mcloud.rt.mbus.access")){
                            clazz = getClass().getClassLoader().loadClass(className);
                        }else{
                            try {
                                clazz = super.loadClass(className, resolve);
                            } catch (Exception e) {
                            }
                            if (clazz == null) {
                                clazz = getClass().getClassLoader().loadClass(className);
                            }
                        }
                        return clazz;
                    }
                };
                ((PluginClassLoader)loader).addLibPath(nativeLibraryDir);
                ((PluginClassLoader)loader).setRouterIntent(mRouterIntent);
            }

            // AssetManager has no public constructor and addAssetPath is hidden, so both are
            // reached by reflection. Adding the APK path is what lets the plugin's resources
            // resolve.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.setAccessible(true);
            addAssetPath.invoke(assetManager, file.getAbsolutePath());
            String webViewAPKPath = null;
            // From API 24 on, the WebView provider's APK is also added to the plugin AssetManager,
            // as a shared library where that method exists. When it does not, the APK is added as
            // a plain asset path instead.
            if (Build.VERSION.SDK_INT >= 24) {
                webViewAPKPath = getWebViewAPKPath();
                LogTools.getInstance().e(TAG, "webViewAPKPath:" + webViewAPKPath);
                if (webViewAPKPath == null) {
                    LogTools.getInstance().e(TAG, "WebViewApk path is null");
                } else {
                    try {
                        Method addAssetPathAsSharedLibrary =
                                AssetManager.class.getDeclaredMethod("addAssetPathAsSharedLibrary", String.class);
                        addAssetPathAsSharedLibrary.invoke(assetManager, webViewAPKPath);
                    } catch (Exception e) {
                        addAssetPath.invoke(assetManager, webViewAPKPath);
                        LogTools.getInstance().e(TAG, String.valueOf(e.getMessage()));
                    }
                }
            }

            Resources res = mContext.getResources();
            // Uses the host's DisplayMetrics and Configuration, so plugin resources pick
            // qualifiers for the current screen and locale.
            Resources pluginRes = new Resources(assetManager, res.getDisplayMetrics(), res.getConfiguration());

            //获取当前语言
            SharedPreferences mLanguagePreference = mContext.getSharedPreferences("native_language_file", Context.MODE_PRIVATE);
            // The saved language is stored in the form Locale.toString produces, such as "zh_CN".
            // An empty value means no language is saved, and the system locale stays.
            String state= mLanguagePreference.getString("current_language", "");

            // Applied only when the saved value differs, ignoring case, from the Resources locale.
            // For example, "zh_CN" against "en_US" splits into "zh" and "CN" and gives new
            // Locale("zh", "CN", "").
            if( !TextUtils.isEmpty(state) && !state.equalsIgnoreCase(pluginRes.getConfiguration().locale.toString()) ) {
                String[] mLanguageLocal = state.split("_");
                String state_Language = "";
                String state_Country = "";
                String state_Variant = "";
                // split never returns null, but a saved value of "_" splits to an empty array,
                // which this length check skips.
                if (null != mLanguageLocal && mLanguageLocal.length > 0) {
                    state_Language = mLanguageLocal[0];
                    if (mLanguageLocal.length >= 2) {
                        state_Country = mLanguageLocal[1];
                    }
                    if (mLanguageLocal.length >= 3) {
                        state_Variant = mLanguageLocal[2];
                    }
                    Locale locale = new Locale(state_Language, state_Country, state_Variant);
                    //更新AssetManager中Resources的语言
                    Plugin.updateResource(pluginRes, locale);
                }
            }


            // The constructor copies the package name and version from packageInfo. All the lookup
            // maps start out empty.
            bundleInfo = new BundleInfo(bundleFilePath, file, packageInfo, loader, assetManager, pluginRes);

            // These three maps are keyed by the class names PackageManager reports. The exist
            // checks in the start and bind methods, and getActivityInfo and getServiceInfo, read
            // them.
            if (bundleInfo.packageInfo.activities != null) {
                for (ActivityInfo activity : bundleInfo.packageInfo.activities) {
                    bundleInfo.mActivityInfo.put(activity.name, activity);
                }
            }

            if (bundleInfo.packageInfo.services != null) {
                for (ServiceInfo service : bundleInfo.packageInfo.services) {
                    bundleInfo.mServiceInfo.put(service.name, service);
                }
            }

            if (bundleInfo.packageInfo.receivers != null) {
                for (ActivityInfo receiver : bundleInfo.packageInfo.receivers) {
                    bundleInfo.mReceiverInfo.put(receiver.name, receiver);
                }
            }
            // AndroidManifest.xml inside the APK is read and turned into XML text by
            // XmlManifestReader, and PluginManifestUtil.setAttrs applies it to the BundleInfo. The
            // finally block closes the zip even when parsing throws.
            ZipFile zipFile = new ZipFile(file, ZipFile.OPEN_READ);
            try {
                ZipEntry entry = zipFile.getEntry("AndroidManifest.xml");
                String axml = XmlManifestReader.getManifestXMLFromAPK(zipFile, entry);
                PluginManifestUtil.setAttrs(bundleInfo, axml);
            } finally {
                zipFile.close();
            }

            // Stored before providers are indexed and the broadcast is sent, so lookups and
            // waiting loaders already find the bundle when listeners react to the broadcast.
            mBundles.put(packageInfo.packageName, bundleInfo);
            installProviders(bundleInfo);

            // The broadcast carries the package in a "package:" URI, for listeners of this custom
            // added action.
            mContext.sendBroadcast(new Intent("com.alfred.mercury.ACTION_PACKAGE_ADDED",
                    Uri.fromParts("package", packageInfo.packageName, null)));

            LogTools.getInstance().v(TAG, "Bundle " + bundleFilePath
                    + "<" + packageInfo.packageName + "," + packageInfo.versionName + "," + packageInfo.versionCode
                    + "> was loaded successfully.");
        } catch (final Exception e) {
            LogTools.getInstance().e(TAG, "Failed to load apk", e);
        } catch (final Error e) {
            LogTools.getInstance().e(TAG, "Failed to load apk", e);
        } finally {
            // Runs on every path once parsing succeeded, including the cached return and failures,
            // so a package is never left claimed.
            if (packageInfo != null) {
                mSynchronizedBundleSet.remove(packageInfo.packageName);
            }
        }
        return bundleInfo;
    }

    /**
     * Calls hidden WebViewFactory methods by reflection. The first call makes the framework select
     * and load the WebView provider, and the second returns that provider's PackageInfo. A package
     * context for it then gives the APK's sourceDir. Any failure returns null.
     */
    private String getWebViewAPKPath(){
        try{
            Class<?> webViewFactory = Class.forName("android.webkit.WebViewFactory");
            Method getProviderClass = webViewFactory.getDeclaredMethod("getWebViewContextAndSetProvider");
            getProviderClass.setAccessible(true);
            getProviderClass.invoke(null);
            Method getProviderInstanceMethod = webViewFactory.getMethod("getLoadedPackageInfo");
            PackageInfo webViewProInfo =  (PackageInfo) getProviderInstanceMethod.invoke(null);
            if(webViewProInfo != null  && webViewProInfo.applicationInfo != null){
                Context ctx = mContext.createPackageContext(webViewProInfo.packageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                return ctx.getApplicationInfo().sourceDir;
            }
        }catch (Exception e){
            e.printStackTrace();
            LogTools.getInstance().e(TAG, String.valueOf(e.getMessage()));
        }

        return null;
    }

    /**
     * Reads the whole file into memory in 4 KB chunks. Open and read errors reach the caller.
     * Close errors are ignored, and both streams are closed on every path.
     */
    public byte[] readFile(File file) throws IOException {

        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            byte[] buffer = new byte[4096];

            out = new ByteArrayOutputStream();
            in = new FileInputStream(file);

            int size = 0;
            while ((size = in.read(buffer)) != -1) {
                out.write(buffer, 0, size);
            }
            return out.toByteArray();
        } finally {

            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    // Ignore ex
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    // Ignore ex
                }
            }
        }
    }


    /**
     * Proxy to MainContainerProcess, set and cleared by the connection created in startBundle and
     * reused by later calls.
     */
    private IMainService mIMainService;

    /**
     * When the host PackageManager resolves the intent and plugin mode is off, the service is
     * started directly. In plugin mode it goes on only if that component is also a loaded plugin
     * service. The target then gets a service container, and the container is started with the
     * class, package and original intent as extras. Returns startService's result, or null when no
     * container is found or a step throws.
     */
    public ComponentName startPluginService(Context context,
                                            Intent service) {
        // Plug in all services are loaded in the current process. here can writes has not been loaded directly start
        if (isValidServiceIntent(context, service)) {
            // Stays false when the package has no loaded bundle: getBundleFromPackageName returns
            // null and the catch absorbs the NullPointerException.
            boolean exist = false;
            try {
                ComponentName c = service.getComponent();
                if (c == null) {
                    // An implicit intent is resolved through the host PackageManager only to learn
                    // its component for the exist check. The intent itself is not changed.
                    ResolveInfo serviceInfo = context.getPackageManager().resolveService(service, 0);
                    c = new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
                }
                exist = ApkPluginManager.getInstance().getBundleFromPackageName(c.getPackageName()).mServiceInfo.get(c.getClassName()) != null;
            } catch (Exception e) {
                exist = false;
            }
            //not plugin mode then start directly
            if(!PluginUtils.isPluginMode())
                return context.startService(service);
            //plugin mode and not exist then return
            if(!exist)
                return null;
        }

        ComponentName componentName = null;

        try {
            // Implicit intents are resolved against plugins, remote containers first and then
            // local bundles. If nothing matches, the null intent throws below and the method
            // returns null.
            if (service.getComponent() == null) {
                service = resolveIntent(context, service);
            }

            // Null when the plugin's declared container is not android.app.Service, or when no
            // container is left to hand out.
            ComponentName proxyService = getProxyServiceClass(context, service.getComponent());
            if (proxyService == null) {
                return componentName;
            }

            // The container reads extra_class, extra_package and plugin_intent from this wrapper
            // to recreate the plugin service it hosts.
            Intent intent = new Intent();
            intent.putExtra("extra_class", service.getComponent().getClassName());
            intent.putExtra("extra_package", service.getComponent().getPackageName());
            intent.putExtra("plugin_intent", service);
            intent.setComponent(proxyService);

            return context.startService(intent);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "startPluginService have an exception:", e);
        }
        return componentName;
    }

    /**
     * Follows the same gate as startPluginService, but the exist check does not resolve implicit
     * intents, so an implicit intent leaves exist false. Stopping targets the same container that
     * was assigned when the service started, found through mServiceMap.
     */
    public boolean stopPluginService(Context context,
                                     Intent service) {
        // Plug in all services are loaded in the current process. here can writes has not been loaded directly stop
        if (isValidServiceIntent(context, service)) {
            boolean exist = false;
            try {
                ComponentName c = service.getComponent();
                exist = ApkPluginManager.getInstance().getBundleFromPackageName(c.getPackageName()).mServiceInfo.get(c.getClassName()) != null;
            }catch (Exception e){
                exist = false;
            }
            if(!PluginUtils.isPluginMode()) {
                return context.stopService(service);
            } else if(!exist) {
                return false;
            }
        }

        boolean result = false;
        try {
            if (service.getComponent() == null) {
                service = resolveIntent(context, service);
            }

            ComponentName proxyService = getProxyServiceClass(context, service.getComponent());
            if (proxyService == null) {
                return result;
            }
            // The caller's Intent is retargeted to the container rather than wrapped, so its
            // component changes after this call.
            service.setComponent(proxyService);
            result = context.stopService(service);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same gate and container lookup as startPluginService. The caller's ServiceConnection and
     * flags are bound to the container component through a wrapper intent carrying the original
     * intent.
     */
    public boolean bindPluginService(final Context context,
                                     Intent service, final ServiceConnection conn, final int flags) {
        // Plug in all services are loaded in the current process. here can writes has not been loaded directly binding
        if (isValidServiceIntent(context, service)) {
            boolean exist = false;
            try {
                ComponentName c = service.getComponent();
                if (c == null) {
                    ResolveInfo serviceInfo = context.getPackageManager().resolveService(service, 0);
                    c = new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
                }
                exist = ApkPluginManager.getInstance().getBundleFromPackageName(c.getPackageName()).mServiceInfo.get(c.getClassName()) != null;
            } catch (Exception e) {
                exist = false;
            }
            //not plugin mode then bind directly
            if(!PluginUtils.isPluginMode())
                return context.bindService(service, conn, flags);
            //plugin mode and not exist then return
            if(!exist)
                return false;
        }

        boolean result = false;
        try {
            ComponentName c = service.getComponent();
            if(c == null){
                service = resolveIntent(context, service);
            }

            ComponentName intentservicer = getProxyServiceClass(context, service.getComponent());

            if (intentservicer != null) {
                // c still holds the caller's original component, so it logs null for an implicit
                // intent.
                LogTools.getInstance().d(TAG, "Get service container with: " + intentservicer.toString()
                        + ", and self is: " + String.valueOf(c));
                Intent intent = new Intent();
                intent.putExtra("extra_class", service.getComponent().getClassName());
                intent.putExtra("extra_package", service.getComponent().getPackageName());
                intent.setComponent(intentservicer);
                intent.putExtra("plugin_intent", service);

                result = context.bindService(intent, conn, flags);
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "bindPluginService have an exception:", e);
        }
        return result;
    }

    public void unbindPluginService(Context context, ServiceConnection connection) {
        // Once init has run, the host Application's base context is used for unbinding. The
        // caller's context is used only before init.
        if (mContext != null) {
            mContext.getBaseContext().unbindService(connection);
        } else {
            context.unbindService(connection);
        }
    }

    /**
     * Expands a relative class name, then asks the package's IPluginService, or else a local
     * BundleInfo, for the container class name. The local BundleInfo is looked up by package
     * first, then in any bundle declaring that class. Only a container name equal to
     * android.app.Service leads to findServiceContainer. Every other outcome, including
     * exceptions, gives null.
     */
    public ComponentName getProxyServiceClass(Context context, ComponentName intentservicer) {

        try {
            String serviceClass = intentservicer.getClassName();
            String pkgName = intentservicer.getPackageName();
            serviceClass = getPluginActivityFullPath(pkgName, serviceClass);

            String containerName = null;
            IPluginService pluginService = getPluginService(context, pkgName);
            if (pluginService != null) {
                containerName = pluginService.getContainerClassName(serviceClass);
            } else {
                BundleInfo info = getBundleFromPackageName(pkgName);
                if (info == null) {
                    Collection<BundleInfo> bundleInfo = mBundles.values();
                    for (BundleInfo item : bundleInfo) {
                        if (item == null) {
                            continue;
                        }
                        if (item.mServiceInfo.get(serviceClass) != null) {
                            info = item;
                            break;
                        }
                    }
                }
                if (info != null) {
                    containerName = PluginUtils.getContainerClassName(serviceClass, info);
                } else {
                    LogTools.getInstance().w(TAG, "cann't find " + serviceClass + " 's service container");
                }
            }

            // For example, a plugin service whose container name resolves to "android.app.Service"
            // gets a real container component here, and any other name returns null.
            if (Service.class.getName().equals(containerName)) {
                return findServiceContainer(intentservicer);
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "getProxyServiceClass have an exception:", e);
        }

        return null;
    }

    /**
     * In independent-process mode, the container application's own IPluginService is returned when
     * the app is a PluginContainerMPApplication or PluginContainerApplication, whatever pkgName
     * is. Otherwise the proxy bound for pkgName is returned. The context argument is not read.
     */
    public IPluginService getPluginService(Context context, String pkgName) {
        IPluginService pluginService = null;
        if (PluginUtils.isPluginIndependentProcessMode()) {
            Context ctx = mContext.getApplicationContext();
            try {
                // Any Exception or Error raised by this first check is ignored, and the
                // PluginContainerApplication check runs next.
                if (ctx instanceof PluginContainerMPApplication) {
                    return ((PluginContainerMPApplication) mContext.getApplicationContext()).getIPluginService();
                }
            } catch (Exception ex) {
            } catch (Error ex) {
            }
            if (ctx instanceof PluginContainerApplication) {
                return ((PluginContainerApplication) mContext.getApplicationContext()).getIPluginService();
            }

        } else {
            return mPluginServiceMap.get(pkgName);
        }
        return pluginService;
    }

    /**
     * 查找进程容器
     *
     * @return
     */
    public ComponentName findProcessContainer(String pkgName) {
        // Needs a registerIndependentProcess mapping for the package, and a class name containing
        // ProcessContainer in that process's list. The first match in manifest order wins. A name
        // like "X$ShareProcessContainer" matches neither pattern, so shared containers are never
        // picked here.
        ComponentName processContainer = null;

        String targetProcessName = mPluginProcessNameMap.get(pkgName);
        if (targetProcessName == null) {
            return processContainer;
        }

        List<ComponentName> containers = mContainersMap.get(targetProcessName);
        if (containers != null) {
            for (ComponentName container : containers) {
                String className = container.getClassName();
                if (className.contains("$ProcessContainer") || className.contains(".ProcessContainer")) {
                    processContainer = container;
                    break;
                }
            }
        }
        return processContainer;
    }

    /**
     * 查找共享进程容器
     *
     * @return
     */
    public ComponentName findProcessShareContainer(String pkgName) {
        // Same lookup as findProcessContainer, but only names containing ShareProcessContainer
        // match.
        ComponentName processContainer = null;

        String targetProcessName = mPluginProcessNameMap.get(pkgName);
        if (targetProcessName == null) {
            return processContainer;
        }

        List<ComponentName> containers = mContainersMap.get(targetProcessName);
        if (containers != null) {
            for (ComponentName container : containers) {
                String className = container.getClassName();
                if (className.contains("$ShareProcessContainer") || className.contains(".ShareProcessContainer")) {
                    processContainer = container;
                    break;
                }
            }
        }
        return processContainer;
    }

    public ComponentName findActivityContainer(Class<?> activityClazz, String container, String packageName) {
        // activityClazz and container are passed on but not read there. When the plugin's process
        // has no activity container, the main-process PluginContainerActivity is used, so this
        // method never returns null.
        ComponentName activityContainer = findIndependentProcessActivityContainer(activityClazz, container, packageName);
        if (activityContainer == null) {
            activityContainer = new ComponentName(mContext, PluginContainerActivity.class);
        }
        return activityContainer;
    }

    /**
     * find activity container in the plugin's own process
     *
     * @param clazz
     * @param container
     * @param pkgName
     * @return
     */
    public ComponentName findIndependentProcessActivityContainer(Class<?> clazz, String container, String pkgName) {

        // The first ActivityContainer in the plugin's process is returned but left in the list, so
        // every activity of that package shares it. Service containers, by contrast, are removed
        // once assigned.
        ComponentName activityContainer = null;

        String targetProcessName = mPluginProcessNameMap.get(pkgName);
        if (targetProcessName == null) {
            return activityContainer;
        }

        List<ComponentName> containers = mContainersMap.get(targetProcessName);

        if (containers != null) {
            for (ComponentName item : containers) {
                String className = item.getClassName();
                if (className.contains("$ActivityContainer") || className.contains(".ActivityContainer")) {
                    activityContainer = item;
                    break;
                }
            }
        }

        return activityContainer;
    }


    /**
     * Under the pool lock, a container in the plugin's own process is preferred, whether cached or
     * newly assigned. Otherwise the next main-process container is taken and recorded. Returns
     * null when neither exists and the pool is empty.
     */
    private ComponentName findServiceContainer(ComponentName mComponentName) {
        synchronized (mValidServiceContainers) {
            ComponentName serviceContainer = findIndependentProcessServiceContainer(mComponentName);
            if (serviceContainer == null) {
                serviceContainer = mValidServiceContainers.poll();
                if (serviceContainer != null) {
                    mServiceMap.put(mComponentName, serviceContainer);
                }
            }

            return serviceContainer;
        }
    }

    /**
     * A cached assignment is returned as is. Otherwise the first ServiceContainer in the plugin's
     * process is recorded in mServiceMap and removed from that process list, so no other service
     * receives it. Outside independent-process mode, the remote IPluginService is also told to
     * drop it, and remote errors are ignored.
     */
    private ComponentName findIndependentProcessServiceContainer(ComponentName mComponentName) {

        ComponentName containerService = mServiceMap.get(mComponentName);

        if (containerService != null) {
            return containerService;
        }

        String targetProcessName = mPluginProcessNameMap.get(mComponentName.getPackageName());
        if (targetProcessName == null) {
            return containerService;
        }
        List<ComponentName> containers = mContainersMap.get(targetProcessName);
        if (containers != null) {
            for (ComponentName container : containers) {
                String className = container.getClassName();
                if (className.contains("$ServiceContainer") || className.contains(".ServiceContainer")) {
                    mServiceMap.put(mComponentName, container);
                    containerService = container;
                    if (!PluginUtils.isPluginIndependentProcessMode()) {
                        IPluginService pluginService = getPluginService(mContext, mComponentName.getPackageName());
                        try {
                            if (pluginService != null) {
                                pluginService.removeServiceContainer(container);
                            }
                        } catch (RemoteException e) {
                        }
                    }
                    break;
                }
            }

            // Removal happens after the loop has ended, not during iteration, so the list is not
            // changed while it is being iterated.
            if(containerService!= null){
                containers.remove(containerService);
                mContainersMap.put(targetProcessName, containers);
            }
        }
        return containerService;
    }


    public boolean startPluginActivity(Context context, Intent target) {
        // A request code of -1 makes startActivityForResult on an Activity behave like a plain
        // start with no result.
        return startPluginActivityForResult(context, target, -1);
    }

    /**
     * Gates the call like the service methods. Real activities start directly outside plugin mode,
     * and in plugin mode only loaded plugin activities go on. The target is then resolved, and a
     * wrapper intent carrying the class, package and original intent starts the chosen activity
     * container. Returns true once the start call is made.
     */
    public boolean startPluginActivityForResult(Context context, Intent target, int requestCode) {
        // Plug in all Activity are loaded in the current process , here can writes has not been loaded directly launch
        if (isValidActivityIntent(context, target)) {
            boolean exist = false;
            try {
                ComponentName c = target.getComponent();
                if (c == null) {
                    ResolveInfo activityInfo = context.getPackageManager().resolveActivity(target, 0);
                    c = new ComponentName(activityInfo.activityInfo.packageName, activityInfo.activityInfo.name);
                }
                exist = ApkPluginManager.getInstance().getBundleFromPackageName(c.getPackageName()).mActivityInfo.get(c.getClassName()) != null;
            } catch (Exception e) {
                exist = false;
            }
            //not plugin mode then launch directly
            if (!PluginUtils.isPluginMode()) {
                // An Activity context keeps the request code. Any other context needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity outside an existing task.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(target, requestCode);
                } else {
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(target);
                }
                return true;
            }
            //plugin mode and not exist then return
            if(!exist)
                return false;
        }

        boolean result = false;
        if (target.getComponent() == null) {
            // Returns false when neither a remote container nor a local bundle resolves the
            // implicit intent.
            target = resolveIntent(context, target);
            if (target == null) {
                return result;
            }
        }
        String call = target.getComponent().getClassName();
        String pkg = target.getComponent().getPackageName();

        // For example, package "com.a" and class ".Main" become "com.a.Main".
        call = getPluginActivityFullPath(pkg, call);

        try {
            String container = null;
            // The container name is computed but not read by findActivityContainer, which chooses
            // only by the plugin's process.
            IPluginService pluginService = getPluginService(context, pkg);
            if (pluginService != null) {
                container = pluginService.getContainerClassName(call);
            } else {
                BundleInfo info = getBundleFromPackageName(pkg);
                if (info == null) {
                    Collection<BundleInfo> bundleInfo = mBundles.values();
                    for (BundleInfo item : bundleInfo) {
                        if (item == null) {
                            continue;
                        }
                        if (item.mActivityInfo.get(call) != null) {
                            info = item;
                            break;
                        }
                    }
                }
                container = info != null ? PluginUtils.getContainerClassName(call, info) : null;
            }

            // Never null because of the main-process fallback, so result becomes true whenever no
            // exception is thrown.
            ComponentName component = findActivityContainer(null, container, pkg);
            if (component != null) {
                Intent intent = new Intent();
                intent.putExtra("extra_class", call);
                intent.putExtra("extra_package", pkg);
                intent.putExtra("plugin_intent", target);
                intent.setComponent(component);

                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                result = true;
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "startPluginActivityForResult have an exception:", e);
        }
        return result;
    }

    /**
     * Only a name starting with "." is relative: "com.a" plus ".B" gives "com.a.B". Other names
     * come back unchanged, and a null className throws NullPointerException.
     */
    public String getPluginActivityFullPath(String pkgName, String className) {
        if (className.startsWith(".")) {
            return pkgName + className;
        }
        return className;
    }

    /**
     * 优先从独立进程中查找，其次到当前进程中查找
     *
     * @param context
     * @param launchIntent
     * @return
     */
    private Intent resolveIntent(Context context, Intent launchIntent) {
        // Plugin process containers are asked first. Bundles loaded in this process are searched
        // only if none of them resolves the intent.
        Intent resolvedIntent = resolveIndependentProcessIntent(context, launchIntent);
        if (resolvedIntent == null) {
            resolvedIntent = resolveIntent(launchIntent);
        }

        return resolvedIntent;
    }

    /**
     * 在当前进程已加载的插件中解析intent
     *
     * @param launchIntent
     * @return
     */
    public Intent resolveIntent(Intent launchIntent) {

        // HashMap order is unspecified, so when several plugins match the intent, which one is
        // returned is not defined.
        Set<String> bundles = mBundles.keySet();
        for (String bundle : bundles) {
            BundleInfo info = mBundles.get(bundle);
            if (info == null) {
                continue;
            }

            Intent intent = PluginUtils.resolveIntent(mContext, launchIntent, info);
            if (intent != null) {
                return intent;
            }
        }

        return null;
    }

    /**
     * An implicit intent returns the first bundle whose receivers match. An explicit one is
     * matched by exact class name in the bundle's mReceiver list for its own package. A package
     * with no loaded bundle or no list throws NullPointerException to the caller.
     */
    public ResolveInfo resolveReceiverIntent(Intent receiver) {
        ComponentName component = receiver.getComponent();
        if (component == null) {
            Set<String> bundles = mBundles.keySet();
            for (String bundle : bundles) {
                BundleInfo info = mBundles.get(bundle);
                if (info == null) {
                    continue;
                }
                ResolveInfo resolveInfo = PluginUtils.resolveReceiverIntent(mContext, receiver, info);
                if (resolveInfo != null) {
                    return resolveInfo;
                }
            }
        } else {
            String pkgName = component.getPackageName();
            String className = component.getClassName();
            BundleInfo bundleInfo = ApkPluginManager.getInstance().getBundleFromPackageName(pkgName);
            List<ResolveInfo> activities = bundleInfo.mReceiver.get(pkgName);
            for (ResolveInfo resolveInfo : activities) {
                if (resolveInfo.activityInfo.name.equals(className)) {
                    return resolveInfo;
                }
            }
        }
        return null;
    }

    /**
     * An explicit intent for a package that is not loaded returns null. A loaded bundle without an
     * mActivity list for its package throws NullPointerException. The class name must match
     * exactly, so relative names are not expanded here.
     */
    public ResolveInfo resolveActivityIntent(Intent launchIntent) {
        ComponentName component = launchIntent.getComponent();
        if (component == null) {
            Set<String> bundles = mBundles.keySet();
            for (String bundle : bundles) {
                BundleInfo info = mBundles.get(bundle);
                if (info == null) {
                    continue;
                }
                ResolveInfo resolveInfo = PluginUtils.resolveActivityIntent(mContext, launchIntent, info);
                if (resolveInfo != null) {
                    return resolveInfo;
                }
            }
        } else {
            String pkgName = component.getPackageName();
            String className = component.getClassName();
            BundleInfo bundleInfo = ApkPluginManager.getInstance().getBundleFromPackageName(pkgName);
            if (bundleInfo == null) {
                return null;
            }
            List<ResolveInfo> activities = bundleInfo.mActivity.get(pkgName);
            for (ResolveInfo resolveInfo : activities) {
                if (resolveInfo.activityInfo.name.equals(className)) {
                    return resolveInfo;
                }
            }
        }
        return null;
    }

    /**
     * Same structure as resolveActivityIntent, using the bundle's mService lists and matching on
     * serviceInfo.name.
     */
    public ResolveInfo resolveServiceIntent(Intent service) {
        ComponentName component = service.getComponent();
        if (component == null) {
            Set<String> bundles = mBundles.keySet();
            for (String bundle : bundles) {
                BundleInfo info = mBundles.get(bundle);
                if (info == null) {
                    continue;
                }
                ResolveInfo resolveInfo = PluginUtils.resolveServiceIntent(mContext, service, info);
                if (resolveInfo != null) {
                    return resolveInfo;
                }
            }
        } else {
            String pkgName = component.getPackageName();
            String className = component.getClassName();
            BundleInfo bundleInfo = ApkPluginManager.getInstance().getBundleFromPackageName(pkgName);
            if (bundleInfo == null) {
                return null;
            }
            List<ResolveInfo> activities = bundleInfo.mService.get(pkgName);
            for (ResolveInfo resolveInfo : activities) {
                if (resolveInfo.serviceInfo.name.equals(className)) {
                    return resolveInfo;
                }
            }
        }
        return null;
    }


    private Intent resolveIndependentProcessIntent(Context context, Intent launchIntent) {
        try {
            // An empty package name matches the container app's own service only in
            // independent-process mode. Otherwise every bound plugin proxy is asked in turn, and
            // the first non-null answer wins.
            IPluginService pluginService = getPluginService(context, "");
            if (pluginService != null) {
                return pluginService.resolveIntent(launchIntent);
            } else {
                Set<String> keys = mPluginServiceMap.keySet();
                for (String key : keys) {
                    IPluginService item = mPluginServiceMap.get(key);
                    if (item != null) {
                        Intent intent = item.resolveIntent(launchIntent);
                        if (intent != null) {
                            return intent;
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            // A RemoteException from any proxy ends the whole search with null, even if a later
            // proxy might have matched.
            LogTools.getInstance().e(TAG, "resolveIntent have a RemoteException:", e);
        }
        return null;
    }


    /**
     * Only indexes providers, by authority and by class name. Nothing is instantiated here. An
     * authority entry holding several semicolon-separated authorities is stored as one string key.
     */
    private void installProviders(BundleInfo bundle) {
        ProviderInfo[] providers = bundle.packageInfo.providers;
        if (providers != null && providers.length > 0) {
            for (ProviderInfo provider : providers) {
                bundle.mProvider.put(provider.authority, provider);
                bundle.mProviderInfo.put(provider.name, provider);
            }
        }
    }

    /**
     * Creates each receiver in the bundle's mReceiver list through the plugin class loader and
     * registers it on the host context with its filter. The receiver is instantiated before the
     * duplicate check, so an already registered component still gets an unused instance. Receivers
     * without a filter are created but never registered. loadBundle does not call this method.
     */
    public void installReceivers(BundleInfo bundle) {
        List<ResolveInfo> infos = bundle.mReceiver.get(bundle.packageName);
        if (infos == null) {
            return;
        }
        for (ResolveInfo info : infos) {

            try {
                DexClassLoader classloader = bundle.dexClassLoader;
                Class<?> receiverClass = classloader.loadClass(info.activityInfo.name);
                BroadcastReceiver receiver = (BroadcastReceiver) receiverClass.newInstance();
                ComponentName cn = new ComponentName(bundle.packageInfo.packageName, info.activityInfo.name);
                if (mBroadcastReceiverComponentNameSet.contains(cn)) { // this component registered.
                    continue;
                }
                IntentFilter filter = info.filter;
                if (filter != null) {
                    mContext.registerReceiver(receiver, info.filter);
                    mBroadcastReceiverComponentNameSet.add(cn);
                    mBroadcastReceiverSet.add(receiver);
                }
            } catch (Exception e) {
                LogTools.getInstance().e(TAG, "Failed to create receiver", e);
            }
        }
    }

    public void unRegisterAllReceiver() {
        for (BroadcastReceiver receiver : mBroadcastReceiverSet) {
            // Unregisters through the host context, which is where installReceivers registered
            // every instance. Both sets are cleared afterwards so receivers can be installed
            // again.
            mContext.unregisterReceiver(receiver);
        }
        mBroadcastReceiverSet.clear();
        mBroadcastReceiverComponentNameSet.clear();
    }

    /**
     * The pkgDir argument is the manifest XML text itself. Each activity, service or receiver
     * start tag records the component's full class name and tag, nested filter tags go to
     * parseManifestAttribute, and the component's end tag clears the record. The returned
     * PackageInfo is the new empty instance created at the top.
     */
    private PackageInfo parseAndroidManifestXML(String pkgDir, BundleInfo bundle)
            throws XmlPullParserException, FileNotFoundException, IOException {
        PackageInfo packageInfo = new PackageInfo();
        String xmlData = pkgDir;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xml = factory.newPullParser();
        xml.setInput(new StringReader(xmlData));
        int eventType = xml.getEventType();
        String className = "";
        Map<String, String> componentClass = new HashMap<String, String>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    //manifest attribute
                    if ("activity".equals(xml.getName())) {
                        className = getAttribute(xml, "name");
                        // Relative names such as ".Foo" get the bundle's package prefix, the same
                        // rule getPluginActivityFullPath applies.
                        if (className.startsWith(".")) {
                            className = bundle.packageName + className;
                        }
                        // The map holds at most one entry at a time because it is cleared at every
                        // component end tag. parseManifestAttribute treats its first key as the
                        // component currently open.
                        componentClass.put(className, xml.getName());
                    } else if ("service".equals(xml.getName())) {
                        className = getAttribute(xml, "name");
                        if (className.startsWith(".")) {
                            className = bundle.packageName + className;
                        }
                        componentClass.put(className, xml.getName());
                    } else if ("receiver".equals(xml.getName())) {
                        className = getAttribute(xml, "name");
                        if (className.startsWith(".")) {
                            className = bundle.packageName + className;
                        }
                        componentClass.put(className, xml.getName());
                    } else {
                        //component attribute
                        parseManifestAttribute(xml, bundle, componentClass);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("activity".equals(xml.getName())) {
                        componentClass.clear();
                    } else if ("service".equals(xml.getName())) {
                        componentClass.clear();
                    } else if ("receiver".equals(xml.getName())) {
                        componentClass.clear();
                    }
                    break;
            }
            // Attributes are read only on START_TAG events, so advancing with next() here does not
            // skip any data this parser needs.
            eventType = xml.next();
        }
        return packageInfo;
    }

    /**
     * An intent-filter tag appends a new empty filter to the current component's list. Action,
     * category and data tags always update the last filter in that list. For example, an
     * intent-filter holding one action "X" leaves a list with one filter matching "X".
     */
    private void parseManifestAttribute(XmlPullParser xml, BundleInfo bundleInfo,
                                        Map<String, String> componentClass) {
        if ("intent-filter".equals(xml.getName())) {
            //与android.name一一对应
            String componentName = componentClass.keySet().toArray(new String[0])[0];
            String typeName = componentClass.get(componentName);
            Map<String, List<IntentFilter>> bundleInterFilterMap = getBundleInterFilterMap(bundleInfo, typeName);
            List<IntentFilter> intentFilters = bundleInterFilterMap.get(componentName);
            if (intentFilters == null) {
                intentFilters = new ArrayList<IntentFilter>();
            }
            intentFilters.add(new IntentFilter());
            bundleInterFilterMap.put(componentName, intentFilters);
        } else if ("action".equals(xml.getName())) {
            //加到最后一个intentFilter
            String componentName = componentClass.keySet().toArray(new String[0])[0];
            String typeName = componentClass.get(componentName);
            Map<String, List<IntentFilter>> bundleInterFilterMap = getBundleInterFilterMap(bundleInfo, typeName);
            List<IntentFilter> intentFilters = bundleInterFilterMap.get(componentName);
            IntentFilter intentFilter = intentFilters.get(intentFilters.size() - 1);
            String attValue = getAttribute(xml, "name");
            if (attValue != null) {
                intentFilter.addAction(attValue);
            }
        } else if ("category".equals(xml.getName())) {
            //加到最后一个intentFilter
            String componentName = componentClass.keySet().toArray(new String[0])[0];
            String typeName = componentClass.get(componentName);
            Map<String, List<IntentFilter>> bundleInterFilterMap = getBundleInterFilterMap(bundleInfo, typeName);
            List<IntentFilter> intentFilters = bundleInterFilterMap.get(componentName);
            IntentFilter intentFilter = intentFilters.get(intentFilters.size() - 1);
            String attValue = getAttribute(xml, "name");
            if (attValue != null) {
                intentFilter.addCategory(attValue);
            }
        } else if ("data".equals(xml.getName())) {
            //加到最后一个intentFilter
            String componentName = componentClass.keySet().toArray(new String[0])[0];
            String typeName = componentClass.get(componentName);
            Map<String, List<IntentFilter>> bundleInterFilterMap = getBundleInterFilterMap(bundleInfo, typeName);
            List<IntentFilter> intentFilters = bundleInterFilterMap.get(componentName);
            IntentFilter intentFilter = intentFilters.get(intentFilters.size() - 1);

            // Any of these attributes may be missing and read as null. A host is added together
            // with its port, which may also be null.
            String host = getAttribute(xml, "host");
            String port = getAttribute(xml, "port");
            String scheme = getAttribute(xml, "scheme");
            String mimeType = getAttribute(xml, "mimeType");
            if (host != null) {
                intentFilter.addDataAuthority(host, port);
            }
            if (scheme != null) {
                intentFilter.addDataScheme(scheme);
            }

            if (mimeType != null) {
                try {
                    intentFilter.addDataType(mimeType);
                } catch (Exception e) {
                    // A MIME type that IntentFilter rejects is logged, and the rest of the data
                    // tag still applies.
                    LogTools.getInstance().e(TAG, "parseManifestAttribute have a MalformedMimeTypeException: ", e);
                }
            }

        }
    }

    private Map<String, List<IntentFilter>> getBundleInterFilterMap(BundleInfo bundleInfo, String typeName) {
        return null;
    }

    /**
     * The factory is namespace-aware, so getAttributeName returns the local name and "name"
     * matches android:name. Returns the first match, or null when the tag lacks the attribute.
     */
    private String getAttribute(XmlPullParser xml, String name) {
        for (int index = 0; index < xml.getAttributeCount(); index++) {
            if (name.equals(xml.getAttributeName(index))) {
                return (xml.getAttributeValue(index));
            }
        }
        return null;
    }


    public BundleInfo getBundleFromPackageName(String pkgName) {
        // Null when the package is not loaded in this process. Several callers dereference the
        // result inside a try block and treat the exception as "not a plugin".
        return mBundles.get(pkgName);
    }

    /**
     * A non-static inner class, so generateApplicationInfo can read the outer mContext and
     * BASE_DATA_FOLDER. Only ApkPluginManager can call its private constructor.
     */
    public class BundleInfo {
        public final String bundleName;
        public final String versionName;
        public final int versionCode;
        public final File bundleFile;
        public Resources resources;
        public Application app;
        public ApplicationInfo appInfo;
        public PackageInfo packageInfo;
        public AssetManager assetManager;
        public DexClassLoader dexClassLoader;

        /**
         * Lists of ResolveInfo keyed by package name. resolve*Intent and installReceivers look
         * them up with the bundle's own package name.
         */
        public Map<String, List<ResolveInfo>> mActivity = new HashMap<String, List<ResolveInfo>>();
        public Map<String, List<ResolveInfo>> mService = new HashMap<String, List<ResolveInfo>>();
        public Map<String, List<ResolveInfo>> mReceiver = new HashMap<String, List<ResolveInfo>>();
        /**
         * Keyed by class name and filled by loadBundle from the parsed PackageInfo arrays.
         */
        public Map<String, ActivityInfo> mActivityInfo = new HashMap<String, ActivityInfo>();
        public Map<String, ServiceInfo> mServiceInfo = new HashMap<String, ServiceInfo>();
        public Map<String, ActivityInfo> mReceiverInfo = new HashMap<String, ActivityInfo>();
        /**
         * Providers keyed by class name here and by authority in mProvider, both filled by
         * installProviders.
         */
        public Map<String, ProviderInfo> mProviderInfo = new HashMap<String, ProviderInfo>();
        public Map<String, ProviderInfo> mProvider = new HashMap<String, ProviderInfo>();
        public String packageName;
        Signature[] signatures;

        private BundleInfo(String bundleName, File bundleFile, PackageInfo packageInfo,
                           DexClassLoader dexClassLoader, AssetManager assetManager, Resources resources) {
            this.bundleName = bundleName;
            this.bundleFile = bundleFile;
            this.resources = resources;
            this.packageInfo = packageInfo;
            this.dexClassLoader = dexClassLoader;
            this.assetManager = assetManager;
            this.packageName = packageInfo.packageName;
            this.versionCode = packageInfo.versionCode;
            this.versionName = packageInfo.versionName;
        }

        public Signature[] getSignatures() {
            // Computed on first use and kept. If collectCertificates returns null, the next call
            // tries again.
            if (signatures == null) {
                signatures = SignatureUtils.collectCertificates(this.bundleFile);
            }
            return signatures;
        }

        /**
         * Built once and then cached. The parsed ApplicationInfo is changed in place: the host
         * uid, process name and publicSourceDir, the native library directory from the
         * PluginClassLoader or the host, the plugin APK as sourceDir, and a private data directory
         * per package. Because the same object is changed, packageInfo.applicationInfo shows these
         * values too.
         */
        public ApplicationInfo generateApplicationInfo() {
            if (appInfo == null) {
                appInfo = packageInfo.applicationInfo;

                ApplicationInfo localApplicationInfo = mContext.getApplicationInfo();
                appInfo.uid = localApplicationInfo.uid;
                appInfo.processName = localApplicationInfo.processName;
                appInfo.publicSourceDir = localApplicationInfo.publicSourceDir;

                if (dexClassLoader instanceof PluginClassLoader) {
                    appInfo.nativeLibraryDir = ((PluginClassLoader) dexClassLoader).getNativeLibPath();
                } else {
                    appInfo.nativeLibraryDir = localApplicationInfo.nativeLibraryDir;
                }

                appInfo.sourceDir = this.bundleFile.getAbsolutePath();

                // For example, package "com.x.y" gets the folder "com.x.y" under the
                // app_bundle_data directory, which is created on first use.
                File data = new File(BASE_DATA_FOLDER, this.packageName);
                if (!data.exists()) {
                    data.mkdirs();
                }
                appInfo.dataDir = data.getAbsolutePath();
            }
            return appInfo;
        }
    }

    public boolean isValidActivityIntent(Context context, Intent target) {
        // True when the host PackageManager resolves the intent, meaning a component that is
        // actually installed. Callers use that to decide whether to bypass the plugin containers.
        return (mContext != null ? mContext : context).getPackageManager().resolveActivity(target, 0) != null;
    }

    public boolean isValidServiceIntent(Context context, Intent service) {
        return (mContext != null ? mContext : context).getPackageManager().resolveService(service, 0) != null;
    }

    /**
     * Chooses the container the same way startPluginActivityForResult does, but returns the
     * wrapper intent instead of starting it. Real activities and failures inside the try block
     * return the target unchanged. If an implicit target resolves to nothing, the null intent
     * throws before the try block.
     */
    public Intent getBundleActivityIntent(Intent target) {
        // Plug in all Activity are loaded in the current process , here can writes has not been loaded directly
        if (isValidActivityIntent(mContext, target)) {
            return target;
        }

        if (target.getComponent() == null) {
            target = resolveIntent(mContext, target);
        }
        String call = target.getComponent().getClassName();
        String pkg = target.getComponent().getPackageName();

        call = getPluginActivityFullPath(pkg, call);

        try {
            String container = null;
            IPluginService pluginService = getPluginService(mContext, pkg);
            if (pluginService != null) {
                container = pluginService.getContainerClassName(call);
            } else {
                BundleInfo info = getBundleFromPackageName(pkg);
                if (info == null) {
                    Collection<BundleInfo> bundleInfo = mBundles.values();
                    for (BundleInfo item : bundleInfo) {
                        if (item == null) {
                            continue;
                        }
                        if (item.mActivityInfo.get(call) != null) {
                            info = item;
                            break;
                        }
                    }
                }
                container = info != null ? PluginUtils.getContainerClassName(call, info) : null;
            }

            ComponentName component = findActivityContainer(null, container, pkg);
            if (component != null) {
                Intent intent = new Intent();
                intent.putExtra("extra_class", call);
                intent.putExtra("extra_package", pkg);
                intent.putExtra("plugin_intent", target);
                intent.setComponent(component);

                return intent;
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "getBundleActivityIntent have an exception:", e);
        }
        return target;
    }

    /**
     * Returns the service container wrapper built the same way startPluginService builds it. A
     * real service is returned unchanged, and so is any intent for which no container is found or
     * a step throws.
     */
    public Intent getBundleServiceIntent(Intent service) {
        // Plug in all services are loaded in the current process. here can writes has not been loaded directly start
        if (isValidServiceIntent(mContext, service)) {
            return service;
        }
        try {
            if (service.getComponent() == null) {
                service = resolveIntent(mContext, service);
            }

            ComponentName proxyService = getProxyServiceClass(mContext, service.getComponent());
            if (proxyService != null) {
                Intent intent = new Intent();
                intent.putExtra("extra_class", service.getComponent().getClassName());
                intent.putExtra("extra_package", service.getComponent().getPackageName());
                intent.putExtra("plugin_intent", service);
                intent.setComponent(proxyService);

                return intent;
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "startPluginService have an exception:", e);
        }
        return service;
    }

    /**
     * Must be called before startBundle for a plugin to get its own process container. Empty
     * arguments and the main process name are rejected with a log line. A later call for the same
     * package replaces the earlier process name.
     */
    public static void registerIndependentProcess(Context context, String pkgName, String processName) {
        if (context == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(processName)) {
            LogTools.getInstance().e(TAG, "hostContext or pkgName or processName is empty");
            return;
        }
        if (context.getPackageName().equals(processName)) {
            LogTools.getInstance().e(TAG, "main process can't be registered be independent process");
            return;
        }
        mPluginProcessNameMap.put(pkgName, processName);
    }

    public ActivityInfo resolveBundleActivityInfo(Intent intent) {
        ActivityInfo activityInfo = null;
        try{
            ResolveInfo resolveInfo = resolveActivityIntent(intent);
            // The plugin is tried first, then the host PackageManager. When the host cannot
            // resolve the intent either, the resulting NullPointerException is swallowed and null
            // is returned.
            activityInfo = resolveInfo != null ? resolveInfo.activityInfo :
                    mContext.getPackageManager().resolveActivity(intent, 0).activityInfo;
        }catch(Exception e){
        }
        return activityInfo;
    }

    public ServiceInfo resolveService(Intent intent) {
        ServiceInfo serviceInfo = null;
        try{
            // Same order as resolveBundleActivityInfo: the plugin match first, the host service
            // second, and null when neither resolves.
            ResolveInfo resolveInfo = resolveServiceIntent(intent);
            serviceInfo = resolveInfo != null ? resolveInfo.serviceInfo :
                    mContext.getPackageManager().resolveService(intent, 0).serviceInfo;

        }catch( Exception e){
        }
        return serviceInfo;
    }

    /**
     * Looks in the loaded bundle's activity map first and asks the host PackageManager only when
     * the bundle lacks the class. For a package that is not loaded, the null bundle throws and the
     * result is null, so the host is never asked.
     */
    public ActivityInfo getActivityInfo(ComponentName component, int flags) {
        ActivityInfo activityInfo = null;

        try {
            String pkgName = component.getPackageName();
            String className = component.getClassName();
            BundleInfo bundleInfo = ApkPluginManager.getInstance().getBundleFromPackageName(pkgName);
            activityInfo = bundleInfo.mActivityInfo.get(className);

            if (activityInfo == null) {
                activityInfo = mContext.getPackageManager().getActivityInfo(component, flags);
            }
        } catch (Exception e) {
            activityInfo = null;
        }

        return activityInfo;
    }

    /**
     * Same order and edge cases as getActivityInfo, using the bundle's service map.
     */
    public ServiceInfo getServiceInfo(ComponentName component, int flags) {
        ServiceInfo serviceInfo = null;
        try {
            String pkgName = component.getPackageName();
            String className = component.getClassName();
            BundleInfo bundleInfo = ApkPluginManager.getInstance().getBundleFromPackageName(pkgName);
            serviceInfo = bundleInfo.mServiceInfo.get(className);

            if (serviceInfo == null) {
                serviceInfo = mContext.getPackageManager().getServiceInfo(component, flags);
            }
        } catch (Exception e) {
            serviceInfo = null;
        }
        return serviceInfo;
    }

    /**
     * An explicit intent gives at most one entry, from getActivityInfo. An implicit one gives at
     * most the first plugin match. Only when this list is empty does the host PackageManager's
     * full query replace it.
     */
    public List<ResolveInfo> queryIntentActivities(Intent intent,
                                                   int flags) {
        List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>(1);
        ComponentName component = intent.getComponent();
        if (component != null) {
            try {
                ActivityInfo activityInfo = getActivityInfo(component, flags);
                if (activityInfo != null) {
                    ResolveInfo resolveInfo = new ResolveInfo();
                    resolveInfo.activityInfo = activityInfo;
                    resolveInfos.add(resolveInfo);
                }
            } catch (Exception e) {
            }
        } else {
            ResolveInfo resolveInfo = resolveActivityIntent(intent);
            if (resolveInfo != null) {
                resolveInfos.add(resolveInfo);
            }
        }

        if (resolveInfos.isEmpty()) {
            resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, flags);
        }

        return resolveInfos;
    }

    /**
     * resolvedType is not read. Lookups follow the same plugin-first, host-fallback order as
     * queryIntentActivities.
     */
    public List<ResolveInfo> queryIntentServices(Intent intent,
                                                 String resolvedType, int flags) {
        List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>(1);
        ComponentName component = intent.getComponent();
        if (component != null) {
            try {
                ServiceInfo serviceInfo = getServiceInfo(component, flags);
                if (serviceInfo != null) {
                    ResolveInfo resolveInfo = new ResolveInfo();
                    resolveInfo.serviceInfo = serviceInfo;
                    resolveInfos.add(resolveInfo);
                }
            } catch (Exception e) {
            }
        } else {
            ResolveInfo resolveInfo = resolveServiceIntent(intent);
            if (resolveInfo != null) {
                resolveInfos.add(resolveInfo);
            }
        }
        if (resolveInfos.isEmpty()) {
            resolveInfos = mContext.getPackageManager().queryIntentServices(intent, flags);
        }
        return resolveInfos;
    }

    /**
     * Only bundles whose appInfo has been built by generateApplicationInfo contribute metadata. On
     * duplicate keys, a bundle seen later in unspecified map order overwrites an earlier one, and
     * entries from Plugin.getMapMetaData, written last as strings, override both.
     */
    public Bundle getAllBundleMetaData() {
        Bundle metaData = new Bundle();
        for (BundleInfo item : mBundles.values()) {
            if (item != null && item.appInfo != null) {
                if (item.appInfo.metaData != null) {
                    metaData.putAll(item.appInfo.metaData);
                }
            }
        }
        Map<String, String> mapMetaData = Plugin.getMapMetaData(mContext);
        if (mapMetaData != null) {
            for (String key : mapMetaData.keySet()) {
                metaData.putString(key, mapMetaData.get(key));
            }
        }

        return metaData;
    }

    interface PluginServiceInitCompletedListener{
        void onInit();
    }
}
