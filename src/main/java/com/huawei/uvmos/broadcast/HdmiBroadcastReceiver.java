/*
 * Resets a saved screen-size flag whenever an HDMI state-change broadcast arrives. Other actions
 * are ignored. For the matching action it reads "is_set_screen_size" from the private "SETTING"
 * preferences and writes it back as false only when it is currently true.
 */
package com.huawei.uvmos.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class HdmiBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "HdmiBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.huawei.action.HDMI_STATE_CHANGE".equals(intent.getAction())) {
            SharedPreferences prefs = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
            boolean isScreenSizeSet = prefs.getBoolean("is_set_screen_size", false);
            Log.e(TAG, "in HdmiBroadcastReceiver, b==" + isScreenSizeSet);
            if (isScreenSizeSet) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("is_set_screen_size", false);
                // commit writes synchronously, so the reset is stored before onReceive returns.
                edit.commit();
                Log.e(TAG, "in HdmiBroadcastReceiver, reset 'is_set_screen_size'!");
            }
        }
    }
}
