/*
 * Defines the Binder interface a client uses to drive a TCP capture service: start capturing for a
 * URL, stop, and register or unregister an IPacketCallback that receives results. As with
 * IPacketCallback, Stub.asInterface returns the local Stub in the same process and a Proxy
 * otherwise. Proxy methods write the interface token and arguments into a Parcel and block on
 * transact, while Stub.onTransact on the service side checks the token, unpacks the arguments and
 * calls the concrete implementation. Callbacks cross as binder objects, so the service holds
 * something it can call back into the client's process. No method returns data, and every reply
 * carries only an exception status.
 */
package com.huawei.uvmos.tcpcaptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITCPCaptor extends IInterface {
    void startCaptor(String url) throws RemoteException;

    void stopCaptor() throws RemoteException;

    void registerCallback(IPacketCallback cb) throws RemoteException;

    void unregisterCallback(IPacketCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements ITCPCaptor {
        /**
         * The codes are positional from FIRST_CALL_TRANSACTION and shared by Proxy and Stub, so a
         * peer using different numbering would dispatch a call to the wrong method.
         */
        static final int TRANSACTION_startCaptor = Binder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopCaptor = Binder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = Binder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterCallback = Binder.FIRST_CALL_TRANSACTION + 3;
        /**
         * Written by each proxy call and enforced by the stub before it reads any argument.
         */
        private static final String DESCRIPTOR = "com.huawei.uvmos.tcpcaptor.ITCPCaptor";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.huawei.uvmos.tcpcaptor.ITCPCaptor interface,
         * generating a proxy if needed.
         */
        public static ITCPCaptor asInterface(IBinder obj) {
            // A null binder maps to null, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // A binder in the same process yields the Stub itself, so calls run directly without
            // Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITCPCaptor))) {
                return ((ITCPCaptor) iin);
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startCaptor: {
                    // A call whose token differs from DESCRIPTOR is rejected with
                    // SecurityException before the url is read.
                    data.enforceInterface(DESCRIPTOR);
                    String url;
                    // readString gives null when the proxy wrote null, so startCaptor
                    // implementations may receive a null url.
                    url = data.readString();
                    this.startCaptor(url);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopCaptor: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopCaptor();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IPacketCallback cb;
                    // readStrongBinder returns the client's callback binder, and asInterface wraps
                    // it in an IPacketCallback proxy unless the callback lives in this process.
                    cb = IPacketCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IPacketCallback cb;
                    // Each remote call wraps the binder in a new Proxy, so unregistering must
                    // match by asBinder() and not by wrapper identity.
                    cb = IPacketCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling, which returns false for codes
                    // it does not recognise.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ITCPCaptor {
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
            public void startCaptor(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The url is the only argument; the stub reads it back with readString in the
                    // same position after the token.
                    data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_startCaptor, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopCaptor() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopCaptor, data, reply, 0);
                    // readException rethrows a remote failure here, so stopCaptor reports errors
                    // even though it returns nothing.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Registers a callback interface with the service so that it can
             * call back to this client.
             */
            @Override
            public void registerCallback(IPacketCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which asInterface on the stub side
                    // turns back into null.
                    data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IPacketCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The same binder sent at registration must be passed here so the service can
                    // find and remove it.
                    data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels are recycled in finally so a failed transact does not leak them from
                    // the pool.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
