/*
 * Glide target that writes a loaded image to disk as a JPEG and reports start, completion, error
 * and cancel to a DownloadListener2 with the source URL. When no save path has been set, the file
 * goes into a subfolder of the app's external cache dir under a random UUID name. Otherwise the
 * set path is used as the full file path. An optional toast shows where the file was saved.
 */
package z.td.component.manager.image.impl;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.huawei.hae.mcloud.bundle.log.XLog;

import image.load.DownloadListener2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import com.bumptech.glide.request.transition.Transition;

import app.utils.ImageUtils2;
import app.utils.ResourceUtils;
import toast.ToastUtils;

import z.td.R;

public class GlideDownLoadTarget extends CustomTarget<Drawable> {
    public static final String TAG = "GlideDownLoadTarget";
    private DownloadListener2 listener;
    private final String url;
    /**
     * Context and listener are set only by the three-argument constructor; the URL-only
     * constructor leaves both null.
     */
    private Context context;
    /**
     * An empty value means the cache directory is used; it is set through setSaveFileNmae.
     */
    private String saveFilePath = "";
    private boolean isToast = true;
    @Override
    public void onResourceReady(Drawable drawable, Transition transition) {
        File appDir = null;
        String filename = "";
        if (TextUtils.isEmpty(saveFilePath)) {
            File[] files = new File[1];
            files[0] = context.getExternalCacheDir();
            // Reports an error to the listener and returns.
            if (files[0] == null) {
                XLog.e(TAG, "Get cache dir failure, check the system");
                listener.onDownLoadError(url, null);
                return;
            }
            // The subfolder is created if it is missing. The file name is a random UUID with no
            // extension, so each download gets a new file.
            appDir = new File(files[0], "xinsheng_image");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            filename = UUID.randomUUID().toString();
            appDir = new File(appDir, filename);
        } else {
            // A supplied path is treated as the target file itself, not as a directory.
            appDir = new File(saveFilePath);
        }
        // The drawable is converted to a bitmap so that it can be compressed to JPEG at quality
        // 100.
        Bitmap bitmap = ImageUtils2.drawableToBitmap(drawable);
        // saveToPath catches its own IOException and returns whether the write succeeded.
        if (!saveToPath(context, bitmap, appDir)) {
            listener.onDownLoadError(url, null);
            return;
        }
        if (isToast) {
            // The toast text is the string resource followed directly by the absolute file path.
            ToastUtils.showToast(ResourceUtils.getString(R.string.has_saved_to_x) + appDir.getAbsolutePath());
        }
        listener.onDownLoadComplete(url, appDir);
    }

    public GlideDownLoadTarget(String url) {
        this.url = url;
    }

    public GlideDownLoadTarget(Context context, String url, DownloadListener2 listener) {
        this.url = url;
        this.listener = listener;
        this.context = context;
    }

    // 保存到 MediaStore
    private void saveToMediaStore(Context context, Bitmap bitmap, String filename) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/xinsheng");
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);

        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    XLog.d(TAG, "Image saved to MediaStore: " + uri.toString());
                }
            } catch (IOException e) {
                XLog.e(TAG, "Error saving image to MediaStore", e);
            }
        } else {
            XLog.e(TAG, "Failed to get URI for saving image");
        }
    }

    // 保存到外部存储
    private boolean saveToPath(Context context, Bitmap bitmap, File file) {
        // Returns true only when compress reports success. A false result from compress or an
        // IOException both yield false, and the stream is closed in either case.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                XLog.d(TAG, "Image saved to external storage: " + file.getAbsolutePath());
                return true;
            }
        } catch (IOException e) {
            XLog.e(TAG, "Error saving image to external storage", e);
        }
        return false;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        // A cleared load is reported as a cancel. These three lifecycle callbacks skip a null
        // listener, unlike onResourceReady.
        if (listener != null)
            listener.onDownLoadCancel(url);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // The failure is reported with null in place of a file.
        if (listener != null)
            listener.onDownLoadError(url, null);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (listener != null)
            listener.onDownLoadStart(url);
    }

    public GlideDownLoadTarget setIsToast(boolean is) {
        this.isToast = is;
        return this;
    }

    public GlideDownLoadTarget setSaveFileNmae(String name) {
        // The value is used as the full output file path, not only as a name; returns this for
        // chaining.
        this.saveFilePath = name;
        return this;
    }
}
