package com.huawei.it.xinsheng.bbs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The home's receiver of the module settings' broadcast (action_receiver_module_setting): the
 * forum's module fragment is rebuilt with the new module order.
 */
class ModuleSettingReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    ModuleSettingReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshBbsFragment();
    }
}
