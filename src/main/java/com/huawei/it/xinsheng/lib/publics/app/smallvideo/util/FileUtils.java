/*
 * Writes a Bitmap to a file in a given compress format.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.util;

import android.graphics.Bitmap;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format,
                                  int quality, File file) {
        // Null, recycled or directory targets are skipped without any sign to the caller.
        if (bitmap == null || file == null ||
                bitmap.isRecycled() || file.isDirectory()) {
            return;
        }
        // Clamps quality to the 0 to 100 range that Bitmap.compress accepts, so 150 becomes 100
        // and -5 becomes 0.
        if (quality < 0) {
            quality = 0;
        } else if (quality > 100) {
            quality = 100;
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // Any result of compress is discarded, so callers must check the file itself.
            bitmap.compress(format, quality, os);
        } catch (FileNotFoundException e) {
            // A file that cannot be opened is only logged; the stream is closed in the finally
            // block whenever it was opened.
            DiskLogUtils.write(e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    DiskLogUtils.write(e);
                }
            }
        }
    }
}
