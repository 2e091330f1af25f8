/*
 * Binder interface with a single onResult call that carries a CallbackResults. Stub is the
 * receiving side: it unmarshals the parcel, calls the implementer's onResult, then writes the
 * results object back into the reply. Proxy is the sending side: it marshals the results,
 * transacts, rethrows any remote exception and copies the returned results into the caller's
 * object. asInterface chooses between the two.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMBusAccessCallback extends IInterface {

    public abstract static class Stub extends Binder implements IMBusAccessCallback {
        private static final String DESCRIPTOR = "com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback";

        static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMBusAccessCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder answers this descriptor with the Stub itself, so
            // calls skip parceling; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMBusAccessCallback))) {
                return ((IMBusAccessCallback) iin);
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
            case TRANSACTION_onResult: {
                // Rejects a transaction whose interface token does not match this descriptor.
                data.enforceInterface(DESCRIPTOR);
                CallbackResults resultObj;
                // A leading int flags whether a results object follows: 0 means null, and any
                // other value means a parcel body comes next.
                if (0 != data.readInt()) {
                    resultObj = CallbackResults.CREATOR.createFromParcel(data);
                } else {
                    resultObj = null;
                }
                this.onResult(resultObj);
                reply.writeNoException();
                // Writing the object back lets the caller see changes onResult made to it; flag 1
                // in writeToParcel marks it as a return value.
                if (resultObj != null) {
                    reply.writeInt(1);
                    resultObj.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMBusAccessCallback {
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
            public void onResult(CallbackResults results) throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                // Both parcels are recycled in finally, even when transact or readException
                // throws.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (results != null) {
                        data.writeInt(1);
                        results.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onResult, data, reply, 0);
                    // Must be read first, because the Stub wrote the no-exception header before
                    // the result flag.
                    reply.readException();
                    if (0 != reply.readInt()) {
                        results.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onResult(CallbackResults results) throws RemoteException;
}
