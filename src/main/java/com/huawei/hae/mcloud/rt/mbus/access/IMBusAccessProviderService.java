/*
 * Binder interface with one executeService call. It sends an MBusAccessArguments request and gets
 * back an int status plus the request as the service updated it. Stub decodes the request, runs
 * the implementer's executeService, then writes the status and the arguments into the reply. Proxy
 * writes the request, transacts and reads the reply in that same order, copying the returned
 * arguments into the caller's object.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMBusAccessProviderService extends IInterface {

    public abstract static class Stub extends Binder implements IMBusAccessProviderService {
        private static final String DESCRIPTOR = "com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessProviderService";

        static final int TRANSACTION_executeService = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMBusAccessProviderService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Same-process callers get the Stub directly, so executeService runs on the caller's
            // thread with the very same arguments object; remote callers get a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMBusAccessProviderService))) {
                return ((IMBusAccessProviderService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws android.os.RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_executeService: {
                data.enforceInterface(DESCRIPTOR);
                MBusAccessArguments args;
                // 0 means a null request; any other value means the arguments follow in the
                // parcel.
                if (0 != data.readInt()) {
                    args = MBusAccessArguments.CREATOR.createFromParcel(data);
                } else {
                    args = null;
                }
                int _result = this.executeService(args);
                reply.writeNoException();
                // The reply layout is fixed: exception header, status int, presence flag, then the
                // arguments. Proxy.executeService reads them in exactly this order, so both sides
                // must change together.
                reply.writeInt(_result);
                // Sending the arguments back returns fields the service filled in, such as its
                // result, to the remote caller.
                if (args != null) {
                    reply.writeInt(1);
                    args.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMBusAccessProviderService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int executeService(MBusAccessArguments request) throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Holds the status code from the remote side; LocalAppBundle treats anything but 0
                // as failure.
                int __result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_executeService, data, reply, 0);
                    reply.readException();
                    __result = reply.readInt();
                    if (0 != reply.readInt()) {
                        // Overwrites the caller's request with the service's version, which is how
                        // the service's result becomes visible after the call.
                        request.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return __result;
            }
        }
    }

    int executeService(MBusAccessArguments request) throws RemoteException;
}
