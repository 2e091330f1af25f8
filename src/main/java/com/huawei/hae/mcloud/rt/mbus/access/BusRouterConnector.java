/*
 * Keeps an IBusRouterService handle in a package-visible field. The ServiceConnection sets it when
 * the router service binds and clears it to null when the service disconnects, so readers must
 * check it for null.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.mbusrouter.service.IBusRouterService;

public class BusRouterConnector {
    private static final String TAG = "BusRouterConnector";
    IBusRouterService mBusRouter;

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogTools.getInstance().i(TAG, "service connected!name=" + name + ",binder=" + service);
            // asInterface turns the raw binder into the service interface.
            mBusRouter = IBusRouterService.Stub.asInterface(service);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBusRouter = null;
            LogTools.getInstance().i(TAG, "service disconnected!name=" + name);
        }
    };

    public void connect() {

    }

}
