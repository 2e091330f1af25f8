package com.huawei.mjet;

import android.content.Context;
import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.mjet.login.multiform.MPLoginManager;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The "DownloadBundle" service that DownloadBundleFunction reaches over the message bus. A download
 * fetches the URL into the save folder with OkHttp, resuming a partly written file with a Range
 * request, and reports on its callback: "MDD00" with {"currentFileSize", "fileSize"} as it goes,
 * "MDD01" when done, "MDD05" when paused, "MDD04" when cancelled, "MDD02" with the reason on failure.
 * multiDownloadFile and normalDownload answer a task id; pause and cancel take it.
 */
public class DownloadBundleImpl extends BaseServiceProvider {
    private static final String TAG = "DownloadBundleImpl";

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Map<String, Task> tasks = new ConcurrentHashMap<String, Task>();

    /** url, useCookie, save folder, threads (one is used), -, file name, extras, callback. */
    public String multiDownloadFile(Context context, String url, boolean useCookie, String saveDir, int threadNum,
            int unused, String fileName, HashMap<String, String> extras, IBinder binder) {
        return start(context, url, useCookie, new File(saveDir, fileName), binder);
    }

    public String normalDownload(Context context, String url, boolean useCookie, String saveDir, int threadCount,
            String fileName, Map<String, String> extras, IBinder binder) {
        return start(context, url, useCookie, new File(saveDir, fileName), binder);
    }

    /** map: "url", "savePath" (folder), "fileName", "isOverwritefiles" (1: start again). */
    public void download(Context context, Map<String, Object> map, IBinder binder) {
        File file = new File(String.valueOf(map.get("savePath")), String.valueOf(map.get("fileName")));
        if ("1".equals(String.valueOf(map.get("isOverwritefiles")))) {
            file.delete();
        }
        start(context, String.valueOf(map.get("url")), true, file, binder);
    }

    public void pauseMultiDownloadFile(String taskId, IBinder binder) {
        Task task = tasks.get(taskId);
        if (task != null) {
            task.paused = true;
        }
    }

    public void cancelTask(String taskId) {
        Task task = tasks.remove(taskId);
        if (task != null) {
            task.cancelled = true;
        }
    }

    private String start(Context context, String url, boolean useCookie, File file, IBinder binder) {
        final Task task = new Task(UUID.randomUUID().toString(), context, url, useCookie, file, binder);
        tasks.put(task.id, task);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        });
        return task.id;
    }

    private void runTask(Task task) {
        try {
            File parent = task.file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long done = task.file.exists() ? task.file.length() : 0;
            Request.Builder request = new Request.Builder().url(task.url);
            if (done > 0) {
                request.header("Range", "bytes=" + done + "-");
            }
            if (task.useCookie) {
                request.header("Cookie", MPLoginManager.getLocalCookie(task.context));
            }
            Response response = client.newCall(request.build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    report(task, "MDD02", "http error " + response.code(), null);
                    return;
                }
                if (response.code() != 206) {
                    done = 0;
                }
                long length = response.body().contentLength();
                long total = length < 0 ? -1 : done + length;
                RandomAccessFile out = new RandomAccessFile(task.file, "rw");
                try {
                    out.setLength(done);
                    out.seek(done);
                    InputStream in = response.body().byteStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (task.cancelled) {
                            report(task, "MDD04", "cancelled", null);
                            return;
                        }
                        if (task.paused) {
                            report(task, "MDD05", "paused", null);
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        report(task, "MDD00", "", progress(done, total));
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            report(task, "MDD01", task.file.getAbsolutePath(), progress(done, done));
        } catch (Exception e) {
            LogTools.e(TAG, "download failed: " + task.url, e);
            report(task, "MDD02", String.valueOf(e.getMessage()), null);
        } finally {
            if (task.cancelled) {
                task.file.delete();
            }
        }
    }

    private static Map<String, Object> progress(long done, long total) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("currentFileSize", done);
        result.put("fileSize", total < 0 ? done : total);
        return result;
    }

    private void report(Task task, String code, String message, Map<String, Object> result) {
        if (!"MDD00".equals(code) && !"MDD05".equals(code)) {
            tasks.remove(task.id);
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("message", message);
        if (result != null) {
            map.put("result", result);
        }
        LoginBundleImpl.reply(task.binder, map);
    }

    private static final class Task {
        final String id;
        final Context context;
        final String url;
        final boolean useCookie;
        final File file;
        final IBinder binder;
        volatile boolean paused;
        volatile boolean cancelled;

        Task(String id, Context context, String url, boolean useCookie, File file, IBinder binder) {
            this.id = id;
            this.context = context;
            this.url = url;
            this.useCookie = useCookie;
            this.file = file;
            this.binder = binder;
        }
    }
}
