/*
 * Application for the plugin container that initializes PluginUtils with itself in onCreate and
 * holds an IPluginService, which stays null until setIPluginService is called.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Application;

import com.huawei.hae.mcloud.rt.pluginloader.services.IPluginService;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

public class PluginContainerApplication extends Application {
	private IPluginService mIPluginService;

	@Override
	public void onCreate() {
		super.onCreate();

        PluginUtils.init(this);
	}

	public void setIPluginService(IPluginService IPluginService) {
		this.mIPluginService = IPluginService;
	}


	public IPluginService getIPluginService() {

		return mIPluginService;
	}

}
