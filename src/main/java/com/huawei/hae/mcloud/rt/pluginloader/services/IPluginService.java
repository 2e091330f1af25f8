package com.huawei.hae.mcloud.rt.pluginloader.services;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a plug-in container process (PluginContainerProcess): where the bus
 * router is, which container class hosts a plug-in component, resolving intents against the
 * plug-ins loaded there, and freeing a service container.
 */
public interface IPluginService extends IInterface {

    abstract class Stub extends Binder implements IPluginService {
        private static final String DESCRIPTOR = "com.huawei.hae.mcloud.rt.pluginloader.services.IPluginService";
        static final int TRANSACTION_setRouterIntent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getContainerClassName = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_resolveIntent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_removeServiceContainer = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPluginService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPluginService) {
                return (IPluginService) iin;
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
                case TRANSACTION_setRouterIntent:
                    data.enforceInterface(DESCRIPTOR);
                    this.setRouterIntent(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getContainerClassName: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getContainerClassName(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_resolveIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    Intent result = this.resolveIntent(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    writeParcelable(reply, result);
                    return true;
                }
                case TRANSACTION_removeServiceContainer:
                    data.enforceInterface(DESCRIPTOR);
                    this.removeServiceContainer(data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static void writeParcelable(Parcel parcel, android.os.Parcelable value) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }

        private static class Proxy implements IPluginService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void setRouterIntent(Intent intent) throws RemoteException {
                Parcel data = start();
                writeParcelable(data, intent);
                call(TRANSACTION_setRouterIntent, data).recycle();
            }

            @Override
            public String getContainerClassName(String className) throws RemoteException {
                Parcel data = start();
                data.writeString(className);
                Parcel reply = call(TRANSACTION_getContainerClassName, data);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Intent resolveIntent(Intent intent) throws RemoteException {
                Parcel data = start();
                writeParcelable(data, intent);
                Parcel reply = call(TRANSACTION_resolveIntent, data);
                try {
                    return reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void removeServiceContainer(ComponentName cn) throws RemoteException {
                Parcel data = start();
                writeParcelable(data, cn);
                call(TRANSACTION_removeServiceContainer, data).recycle();
            }
        }
    }

    void setRouterIntent(Intent intent) throws RemoteException;

    String getContainerClassName(String className) throws RemoteException;

    Intent resolveIntent(Intent intent) throws RemoteException;

    void removeServiceContainer(ComponentName cn) throws RemoteException;
}
