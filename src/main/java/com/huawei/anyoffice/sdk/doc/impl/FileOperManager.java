/*
 * Exposes file helpers through one FileOperManagerProxy. It is an inner class bound to a private
 * FileOperManager, so the UICallback set through it lives on that shared outer object. Most proxy
 * methods pass straight to FileOpenUtil or to the FileConvertManager proxy. openFile builds an
 * Intent with a content Uri from the support FileProvider, installs the UIController singleton as
 * the callback, and posts the start to the main thread.
 */
package com.huawei.anyoffice.sdk.doc.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.WebResourceResponse;

import com.huawei.anyoffice.sdk.doc.api.FileConvertAPI;
import com.huawei.anyoffice.sdk.doc.api.FileOperAPI;
import com.huawei.anyoffice.sdk.doc.api.SInterface;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.exception.FileOpenFailedException;

import java.io.File;

public class FileOperManager
{
    public interface UICallback {

        void onActivityStart(Intent intent, String readerName);

        void onActivityFinish();
    }

    /**
     * Receives activity start requests. openFile replaces it with UIController on each call; while
     * it is null, performActivityStart does nothing.
     */
    private UICallback mUICallback;

    private FileConvertAPI fileConvertManagerProxy;

    /**
     * Built during class initialization. Its outer object is the FileOperManager that holds the
     * callback and the convert proxy for every caller of asInterface.
     */
    private static FileOperManagerProxy sInterface = new FileOperManager().new FileOperManagerProxy();

    private FileOperManager() {
        fileConvertManagerProxy = FileConvertManager.asInterface();
    }

    private void performActivityStart(Intent intent, String readerName) {
        if (null != mUICallback) {
            mUICallback.onActivityStart(intent, readerName);
        }
    }

    public void setUICallback(UICallback callback) {
        mUICallback = callback;
    }

    public UICallback getUICallback() {
        return mUICallback;
    }

    public static FileOperManagerProxy asInterface()
    {
        return sInterface;
    }

    public class FileOperManagerProxy implements FileOperAPI, SInterface<FileOperManagerProxy>
    {
        @Override
        public FileOperManagerProxy asInterface()
        {
            return this;
        }

        @Override
        public void openFile(Context context, String path, String mineType,final String readerName)
        {
            UIController controller = UIController.getInstance();
            controller.init(context);
            setUICallback(controller);
            final Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // The authority is the reader name plus ".mdm_provider". A provider with that
            // authority, with a path configuration covering the file, must be declared; otherwise
            // FileProvider throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, readerName+".mdm_provider",new File(path));
            if(uri != null)
            {
                // Lets the activity that receives the intent read the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, mineType);
            // Posting to the main looper means the callback runs on the UI thread even when
            // openFile is called from a worker thread, and only after openFile has returned.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                public void run() {
                    performActivityStart(intent, readerName);
                }
            });
        }

        @Override
        public String getFileName(String path)
        {
            return FileOpenUtil.getFileName(path);
        }

        @Override
        public String getFileType(String path) throws FileOpenFailedException
        {
            return FileOpenUtil.getFileType(path);
        }

        @Override
        public boolean canOpenWithSDK(String type)
        {
            return FileOpenUtil.canOpenWithSDK(type);
        }
        
        @Override
        public SizeLimit getAllowSize(String name, String type, long len)
        {
            return FileOpenUtil.getAllowSize(name, type, len);
        }
        
        @Override
        public boolean isOverSize(SizeLimit size)
        {
            return FileOpenUtil.isOverSize(size);
        }
        
        @Override
        public boolean isEmptySize(SizeLimit size)
        {
            return FileOpenUtil.isEmptySize(size);
        }
        
        @Override
        public int getFileLength(String name)
        {
            return FileOpenUtil.getFileLength(name);
        }
        
        @Override
        public boolean isSimpleImgType(String name)
        {
            return FileOpenUtil.isSimpleImgType(name);
        }
        
        @Override
        public boolean isFileExist(String filePath)
        {
            // File checks and WebView responses go to the FileConvertManager proxy captured in the
            // constructor.
            return fileConvertManagerProxy.isFileExist(filePath);
        }
        
        @Override
        public WebResourceResponse createWebResourceResource(String filePath, Context context)
        {
            return fileConvertManagerProxy.createWebResourceResource(filePath, context);
        }
    }
}
