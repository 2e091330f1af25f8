/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import android.content.Intent;

public interface Documents extends IInterface {
    Intent getDocumentIntent(String path, String password, Intent intent) throws RemoteException;

    abstract class Stub extends Binder implements Documents {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static Documents asInterface(IBinder binder) {
            return binder instanceof Documents ? (Documents) binder : null;
        }
    }
}
