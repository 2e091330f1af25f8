package com.huawei.remoteplayer;

import android.os.Binder;

/**
 * The binder protocol of RemoteService: a client connects (and gets a connection id) and
 * disconnects by id.
 */
public interface BinderContract {
    String DESCRIPTOR = "com.huawei.remoteplayer.Connector";
    int TRANSACTION_CONNECT = Binder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_DISCONNECT = Binder.FIRST_CALL_TRANSACTION + 1;

    abstract class Connector extends Binder {
        public Connector() {
            attachInterface(null, DESCRIPTOR);
        }

        /**
         * Opens a connection and returns its id.
         */
        public abstract int connect();

        public abstract void disconnect(int id);
    }
}
