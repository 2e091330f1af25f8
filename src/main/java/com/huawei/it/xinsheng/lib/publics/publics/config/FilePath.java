/*
 * Builds the app's directory paths once, when the class loads, from the application context and
 * the storage roots, and saves decoded images into the public pictures area. The static fields
 * depend on declaration order: CONTEXT must be set before ROOT_PATH, LOG_PATH_SCAN and LOG_PATH
 * read it. getPath joins its parts with the platform separator. scannerPhoto turns
 * ScreenShotListener's flag off while it writes, and turns it back on when the media scan
 * completes or the write throws.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import app.android.ThreadUtils;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.it.xinsheng.lib.publics.publics.system.ScreenShotListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileType;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.utils.FileUtil;

public class FilePath {
    public static final String XINSHENG = getFileDownloadPath();


    private static String getFileDownloadPath() {
        return "xinsheng";
    }

    public static final String HUAWEI = "Vendor";
    public static final String PHOTO_DIR_NAME = "xinsheng_photo";//相册图片存放 文件夹
    public static final Context CONTEXT = ThreadUtils.getContext();
    public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");//保存照相机本机保存路径的Camera文件夹

    //log路径所在的私有目录名
    public static final String HUAWEI_SYSTEM = "VendorSystem";

    public static final String ROOT_PATH = FileUtil.getDownloadDir(CONTEXT);
    public static final String XS_PATH = getPath(ROOT_PATH);

    //日志存放路径
    public static final String LOG_PATH_SCAN = getPath(FilePath.CONTEXT.getFilesDir().getPath(), HUAWEI_SYSTEM, XINSHENG, "log");
    //按日期区分的日志目录
    public static final String LOG_PATH = getPath(LOG_PATH_SCAN, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));

    public static final String IMAGE_PATH = getPath(XS_PATH, XINSHENG, "image");
    /**
     * This is a relative path; scannerPhoto passes it to getExternalStoragePublicDirectory as the
     * folder name.
     */
    public static final String IMAGE_PATH_DIR = getPath(Environment.DIRECTORY_PICTURES, "attachDownloadImage");//存放相册中附件的目录。

    /**
     * Falls back to internal storage when external storage is unavailable; images and videos go
     * under attachment/image and everything else under attachment/file; the folder is not created
     * here.
     */
    public static String getAttachPath(String attach) {
        File file = ThreadUtils.getContext().getExternalFilesDir(null);
        if (file == null) file = ThreadUtils.getContext().getFilesDir();
        return getPath(file.getAbsolutePath(), "attachment", FileType.isImageFile(attach) || FileType.isVideoFile(attach) ? "image" : "file");
    }

    /**
     * Unlike getAttachPath, this creates the folder before returning its path.
     */
    public static String getEmojiPath(int id) {
        String path = getPath(CONTEXT.getFilesDir().getPath(), "emoji", String.valueOf(id));
        File file = new File(path);
        if (!file.exists()) file.mkdirs();
        return path;
    }

    //添加“ / ”且返回字符串
    private static String getPath(String... paths) {
        // Each part is followed by a separator and the last separator is cut off, so ("a", "b")
        // gives "a/b"; every caller passes at least one part, because an empty builder would make
        // substring(0, -1) throw.
        StringBuilder builder = new StringBuilder();
        for (String path : paths) {
            builder.append(path);
            builder.append(File.separator);
        }
        return builder.substring(0, builder.length() - 1);

    }

    public static File getPhotoDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PHOTO_DIR_NAME);
    }

    /**
     * 保存截屏图片到系统相册
     */
    public static void scannerPhoto( Context context,String filePath, final String fileName) {
        // The flag is cleared before writing, and only the scan callback or the catch block sets
        // it back.
        ScreenShotListener.INSTANCE.setScreenShot(false);
        // If decoding fails the bitmap is null, compress throws, and the catch block restores the
        // flag.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        File plate = Environment.getExternalStoragePublicDirectory(IMAGE_PATH_DIR);
        // mkdir creates only the last folder level, not any missing parents.
        if (!plate.exists()) plate.mkdir();
        final File file = new File(plate, fileName);//写入文件  FileName：图片名称
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 保存相册
            fos.flush();
            fos.close();
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    ScreenShotListener.INSTANCE.setScreenShot(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ScreenShotListener.INSTANCE.setScreenShot(true);
        } finally {
            IOUtils.close(fos);
        }
    }


}
