/*
 * Deletes files and directory trees, and builds the Intent that opens a local file in another app.
 * openFile picks a MIME type from the file's lowercased extension through a chain of substring
 * tests, continued in openFilePart. It then hands the path to one of three intent builders that
 * differ in flags and extras. Each builder turns the path into a URI with UriUtils.getUriForFile
 * and grants the receiver read and write access to it.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Intent;
import android.net.Uri;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.util.Locale;

import app.utils.UriUtils;

public class FileUtils {
    private static final String IMAGE = "image/*";
    private static final String VIDEO = "video/*";
    private static final String AUDIO = "audio/*";

    private static final String APK = "application/vnd.android.package-archive";
    private static final String PPT = "application/vnd.ms-powerpoint";
    private static final String EXCEL = "application/vnd.ms-excel";

    private static final String WORD = "application/msword";
    private static final String PDF = "application/pdf";
    private static final String CHM = "application/x-chm";

    private static final String ALL = "*/*";

    /**
     * Deletes depth first: children are removed before their directory, because File.delete fails
     * on a non-empty directory.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                // listFiles returns null on an I/O error. The child loop is then skipped, but the
                // directory delete is still attempted.
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
                file.delete();
            }
        }
    }

    private static Intent getFileIntent(String param, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置intent的data和Type属性。
        Uri uriForFile = UriUtils.getUriForFile(new File(param));
        intent.setDataAndType(uriForFile, type);
        return intent;
    }

    /**
     * Used for audio and video. It sets FLAG_ACTIVITY_CLEAR_TOP and two extras set to 0, and
     * unlike the other builders it adds no FLAG_ACTIVITY_NEW_TASK.
     */
    private static Intent getMediaFileIntent(String param, String type) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = UriUtils.getUriForFile(new File(param));
        intent.setDataAndType(uri, type);
        return intent;
    }

    private static Intent getMediaMusicIntent() {
        Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Used for images and office documents. It adds CATEGORY_DEFAULT and FLAG_ACTIVITY_NEW_TASK.
     */
    private static Intent getOfficeFileIntent(String param, String type) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = UriUtils.getUriForFile(new File(param));
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * These are substring tests, so any extension containing one of these names counts as audio.
     */
    public static boolean isAudioFile(String param) {
        return param.contains("m4a") || param.contains("mp3") || param.contains("mid") || param.contains("xmf") || param.contains("ogg") || param.contains("wav");
    }

    public static boolean isImageFile(String param) {
        return param.contains("jpg") || param.contains("gif") || param.contains("png") || param.contains("jpeg") || param.contains("bmp") || param.contains("JPG") || param.contains("GIF") || param.contains("PNG") || param.contains("JPEG") || param.contains("BMP");
    }

    public static boolean isVideoFile(String param) {
        return param.contains("3gp") || param.contains("mp4") || param.contains("rmvb");
    }

    public static Intent openFile(String path) {
        File file = new File(path);
        // Returns null when the path does not exist, so callers must check the result before
        // starting it.
        if (!(file.exists())) return null;

        String end = file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase(Locale.getDefault());
        MLog.p("FileUtils", "openFile: " + path + ",end: " + end);
        // Order settles overlaps: audio, video and image are tested first. Because contains is
        // used, "pptx" maps to PPT, "xlsx" to EXCEL, and "docx" to WORD in openFilePart.
        if (isAudioFile(end)) {
            return getMediaFileIntent(path, AUDIO);
        } else if (isVideoFile(end)) {
            return getMediaFileIntent(path, VIDEO);
        } else if (isImageFile(end)) {
            return getOfficeFileIntent(path, IMAGE);
        } else if (end.contains("apk")) {
            return getFileIntent(path, APK);
        } else if (end.contains("ppt")) {
            return getOfficeFileIntent(path, PPT);
        } else if (end.contains("xls")) {
            return getOfficeFileIntent(path, EXCEL);
        }
        return openFilePart(end, path);
    }

    private static Intent openFilePart(String end, String path) {
        if (end.contains("doc")) {
            return getOfficeFileIntent(path, WORD);
        } else if (end.contains("pdf")) {
            return getOfficeFileIntent(path, PDF);
        } else if (end.contains("chm")) {
            return getOfficeFileIntent(path, CHM);
        } else {
            return getFileIntent(path, ALL);
        }
    }

}
