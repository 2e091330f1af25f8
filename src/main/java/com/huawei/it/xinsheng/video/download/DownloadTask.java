package com.huawei.it.xinsheng.video.download;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One video's download to a file on its own thread, reported to the service's handler: 1 with the
 * bytes so far (every 512 KB), 2 when the whole file is there, 3 when it failed; a cancelled
 * download stops quietly.
 */
class DownloadTask implements Runnable {
    private final String url;

    private final File file;

    private final Handler handler;

    private volatile boolean cancelled;

    private volatile int fileSize;

    DownloadTask(String url, File file, Handler handler) {
        this.url = url;
        this.file = file;
        this.handler = handler;
    }

    void start() {
        new Thread(this, "video download").start();
    }

    void cancel() {
        cancelled = true;
    }

    int getFileSize() {
        return fileSize;
    }

    File getFile() {
        return file;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        int done = 0;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            fileSize = Math.max(0, connection.getContentLength());
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int reported = 0;
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (done - reported >= 512 * 1024) {
                        reported = done;
                        handler.obtainMessage(1, done, 0).sendToTarget();
                    }
                }
            }
            if (!cancelled) {
                if (fileSize == 0) {
                    fileSize = done;
                }
                handler.obtainMessage(2, done, 0).sendToTarget();
            }
        } catch (IOException e) {
            handler.obtainMessage(3, done, 0).sendToTarget();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
