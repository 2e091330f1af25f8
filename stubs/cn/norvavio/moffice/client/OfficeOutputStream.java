/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OfficeOutputStream extends IInterface {
    int write(byte[] buffer, int offset, int count) throws RemoteException;

    void close() throws RemoteException;

    abstract class Stub extends Binder implements OfficeOutputStream {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static OfficeOutputStream asInterface(IBinder binder) {
            return binder instanceof OfficeOutputStream ? (OfficeOutputStream) binder : null;
        }
    }
}
