/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OfficeAuthorization extends IInterface {
    int getAuthorization(String[] credential) throws RemoteException;

    abstract class Stub extends Binder implements OfficeAuthorization {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static OfficeAuthorization asInterface(IBinder binder) {
            return binder instanceof OfficeAuthorization ? (OfficeAuthorization) binder : null;
        }
    }
}
