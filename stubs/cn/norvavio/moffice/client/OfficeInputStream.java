/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OfficeInputStream extends IInterface {
    /** Reads into buffer; the count read goes to readCount[0]. Negative at the end. */
    int read(byte[] buffer, int[] readCount) throws RemoteException;

    void close() throws RemoteException;

    abstract class Stub extends Binder implements OfficeInputStream {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static OfficeInputStream asInterface(IBinder binder) {
            return binder instanceof OfficeInputStream ? (OfficeInputStream) binder : null;
        }
    }
}
