package com.huawei.hae.mcloud.runtime.cookie;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the runtime's CookieService: SSO cookies shared between processes.
 */
public interface ICookieService extends IInterface {

    abstract class Stub extends Binder implements ICookieService {
        private static final String DESCRIPTOR = "com.huawei.hae.mcloud.runtime.cookie.ICookieService";
        static final int TRANSACTION_saveSSOCookie = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getSSOCookie = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getSSOCookies = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_removeAllSSOCookie = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICookieService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICookieService) {
                return (ICookieService) iin;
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
                case TRANSACTION_saveSSOCookie: {
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    this.saveSSOCookie(url, data.createStringArray());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSSOCookie: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getSSOCookie(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getSSOCookies: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getSSOCookies(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_removeAllSSOCookie:
                    data.enforceInterface(DESCRIPTOR);
                    this.removeAllSSOCookie();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICookieService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private String call(int code, String url, String[] cookies, boolean hasUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (hasUrl) {
                        data.writeString(url);
                    }
                    if (cookies != null) {
                        data.writeStringArray(cookies);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return (code == TRANSACTION_getSSOCookie || code == TRANSACTION_getSSOCookies) ? reply.readString() : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void saveSSOCookie(String urlPath, String[] cookies) throws RemoteException {
                call(TRANSACTION_saveSSOCookie, urlPath, cookies != null ? cookies : new String[0], true);
            }

            @Override
            public String getSSOCookie(String urlPath) throws RemoteException {
                return call(TRANSACTION_getSSOCookie, urlPath, null, true);
            }

            @Override
            public String getSSOCookies(String urlPath) throws RemoteException {
                return call(TRANSACTION_getSSOCookies, urlPath, null, true);
            }

            @Override
            public void removeAllSSOCookie() throws RemoteException {
                call(TRANSACTION_removeAllSSOCookie, null, null, false);
            }
        }
    }

    void saveSSOCookie(String urlPath, String[] cookies) throws RemoteException;

    String getSSOCookie(String urlPath) throws RemoteException;

    String getSSOCookies(String urlPath) throws RemoteException;

    void removeAllSSOCookie() throws RemoteException;
}
