package com.huawei.it.xinsheng.xscomponent.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import com.huawei.it.xinsheng.xscomponent.download.exceptions.NoMemoryException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one issue of the paper to a file, going on from what an earlier try left (a Range
 * request), and tells its listener before, while and after it runs, or why it failed.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Long> {
    private static final int BUFFER = 8 * 1024;

    private final Context context;
    private final String url;
    private final File file;
    private final DownloadTaskListener listener;
    private final String fileName;
    private final String savePath;
    private volatile boolean cancelled;
    private long fileSize;
    private long downloadSize;
    private Exception error;

    public DownloadTask(Context context, String url, String saveDir, DownloadTaskListener listener, String fileName,
                        String savePath) throws MalformedURLException {
        new URL(url);
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.fileName = fileName;
        this.savePath = savePath;
        this.file = new File(saveDir, fileName);
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /** How much is down, 0 to 100. */
    public long getDownloadPercent() {
        return fileSize <= 0 ? 0 : downloadSize * 100 / fileSize;
    }

    /** Stops the download; what is down stays for a later try. */
    public void cancellTask() {
        cancelled = true;
        cancel(false);
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.preDownload(this);
        }
    }

    @Override
    protected Long doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            downloadSize = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (downloadSize > 0) {
                conn.setRequestProperty("Range", "bytes=" + downloadSize + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            if (code == HttpURLConnection.HTTP_OK) {
                downloadSize = 0;
            }
            long length = conn.getContentLength();
            fileSize = length < 0 ? -1 : downloadSize + length;
            if (length > 0 && length > freeBytes(dir)) {
                throw new NoMemoryException("no room for " + fileName);
            }
            InputStream in = conn.getInputStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                out.seek(downloadSize);
                byte[] buf = new byte[BUFFER];
                int n;
                while (!cancelled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    downloadSize += n;
                    publishProgress((int) getDownloadPercent());
                }
            } finally {
                out.close();
                in.close();
            }
            if (fileSize < 0) {
                fileSize = downloadSize;
            }
        } catch (Exception e) {
            error = e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return downloadSize;
    }

    private static long freeBytes(File dir) {
        try {
            return new StatFs((dir != null ? dir : Environment.getExternalStorageDirectory()).getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return Long.MAX_VALUE;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.updateProcess(this);
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.errorDownload(this, error, fileName, savePath);
        } else if (!cancelled) {
            listener.finishDownload(this);
        }
    }
}
