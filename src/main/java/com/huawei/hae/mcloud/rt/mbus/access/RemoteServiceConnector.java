/*
 * Binds a remote Android service described by an Intent and hands the resulting interface to
 * callers through CallbackEx. Subclasses turn the raw IBinder into T in createService. connect
 * does one of four things: it answers at once from the cached service, queues the callback behind
 * a bind already in flight, starts a new bind and queues, or reports code -3 with null. The
 * ServiceConnection answers every queued callback with code 0 when the bind completes, and clears
 * the service on disconnect. The callback set doubles as the lock for this binding state.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 绑定远程的aidl形式的service
 */
public abstract class RemoteServiceConnector<T extends IInterface> {
    private static final String TAG = "RemoteServiceConnector";

    protected final Context mContext;
    private final Intent mIntent;
    /**
     * Callbacks waiting on a pending bind, answered in the order they were added; adding the same
     * callback twice keeps one entry. The set is also the monitor that connect and
     * onServiceConnected synchronize on.
     */
    private final Set<CallbackEx<T>> mCallBackList = new LinkedHashSet<CallbackEx<T>>();
    protected T mService;
    /**
     * Set once bindService succeeds and reset in onServiceConnected, so a second connect waits on
     * the same bind instead of binding again.
     */
    private boolean mIsBinding = false;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            LogTools.getInstance().i(TAG,"onServiceConnected: name = "+className + ", binder = " + service);
            // Called on each connection; its result is what queued callbacks and getService
            // receive.
            mService = createService(service);

            synchronized (mCallBackList) {
                mIsBinding = false;
                for (CallbackEx<T> item : mCallBackList) {
                    item.callResult(0, mService);
                }
                // Clearing means each queued callback is answered once; later connects find
                // mService set and are answered directly.
                mCallBackList.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Resetting both fields makes the next connect start a fresh bind.
            mIsBinding = false;
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            mService = null;
            LogTools.getInstance().i(TAG,"onServiceDisconnected: name = "+className);
        }
    };

    /**
     * @param intent 注意是一个绑定intent.
     */
    public RemoteServiceConnector(Context ctx, Intent intent) {
        mContext = ctx;
        mIntent = intent;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            mContext.unbindService(mConnection);
            if (mService != null) {
                // 提早调用
                mConnection.onServiceDisconnected(mIntent.getComponent());
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG,"failed to unbind service: " + mIntent, e);
        }

        super.finalize();
    }

    /**
     * Callbacks may run synchronously on the calling thread, either with the cached service or
     * with the failure code, and they run while the lock is held.
     */
    public void connect(CallbackEx<T> cb) {
        synchronized (mCallBackList) {
            if (mService != null) {
                cb.callResult(0, mService);
            } else if (mIsBinding) {
                mCallBackList.add(cb);
            } else if (bindService(mIntent, mConnection)) {
                mCallBackList.add(cb);
                mIsBinding = true;
            } else {
                mIsBinding = false;
                LogTools.getInstance().e(TAG,"connect: Failed to connect to service: " + mIntent);
                cb.callResult(-3, null);
            }
        }
    }

    protected boolean bindService(Intent intent, ServiceConnection conn) {
        return mContext.bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * @return 当且仅当曾经成功调用过{@link #connect(CallbackEx)}
     * 并且此远程服务可以用时才有效。
     */
    public T getService() {
        return mService;
    }

    abstract protected T createService(IBinder binder);
}
