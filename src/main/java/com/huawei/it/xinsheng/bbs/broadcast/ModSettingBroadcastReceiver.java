/*
 * Relays every broadcast it receives to the main activity given at construction, asking that
 * activity's BBS fragment to start a module update; the intent's contents are ignored.
 */
package com.huawei.it.xinsheng.bbs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.bbs.activity.MainActivity;

/**
 * BBS模块自定义设置广播
 */
public class ModSettingBroadcastReceiver extends BroadcastReceiver {

  private MainActivity activity = null;

  public ModSettingBroadcastReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.getBbsFragment().startUpdateModule();
  }

}
