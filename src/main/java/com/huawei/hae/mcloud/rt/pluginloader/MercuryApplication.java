/*
 * Application base class that initialises Mercury after the container's own setup. It routes
 * activity and service calls through PluginUtils and uses the platform implementation when
 * PluginUtils reports failure.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

public class MercuryApplication extends PluginContainerApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		Mercury.getInstance().init(this);
	}

	@Override
	public void startActivity(Intent intent) {
		boolean status = PluginUtils.startActivity(this, intent);
		if (!status) {
			super.startActivity(intent);
		}
	}

	@Override
	public ComponentName startService(Intent service) {
		// A null result from PluginUtils is treated as failure.
		ComponentName componentName = PluginUtils.startService(this, service);
		if(componentName == null) {
			componentName = super.startService(service);
		}
		return componentName;
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		boolean status = PluginUtils.bindService(this, service, conn, flags);
		if (!status) {
			status = super.bindService(service, conn, flags);
		}
		return status;
	}

	/**
	 * Unbinding goes only through PluginUtils; the platform unbindService is not called here.
	 */
	@Override
	public void unbindService(ServiceConnection conn) {
		PluginUtils.unbindService(this, conn);
	}

	@Override
	public boolean stopService(Intent intent) {
		boolean status = PluginUtils.stopService(this, intent);
		if (!status) {
			status = super.stopService(intent);
		}
		return status;
	}

}
