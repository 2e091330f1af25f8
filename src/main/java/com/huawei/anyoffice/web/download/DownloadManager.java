/*
 * Keeps one process-wide manager that owns the sandbox download directory on external storage,
 * starts DownloadTask instances and holds the shared FileOperation callback. The first getInstance
 * call creates the directory and queues a background delete of the temporary directory that tasks
 * write partial files into. Tasks read the download path and the FileOperation back from this
 * singleton, so setting an operation affects every task that opens a file afterward. Both the
 * startup cleanup and clearCache run the recursive delete on an AsyncTask.
 */
package com.huawei.anyoffice.web.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.File;

public class DownloadManager {
    public static final String TAG = "iDesk:DownloadManager";

    /**
     * Appended to the external storage root; the temporary directory is this path with "tmp" added
     * directly, so .../Download gives .../Downloadtmp, a sibling rather than a child.
     */
    private static final String PATH = "/sandbox/AnyOfficeSDK/Download";

    private static DownloadManager instance;

    private String mPath = null;
    private FileOperation mFileOperation = null;

    private DownloadManager() {
        mPath = Environment.getExternalStorageDirectory() + PATH;
        File file = new File(mPath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e(TAG, "file" + mPath + ".mkdir failed");
            }
        }
        // remove leftovers of unfinished downloads
        new DeleteFileTask().execute(new File(mPath + "tmp"));
    }

    /**
     * @return DownloadManager 
     */
    public synchronized static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Deletes depth-first: a file directly, a directory only after each child has been handled. A
     * null listFiles result is treated like an empty directory, and every failed delete is only
     * logged.
     */
    private void recursionDeleteFile(File file) {
        if (null == file) {
            return;
        }

        if (file.isFile()) {
            boolean result = file.delete();
            if (!result) {
                Log.e(TAG, "delete file failed");
            }
            return;
        }

        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if ((childFile == null) || (childFile.length == 0)) {
                boolean result = file.delete();
                if (!result) {
                    Log.e(TAG, "delete file failed");
                }
                return;
            }
            for (File fileItem : childFile) {
                recursionDeleteFile(fileItem);
            }
            boolean result = file.delete();
            if (!result) {
                Log.e(TAG, "delete directory failed");
            }
        }
    }

    /**
     * Deletes the download directory itself as well as its contents, in the background;
     * getDownloadPath recreates the directory the next time it is asked.
     */
    public void clearCache() {
        new DeleteFileTask().execute(new File(mPath));
    }

    public String getDownloadPath() {
        File file = new File(mPath);

        if (!file.exists()) {
            if (!file.mkdir()) {
                Log.e(TAG, "file" + mPath + ".mkdir failed");
            }
        }

        return mPath;
    }

    /**
     * @return FileOperation
     */
    public FileOperation getFileOperation() {
        return mFileOperation;
    }

    /**
     * @param task
     * @return DownloadTask
     */
    public DownloadTask reStartDownload(DownloadTask task) {
        // An AsyncTask can execute only once, so the old task is copied into a new one with the
        // same URL, paths and listener before starting.
        task = new DownloadTask(task);
        task.start();
        return task;
    }

    public void setFileOperation(FileOperation fileOperation) {
        mFileOperation = fileOperation;
    }

    /**
     * @param context
     * @param url
     * @param ua
     * @param contentDisposition
     * @param mimeType
     * @param lenth
     * @param listener
     * @return DownloadTask
     */
    public DownloadTask startDownload(Context context, String url, String ua, String contentDisposition,
            String mimeType, long lenth, DownloadTaskListener listener) {
        DownloadTask task = new DownloadTask(context, url, ua, contentDisposition, lenth, mimeType, listener);
        task.start();
        return task;
    }

    /**
     * As startDownload, with the file operation that opens the finished file.
     */
    public DownloadTask startDownload(Context context, String url, String ua, String contentDisposition,
            String mimeType, long lenth, DownloadTaskListener listener, FileOperation fileOperation) {
        // The operation is stored on the singleton, not the task, so it replaces the opener for
        // every task that calls openFile later.
        setFileOperation(fileOperation);
        return startDownload(context, url, ua, contentDisposition, mimeType, lenth, listener);
    }

    public class DeleteFileTask extends AsyncTask<File, Void, Void> {
        @Override
        public Void doInBackground(File... params) {
            recursionDeleteFile(params[0]);
            return null;
        }
    }

    /**
     * When set on the manager, takes over opening a cached or finished file in place of the
     * SecReader path in DownloadTask.openFile.
     */
    public static interface FileOperation {
        /**
         * @param context
         * @param path
         */
        void onOpenFile(Context context, String path); 
    }
}
