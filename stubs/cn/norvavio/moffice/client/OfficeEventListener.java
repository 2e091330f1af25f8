/*
 * Stand-in for the document editor's AIDL API (package cn.norvavio.moffice), which no registry serves:
 * the interfaces and Stub base classes that the SDK implements or calls; binder calls are local.
 */
package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OfficeEventListener extends IInterface {
    boolean hasText() throws RemoteException;

    CharSequence getText() throws RemoteException;

    void setText(CharSequence text) throws RemoteException;

    boolean isActionAllowed(String path, ActionType type) throws RemoteException;

    boolean isValidPackage(String packageName, String signature) throws RemoteException;

    boolean isViewForbidden(String path, ViewType type) throws RemoteException;

    boolean isViewInVisible(String path, ViewType type) throws RemoteException;

    int onSaveFile(OfficeInputStream input, String path) throws RemoteException;

    int onOpenFile(String path, OfficeOutputStream output) throws RemoteException;

    int shareSave(String fileName, String filePath) throws RemoteException;

    int printFileSave(String fileName, String filePath) throws RemoteException;

    int translateSave(String fileName, String filePath) throws RemoteException;

    void setAllowChangeCallBack(AllowChangeCallBack callBack) throws RemoteException;

    int invoke(String action, String args) throws RemoteException;

    String getMenuText(String path, String menuId) throws RemoteException;

    void onMenuAtion(String path, String menuId) throws RemoteException;

    int transferFileContent(int type, OfficeInputStream input) throws RemoteException;

    int shareFile(String fileName, OfficeInputStream input) throws RemoteException;

    int onCloseFile() throws RemoteException;

    abstract class Stub extends Binder implements OfficeEventListener {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static OfficeEventListener asInterface(IBinder binder) {
            return binder instanceof OfficeEventListener ? (OfficeEventListener) binder : null;
        }
    }
}
