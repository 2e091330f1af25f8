/*
 * Defines a one-method Binder interface in the standard Android AIDL stub and proxy form, used to
 * pass a TCPKPI value between processes. A caller wraps a remote IBinder with Stub.asInterface and
 * calls getTCPKPIRemote on the returned Proxy. The Proxy writes the interface token, a presence
 * flag and the parcelled KPI. On the receiving side, Stub.onTransact checks the token, rebuilds
 * the TCPKPI through its CREATOR and calls the implementation, then writes the object back so the
 * caller sees any changes.
 */
package com.huawei.uvmos.tcpcaptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPacketCallback extends IInterface {
    void getTCPKPIRemote(TCPKPI tcpKpi) throws RemoteException;

    abstract class Stub extends Binder implements IPacketCallback {
        /**
         * The interface token that the proxy writes on every call and the stub checks, so both
         * sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.huawei.uvmos.tcpcaptor.IPacketCallback";

        /**
         * Shared by Proxy and Stub to name the single call; it is the lowest code Binder allows
         * for user transactions.
         */
        static final int TRANSACTION_getTCPKPIRemote = Binder.FIRST_CALL_TRANSACTION;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.huawei.uvmos.tcpcaptor.IPacketCallback interface,
         * generating a proxy if needed.
         */
        public static IPacketCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            // For a binder in the same process, queryLocalInterface returns the Stub itself, so
            // calls skip parcelling; otherwise a Proxy marshals each call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPacketCallback))) {
                return ((IPacketCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the same token the proxy
                    // writes.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getTCPKPIRemote: {
                    // enforceInterface throws SecurityException when the parcel's token differs
                    // from DESCRIPTOR, which stops the call before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    TCPKPI tcpKpi;
                    // The leading int is the presence flag written by the proxy: 0 means null, and
                    // anything else means a TCPKPI follows.
                    if ((0 != data.readInt())) {
                        tcpKpi = TCPKPI.CREATOR.createFromParcel(data);
                    } else {
                        tcpKpi = null;
                    }
                    this.getTCPKPIRemote(tcpKpi);
                    reply.writeNoException();
                    // The object is written back after the call, marked as a return value, so
                    // changes the implementation makes reach the caller.
                    if ((tcpKpi != null)) {
                        reply.writeInt(1);
                        tcpKpi.writeToParcel(reply,
                                android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPacketCallback {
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
            public void getTCPKPIRemote(TCPKPI tcpKpi) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (tcpKpi != null) {
                        data.writeInt(1);
                        tcpKpi.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking two-way call; readException rethrows any
                    // exception the remote side wrote into the reply.
                    mRemote.transact(Stub.TRANSACTION_getTCPKPIRemote, data, reply, 0);
                    reply.readException();
                    if ((0 != reply.readInt())) {
                        // The caller's own object is refilled in place from the reply, which gives
                        // the argument in-and-out behaviour.
                        tcpKpi.readFromParcel(reply);
                    }
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
