package com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z.td.component.utils.Logger2;

/**
 * Downloads post attachments, one after another, into the attachment folder. Each one is listed
 * in the download table (TAttachAdapter) while it runs (state 0), done (1) or failed (2), and
 * every change goes out as ACTION_DOWNLOAD with the attachment id, the state, the local path and
 * the bytes so far.
 */
public class DownloadAccessoryService extends Service {

    private static final String TAG = "DownloadAccessory";

    /** How many attachments download at once. */
    public static final int THREADNUM = 1;

    public static final String ACTION_DOWNLOAD = "com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver";

    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_FAILED = 2;

    private final ExecutorService executor = Executors.newFixedThreadPool(THREADNUM);

    private final Handler main = new Handler(Looper.getMainLooper());

    private int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("downloadpath"))) {
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("downloadpath");
        final String attachId = intent.getStringExtra("attachid");
        String fileName = intent.getStringExtra("fileName");
        if (TextUtils.isEmpty(fileName)) {
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        final boolean showToast = intent.getBooleanExtra("downloadIsShowToast", true);
        final File target = new File(FilePath.getAttachPath(fileName), fileName.replaceAll("[\\\\/:*?\"<>|]", "_"));

        final TAttachResult row = new TAttachResult();
        row.setName(fileName);
        row.setSize(intent.getStringExtra("size"));
        row.setExtension(intent.getStringExtra("extension"));
        row.setPath(target.getPath());
        row.setDownloadpath(url);
        row.setResouceid(attachId);
        row.setNickID(intent.getStringExtra("mask_id"));
        row.setUid(intent.getStringExtra("uid"));
        row.setDownloadsize("0");
        row.setState(STATE_DOWNLOADING);
        TAttachAdapter.deleteByDownloadUrl(url, row.getNickID(), row.getUid());
        TAttachAdapter.insert(row);
        report(row, attachId);

        running++;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url, target, row, attachId);
                row.setState(ok ? STATE_DONE : STATE_FAILED);
                TAttachAdapter.updateTAttach(row);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        report(row, attachId);
                        if (showToast) {
                            Toast.makeText(DownloadAccessoryService.this, row.getName() + " " + getString(
                                    row.getState() == STATE_DONE ? R.string.download_completed : R.string.operation_failure),
                                    Toast.LENGTH_SHORT).show();
                        }
                        if (--running == 0) {
                            stopSelf();
                        }
                    }
                });
            }
        });
        return START_NOT_STICKY;
    }

    private boolean download(String url, File target, final TAttachResult row, final String attachId) {
        HttpURLConnection connection = null;
        File part = new File(target.getPath() + ".part");
        // FilePath gives the folder's path only: it is made here on the first download.
        target.getParentFile().mkdirs();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long done = 0;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (done - lastReport > 256 * 1024) {
                        lastReport = done;
                        row.setDownloadsize(String.valueOf(done));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                report(row, attachId);
                            }
                        });
                    }
                }
            }
            row.setDownloadsize(String.valueOf(done));
            return part.renameTo(target);
        } catch (IOException | RuntimeException e) {
            Logger2.error(TAG, "download of " + url + " failed: " + e);
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(TAttachResult row, String attachId) {
        Intent intent = new Intent(ACTION_DOWNLOAD);
        intent.setPackage(getPackageName());
        intent.putExtra("attachId", attachId);
        intent.putExtra("status", row.getState());
        intent.putExtra("Downloadpath", row.getPath());
        intent.putExtra("downloadsize", row.getDownloadsize());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }
}
