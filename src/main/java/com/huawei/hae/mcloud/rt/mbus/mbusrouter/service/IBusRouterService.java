package com.huawei.hae.mcloud.rt.mbus.mbusrouter.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the bus router: find (and, with forceInstall, install) the bundle that
 * serves an alias; the answer comes through the callback.
 */
public interface IBusRouterService extends IInterface {

    abstract class Stub extends Binder implements IBusRouterService {
        private static final String DESCRIPTOR = "com.huawei.hae.mcloud.rt.mbus.mbusrouter.service.IBusRouterService";
        static final int TRANSACTION_findService = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBusRouterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBusRouterService) {
                return (IBusRouterService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_findService:
                    data.enforceInterface(DESCRIPTOR);
                    String serviceAlias = data.readString();
                    boolean forceInstall = data.readInt() != 0;
                    IBusRouterCallback cb = IBusRouterCallback.Stub.asInterface(data.readStrongBinder());
                    this.findService(serviceAlias, forceInstall, cb);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IBusRouterService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void findService(String serviceAlias, boolean forceInstall, IBusRouterCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serviceAlias);
                    data.writeInt(forceInstall ? 1 : 0);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_findService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void findService(String serviceAlias, boolean forceInstall, IBusRouterCallback cb) throws RemoteException;
}
