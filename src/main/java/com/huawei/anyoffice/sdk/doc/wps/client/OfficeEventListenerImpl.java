/*
 * Serves as the callback side of an out-of-process office editor, receiving its Binder calls and
 * answering them from the hosting MyOfficeClientService. Action and view queries are gated:
 * save-as and PDF export are refused, while print, share and translate follow flags read through
 * MyOfficeClientService.getWPSBooleanStatus. Document bytes never touch a plain file here: opening
 * streams a stored file through SvnFileInputStream into the editor, and saving, sharing or
 * transferring streams the editor's data out through SvnFileOutputStream. Open and save look their
 * storage path up in the static MyOfficeClientService.map_temp_filepath, so that entry must exist
 * before the editor calls back. Successful writes are announced by broadcasts, and closing stops
 * the service.
 */
package com.huawei.anyoffice.sdk.doc.wps.client;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.WindowManager;
import android.widget.TextView;

import cn.norvavio.moffice.client.ActionType;
import cn.norvavio.moffice.client.AllowChangeCallBack;
import cn.norvavio.moffice.client.OfficeEventListener;
import cn.norvavio.moffice.client.OfficeInputStream;
import cn.norvavio.moffice.client.OfficeOutputStream;
import cn.norvavio.moffice.client.ViewType;
import cn.norvavio.moffice.service.doc.Document;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.fsm.SvnFile;
import com.huawei.anyoffice.sdk.fsm.SvnFileInputStream;
import com.huawei.anyoffice.sdk.fsm.SvnFileOutputStream;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class OfficeEventListenerImpl extends OfficeEventListener.Stub {
    protected MyOfficeClientService service = null;

    private static final String BROADCAST_ACTION_TRANSLATE = "cn.norvavio.moffice.broadcast.file.translate";
    private static final String BROADCAST_ACTION_SHAREREADY = "cn.norvavio.moffice.broadcast.ShareReady";
    private static final String BROADCAST_ACTION_SHARESNAPSHOT = "cn.norvavio.moffice.broadcast.ShareSnapshot";
    private static final String BROADCAST_ACTION_AFTERSAVED = "cn.norvavio.moffice.broadcast.AfterSaved";
    private static final String BROADCAST_ACTION_PRINTREADY = "cn.norvavio.moffice.broadcast.PrintReady";
    private static final String BROADCAST_ACTION_AFTERCLOSED = "cn.norvavio.moffice.broadcast.AfterClosed";

    /**
     * Type codes that transferFileContent switches on to choose which broadcast follows a
     * successful transfer.
     */
    public final static int EVENT_TYPE_SHARE_AND_SEND = 1000;
    public final static int EVENT_TYPE_PRINT = 1001;
    public final static int EVENT_TYPE_TRANSLATE = 1002;

    private static final byte KEY = 122;
    private static final String ALGORITHM = "AES";
    private static final int HEAD_FLAG = -1;
    private static final int HEAD_SIZE = 20;
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final String TAG="OfficeEventListenerImpl";

    public OfficeEventListenerImpl(MyOfficeClientService service) {
        this.service = service;
    }

    @Override
    public boolean hasText() throws RemoteException {
        return false;
    }

    @Override
    public CharSequence getText() throws RemoteException {
        // Clipboard reads and writes go through the sandboxed SDKClipboard rather than the system
        // clipboard.
        Log.i(TAG,"SDKClipboard.getInstance().getText");
        return SDKClipboard.getInstance().getText();
    }

    @Override
    public void setText(CharSequence text) throws RemoteException {
        Log.i(TAG,"SDKClipboard.getInstance().setText");
        SDKClipboard.getInstance().setText(text);
    }

    @Override
    public boolean isActionAllowed(String path, ActionType type)
            throws RemoteException {
        // Checks run in order and the first match decides; any action type not listed below is
        // allowed.
        Log.d(TAG, "isActionAllowed" + type.toString());
        if(type.equals(ActionType.AT_SAVEAS)) return false; //禁止另存为
        if (type.equals(ActionType.AT_EXPORT_AS_PDF)) return false; //禁止导出为pdf
        if(type.equals(ActionType.AT_PRINT)) return MyOfficeClientService.getWPSBooleanStatus("PrintReady");//控制打印
        if(type.equals(ActionType.AT_SHARE)) return MyOfficeClientService.getWPSBooleanStatus("hw_show_share_and_send");//控制分享等
        // Translation, like print and share, depends on a host-side flag, so toggling that flag
        // changes the editor's menu without changing this code.
        if(type.equals(ActionType.AT_FILETRANSLATE)) return MyOfficeClientService.getWPSBooleanStatus("hw_show_translate");
        return true;
    }


    @Override
    public boolean isValidPackage(String packageName, String signature)
            throws RemoteException {
        // Every package and signature is rejected.
        return false;
    }


    @Override
    public boolean isViewForbidden(String path, ViewType type)
            throws RemoteException {
        // Only the save-picture view is forbidden; every other view type stays available.
        if (type == ViewType.VT_EDIT_SAVEPIC)
        {
            //禁止保存图片
            return true;
        }
        return false;
    }


    @Override
    public boolean isViewInVisible(String path, ViewType type)
            throws RemoteException {
        return false;
    }   


    @Override
    public int onSaveFile(OfficeInputStream input, String path)
            throws RemoteException {
        Log.d(TAG, "onSaveFile");
        // The editor's path is a key into the service map; the real storage location comes from
        // that entry.
        String filePath = MyOfficeClientService.map_temp_filepath.get(path);
        int result = encrypt(input, filePath);
        // The after-saved broadcast goes out only when the copy returned 0, so listeners never
        // hear of a failed save.
        if(result == 0) {
            Intent intent = new Intent();
            intent.setAction(BROADCAST_ACTION_AFTERSAVED);
            this.service.sendBroadcast(intent);
        }
        return result;
    }


    @Override
    public int onOpenFile(String key, OfficeOutputStream stream)
            throws RemoteException {
        Log.d(TAG,"onOpenFile");
        // The key given by the editor maps to the stored file; its contents are streamed back so
        // the editor never reads the stored file directly.
        String fileTempPath = MyOfficeClientService.map_temp_filepath.get(key);
        return decrypt(fileTempPath, stream);
    }
    private int decrypt(String filePath, OfficeOutputStream stream) {
        Log.i(TAG,"decrypt office file");
        SvnFile file = new SvnFile(filePath);
        try {
            // When the file is missing or is a directory, nothing is written to the editor's
            // stream and 0 is still returned.
            if (file.exists() && file.isFile()) {
                SvnFileInputStream svnFileInputStream = new SvnFileInputStream(file);
                try {
                    write(svnFileInputStream, stream);
                }finally {
                    if (svnFileInputStream != null) {
                        svnFileInputStream.close();
                    }
                }
            }
        } catch (RemoteException ex) {
            Log.e(TAG+": RemoteException", ex.getMessage());
            return -1;
        } catch (IOException ex) {
            Log.e(TAG+": IOException", ex.getMessage());
            return -1;
        }
        return 0;
    }
    /**
     * Returns 0 on success and -1 on any open, write or Binder failure, the same codes the editor
     * receives from onSaveFile, shareFile and transferFileContent.
     */
    private int encrypt(OfficeInputStream inputStream, String filePath) {
        Log.i(TAG,"encrypt office file");
        try {
            SvnFileOutputStream fileOutputStream = new SvnFileOutputStream(filePath);
            try {
                streamCopy(inputStream, fileOutputStream);
            }finally {
                if(fileOutputStream != null)
                    fileOutputStream.close();
            }

        } catch (FileNotFoundException ex) {
            Log.e(TAG+": FileNotFoundException", ex.getMessage());
            return -1;
        } catch (IOException ex) {
            Log.e(TAG+": IOException", ex.getMessage());
            return -1;
        } catch (RemoteException ex) {
            Log.e(TAG+": RemoteException", ex.getMessage());
            return -1;
        }
        return 0;
    }
    /**
     * A null stream on either side returns at once with nothing copied.
     */
    public static void streamCopy(OfficeInputStream in, SvnFileOutputStream out) throws IOException, RemoteException {
        Log.i(TAG,"stream copy file");
        if (in == null || out == null) {
            return;
        }
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int[] readCount = new int[1];
            // The editor's read returns a status and puts the byte count in readCount[0]; copying
            // stops on a negative status or a count of zero or less, so a 100 KB document copies
            // as one 64 KB chunk and then one 36 KB chunk.
            while (in.read(buffer, readCount) >= 0) {
                long readBytes = readCount[0];
                if (readBytes <= 0)
                {
                    break;
                }
                out.write(buffer, 0, (int) readBytes);
            }
        } catch (RemoteException e1) {
            Log.e(TAG, e1.getMessage());
            throw e1;
        } catch (IOException e2) {
            Log.e(TAG, e2.getMessage());
            throw e2;
        }
    }

    /**
     * Copies a stored file into the editor's stream in chunks of up to 64 KB until the input
     * reports end of stream with -1.
     */
    public static void write(SvnFileInputStream in, OfficeOutputStream out) throws RemoteException, IOException {
        Log.i(TAG, "write file");
        if (in == null || out == null) {
            return;
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            while (true) {
                int read = in.read(buffer);
                if (read <= -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
        } catch (RemoteException e1) {
            Log.e(TAG, e1.getMessage());
            throw e1;
        } catch (IOException e2) {
            Log.e(TAG, e2.getMessage());
            throw e2;
        }
    }

    @Override
    public int shareSave(String fileName, String filePath) throws RemoteException {
        return 0;
    }

    @Override
    public int printFileSave(String fileName, String filePath) throws RemoteException {
        return 0;
    }

    @Override
    public int translateSave(String fileName, String filePath) throws RemoteException {
        return 0;
    }

    @Override
    public void setAllowChangeCallBack(AllowChangeCallBack callBack) throws RemoteException {
    }

    @Override
    public int invoke(String action, String args)
            throws RemoteException {
        if ("addPicture".equals(action)) {
            // Only the service's getOfficeService call is made here; the args string is not read
            // for either action.
            this.service.getOfficeService();
        } else if ("showDialog".equals(action)) {
            // Binder calls arrive on a Binder thread, so the dialog request is handed to a Handler
            // that runs on the looper of the thread that created this listener.
            Message message = Message.obtain();
            showDialogHandler.sendMessage(message);
        }
        return 0;
    }

    @Override
    public String getMenuText(String path, String menuId) throws RemoteException {
        if ("menu_id_comment".equals(menuId)) {
            return "退出修订";
        }

        return null;
    }

    @Override
    public void onMenuAtion(String path, String menuId) throws RemoteException {
        // With no active document the menu action is silently ignored.
        Document dstDoc = this.service.mService.getActiveDocument();
        if (dstDoc != null) {
            if (menuId.equals("menu_id_comment_pad")) {
                dstDoc.enterReviseMode();
            }else if(menuId.equals("menu_id_exit_comment")) {
                dstDoc.exitReviseMode();
            }
        }
    }

    /**
     * Created with the default constructor, this Handler binds to the looper of the thread
     * constructing the listener, which must have one.
     */
    private Handler showDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showSystemDialog(service.getApplicationContext());
        }
    };

    private void showSystemDialog(Context context) {
        TextView textView = new TextView(context);
        textView.setText("showSystemDialog");

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(textView, 0, 0, 0, 0);
        // A system-alert window type lets the dialog appear from a service context, which has no
        // activity window to attach to.
        alertDialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
    }

    @Override
    public int transferFileContent(int type, OfficeInputStream input) throws RemoteException {

        if (null == input) {
            return -1;
        }

        // The transfer always reuses one fixed file in the app's external "wps" directory, so each
        // transfer replaces the previous one.
        String filePath = SDKContext.getInstance().getContext().getExternalFilesDir("wps").getPath() + "/transfer.tmp";

        try {
            File file = new File(filePath);
            boolean res = file.createNewFile();
            // A false result usually means the file already exists; this is only logged and the
            // write below truncates and refills it.
            if (!res) {
                Log.e(TAG, "create file failed.");
            }
        }catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        int result = encrypt(input, filePath);

        if (result == 0) {
            Intent intent = new Intent();
            switch (type) {
                case EVENT_TYPE_TRANSLATE:
                    intent.setAction(BROADCAST_ACTION_TRANSLATE);
                    this.service.sendBroadcast(intent);
                    break;
                case EVENT_TYPE_SHARE_AND_SEND:
                    // Sharing is checked against its flag again here, so a transfer that succeeds
                    // while the flag is off produces no share broadcast.
                    if(MyOfficeClientService.getWPSBooleanStatus("hw_show_share_and_send")) {
                        intent.setAction(BROADCAST_ACTION_SHAREREADY);
                        this.service.sendBroadcast(intent);
                    }
                    break;
                case EVENT_TYPE_PRINT:
                    intent.setAction(BROADCAST_ACTION_PRINTREADY);
                    this.service.sendBroadcast(intent);
                    break;

                // An unknown type still returns the copy's result without broadcasting.
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public int shareFile(String fileName, OfficeInputStream input) throws RemoteException {
        Log.d(TAG, "shareFile");
        // The snapshot goes to a fixed name in the cache directory, so each share overwrites the
        // previous snapshot.
        String filePath = this.service.getCacheDir().getAbsolutePath()+ "/SnapshotTemp.png";
        int result = encrypt(input, filePath);
        if(result == 0) {
            Intent intent = new Intent();
            intent.setAction(BROADCAST_ACTION_SHARESNAPSHOT);
            this.service.sendBroadcast(intent);
        }
        return result;
    }

	@Override
	public int onCloseFile() throws RemoteException {
		Log.d(TAG, "onCloseFile");
		// Closing the document stops the whole client service, so later callbacks will reach a
		// stopped service.
		service.stopSelf();
		return 0;
	}
}
