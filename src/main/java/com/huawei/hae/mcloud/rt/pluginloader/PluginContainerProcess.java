/*
 * A service that hosts a plugin bundle in a separate container process and exposes an
 * IPluginService binder. onBind reads the bundle's package, paths and router intent from the
 * extras, saves them to per-package preferences and loads the bundle info. The binder methods then
 * resolve class names and intents against that bundle. onCreate gives the binder to the
 * application object, and onDestroy unregisters receivers and ends the process.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.pluginloader.services.IPluginService;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

import java.util.List;

public class PluginContainerProcess extends Service {

  private final static String TAG = "PluginContainerProcess";

  /**
   * Set only in onBind, so getContainerClassName, resolveIntent and removeServiceContainer depend
   * on a bind having happened first.
   */
  private ApkPluginManager.BundleInfo mBundleInfo;

  private final IPluginService.Stub mBinder = new IPluginService.Stub() {
    @Override
    public synchronized void setRouterIntent(Intent mIntent) throws RemoteException {
      // Only the component is copied. The action, data, flags and extras of the incoming intent
      // are dropped.
      Intent cleanedIntent = new Intent();
      cleanedIntent.setComponent(mIntent.getComponent());
      ApkPluginManager.getInstance().setRouterIntent(cleanedIntent);
    }

    @Override
    public String getContainerClassName(String className) {
      return PluginUtils.getContainerClassName(className, mBundleInfo);
    }

    @Override
    public Intent resolveIntent(Intent intent) {
      return PluginUtils.resolveIntent(PluginContainerProcess.this.getApplicationContext(), intent, mBundleInfo);
    }

    @Override
    public void removeServiceContainer(ComponentName cn) {
      ApkPluginManager.getInstance();
      String processKey = ApkPluginManager.mPluginProcessNameMap.get(mBundleInfo.packageName);
      if (processKey != null) {
        List<ComponentName> usingServiceList = ApkPluginManager.getInstance().mContainersMap.get(processKey);
        if (usingServiceList != null) {
          usingServiceList.remove(cn);
          // remove edits the stored list in place, and the put stores that same list again under
          // its key.
          ApkPluginManager.getInstance().mContainersMap.put(processKey, usingServiceList);
        }
      }
    }
  };

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Not sticky, so a killed process is not restarted just to redeliver start requests.
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    Application app = getApplication();

    String packageName = intent.getStringExtra("extra_package");
    String bundlePath = intent.getStringExtra("extra_bundle_path");
    String bundleNativePath = intent.getStringExtra("extra_bundle_native_path");
    Intent routerIntent = intent.getParcelableExtra("extra_router_intent");

    // PluginContainerService reads this same "<package>_intent_info" file to rebuild the bundle
    // when it has none in memory.
    SharedPreferences.Editor editor = app.getSharedPreferences(packageName + "_intent_info", MODE_PRIVATE).edit();
    editor.putString("extra_bundle_path", bundlePath);
    editor.putString("extra_bundle_native_path", bundleNativePath);
    // Stored as package#class, for example com.example.app#com.example.app.Router, which
    // PluginContainerService splits on '#'. The router intent and its component must be non-null.
    editor.putString("extra_router_intent", routerIntent.getComponent().getPackageName() + "#" + routerIntent.getComponent().getClassName());
    // commit writes synchronously, so the data is on disk before the binder is returned.
    editor.commit();
    mBundleInfo = PluginUtils.loadBundleInfo(app, bundlePath, bundleNativePath, routerIntent);
    return mBinder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    LogTools.getInstance().i(TAG, "=======================process container started : " + PluginUtils.getCurrentProcessName(PluginUtils.getApplicationContext()));

    boolean attached = false;
    Application app = getApplication();
    // Within the same process, asInterface returns the local stub itself.
    IPluginService pluginService = IPluginService.Stub.asInterface(mBinder);
    try {
      // Any Exception or Error during this step is ignored and leads to the
      // PluginContainerApplication fallback.
      if (app instanceof PluginContainerMPApplication) {
        ((PluginContainerMPApplication) app).setIPluginService(pluginService);
        attached = true;
      }
    } catch (Exception | Error ignored) {}
    if (!attached) {
      if (app instanceof PluginContainerApplication) {
        ((PluginContainerApplication) app).setIPluginService(pluginService);
      }
    }
  }

  @Override
  public void onDestroy() {
    LogTools.getInstance().i(TAG, "=======================exiting process");
    super.onDestroy();
    ApkPluginManager.getInstance().unRegisterAllReceiver();
    // Exiting ties the container process's lifetime to this service.
    System.exit(0);
  }
}
