/*
 * Receives push broadcasts and, once the Small framework is set up and the push service class can
 * be loaded, forwards the action and extras to that service inside this app's package.
 */
package com.huawei.it.xinsheng;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.it.xinsheng.stub.AppConfigs;

import net.wequick.small.Small;

/**
 * Push监听类
 */
public class PushListener extends BroadcastReceiver
{
    private static final String TAG = "PushListener";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (AppConfigs.isSysLog)
            Log.i(TAG, intent.toString());
        // Small启动成功才启动Service
        if (Small.hasSetUp())
        {
            // 必须热加载Libirary工程，才能启动此Service
            try
            {
                // Looking the class up by name returns early while the library holding the service
                // is not loaded, so no start request targets a missing class.
                Class.forName("com.huawei.it.xinsheng.lib.publics.push.PushService");
            } catch (ClassNotFoundException e)
            {
                return;
            }
            Intent service = new Intent(intent.getAction());
            // The explicit component keeps the forwarded intent inside this package, aimed at that
            // one service.
            service.setComponent(new ComponentName(context.getPackageName(),
                    "com.huawei.it.xinsheng.lib.publics.push.PushService"));
            service.putExtras(intent.getExtras());
            context.startService(service);
        }
    }
}
