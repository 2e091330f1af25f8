package com.huawei.remoteplayer;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Connector that RemoteService hands to clients. The first connection starts the native proxy.
 */
final class ConnectorImpl extends BinderContract.Connector {
    private final ServiceBinder serviceBinder;

    ConnectorImpl(ServiceBinder serviceBinder) {
        this.serviceBinder = serviceBinder;
    }

    @Override
    public int connect() {
        serviceBinder.initProxy();
        int id = ServiceBinder.allocateId();
        serviceBinder.binders.put(id, new ConnectionEntry(id));
        return id;
    }

    @Override
    public void disconnect(int id) {
        ConnectionEntry entry = serviceBinder.binders.remove(id);
        if (entry != null) {
            entry.release();
        }
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case BinderContract.TRANSACTION_CONNECT:
                data.enforceInterface(BinderContract.DESCRIPTOR);
                int id = connect();
                reply.writeNoException();
                reply.writeInt(id);
                return true;
            case BinderContract.TRANSACTION_DISCONNECT:
                data.enforceInterface(BinderContract.DESCRIPTOR);
                disconnect(data.readInt());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
