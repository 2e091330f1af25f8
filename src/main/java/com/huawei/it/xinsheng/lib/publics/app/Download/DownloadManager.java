/*
 * Downloads one URL to a file through a network protocol object and reports to a DownloadListener.
 * One shared instance is reached through getInstance. startDownload writes to the target path plus
 * ".tmp", and when the response arrives it renames that file to the target and reports completion
 * or failure. The listener and the running protocol are single fields, so a second startDownload
 * replaces both, and later callbacks from the first request go to the newer listener. stop drops
 * the listener and cancels the current request.
 */
package com.huawei.it.xinsheng.lib.publics.app.Download;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.log.XLog;

import java.io.File;

import protocol.DataProtocol;

import protocol.ProtocolFactory;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

public class DownloadManager {
    private static final String TAG = "DownloadManager";

    private DataProtocol mProtNetAble;
    private DownloadListener mDownloadListener;

    /**
     * Holder class: the instance is built when getInstance first touches it, because the JVM
     * initializes a class lazily and only once.
     */
    public static final class MInstanceHolder {
        static final DownloadManager mInstance = new DownloadManager();

        private MInstanceHolder() {
        }
    }

    public static DownloadManager getInstance() {
        return MInstanceHolder.mInstance;
    }

    private DownloadManager() {
    }

    public void startDownload(Context context, String url, String path, DownloadListener listener) {
        // Example: path "/files/a.apk" downloads into "/files/a.apk.tmp", so the target name only
        // appears once the rename below succeeds.
        String tmpPath = path + ".tmp";
        mDownloadListener = listener;

        HttpResponseCallback<File> responseCallback = new HttpResponseCallback<File>(File.class, tmpPath) {
            @Override
            public void onResponseClass(File t) {
                super.onResponseClass(t);
                // A null file is reported as a failure with code -1 rather than as a completion.
                if (t == null) {
                    if (mDownloadListener != null) {
                        mDownloadListener.onDownloadFailed(-1, "downloaded file missing");
                    }
                    return;
                }
                File newFile = new File(path);
                // If the rename fails the listener is told the download failed.
                boolean result = t.renameTo(newFile);
                if (!result) {
                    if (mDownloadListener != null) {
                        mDownloadListener.onDownloadFailed(-1, "rename to target path failed");
                    }
                    return;
                }
                if (mDownloadListener != null) {
                    mDownloadListener.onDownloadComplete(path);
                }
            }

            @Override
            public void onErrorResponse(int errCode, String errMsg) {
                super.onErrorResponse(errCode, errMsg);
                if (mDownloadListener != null) {
                    mDownloadListener.onDownloadFailed(errCode, errMsg);
                }
            }

            @Override
            public void onResponseProgress(long bytesRead, long contentLength) {
                super.onResponseProgress(bytesRead, contentLength);
                // The logged ratio is a float: 512 of 1024 bytes logs 0.5.
                XLog.d(TAG, "It already download: " + bytesRead + "; total is: " + contentLength + "; progress is: " + (bytesRead * 1.0f / contentLength));
                if (mDownloadListener != null) {
                    mDownloadListener.onProgress((int) (bytesRead), contentLength);
                }
            }
        };
        responseCallback.setResponseClazz(File.class);
        // Each call builds a new protocol object and overwrites the previous one, so stop only
        // cancels the most recent request.
        mProtNetAble = ProtocolFactory.getInstance()
                .createProtocol(context)
                .setUrl(url)
                .setListener(responseCallback);
        mProtNetAble.execute();
    }

    public void stop() {
        // The listener is cleared before cancelling, so any callback that still fires after stop
        // finds it null and reports nothing.
        mDownloadListener = null;
        if (mProtNetAble != null) {
            mProtNetAble.cancel();
        }
    }
}
