/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface Apps extends IInterface {
    void openApp() throws RemoteException;

    abstract class Stub extends Binder implements Apps {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static Apps asInterface(IBinder binder) {
            return binder instanceof Apps ? (Apps) binder : null;
        }
    }
}
