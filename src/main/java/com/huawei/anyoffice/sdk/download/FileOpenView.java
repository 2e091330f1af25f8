package com.huawei.anyoffice.sdk.download;

import com.huawei.anyoffice.web.download.DownloadTask;
import com.huawei.anyoffice.web.download.DownloadTaskListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The download prompt of the web app container without the app VPN: the safe browser's prompt
 * (com.huawei.safebrowser.download.FileOpenView), with its own listener type.
 */
public class FileOpenView implements DownloadTaskListener {
    private static final Map<com.huawei.safebrowser.download.FileOpenView, WeakReference<FileOpenView>> OWNERS = new WeakHashMap<>();
    private final com.huawei.safebrowser.download.FileOpenView view = new com.huawei.safebrowser.download.FileOpenView();

    public interface Listener {
        void onShow(FileOpenView fileOpenView);

        void onDismiss(FileOpenView fileOpenView);
    }

    public FileOpenView() {
        synchronized (OWNERS) {
            OWNERS.put(view, new WeakReference<>(this));
        }
    }

    private static FileOpenView owner(com.huawei.safebrowser.download.FileOpenView view) {
        synchronized (OWNERS) {
            WeakReference<FileOpenView> ref = OWNERS.get(view);
            return ref == null ? null : ref.get();
        }
    }

    /**
     * One listener for all prompts; null removes it.
     */
    public static void setListener(final Listener listener) {
        if (listener == null) {
            com.huawei.safebrowser.download.FileOpenView.setListener(null);
            return;
        }
        com.huawei.safebrowser.download.FileOpenView.setListener(new com.huawei.safebrowser.download.FileOpenView.Listener() {
            @Override
            public void onShow(com.huawei.safebrowser.download.FileOpenView fileOpenView) {
                listener.onShow(owner(fileOpenView));
            }

            @Override
            public void onDismiss(com.huawei.safebrowser.download.FileOpenView fileOpenView) {
                listener.onDismiss(owner(fileOpenView));
            }
        });
    }

    @Override
    public void onPreStart(DownloadTask task) {
        view.onPreStart(task);
    }

    @Override
    public void onProgressChanged(long downloadedSize) {
        view.onProgressChanged(downloadedSize);
    }

    @Override
    public void onDownloadFinished(DownloadTask task) {
        view.onDownloadFinished(task);
    }

    @Override
    public void onDownlodFailed(DownloadTask task) {
        view.onDownlodFailed(task);
    }
}
