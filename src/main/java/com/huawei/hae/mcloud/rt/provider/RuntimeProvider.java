/*
 * Serves files to other apps through openFile only; query, insert, update, delete and getType
 * return empty answers. A request is honoured only when its authority equals the one built in
 * onCreate and its URI path names an existing file. With the fragment ModifiedTime, the caller
 * gets a descriptor to a temporary file holding the source file's last-modified time instead of
 * the file itself.
 */
package com.huawei.hae.mcloud.rt.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class RuntimeProvider extends ContentProvider {
    private static final String TAG = "RuntimeProvider";
    private static String AUTHORITY;

    @Override
    public boolean onCreate() {
        // For package com.example.app this gives com.example.app.provider, which openFile compares
        // every URI authority against.
        AUTHORITY = getContext().getPackageName() + ".provider";
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        String authority = uri.getAuthority();

        if (!AUTHORITY.equals(authority)) {
            return null;
        }

        String path = uri.getPath();
        File file = null;
        // Only paths longer than two characters are used, and the leading slash is dropped, so
        // /a/b.txt becomes the relative path a/b.txt.
        if (path != null && path.length() > 2) {
            String filePath = path.substring(1);
            file = new File(filePath);
        }
        if (file != null && file.isFile()) {
            ParcelFileDescriptor descriptor = null;

            String fragment = uri.getFragment();
            File newFile = file;
            if ("ModifiedTime".equals(fragment)) {
                // The temp name carries only the source file name, so two sources with the same
                // name in different folders share one temp file.
                newFile = new File(MCloudRunTimeFeature.getBundleTempFolder(getContext()), "temp_lastModifiedTime_" + file.getName());
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(newFile);
                    // putLong writes the time as 8 big-endian bytes at offset 0; the other 56
                    // bytes stay zero, and the whole 64-byte array is written.
                    ByteBuffer buffer = ByteBuffer.allocate(64);
                    buffer.putLong(file.lastModified());
                    fileOutputStream.write(buffer.array());

                } catch (Exception e) {
                  LogTools.getInstance().e(TAG, "write file have an exception:", e);
				} finally {
                    IOUtils.closeSilently(fileOutputStream);
                }
            }

            try {
                // If writing the temp file failed, the error is only logged and this open is still
                // attempted.
                descriptor = ParcelFileDescriptor.open(newFile, ParcelFileDescriptor.MODE_READ_WRITE);
                if ("ModifiedTime".equals(fragment)) {
                    // Deleting after opening removes the directory entry while the returned
                    // descriptor still reads the data.
                    newFile.delete();
                }
            } catch (FileNotFoundException e) {
               LogTools.getInstance().e(TAG, "openFile have an exception:", e);
            }

            return descriptor;
        }
        return null;
    }

}
