/*
 * Reaches a bundle in another app package by binding to that package's MBusAccessProviderService.
 * The bundle name travels inside MBusAccessArguments, while the package name becomes the base
 * path. connect creates a RemoteServiceConnector once and passes its result code on to the
 * callback. invoke calls executeService on the bound service, returns arguments.result on 0 and
 * otherwise throws BusAccessException carrying the code.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.log.LogTools;

class RemoteAppBundle extends BaseBundle {

    private static final String TAG = "RemoteApp";

    protected RemoteServiceConnector<IMBusAccessProviderService> mService;

    protected final String mBundleName;
    protected Intent mServiceIntent;

    public RemoteAppBundle(String bundleName, String packageName) {
        super(packageName);
        mBundleName = bundleName;
        // The explicit component points at the provider service class inside the remote package.
        mServiceIntent = new Intent()
                .setComponent(new ComponentName(packageName, MBusAccessProviderService.class.getName()));
    }

    @Override
    public synchronized void connect(Context context, final CallbackEx<Void> callback) {
        // The connector is created once and reused by later connect calls; synchronized keeps two
        // concurrent calls from each creating one.
        if (mService == null) {
            mService = createConnector(context, mServiceIntent);
        }

        mService.connect(new CallbackEx<IMBusAccessProviderService>() {
            @Override
            public void callResult(int resultCode, IMBusAccessProviderService service) {
                if (callback != null) {
                    callback.callResult(resultCode, null);
                }
            }
        });
    }

    protected RemoteServiceConnector<IMBusAccessProviderService> createConnector(Context context, Intent serviceIntent) {
        return new RemoteServiceConnector<IMBusAccessProviderService>(context, serviceIntent) {

            @Override
            protected IMBusAccessProviderService createService(IBinder binder) {
                // A binder from the same process may already be the stub and is cast directly;
                // otherwise asInterface wraps it as a proxy.
                return binder instanceof IMBusAccessProviderService ? (IMBusAccessProviderService) binder : IMBusAccessProviderService.Stub
                        .asInterface(binder);
            }
        };
    }

    @Override
    public synchronized boolean isConnected() {
        return mService != null && mService.getService() != null;
    }

    @Override
    public boolean hasAsyncMethod(String method) {
        try {
            new MBusAccessArguments(mBundleName, method);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "failed to check async method: " + method, e);
        }

        return false;
    }

    @Override
    public Object invoke(String method, Object... args) throws BusAccessException {
        try {
            MBusAccessArguments arguments = new MBusAccessArguments(mBundleName, method, args);
            // If connect has not finished, mService or its service is null; the resulting
            // exception is wrapped below as -201.
            int result = mService.getService().executeService(arguments);
            if (result == 0) {
                return arguments.result;
            } else {
                throw new BusAccessException(result, "failed to invoke method: " + method + ", errorCode=" + result);
            }
        } catch (Exception e) {
            if (e instanceof SecurityException) {
                LogTools.getInstance().e(TAG, "SecurityException by calling binder: " + mService.getService().asBinder());
            }
            // A BusAccessException from a non-zero code is rethrown with its code, while other
            // failures such as RemoteException become -201.
            throw e instanceof BusAccessException ? (BusAccessException) e : new BusAccessException(-201,
                    "failed to invoke method: " + method, e);
        }

    }

}
