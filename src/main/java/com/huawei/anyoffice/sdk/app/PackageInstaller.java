package com.huawei.anyoffice.sdk.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of the workspace's installer service, which installs a downloaded package
 * without asking the user (AppManager binds it by this interface's name).
 */
public interface PackageInstaller extends IInterface {
    void installPackage(String packagePath) throws RemoteException;

    abstract class Stub extends Binder implements PackageInstaller {
        static final String DESCRIPTOR = "com.huawei.anyoffice.sdk.app.PackageInstaller";
        static final int TRANSACTION_installPackage = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PackageInstaller asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof PackageInstaller ? (PackageInstaller) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_installPackage) {
                data.enforceInterface(DESCRIPTOR);
                installPackage(data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements PackageInstaller {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void installPackage(String packagePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packagePath);
                    remote.transact(TRANSACTION_installPackage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
