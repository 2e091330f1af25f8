package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import android.os.Handler;
import android.os.Looper;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

/**
 * Downloads the emoticon files of a package in the background, one after another, and tells the
 * listeners registered for that package after each file (on the main thread). When all are on
 * disk the package counts as downloaded and EMOJI_DOWNLOAD_FINISH and EMOJI_PACKAGE_UPDATED go
 * out. A stopped or failed download leaves the package not downloaded.
 */
public final class EmojiDownloader {

    private static final String TAG = "EmojiDownloader";

    /** Told after each file: the emoticon, how many are done and how many there are. */
    public interface OnProgressListener {
        void onProgress(Emoticon emoticon, int progress, int total);
    }

    private static final Map<Integer, List<OnProgressListener>> LISTENERS = new HashMap<>();

    private static final Map<Integer, Task> TASKS = new HashMap<>();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EmojiDownloader() {
    }

    public static synchronized void addOnProgressListener(int packId, OnProgressListener listener) {
        List<OnProgressListener> list = LISTENERS.get(packId);
        if (list == null) {
            list = new ArrayList<>();
            LISTENERS.put(packId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void removeOnProgressListener(int packId, OnProgressListener listener) {
        List<OnProgressListener> list = LISTENERS.get(packId);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static synchronized boolean isDownloading(int packId) {
        return TASKS.containsKey(packId);
    }

    /** Starts downloading a package unless it is downloading already. */
    public static synchronized void downloadEmotionPkg(EmoticonPkg pkg, List<Emoticon> emoticons) {
        int packId = pkg.getPackId();
        if (TASKS.containsKey(packId)) {
            return;
        }
        Task task = new Task(pkg, new ArrayList<>(emoticons));
        TASKS.put(packId, task);
        EXECUTOR.execute(task);
    }

    /** Stops the download of a package; files already fetched are removed with it. */
    public static synchronized void stopDownloadPkg(int packId) {
        Task task = TASKS.remove(packId);
        if (task != null) {
            task.stopped = true;
        }
    }

    private static synchronized void finish(Task task) {
        if (TASKS.get(task.packId) == task) {
            TASKS.remove(task.packId);
        }
    }

    private static void notifyProgress(final int packId, final Emoticon emoticon, final int progress, final int total) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<OnProgressListener> list;
                synchronized (EmojiDownloader.class) {
                    List<OnProgressListener> registered = LISTENERS.get(packId);
                    list = registered == null ? new ArrayList<OnProgressListener>() : new ArrayList<>(registered);
                }
                for (OnProgressListener listener : list) {
                    listener.onProgress(emoticon, progress, total);
                }
            }
        });
    }

    static void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File tmp = new File(target.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static final class Task implements Runnable {
        final EmoticonPkg pkg;
        final int packId;
        final List<Emoticon> emoticons;
        volatile boolean stopped;

        Task(EmoticonPkg pkg, List<Emoticon> emoticons) {
            this.pkg = pkg;
            this.packId = pkg.getPackId();
            this.emoticons = emoticons;
        }

        @Override
        public void run() {
            int total = emoticons.size();
            int done = 0;
            try {
                for (Emoticon emoticon : emoticons) {
                    if (stopped) {
                        break;
                    }
                    File file = new File(EmojiCache.getLocalPath(packId, emoticon));
                    if (!file.exists()) {
                        download(emoticon.getUrl(), file);
                    }
                    emoticon.setPath(file.getPath());
                    done++;
                    if (!stopped) {
                        notifyProgress(packId, emoticon, done, total);
                    }
                }
            } catch (IOException | RuntimeException e) {
                Logger2.error(TAG, "download of emoji package " + packId + " failed: " + e);
                stopped = true;
            }
            finish(this);
            if (stopped) {
                if (!EmojiCache.isDownloaded(packId)) {
                    File dir = new File(com.huawei.it.xinsheng.lib.publics.publics.config.FilePath.getEmojiPath(packId));
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                }
                notifyProgress(packId, null, 0, total);
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    EmojiCache.addDownloadedPackage(pkg, emoticons);
                    Broadcast.EMOJI_DOWNLOAD_FINISH.send();
                    Broadcast.EMOJI_PACKAGE_UPDATED.send();
                }
            });
        }
    }
}
