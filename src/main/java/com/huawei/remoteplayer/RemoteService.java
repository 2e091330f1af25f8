/*
 * Android bound service that creates a ServiceBinder on the first bind and hands back that
 * binder's connector as the IBinder. On unbind it releases every connection the binder holds and
 * drops the binder, so a later bind builds a fresh one; the other lifecycle callbacks only log and
 * defer to Service.
 */
package com.huawei.remoteplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class RemoteService extends Service {

    private ServiceBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("RemoteService","onBind");
        if (null == binder) {
            binder = new ServiceBinder(this);
        }
        return binder.getConnector();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("RemoteService","onUnbind");
        super.onUnbind(intent);
        if (null != binder) {
            binder.releaseAll();
            binder = null;
       }
        // Returning true asks the system to call onRebind, not onBind, when clients bind again
        // after all have unbound.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i("RemoteService","onRebind");
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        Log.i("RemoteService", "onCreate：");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i("RemoteService", "onDestroy：");
        super.onDestroy();
    }
}
