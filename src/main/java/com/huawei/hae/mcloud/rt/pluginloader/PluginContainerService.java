/*
 * A container service that stands in for a plugin's service and forwards its lifecycle to an
 * instance of the plugin class. On the first bind or start, loadTargetService reads the package
 * and class from the intent extras and finds the bundle. In independent process mode it can
 * instead rebuild the bundle from the preferences PluginContainerProcess saved. It then loads the
 * class through the bundle's dex class loader, attaches it and calls its onCreate. The context
 * getters return the plugin application's resources, assets, class loader, package and directories
 * once they are available, and the container's own otherwise.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

import java.io.File;
import java.lang.reflect.Constructor;

public class PluginContainerService extends Service {

  /**
   * Set by loadTargetService and left null when loading fails. In that case each callback only
   * runs the base Service behaviour.
   */
  private Service mTargetService;
  private Intent mIntent;
  private ApkPluginManager.BundleInfo mBundleInfo;
  private File mFilesDir;
  private File mCacheDir;

  private static final String TAG = "PluginContainerService";

  /**
   * Returns early once a target exists, so only the first intent that loads successfully chooses
   * the plugin service. After a failure, the next intent tries again.
   */
  private void loadTargetService(Intent intent) {
    if (mTargetService != null) {
      return;
    }
    if (intent == null) {
      stopSelf();
      return;
    }
    String packageNameStr = intent.getStringExtra("extra_package");
    String targetClassNameStr = intent.getStringExtra("extra_class");
    LogTools.getInstance().d(TAG, "Load target service with : " + packageNameStr + ", " + targetClassNameStr);
    mIntent = intent.getParcelableExtra("plugin_intent");
    mBundleInfo = ApkPluginManager.getInstance().getBundleFromPackageName(packageNameStr);
    // Outside independent process mode, an unknown package stops the service. Inside it, the
    // bundle is rebuilt below.
    if (mBundleInfo == null && !PluginUtils.isPluginIndependentProcessMode()) {
      stopSelf();
      return;
    }
    try {
      boolean forceDefiniteOwnProcess = PluginUtils.isPluginIndependentProcessMode();
      if (mBundleInfo != null && mBundleInfo.app == null && !forceDefiniteOwnProcess) {
        LogTools.getInstance().d(TAG, "launchApplication with: " + mBundleInfo.packageName);
        // The plugin application is launched once and kept on the bundle info, so later loads for
        // the same bundle reuse it.
        mBundleInfo.app = PluginUtils.launchApplication(getApplication(), mBundleInfo);
      } else if (mBundleInfo == null && forceDefiniteOwnProcess) {
        // Rebuild the bundle from the cached launch info after a process crash
        LogTools.getInstance().d(TAG, "reset cache for crash situation");
        SharedPreferences sp = getApplication().getSharedPreferences(packageNameStr + "_intent_info", MODE_PRIVATE);
        String bundlePath = sp.getString("extra_bundle_path", "");
        String bundleNativePath = sp.getString("extra_bundle_native_path", "");
        String routerInfo = sp.getString("extra_router_intent", "");
        // Splits the package#class string written by PluginContainerProcess into the router's
        // package and class.
        String[] cn = routerInfo.split("#");
        routerInfo = cn[0];
        String routerCls = cn[1];
        Intent routerIntent = new Intent();
        routerIntent.setComponent(new ComponentName(routerInfo, routerCls));
        mBundleInfo = PluginUtils.loadBundleInfo(getApplication(), bundlePath, bundleNativePath, routerIntent);
        // startBundle runs on its own thread so this load is not blocked. The bundle info built
        // above is used meanwhile.
        Thread checkpointReset = new Thread() {
          @Override
          public void run() {
            ApkPluginManager.getInstance().startBundle(bundlePath, bundleNativePath);
          }
        };
        checkpointReset.start();
      }
      // Lets the wrapped intent unmarshal extras whose classes live in the plugin.
      mIntent.setExtrasClassLoader(mBundleInfo.dexClassLoader);

      Class<?> baseServiceCls = IntentService.class;
      Class<?> cls = mBundleInfo.dexClassLoader.loadClass(targetClassNameStr);
      // Only IntentService subclasses get the String constructor attempt. Other services need a
      // no-argument constructor.
      if (baseServiceCls.isAssignableFrom(cls)) {
        try {
          // IntentService subclasses usually take a name argument; fall back to the no-arg constructor
          Constructor<?> cons = cls.getDeclaredConstructor(String.class);
          mTargetService = (Service) cons.newInstance(targetClassNameStr);
        } catch (Exception e) {
          mTargetService = (Service) cls.newInstance();
        }
      } else {
        mTargetService = (Service) cls.newInstance();
      }
      // The target is attached to this container before its onCreate runs. When a bundle exists,
      // it is also attached to the plugin application.
      PluginUtils.attachService(mTargetService, this, mBundleInfo != null ? mBundleInfo.app : getApplication(), targetClassNameStr);
      mTargetService.onCreate();
    } catch (Exception e) {
      e.printStackTrace();
      mTargetService = null;
    }
  }

  /**
   * Used by onRebind. Unlike getIntent, it returns null when there is no wrapped plugin intent.
   */
  private Intent getPluginIntent(Intent intent) {
    Bundle extras = null;
    Intent internalIntent = null;
    if (intent != null) {
      extras = intent.getExtras();
    }
    if (extras != null) {
      internalIntent = extras.getParcelable("plugin_intent");
    }
    if (internalIntent != null && mBundleInfo != null) {
      internalIntent.setExtrasClassLoader(mBundleInfo.dexClassLoader);
    }
    return internalIntent;
  }

  /**
   * Each context getter below prefers the plugin's application or bundle data and falls back to
   * the container's own, so the results change once loadTargetService has run.
   */
  @Override
  public Context getApplicationContext() {
    return mBundleInfo != null && mBundleInfo.app != null ? mBundleInfo.app.getApplicationContext() : super.getApplicationContext();
  }

  @Override
  public ApplicationInfo getApplicationInfo() {
    // Uses the bundle's generated info as soon as the bundle is known, even before its application
    // is launched.
    return mBundleInfo != null ? mBundleInfo.generateApplicationInfo() : super.getApplicationInfo();
  }

  @Override
  public Resources getResources() {
    return mBundleInfo != null && mBundleInfo.app != null ? mBundleInfo.app.getResources() : super.getResources();
  }

  @Override
  public AssetManager getAssets() {
    return mBundleInfo != null && mBundleInfo.assetManager != null ? mBundleInfo.assetManager : super.getAssets();
  }

  @Override
  public ClassLoader getClassLoader() {
    return mBundleInfo != null && mBundleInfo.dexClassLoader != null ? mBundleInfo.dexClassLoader : super.getClassLoader();
  }

  @Override
  public String getPackageName() {
    return mBundleInfo != null && mBundleInfo.app != null ? mBundleInfo.app.getPackageName() : super.getPackageName();
  }

  @Override
  public IBinder onBind(Intent intent) {
    // A bind can be the first entry point, so the target is loaded here as well.
    loadTargetService(intent);
    IBinder result = null;
    if (mTargetService != null) {
      result = mTargetService.onBind(getIntent(intent));
    }
    return result;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    if (mTargetService != null) {
      mTargetService.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public void onCreate() {
    if (mTargetService != null) {
      mTargetService.onCreate();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mTargetService != null) {
      mTargetService.onDestroy();
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    if (mTargetService != null) {
      mTargetService.onLowMemory();
    }
  }

  @Override
  public void onRebind(Intent intent) {
    super.onRebind(intent);
    if (mTargetService != null) {
      mTargetService.onRebind(getPluginIntent(intent));
    }
  }

  // Unwraps the plugin's own intent from the container intent when possible
  public Intent getIntent(Intent extIntent) {
    // Falls back to the container intent when it has no wrapped intent or no bundle class loader
    // is known.
    if (extIntent == null)
      return null;
    Intent intent = extIntent.getParcelableExtra("plugin_intent");
    if (intent != null && mBundleInfo != null && mBundleInfo.dexClassLoader != null) {
      intent.setExtrasClassLoader(mBundleInfo.dexClassLoader);
      return intent;
    }
    return extIntent;
  }

  @Override
  public void onStart(Intent extIntent, int startId) {
    super.onStart(extIntent, startId);
    // Targets are not forwarded here because their onStartCommand, forwarded earlier,
    // already handles the start.
  }

  @Override
  public int onStartCommand(Intent extIntent, int flags, int startId) {
    loadTargetService(extIntent);
    if (mTargetService != null) {
      // The target's start mode is ignored, and the container returns the base Service result.
      mTargetService.onStartCommand(getIntent(extIntent), flags, startId);
    }
    return super.onStartCommand(extIntent, flags, startId);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    if (mTargetService != null) {
      mTargetService.onTaskRemoved(rootIntent);
    }
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    if (mTargetService != null) {
      mTargetService.onTrimMemory(level);
    }
  }

  @Override
  public boolean onUnbind(Intent intent) {
    if (mTargetService != null) {
      // The container intent is passed unchanged here, unlike in onBind. The target's rebind
      // request is ignored, since the base returns false.
      mTargetService.onUnbind(intent);
    }
    return super.onUnbind(intent);
  }

  @Override
  public File getFilesDir() {
    return mBundleInfo != null && mBundleInfo.app != null ? mBundleInfo.app.getFilesDir() : super.getFilesDir();
  }

  @Override
  public File getCacheDir() {
    return mBundleInfo != null && mBundleInfo.app != null ? mBundleInfo.app.getCacheDir() : super.getCacheDir();
  }

  @Override
  public File getDir(String name, int mode) {
    return mBundleInfo != null && mBundleInfo.app != null ? mBundleInfo.app.getDir(name, mode) : super.getDir(name, mode);
  }

  /**
   * Returns the loaded plugin service, or null before loading or after a failure.
   */
  public Service getTargetService() {
    return mTargetService;
  }
}
