/*
 * Bound service that loads plugin bundles on request: a client binds, receives the IMainService
 * stub and calls executeIntent with the bundle paths in intent extras.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.pluginloader.services.IMainService;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

public class MainContainerProcess extends Service {

	private static final String TAG = "MainContainerProcess";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY means the system does not recreate the service after killing it, and
		// starting it does no work.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private final IMainService.Stub mBinder = new IMainService.Stub() {
		// Reads the bundle file path and the native library path from the extras. Returns true
		// only when loadBundle returns non-null. synchronized makes concurrent binder calls load
		// bundles one at a time.
		@Override
		public synchronized boolean executeIntent(Intent executorIntent) throws RemoteException {
			String bundleFilePath = executorIntent.getStringExtra("extra_bundle_path");
			String bundleNativeLibPath = executorIntent.getStringExtra("extra_bundle_native_path");
			return ApkPluginManager.getInstance().loadBundle(bundleFilePath, bundleNativeLibPath) != null;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		LogTools.getInstance().i(TAG,
				"=======================main process container started : "
						+ PluginUtils.getCurrentProcessName(PluginUtils.getApplicationContext()));
	}

	@Override
	public void onDestroy() {
		LogTools.getInstance().i(TAG, "=======================main process exiting");
		super.onDestroy();
	}
}
