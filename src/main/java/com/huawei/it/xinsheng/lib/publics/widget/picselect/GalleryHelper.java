/*
 * Static helpers that start the image, camera, crop, preview and file-picking screens, and turn
 * what they return into file paths or URIs. Each launcher builds an intent and starts it for a
 * result with one of the request codes below. Many launchers pass the intent to
 * XsPermission.checkStorage instead of starting it directly, after checkSDCardAvailable. The
 * camera and crop launchers return their destination file at once, so the caller must keep it to
 * find the image when the result arrives. On the return side, getPath maps document URIs to file
 * URIs by provider authority, and getPathFromUri checks a content URI's type and size, then copies
 * it into the app's private attachment folder.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileType;
import com.huawei.it.xinsheng.lib.publics.widget.clip.ClipImageActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.XSGalleryActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagepager.ImagePagerActivity;

import toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.utils.SdCardUtils;
import app.utils.UriUtils;

public class GalleryHelper {

    /**
     * Request codes that callers compare in onActivityResult; the values in this class are all
     * different, and a new flow needs its own unused value.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA
            = 4;

    /**
     * 本地图库，视频封面图片
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCHANGECOVER = 6;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 5;
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD
            = 1;

    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD_2 = 16;
    public static final int REQUEST_CODE_IMAGE_PAGER = 2;

    public static final int RESULT_CODE_GETIMAGE_BYCROP_ERROR
            = 404;

    public static final int VOTE_SELECT_AUDIO = 7;

    public static final String KEY_IMAGEPATHS = "imagePaths";
    private static final String TAG = "GalleryHelper";
    public static final String ATTACH_DIR = "xinShengAttachDir";

    /**
     * Destination folder for startPhotoZoom output, worked out once when the class loads from the
     * external storage root.
     */
    private static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    public static final int REQUEST_FILE = 256;
    /**
     * checkAttach tests the extension with String.contains, so an extension passes if it occurs
     * anywhere in this slash-separated string.
     */
    private static final String ATTACH_TYPE = "jpg/png/gif/jpeg/bmp/webp/doc/docx/xls/xlsx/ppt/pptx/pdf/mp3";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; checkAttach rejects larger files.
     */
    private static final int MAX_ATTACH_SIZE = 20 * 1024 * 1024;

    /**
     * Lets the system picker return any image type, and grants read and write access to the
     * returned URI. Unlike the openGallery variants, there is no storage-availability check before
     * the intent goes to XsPermission.checkStorage.
     */
    public static void openAlbum(final Object object) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("image/*");
        XsPermission.checkStorage(object, intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
    }

    /**
     * Builds the path under the JPG attachment folder from FilePath; returns null, after a toast,
     * when checkSDCard fails.
     */
    public static File getCameraTempFile() {
        String parent = FilePath.getAttachPath(FileType.JPG.getValue());
        return getCameraTempFile(parent);
    }

    /**
     * A null temp file means nothing is launched and null is returned. Otherwise the camera writes
     * into the returned file, which the caller reads after REQUEST_CODE_GETIMAGE_BYCAMERA comes
     * back.
     */
    public static File openCamera(Fragment fragment) {
        File tmpFile = getCameraTempFile();
        if (tmpFile != null) {
            fragment.startActivityForResult(getCameraIntent(tmpFile), REQUEST_CODE_GETIMAGE_BYCAMERA);
        }
        return tmpFile;
    }

    public static void openGallery(Activity activity, int maxChecked) {
        if (checkSDCardAvailable()) {
            XsPermission.checkStorage(activity, galleryIntent(activity, maxChecked), REQUEST_CODE_GETIMAGE_BYSDCARD);
        }
    }

    /**
     * An empty list only shows a toast and returns, so the pager never opens with no images.
     */
    public static void openImagePagerActivity(Activity activity, int curIndex, ArrayList<PhotoBean> imagePaths) {
        if (isImageEmpty(imagePaths)) {
            return;
        }
        activity.startActivityForResult(imagePagerIntent(activity, curIndex, imagePaths), REQUEST_CODE_IMAGE_PAGER);
    }

    /**
     * ClipImageActivity gets the source URI as image_src and the output file as image_dest. mkdir
     * creates only the Camera folder itself, not missing parent folders.
     */
    public static File startPhotoZoom(Activity activity, Uri imagePath) {
        if (!PHOTO_DIR.exists()) {
            PHOTO_DIR.mkdir();
        }
        File finalFile = new File(PHOTO_DIR, getPhotoFileName("png"));

        Intent clipIntent = new Intent(activity, ClipImageActivity.class);
        clipIntent.putExtra("image_src", imagePath);
        clipIntent.putExtra("image_dest", finalFile);
        activity.startActivityForResult(clipIntent, REQUEST_CODE_GETIMAGE_BYCROP);

        return finalFile;
    }

    /**
     * Only the path is built: parent folders are created with mkdirs, but the file itself is not
     * created here.
     */
    public static File getCameraTempFile(String targetDir) {
        //sdcard状态和空间检查
        if (!checkSDCard()) {
            return null;
        }
        File file = new File(targetDir, getPhotoFileName("png"));
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * 打开系统相机
     */
    public static File openCamera(Activity activity) {
        // getCameraTempFile may return null, and the overload then skips the launch and returns
        // null.
        return openCamera(activity, getCameraTempFile());
    }

    /**
     * 打开自定义相册
     */
    public static void openGallery(Activity activity, int maxChecked,
            int requestCode) {
        if (checkSDCardAvailable()) {
            XsPermission.checkStorage(activity, galleryIntent(activity, maxChecked), requestCode);
        }
    }

    public static void openImagePagerActivity(Fragment fragment, int curIndex, ArrayList<PhotoBean> imagePaths) {
        if (isImageEmpty(imagePaths)) {
            return;
        }
        fragment.startActivityForResult(imagePagerIntent(fragment.getActivity(), curIndex, imagePaths),
                REQUEST_CODE_IMAGE_PAGER);
    }

    /**
     * This overload skips isImageEmpty, so the pager opens even for an empty list, and the caller
     * chooses the request code.
     */
    public static void openImagePagerActivity(final Activity activity, final int curIndex,
            final ArrayList<PhotoBean> imagePaths, final int requestCode) {
        activity.startActivityForResult(imagePagerIntent(activity, curIndex, imagePaths), requestCode);
    }

    /**
     * Same as the Activity version, but the result returns to the fragment.
     */
    public static File startPhotoZoom(Fragment fragment, Uri imagePath) {
        if (!PHOTO_DIR.exists()) {
            PHOTO_DIR.mkdir();
        }
        File finalFile = new File(PHOTO_DIR, getPhotoFileName("png"));

        Intent clipIntent = new Intent(fragment.getContext(), ClipImageActivity.class);
        clipIntent.putExtra("image_src", imagePath);
        clipIntent.putExtra("image_dest", finalFile);
        fragment.startActivityForResult(clipIntent, REQUEST_CODE_GETIMAGE_BYCROP);
        return finalFile;
    }

    public static void openGallery(Fragment fragment, int maxChecked) {
        if (checkSDCardAvailable()) {
            XsPermission.checkStorage(fragment, galleryIntent(fragment.getActivity(), maxChecked),
                    REQUEST_CODE_GETIMAGE_BYSDCARD);
        }
    }

    /**
     * Delegates with no preselected images.
     */
    public static void openGallery(Fragment fragment, int checkedNum, int maxChecked, int fieldId) {
        openGallery(fragment, checkedNum, maxChecked, fieldId, null);
    }

    /**
     * 打开系统相机
     */
    public static File openCamera(Activity activity, File tmpFile) {
        if (tmpFile != null) {
            activity.startActivityForResult(getCameraIntent(tmpFile), REQUEST_CODE_GETIMAGE_BYCAMERA);
        }
        return tmpFile;
    }

    /**
     * Delegates with fieldId 0.
     */
    public static void openGallery(Fragment fragment, int checkedNum, int maxChecked) {
        openGallery(fragment, checkedNum, maxChecked, 0);
    }

    /**
     * 图片选择
     *
     * @param fragment 所在界面
     * @param checkedNum 已勾选数
     * @param maxChecked 最大可勾选数
     * @param fieldId 字段id
     * @param selectedImages 已选图片路径
     */
    public static void openGallery(Fragment fragment, int checkedNum, int maxChecked, int fieldId, final List<String> selectedImages) {
        // The incoming list is copied into a new ArrayList, because putStringArrayListExtra needs
        // that type. A null list becomes an empty one, so the extra is always present.
        if (checkSDCardAvailable()) {
            ArrayList<String> images = new ArrayList<>();
            if (null != selectedImages) {
                images.addAll(selectedImages);
            }
            // The Intent put methods return the same intent, so the chain adds the selection,
            // checked count and field id to one intent.
            XsPermission.checkStorage(fragment,
                    galleryIntent(fragment.getActivity(), maxChecked).putStringArrayListExtra("key_selected_image_list_path", images)
                            .putExtra("cur_checked_num", checkedNum).putExtra("fieldId", fieldId), REQUEST_CODE_GETIMAGE_BYSDCARD);
        }
    }


    /**
     * Delegates with fieldId 0.
     */
    public static void openGallery(Fragment fragment, int checkedNum, int maxChecked, final ArrayList<String> selectedImages) {
        openGallery(fragment, checkedNum, maxChecked, 0, selectedImages);
    }

    /**
     * 打开自定义图片选择器(带选择器)
     *
     * @param activity 所在界面
     * @param maxChecked 最大可勾选数
     * @param imagePaths 勾选的图片
     */
    public static void openGallery(Activity activity, int maxChecked, ArrayList<PhotoBean> imagePaths) {
        if (checkSDCardAvailable()) {
            XsPermission.checkStorage(activity, galleryIntent(activity, maxChecked).putExtra(KEY_IMAGEPATHS, imagePaths), REQUEST_CODE_GETIMAGE_BYSDCARD);
        }
    }

    /**
     * Adds the isShowSourcePic flag to the gallery intent.
     */
    public static void openGallery(final Activity activity, final int maxChecked, final boolean isShowSorce) {
        if (checkSDCardAvailable()) {
            XsPermission.checkStorage(activity, galleryIntent(activity, maxChecked).putExtra("isShowSourcePic", isShowSorce), REQUEST_CODE_GETIMAGE_BYSDCARD);
        }
    }

    /**
     * The type is checked before the size, and each failure shows its own toast. Example: a 25 MB
     * pdf passes the type check but fails the size check, because 26,214,400 is greater than
     * 20,971,520.
     */
    private static boolean checkAttach(Context context, String fileType, long fileSize) {
        if (!ATTACH_TYPE.contains(fileType)) {
            ToastUtils.showToast(context.getString(R.string.file_attach_support_type));
            return false;
        }

        if (fileSize > MAX_ATTACH_SIZE) {
            ToastUtils.showToast(context.getString(R.string.upload_limit_warn));
            return false;
        }
        return true;
    }

    /**
     * Requires a mounted card, then enough free space; each failure shows its own toast and
     * returns false.
     */
    public static boolean checkSDCard() {
        if (!SdCardUtils.isSdCardMounted()) {
            ToastUtils.showToast(R.string.sdcard_not_mounted);
            return false;
        }

        if (!SdCardUtils.hasEnoughSpace()) {
            ToastUtils.showToast(R.string.sd_space_not_enough);
            return false;
        }
        return true;
    }

    /**
     * Shows a toast when storage is unavailable, and returns the availability either way.
     */
    private static boolean checkSDCardAvailable() {
        if (!SdCardUtils.isSdCardAvailable()) {
            ToastUtils.showToast(R.string.sdcard_not_mounted);
        }
        return SdCardUtils.isSdCardAvailable();
    }

    /**
     * Every gallery launcher starts from this intent, which carries the maximum number of
     * selectable images.
     */
    private static Intent galleryIntent(Activity activity, int maxChecked) {
        Intent intent = new Intent(activity, XSGalleryActivity.class);
        intent.putExtra("max_checked_num", maxChecked);
        return intent;
    }

    /**
     * The camera writes the picture to the EXTRA_OUTPUT URI taken from UriUtils.getUriForFile. The
     * grant flags let the camera app access that URI.
     */
    private static Intent getCameraIntent(File file) {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri imageUri = UriUtils.getUriForFile(file);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        return intentFromCapture;
    }

    /**
     * Returns the _data column of the first row. It returns null for a null URI, a null cursor or
     * no rows. The cursor is closed in finally on every path; a missing column throws from
     * getColumnIndexOrThrow.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
            String[] selectionArgs) {
        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Non-document URIs skip every branch and keep the empty path, so getUri returns the input URI
     * unchanged. Each branch that finds a non-empty path has it wrapped as a file URI.
     */
    @TargetApi(19)
    public static Uri getPath(Context context, Uri uri) {
        String filePath = "";
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDoucment(uri)) {
                filePath = handleExternalStorageDocument(uri);
            }
            else if (isDownloadsDoucment(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(id));
                    filePath = getDataColumn(context, downloadUri, null, null);
                }
                catch (NumberFormatException e) {
                    // When the id is not numeric, the path is cut from the first occurrence of the
                    // external storage root inside the id, or the whole id is kept if the root is
                    // absent. This branch returns directly without going through getUri.
                    int index = id.indexOf(Environment.getExternalStorageDirectory().toString());
                    int pos = index < 0 ? 0 : index;
                    File file = new File(id.substring(pos));
                    return UriUtils.fromFilePath(file.getAbsolutePath());
                }
            }
            else if (isMediaDocument(uri)) {
                filePath = handleMediaDocument(context, uri);
            }
            else if ("content".equalsIgnoreCase(uri.getScheme())) {
                filePath = handleContentScheme(context, uri);
            }
            else if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
            }
        }

        return getUri(filePath, uri);
    }

    /**
     * Returns null if the query finds no row, checkAttach rejects the file, or any exception
     * occurs during the query or copy. Otherwise it returns the absolute path of the private copy.
     */
    public static String getPathFromUri(Context cntx, Uri contentURI) {
        String result;
        InputStream is = null;
        OutputStream os = null;
        Cursor cursor = null;
        try {
            cursor = cntx.getContentResolver().query(contentURI, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            // 拷贝文件到私有路径，以获取文件路径
            int displayNameIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            // Extension comes from the MIME type, e.g. application/pdf gives pdf; it feeds both
            // the fallback name and checkAttach.
            int fileSizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE);
            int typeIdx = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
            String fileName = cursor.getString(displayNameIdx);
            String typeString = cursor.getString(typeIdx);
            String fileType = MimeTypeMap.getSingleton().getExtensionFromMimeType(typeString);
            long fileSize = cursor.getLong(fileSizeIdx);

            // The extension is added only to fallback names. Example: an empty display name with
            // title scan and type application/pdf gives scan.pdf; with no title either, it gives
            // unknown.pdf.
            if (TextUtils.isEmpty(fileName)) {
                fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                if (TextUtils.isEmpty(fileName)) {
                    XLog.e(TAG, "Failed to query fileName from uri: " + contentURI + ", So use a fake name");
                    fileName = "unknown";
                }
                fileName = fileName + "." + fileType;
            }

            // Validation happens before the input stream is opened, so rejected files are never
            // copied.
            if (!checkAttach(cntx, fileType, fileSize)) {
                return null;
            }

            // Copies go to xinShengAttachDir inside the app's external files folder; mkdir creates
            // only that last folder.
            File attachDir = new File(cntx.getExternalFilesDir(null), ATTACH_DIR);
            if (!attachDir.exists()) {
                attachDir.mkdir();
            }

            // 只取文件名，防止名称中的路径跳出附件目录
            File attachFile = new File(attachDir, new File(fileName).getName());
            is = cntx.getContentResolver().openInputStream(contentURI);
            // FileOutputStream replaces an existing file with the same name, so a second pick of
            // the same name overwrites the first copy.
            os = new FileOutputStream(attachFile);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // Copies in 1 KB chunks until read signals the end of the stream.
            while ((byteCount = is.read(buffer)) > 0) {
                os.write(buffer, 0, byteCount);
            }
            result = attachFile.getAbsolutePath();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally {
            // The cursor and both streams go to IOUtils.close on every exit, including the early
            // returns.
            IOUtils.close(cursor, is, os);
        }
        return result;
    }

    /**
     * The pattern gives IMG_ followed by the date and the time to the second, plus the extension.
     * Two calls within the same second return the same name.
     */
    public static String getPhotoFileName(String type) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + "." + type;
    }

    /**
     * 打开系统文件选择器
     *
     * @param activity 所在界面
     */
    public static void openExplorer(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {
                "image/jpg", "image/png", "image/gif", "image/jpeg", "image/webp",
                "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/pdf", "audio/mpeg"
        });
        activity.startActivityForResult(intent, REQUEST_FILE);
    }

    /**
     * The VideoBean travels as an extra, and the result returns under
     * REQUEST_CODE_GETIMAGE_BYCHANGECOVER, not the normal gallery code.
     */
    public static void openGalleryByVideoCover(final Fragment fragment, final int maxChecked, VideoBean videoBean) {
        if (checkSDCardAvailable()) {
            Intent intent = galleryIntent(fragment.getActivity(), maxChecked);
            intent.putExtra("videoBean", videoBean);
            XsPermission.checkStorage(fragment, intent,
                    REQUEST_CODE_GETIMAGE_BYCHANGECOVER);
        }
    }

    /**
     * Falls back to the original URI when no path was found, including the null and empty cases.
     */
    private static Uri getUri(String filePath, Uri uri) {
        return !TextUtils.isEmpty(filePath) ? UriUtils.fromFilePath(filePath) : uri;
    }

    /**
     * For Google Photos URIs the last path segment is taken as the path; other content URIs are
     * resolved through the _data column.
     */
    private static String handleContentScheme(Context context, Uri uri) {
        String filePath;
        if (isGooglePhotoDoucment(uri)) {
            filePath = uri.getLastPathSegment();
        }
        else {
            filePath = getDataColumn(context, uri, null, null);
        }
        return filePath;
    }

    /**
     * The pager reads the image list and the starting index from these two extras.
     */
    private static Intent imagePagerIntent(Activity activity, int curIndex, ArrayList<PhotoBean> imagePaths) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra(KEY_IMAGEPATHS, imagePaths);
        intent.putExtra("position", curIndex);
        return intent;
    }

    /**
     * Shows a toast when the list is empty, and reports whether it is.
     */
    private static boolean isImageEmpty(ArrayList<PhotoBean> attachFile) {
        if (attachFile.isEmpty()) {
            ToastUtils.showToast(R.string.please_select_picture);
        }
        return attachFile.isEmpty();
    }

    /**
     * Each authority check below compares the URI's authority with a fixed provider name and
     * decides which branch of getPath runs.
     */
    private static boolean isDownloadsDoucment(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDoucment(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotoDoucment(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Example: document id primary:DCIM/a.jpg becomes the external storage root followed by
     * /DCIM/a.jpg. Other volumes give an empty path, so getPath returns the original URI.
     */
    private static String handleExternalStorageDocument(Uri uri) {
        String filePath;
        final String docId = DocumentsContract.getDocumentId(uri);
        final String[] split = docId.split(":");
        final String type = split[0];
        if ("primary".equalsIgnoreCase(type)) {
            filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
        }
        else {
            filePath = "";
        }
        return filePath;
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Example: image:42 queries the external Images table with _id=42. An unrecognised type leaves
     * contentUri null, so getDataColumn returns null and getPath falls back to the original URI.
     */
    private static String handleMediaDocument(Context context, Uri uri) {
        String filePath;
        final String docid = DocumentsContract.getDocumentId(uri);
        final String[] split = docid.split(":");
        final String type = split[0];
        Uri contentUri = null;
        if ("image".equals(type)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        else if ("video".equals(type)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        else if ("audio".equals(type)) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        final String selection = "_id=?";
        final String[] selectionArgs = new String[] {split[1]
        };
        filePath = getDataColumn(context, contentUri, selection, selectionArgs);
        return filePath;
    }
}
