/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.agent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OfficeServiceAgent extends IInterface {
    int getClients(String[] clients, int[] threeOffice) throws RemoteException;

    boolean isValidPackage(String packageName, String signature) throws RemoteException;

    abstract class Stub extends Binder implements OfficeServiceAgent {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static OfficeServiceAgent asInterface(IBinder binder) {
            return binder instanceof OfficeServiceAgent ? (OfficeServiceAgent) binder : null;
        }
    }
}
