/*
 * Routes a plugin's Android calls for activities, services, receivers, pending intents and system
 * services through PluginUtils and the container application, and falls back to the caller's own
 * Context when the container declines or is absent. All members are static, and the shared state
 * is set up once in the static block: a set of loaded native library paths, the attached
 * RuntimeContext, a weak cache of wrapper contexts, and the container activity class if it can be
 * found. Small key/value stores in SharedPreferences hold map metadata and per-key plugin language
 * values.
 */
package com.huawei.hae.mcloud.rt.apkplugin;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;
import com.huawei.hae.mcloud.rt.utils.ContextResourcesWrapper;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Plugin {

    public static final String CURRENT_LANGUAGE = "current_language";
    public static final String MULTI_LANGUAGE_FILE = "native_language_file";

    private static RuntimeContext sRuntimeContext = null;

    private static final String TAG = "Plugin";
    /**
     * Keys are held weakly, so a cached wrapper can be dropped once its key context is no longer
     * reachable elsewhere; it is only read and written inside the synchronized
     * getCompactContainerContext.
     */
    private static final Map<Context, Context> mCompactContexts;

    /**
     * 作特殊处理的系统服务
     */
    public static final Set<String> SECURITY_SYSTEM_SERVICES = new HashSet<String>();

    // the loaded so libraries of the current runtime
    private static Set<String> mLoadedSoSet = new HashSet<String>();

    public static final String ACTION_PACKAGE_ADDED = "com.alfred.mercury.ACTION_PACKAGE_ADDED";
    public static final String ACTION_PACKAGE_REMOVED = "com.alfred.mercury.ACTION_PACKAGE_REMOVED";

    /**
     * Resolved once by name in the static block and compared only against an activity's parent
     * class in getContainerActivity.
     */
    private static Class<?> sClsPluginContainerActivity;

    static {
        SECURITY_SYSTEM_SERVICES.add(Context.CLIPBOARD_SERVICE);
        SECURITY_SYSTEM_SERVICES.add(Context.AUDIO_SERVICE);
        SECURITY_SYSTEM_SERVICES.add(Context.LOCATION_SERVICE);

        SECURITY_SYSTEM_SERVICES.add(Context.AUDIO_SERVICE);
        SECURITY_SYSTEM_SERVICES.add(Context.BLUETOOTH_SERVICE);
        SECURITY_SYSTEM_SERVICES.add(Context.CONNECTIVITY_SERVICE);
        SECURITY_SYSTEM_SERVICES.add(Context.WIFI_SERVICE);
        SECURITY_SYSTEM_SERVICES.add(Context.WIFI_P2P_SERVICE);
        SECURITY_SYSTEM_SERVICES.add(Context.TELEPHONY_SERVICE);
        SECURITY_SYSTEM_SERVICES.add(Context.NOTIFICATION_SERVICE);

        // When this class cannot be found the field stays null, and getContainerActivity then
        // returns the passed activity itself.
        try {
            sClsPluginContainerActivity = Class.forName("com.huawei.hae.mcloud.rt.pluginloader.PluginContainerActivity");
        } catch (ClassNotFoundException e) {
            // the container activity class is not available
        }

        mCompactContexts = new WeakHashMap<Context, Context>();
    }

    /**
     * Matching uses the exact path string, so the same library reached through a different path
     * string counts as not loaded until addLibrary records that string too.
     */
    public static boolean isLibraryLoaded(String pLibPath) {
        return mLoadedSoSet.contains(pLibPath);
    }

    public static void addLibrary(String pLibPath) {
        mLoadedSoSet.add(pLibPath);
    }

    /**
     * The argument is dereferenced right away, so it must not be null; only the file name of the
     * APK path is logged.
     */
    public static void attach(RuntimeContext runtimeContext) {
        sRuntimeContext = runtimeContext;
        if (sRuntimeContext.mApkPath != null) {
            LogTools.getInstance().e(TAG, "attached plugin: " + new File(sRuntimeContext.mApkPath).getName());
        }
    }

    public static final int getMercuryVersionCode() {
        return 1;
    }

    public static final String getMercuryVersionName() {
        return "1.0.0";
    }

    public static Application getContainerApplication() {
        return PluginUtils.getApplication();
    }

    /**
     * Prefers the container application; otherwise it casts the context's application context,
     * which throws ClassCastException if that context is not an Application.
     */
    public static Application getApplication(Context context) {
        Application app = getContainerApplication();
        if (app == null) {
            app = (Application) context.getApplicationContext();
        }

        return app;
    }

    public static boolean isPluginMode() {
        return PluginUtils.isPluginMode();
    }

    /**
     * PluginUtils returns true when it has handled the launch itself; only on false is the intent
     * started through the caller's own context.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!PluginUtils.startActivity(context, intent)) {
            context.startActivity(intent);
        }
    }

    /**
     * A null result means the container did not start the service, so the plain Context call is
     * tried and its result is returned instead.
     */
    public static ComponentName startService(Context context, Intent intent) {
        ComponentName componentName = PluginUtils.startService(context, intent);
        if (componentName == null) {
            componentName = context.startService(intent);
        }

        return componentName;
    }

    public static boolean bindService(Context context, Intent intent, ServiceConnection conn, int flags) {
        boolean result = PluginUtils.bindService(context, intent, conn, flags);
        if (!result) {
            result = context.bindService(intent, conn, flags);
        }

        return result;
    }

    public static void unbindService(Context context, ServiceConnection conn) {
        PluginUtils.unbindService(context, conn);
    }

    public static boolean stopService(Context context, Intent intent) {
        boolean result = PluginUtils.stopService(context, intent);
        if (!result) {
            result = context.stopService(intent);
        }

        return result;
    }

    /**
     * The receiver is registered on an application-level context, so it stays registered after the
     * calling activity ends. unregisterReceiver picks its context by the same rule, and Android
     * throws IllegalArgumentException if a receiver is unregistered from a different Context than
     * the one it was registered on.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        Context app = getContainerApplication();
        if (app == null) {
            app = context.getApplicationContext();
        }

        return app.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        Context app = getContainerApplication();
        if (app == null) {
            app = context.getApplicationContext();
        }

        app.unregisterReceiver(receiver);
    }

    /**
     * Uses the same context rule as registerReceiver: the container application when one exists,
     * otherwise the caller's application context.
     */
    public static PendingIntent getServicePendingIntent(Context context, int requestCode, Intent intent, int flags) {
        Context pluginApplication = getContainerApplication();
        if (pluginApplication == null) {
            pluginApplication = context.getApplicationContext();
        }

        return PendingIntent.getService(pluginApplication, requestCode, intent, flags);
    }

    public static PendingIntent getActivityPendingIntent(Context context, int requestCode, Intent intent, int flags, Bundle options) {
        Context pluginApplication = getContainerApplication();
        if (pluginApplication == null) {
            pluginApplication = context.getApplicationContext();
        }

        return PendingIntent.getActivity(pluginApplication, requestCode, intent, flags, options);
    }

    /**
     * A plugin activity hosted as a child of a container activity has that container as its
     * parent, and the parent is returned. A top-level activity, a parent of another class, or a
     * missing container class returns act itself, and null stays null.
     */
    public static Activity getContainerActivity(Activity act) {
        Activity parent = act != null ? act.getParent() : null;
        return (parent != null && sClsPluginContainerActivity != null
                && sClsPluginContainerActivity.isAssignableFrom(parent.getClass())) ? parent : act;
    }

    /**
     * The activity argument is not used; the service is always looked up on the container
     * application.
     */
    public static Object getSystemService(Activity activity, String name) {
        return getContainerApplication().getSystemService(name);
    }

    /**
     * As with the Activity overload, the context argument is ignored.
     */
    public static Object getSystemService(Context context, String name) {
        return getContainerApplication().getSystemService(name);
    }

    /**
     * Resolves a wrapper in three steps. The context itself is returned if it is already a
     * ContextResourcesWrapper, or its base context if that one is. Otherwise a cached entry is
     * used, and failing that a new wrapper is built around the container activity or application
     * together with the caller's Resources. For example, a plugin activity inside a container gets
     * a wrapper over the container activity that still resolves the plugin's resources, and a
     * second call with the same activity returns the cached object.
     */
    @Deprecated
    public static synchronized Context getCompactContainerContext(Context context) {
        Context containerContext = null;
        if (context instanceof ContextResourcesWrapper) {
            containerContext = context;
        } else if (context instanceof ContextWrapper) {
            containerContext = ((ContextWrapper) context).getBaseContext();
            if (!(containerContext instanceof ContextResourcesWrapper)) {
                containerContext = null;
            }
        }

        if (containerContext == null) {
            containerContext = mCompactContexts.get(context);
        }

        if (containerContext == null) {
            ContextWrapper app = context instanceof Activity ? getContainerActivity((Activity) context)
                    : getApplication(context);

            containerContext = new ContextResourcesWrapper(app, context.getResources());
            mCompactContexts.put(context, containerContext);
        }

        return containerContext;
    }

    public static String getCurrentProcessName(Context context) {
        return PluginUtils.getCurrentProcessName(context);
    }

    /**
     * Null resources or a null locale are ignored. Otherwise the Configuration object returned by
     * resources is changed in place and pushed back with the current display metrics.
     */
    public static void updateResource(Resources resources, Locale locale) {
        if (resources == null || locale == null) {
            return;
        }

        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * commit writes synchronously, and any exception is logged and swallowed, so the caller gets
     * no signal that the write failed.
     */
    public static void setMapMetaData(Context context, String key, String value) {
        try {
            SharedPreferences map_metedata = context.getSharedPreferences("map_metedata", Context.MODE_PRIVATE);
            map_metedata.edit().putString(key, value).commit();
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "setMapMetaData have an exception:", e);
        }
    }

    /**
     * Returns every stored entry, or null if reading the preferences threw; the cast is unchecked,
     * so any non-String values stored under this file would only fail later where they are read.
     */
    public static Map<String, String> getMapMetaData(Context context) {
        Map<String, String> map_metedata = null;
        try {
            map_metedata = (Map<String, String>) context.getSharedPreferences("map_metedata", Context.MODE_PRIVATE).getAll();
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "getMapMetaData have an exception:", e);
        }
        return map_metedata;
    }

    /**
     * Stored in the container application's preferences, so every plugin in the process shares
     * this store and only the key keeps their values apart.
     */
    public static void setPluginLanguage(String key, String value) {
        try {
            SharedPreferences map_metedata = Plugin.getContainerApplication().getSharedPreferences("plugin_lan", Context.MODE_PRIVATE);
            map_metedata.edit().putString(key, value).commit();
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "setPluginLanguage have an exception:", e);
        }
    }
    /**
     * Returns null both when the key is missing and when reading failed.
     */
    public static String getPluginLanguage(String key) {
        String lan = null;
        try {
            lan = Plugin.getContainerApplication().getSharedPreferences("plugin_lan", Context.MODE_PRIVATE).getString(key,null);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "getPluginLanguage have an exception:", e);
        }
        return lan;
    }
}
