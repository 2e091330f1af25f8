package com.huawei.it.xinsheng.main.UvmosSdk;

import android.net.NetworkInfo;

/**
 * Hands the network infos read by a connectivity check on the executor thread to the manager on
 * the main looper.
 */
class NetworkStateRunnable implements Runnable {

  private final NetworkInfo ni;
  private final NetworkInfo niWifi;
  private final NetworkInfo niMobile;

  NetworkStateRunnable(NetworkStateManager.ConnectivityCheckTask task, NetworkInfo ni,
      NetworkInfo niWifi, NetworkInfo niMobile) {
    this.ni = ni;
    this.niWifi = niWifi;
    this.niMobile = niMobile;
  }

  @Override
  public void run() {
    NetworkStateManager.getInstance().onNetworkChanged(ni, niWifi, niMobile);
  }
}
