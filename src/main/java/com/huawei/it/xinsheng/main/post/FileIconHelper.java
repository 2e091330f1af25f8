package com.huawei.it.xinsheng.main.post;

import android.app.Activity;
import android.content.Intent;

import com.huawei.it.xinsheng.bbs.activity.writecard.FileManagementActivity;

import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.XSFileGetter;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.XSGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The older composers' file and photo helper: the attachment icon and the crop come from the
 * current XSFileGetter, the camera, the one-photo gallery and the photo pager from the current
 * GalleryHelper; the many-photo gallery is the older XSGallery, which fills PhotoSelection.
 */
public class FileIconHelper extends XSFileGetter {
    /** Starts the camera; the photo is written to the returned file. */
    public static File takePhoto(Activity activity) {
        return GalleryHelper.openCamera(activity);
    }

    /**
     * Opens the older gallery to pick up to maxChecked photos (maxSize: the space left, unchecked
     * here); the picks come back under request code 1, in PhotoSelection and as "imagePaths".
     */
    public static void pickPhotos(Activity activity, int maxChecked, long maxSize) {
        XsPermission.checkStorage(activity, new Intent(activity, XSGallery.class)
            .putExtra("max_checked_num", maxChecked).putExtra("personal_space", maxSize), 1);
    }

    /** Opens the gallery to pick one photo; its result comes back under requestCode (maxSize and selected: unchecked here). */
    public static void pickPhoto(Activity activity, int requestCode, long maxSize, List<PhotoBean> selected) {
        GalleryHelper.openGallery(activity, 1, requestCode);
    }

    /** Shows the photos in the pager, from the given index; its result comes back under requestCode. */
    public static void browseImagesForResult(Activity activity, int index, List<PhotoBean> photos, int requestCode) {
        GalleryHelper.openImagePagerActivity(activity, index, toPagerPhotos(photos), requestCode);
    }

    /** Shows the photos in the pager, from the given index. */
    public static void browseImages(Activity activity, int index, List<PhotoBean> photos) {
        GalleryHelper.openImagePagerActivity(activity, index, toPagerPhotos(photos));
    }

    private static ArrayList<com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean> toPagerPhotos(
        List<PhotoBean> photos) {
        ArrayList<com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean> list = new ArrayList<>();
        if (photos != null) {
            for (PhotoBean photo : photos) {
                list.add(new com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean(photo.path,
                    photo.isOriginal, photo.isPicture, photo.isAttachFile));
            }
        }
        return list;
    }

    /** Opens the file picker for an attachment of the given types; its path comes back under request code 2. */
    public static void attachFileToPost(Activity activity, long remainingSpace, String fileTypes, long maxFileSize) {
        activity.startActivityForResult(new Intent(activity, FileManagementActivity.class)
            .putExtra("currentRemainerSpace", remainingSpace).putExtra("attachSize", maxFileSize)
            .putExtra("attachType", fileTypes), 2);
    }

    /** Shows the post's photos in the pager from the given index; its result comes back under request code 1. */
    public static void addPhotosToPost(Activity activity, int index, ArrayList<PhotoBean> photos) {
        browseImagesForResult(activity, index, photos, 1);
    }
}
