/*
 * Helpers for picture picking: they build timestamped JPEG names, pick a file-type icon from an
 * extension, and launch a crop activity. startPhotoZoom names its output file with
 * getPhotoFileName and grants URI access to the apps that can handle the crop intent. It then
 * starts the crop for a result under REQUEST_CODE_GETIMAGE_BYCROP. The caller must keep the
 * returned path and read the cropped image from it once onActivityResult arrives with that request
 * code.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileType;

import toast.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.utils.UriUtils;

/**
 * <p>文件获取辅助类</p>
 * <p>可调用系统裁剪</p>
 */
public class XSFileGetter {
    /**
     * Request code the hosting activity matches in onActivityResult to know that the crop started
     * by startPhotoZoom has returned.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 0X200;//系统裁剪图片
    public static final int REQUEST_CODE_MANAGE_ALL_FILES = 0X201;//外部存储权限

    public static final String PHOTO_DIR = FilePath.IMAGE_PATH;


    /**
     * 生成拍照图片名称
     */
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so the name is IMG_, then year, month and day, an
        // underscore, then hour, minute and second, then .jpg, in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 根据文件的后缀名设置文件类型的图片。默认设置为附件图标
     *
     * @param fileType 文件后缀名
     * @param fileIcon 文件Icon
     */
    public static void setIcon(String fileType, ImageView fileIcon) {
        String type;
        // Matching uses case-sensitive equals against lower-case extensions, so PDF or a null type
        // falls through to the attachment icon. type is only assigned inside the isExcelFile call,
        // and every later branch relies on that assignment.
        if ("apk".equals(fileType)) {
            fileIcon.setImageResource(R.drawable.apk);
        } else if (isExcelFile(type = fileType)) {
            fileIcon.setImageResource(R.drawable.excel);
        } else if ("pdf".equals(type)) {
            fileIcon.setImageResource(R.drawable.pdf);
        } else if (isWordFile(type)) {
            fileIcon.setImageResource(R.drawable.word);
        } else if (isZipFile(type)) {
            fileIcon.setImageResource(R.drawable.rar);
        } else if (isPictureFile(type)) {
            fileIcon.setImageResource(R.drawable.pic);
        } else if (isPptFile(type)) {
            fileIcon.setImageResource(R.drawable.ppt);
        } else if (isVideoFile(type)) {
            //视频文件
            fileIcon.setImageResource(R.drawable.video);
        } else if ("mp3".equals(type)) {
            fileIcon.setImageResource(R.drawable.file_mp3);
        } else {
            //其他文件
            fileIcon.setImageResource(R.drawable.file_attachment);
        }
    }

    private static boolean isExcelFile(String type) {
        return "xlsx".equals(type) || "xls".equals(type);
    }

    private static boolean isVideoFile(String type) {
        return "rm".equals(type) || "rss".equals(type) || "swf".equals(type);
    }

    private static boolean isZipFile(String type) {
        return "rar".equals(type) || "zip".equals(type);
    }

    private static boolean isWordFile(String type) {
        return "doc".equals(type) || "docx".equals(type);
    }

    private static boolean isPptFile(String type) {
        return "ppt".equals(type) || "pptx".equals(type);
    }

    private static boolean isPictureFile(String type) {
        return "bmp".equals(type) || "png".equals(type) || "jpg".equals(type) || "gif".equals(type);
    }

    /***
     * 系统剪裁
     */
    public static String startPhotoZoom(Activity activity, final Uri uri,
                                        int aspectX, int aspectY, int outputX, int outputY) {
        // The intent asks for a JPEG of outputX by outputY pixels at aspectX:aspectY, read from
        // uri and written to a new file under the JPG attachment directory. Read and write grants
        // for uri travel with the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, // 需要裁减的图片Uri
                "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("noFaceDetection", true); // no face detection
        String fileName = getPhotoFileName();

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 生成目标File对象的Uri
        File dir = new File(FilePath.getAttachPath(FileType.JPG.getValue()));
        if (!dir.exists()) {
            // The mkdirs result is only logged; the crop is launched whether or not the directory
            // could be created.
            XLog.i("XSFileGetter", "startPhotoZoom mkdirs: " + dir.mkdirs());
        }
        File cropPic = new File(dir, fileName); //要生成的文件
        // The file is only named here and nothing in this method creates it; the crop activity is
        // expected to write it through targetUri.
        Uri targetUri = UriUtils.getUriForFile(cropPic);
        activity.grantUriPermission("com.android.camera", targetUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // 申请临时访问权限
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // With no handler the user sees a toast and null is returned, so callers must treat null
        // as crop not started.
        if (resInfoList.isEmpty()) {
            XLog.e("XSFileGetter", "resInfoList is empty");
            ToastUtils.showToast(activity.getString(R.string.str_no_match_app_tip));
            return null;
        }

        // Each resolved handler gets read and write access to targetUri, because the cropper
        // writes its result there.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            XLog.i("XSFileGetter grantUriPermission:", "packageName: " + packageName);
            activity.grantUriPermission(packageName, targetUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // EXTRA_OUTPUT is added after the query; extras play no part in intent matching, so the
        // resolved list is unaffected.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);

        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
        XLog.i("XSFileGetter", "resolveActivity: " + componentName);
        activity.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCROP);
        XLog.i("XSFileGetter", "targetFile: " + cropPic.getAbsolutePath());
        // Returns the path the cropped JPEG is to be written to, for use when the result arrives.
        return cropPic.getAbsolutePath();
    }
}
