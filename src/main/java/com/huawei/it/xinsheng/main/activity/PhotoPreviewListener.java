package com.huawei.it.xinsheng.main.activity;

import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.post.FileIconHelper;

import java.util.List;

/**
 * Opens the tapped photo in the pager over the whole selection; the pager's list comes back under
 * REQUEST_PUBLISH and replaces the selection.
 */
class PhotoPreviewListener implements View.OnClickListener {
    private final CircleUploadPictureActivity activity;

    PhotoPreviewListener(CircleUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object path = v.getTag(R.id.CircleUploadPictureActivity_img_id);
        List<PhotoBean> photos = PhotoSelection.getInstance().getPhotos();
        int index = 0;
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).path.equals(path)) {
                index = i;
                break;
            }
        }
        FileIconHelper.browseImagesForResult(activity, index, photos,
                CircleUploadPictureActivity.REQUEST_PUBLISH);
    }
}
