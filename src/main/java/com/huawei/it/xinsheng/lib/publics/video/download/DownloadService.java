package com.huawei.it.xinsheng.lib.publics.video.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * Downloads one video for offline viewing (the download list starts and stops it): it asks the
 * video server for the video's address, then fetches the file, resuming a partial one, into the
 * video download folder. Progress goes to the download table (state 0 running, 1 done, 2 stopped)
 * and out as ACTION_DOWNLOAD (info_id, video_type, downloadsize, size, state). Stopping the
 * service stops the download.
 */
public class DownloadService extends Service {

    private static final String TAG = "VideoDownloadService";

    public static final String ACTION_DOWNLOAD = "com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver";

    private static final String EXTRA = "com.huawei.xinsheng.intent.extra.";

    private volatile boolean stopped;

    private Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(EXTRA + "DOWNLOAD_VIDEO_INFO_ID")) || worker != null) {
            if (worker == null) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        final String infoId = intent.getStringExtra(EXTRA + "DOWNLOAD_VIDEO_INFO_ID");
        final int playType = intent.getIntExtra(EXTRA + "DOWNLOAD_VIDEO_PALY_TYPE", 0);
        final String nickId = intent.getStringExtra(EXTRA + "DOWNLOAD_VIDEO_NICKID");
        final String uid = intent.getStringExtra(EXTRA + "DOWNLOAD_VIDEO_UID");
        String fileName = intent.getStringExtra(EXTRA + "DOWNLOAD_VIDEO_FILENAME");
        if (TextUtils.isEmpty(fileName)) {
            fileName = UUID.randomUUID() + ".mp4";
        }
        final File target = new File(FilePath.getAttachPath(fileName), fileName);
        DownloadRequest.reqVideoData(this, "doQueryVideoDetail", infoId, "1", new HttpResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                VideoDetailResult detail = DownloadParsers.getVideoDetailResult(response);
                String url = detail == null ? null : detail.getDefaultUrl();
                if (TextUtils.isEmpty(url)) {
                    finish(infoId, playType, nickId, uid, null, 0, 0, 2);
                    return;
                }
                start(url, target, infoId, playType, nickId, uid);
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                finish(infoId, playType, nickId, uid, null, 0, 0, 2);
            }
        });
        return START_NOT_STICKY;
    }

    private void start(final String url, final File target, final String infoId, final int playType, final String nickId,
                       final String uid) {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                long done = target.length();
                long total = 0;
                int state = 2;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (done > 0) {
                        connection.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    int code = connection.getResponseCode();
                    if (code == 200) {
                        done = 0;
                    } else if (code != 206) {
                        throw new IOException("HTTP " + code);
                    }
                    total = done + Math.max(0, connection.getContentLength());
                    target.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(target, "rw")) {
                        out.seek(done);
                        byte[] buffer = new byte[16 * 1024];
                        int n;
                        long lastReport = done;
                        while (!stopped && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (done - lastReport > 512 * 1024) {
                                lastReport = done;
                                broadcast(infoId, playType, done, total, 0);
                            }
                        }
                    }
                    if (!stopped) {
                        state = 1;
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    }
                } catch (IOException | RuntimeException e) {
                    Logger2.error(TAG, "video download " + infoId + " failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                finish(infoId, playType, nickId, uid, target, done, total, state);
            }
        }, TAG);
        worker.start();
    }

    private void finish(String infoId, int playType, String nickId, String uid, File target, long done, long total, int state) {
        TAttachResult row = TAttachAdapter.queryDataByInfoID(nickId, uid, infoId, playType);
        if (row != null) {
            row.setState(state);
            row.setDownloadsize(String.valueOf(done));
            if (total > 0) {
                row.setSize(String.valueOf(total));
            }
            if (target != null) {
                row.setPath(target.getPath());
            }
            TAttachAdapter.updateTAttachByInfoID(row);
        }
        broadcast(infoId, playType, done, total, state);
        stopSelf();
    }

    private void broadcast(String infoId, int playType, long done, long total, int state) {
        Intent intent = new Intent(ACTION_DOWNLOAD);
        intent.setPackage(getPackageName());
        intent.putExtra("type", 1);
        intent.putExtra("info_id", infoId);
        intent.putExtra("video_type", playType);
        intent.putExtra("downloadsize", done);
        intent.putExtra("size", total);
        intent.putExtra("state", state);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }
}
