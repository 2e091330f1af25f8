/*
 * Per-binder state: one connector for clients, a concurrent map of ConnectionEntry objects keyed
 * by integer id, and the service context. initProxy runs the OTTProxy and OTTEop initialisation
 * under lock, once per ServiceBinder instance. releaseAll releases each entry and then empties the
 * map.
 */
package com.huawei.remoteplayer;

import android.content.Context;

import com.huawei.dmpbase.PlayerLog;
import com.huawei.ott.eop.OTTEop;
import com.huawei.so.OTTProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceBinder {

    public ServiceBinder(Context context) {
        this.context = context;
        PlayerLog.i("ServiceBinder", "new BinderConnector");
    }

    // Hands out increasing connection ids
    static int allocateId() {
        // Post-increment returns the current value before raising it, so the first id is 10000,
        // then 10001.
        return nextId++;
    }

    final void initProxy() {
        synchronized (lock) {
            // The flag is read and set inside the lock, so concurrent callers on one instance run
            // the native init only once.
            if ((!initialized)) {
                OTTProxy.native_proxy_init();
                OTTEop.init();
                initialized = true;
            }
        }
    }

    public void releaseAll() {
        PlayerLog.d("ServiceBinder", "releaseBinder");
        for (ConnectionEntry binder : this.binders.values()) {
            binder.release();
        }
        this.binders.clear();
    }

    BinderContract.Connector getConnector() {
        return connector;
    }

    private static int nextId = 10000;
    /**
     * Field initialisers run before the constructor body, so the connector exists before context
     * is assigned.
     */
    BinderContract.Connector connector = new ConnectorImpl(this);
    Map<Integer, ConnectionEntry> binders = new ConcurrentHashMap<Integer, ConnectionEntry>();
    Context context = null;
    boolean initialized = false;
    Object lock = new Object();
}
