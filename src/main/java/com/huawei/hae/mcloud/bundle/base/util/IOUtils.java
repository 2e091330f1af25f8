package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.net.Uri;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers, and access to the files of the runtime package (through its RuntimeProvider,
 * authority "&lt;runtime package&gt;.provider").
 */
public final class IOUtils {

    private static final String TAG = "IOUtils";
    private static final int BUFFER_SIZE = 8 * 1024;

    private IOUtils() {
    }

    /**
     * Closes each one (nulls are skipped); a failure is logged and the rest are still closed.
     */
    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    MLog.w(TAG, "close failed", e);
                }
            }
        }
    }

    /**
     * Closes and ignores every failure, without logging.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    /**
     * Copies everything from in to out; neither stream is closed.
     */
    public static long dumpStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it. A null stream or a read failure gives "".
     */
    public static String streamToString(InputStream in) {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            dumpStream(in, out);
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            MLog.w(TAG, "streamToString failed", e);
            return "";
        } finally {
            closeSilently(in);
        }
    }

    /**
     * Gives a local path for a file that the runtime package holds. In the runtime's own process
     * (runtimePackageName null or this package) a relative path is resolved under the app's
     * folder and returned when the file exists. From another package the file is read through
     * the runtime's provider into this app's folder, copied again only when the runtime's copy is
     * newer (or always, with forceCopy). Returns null when there is no such file.
     *
     * @param path   an absolute path in the runtime, or one relative to its folder
     * @param folder the folder (under the app's files dir) that relative paths and copies go to
     */
    public static String getFilePathFromRuntime(Context context, String runtimePackageName, String path,
                                                String folder, boolean forceCopy) {
        if (context == null || StringUtils.isEmpty(path)) {
            return null;
        }
        File localFolder = new File(context.getFilesDir(), folder);
        if (runtimePackageName == null || runtimePackageName.equals(context.getPackageName())) {
            File file = path.startsWith("/") ? new File(path) : new File(localFolder, path);
            return file.isFile() ? file.getAbsolutePath() : null;
        }
        String remotePath = path.startsWith("/") ? path
                : "/data/data/" + runtimePackageName + "/files/" + folder + "/" + path;
        Uri uri = Uri.parse("content://" + runtimePackageName + ".provider" + remotePath);
        File localFile = new File(localFolder, new File(remotePath).getName());
        long remoteModified = readRemoteModifiedTime(context, uri);
        if (remoteModified < 0) {
            return null;
        }
        if (!forceCopy && localFile.isFile() && localFile.lastModified() >= remoteModified) {
            return localFile.getAbsolutePath();
        }
        if (!localFolder.isDirectory() && !localFolder.mkdirs()) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(localFile);
            dumpStream(in, out);
            return localFile.getAbsolutePath();
        } catch (Exception e) {
            MLog.w(TAG, "copy from runtime failed: " + uri, e);
            if (out != null) {
                closeSilently(out);
                if (!localFile.delete()) {
                    MLog.w(TAG, "delete partial copy failed: " + localFile.getAbsolutePath());
                }
            }
            return null;
        } finally {
            closeSilently(in);
            closeSilently(out);
        }
    }

    /**
     * The provider answers the "#ModifiedTime" fragment with the file's lastModified as 8 bytes;
     * -1 when the runtime has no such file.
     */
    private static long readRemoteModifiedTime(Context context, Uri uri) {
        DataInputStream in = null;
        try {
            InputStream stream = context.getContentResolver().openInputStream(uri.buildUpon().fragment("ModifiedTime").build());
            if (stream == null) {
                return -1;
            }
            in = new DataInputStream(stream);
            return in.readLong();
        } catch (Exception e) {
            return -1;
        } finally {
            closeSilently(in);
        }
    }
}
