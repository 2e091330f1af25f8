/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AllowChangeCallBack extends IInterface {
    void onAllowChange(boolean allowed) throws RemoteException;

    abstract class Stub extends Binder implements AllowChangeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static AllowChangeCallBack asInterface(IBinder binder) {
            return binder instanceof AllowChangeCallBack ? (AllowChangeCallBack) binder : null;
        }
    }
}
