/*
 * An application that initializes PluginUtils right after the base onCreate and holds the
 * IPluginService binder that PluginContainerProcess hands it when that service is created.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import com.huawei.hae.mcloud.rt.pluginloader.services.IPluginService;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;
import com.huawei.mjet.app.MPApplication;

public class PluginContainerMPApplication extends MPApplication {

  private IPluginService mIPluginService;

  @Override
  public void onCreate() {
    super.onCreate();
    PluginUtils.init(this);
  }

  public void setIPluginService(IPluginService IPluginService) {
    mIPluginService = IPluginService;
  }

  public IPluginService getIPluginService() {
    return mIPluginService;
  }
}
