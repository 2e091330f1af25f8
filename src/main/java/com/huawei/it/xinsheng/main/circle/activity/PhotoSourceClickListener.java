package com.huawei.it.xinsheng.main.circle.activity;

import android.app.Dialog;
import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.post.FileIconHelper;

/** The upload dialog's buttons: the camera, the gallery (up to five pictures within the space left), or cancel. */
class PhotoSourceClickListener implements View.OnClickListener {
    private final CirclePhotoAlbumActivity activity;
    private final Dialog dialog;

    PhotoSourceClickListener(CirclePhotoAlbumActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (v.getId() == R.id.btn1) {
            activity.openCamera();
        } else if (v.getId() == R.id.btn2) {
            FileIconHelper.pickPhotos(activity, 5, activity.personalSpace);
        }
    }
}
