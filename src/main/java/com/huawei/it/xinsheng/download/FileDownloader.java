package com.huawei.it.xinsheng.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads one URL into a directory: the constructor asks the server for the length and picks
 * the file name (Content-Disposition, else the URL's last segment); start fetches the file in
 * threadNum ranges at once, telling the listener the bytes done so far, until all arrive or
 * stop is called.
 */
public class FileDownloader {
    private final String downloadUrl;

    private final int threadNum;

    private final int fileSize;

    private final File saveFile;

    private volatile boolean stopped;

    private int downloadSize;

    public FileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum) throws IOException {
        this.downloadUrl = downloadUrl;
        this.threadNum = Math.max(1, threadNum);
        if (!fileSaveDir.exists()) {
            fileSaveDir.mkdirs();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("server answered " + conn.getResponseCode());
            }
            fileSize = conn.getContentLength();
            if (fileSize <= 0) {
                throw new IOException("unknown file size");
            }
            saveFile = new File(fileSaveDir, fileName(conn));
        } finally {
            conn.disconnect();
        }
    }

    private String fileName(HttpURLConnection conn) throws IOException {
        String disposition = conn.getHeaderField("Content-Disposition");
        if (disposition != null) {
            int at = disposition.toLowerCase().indexOf("filename=");
            if (at >= 0) {
                String name = disposition.substring(at + 9).replace("\"", "").trim();
                if (name.length() > 0) {
                    String decoded = URLDecoder.decode(name, "UTF-8");
                    decoded = decoded.substring(Math.max(decoded.lastIndexOf('/'), decoded.lastIndexOf('\\')) + 1);
                    if (decoded.length() > 0 && !decoded.equals(".") && !decoded.equals("..")) {
                        return decoded;
                    }
                }
            }
        }
        String path = new URL(downloadUrl).getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() > 0 ? name : "download_" + Integer.toHexString(downloadUrl.hashCode());
    }

    public int getThreadSize() {
        return threadNum;
    }

    public File getSaveFile() {
        return saveFile;
    }

    public int getFileSize() {
        return fileSize;
    }

    /** Downloads the whole file; returns the bytes downloaded (the file size unless stopped). */
    public int start(final DownloadProgressListener listener) throws Exception {
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        file.setLength(fileSize);
        file.close();
        downloadSize = 0;
        final int block = (fileSize + threadNum - 1) / threadNum;
        final List<Exception> failures = new ArrayList<Exception>();
        List<Thread> threads = new ArrayList<Thread>();
        for (int i = 0; i < threadNum; i++) {
            final int from = i * block;
            final int to = Math.min(fileSize, from + block) - 1;
            if (from > to) {
                break;
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        download(from, to, listener);
                    } catch (Exception e) {
                        synchronized (failures) {
                            failures.add(e);
                        }
                    }
                }
            }, "FileDownloader-" + i);
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        if (!failures.isEmpty()) {
            throw failures.get(0);
        }
        return downloadSize;
    }

    private void download(int from, int to, DownloadProgressListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(15000);
        conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        InputStream in = null;
        try {
            in = conn.getInputStream();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL && from > 0) {
                throw new IOException("server ignores ranges");
            }
            file.seek(from);
            byte[] buffer = new byte[8192];
            int read;
            while (!stopped && (read = in.read(buffer)) != -1) {
                file.write(buffer, 0, read);
                int done;
                synchronized (this) {
                    downloadSize += read;
                    done = downloadSize;
                }
                if (listener != null) {
                    listener.onDownloadSize(done);
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
            file.close();
            conn.disconnect();
        }
    }

    public void stop() {
        stopped = true;
    }
}
