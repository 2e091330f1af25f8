/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.norvavio.moffice.service.doc.Apps;
import cn.norvavio.moffice.service.doc.Document;
import cn.norvavio.moffice.service.doc.Documents;

public interface OfficeService extends IInterface {
    Documents getDocuments() throws RemoteException;

    Apps getApps() throws RemoteException;

    Document getActiveDocument() throws RemoteException;

    abstract class Stub extends Binder implements OfficeService {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static OfficeService asInterface(IBinder binder) {
            return binder instanceof OfficeService ? (OfficeService) binder : null;
        }
    }
}
