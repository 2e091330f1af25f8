package com.huawei.it.xinsheng.main.activity;

import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;

import java.util.Iterator;

/** Drops one photo from the selection and its cell from the upload screen. */
class PhotoDeleteListener implements View.OnClickListener {
    private final CircleUploadPictureActivity activity;
    private final String path;
    private final View cell;

    PhotoDeleteListener(CircleUploadPictureActivity activity, String path, View cell) {
        this.activity = activity;
        this.path = path;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        Iterator<PhotoBean> it = PhotoSelection.getInstance().getPhotos().iterator();
        while (it.hasNext()) {
            if (it.next().path.equals(path)) {
                it.remove();
                break;
            }
        }
        activity.selectImageLayout.removeView(cell);
        // Below five photos the add button comes back after the cells.
        if (PhotoSelection.getInstance().getCount() < 5
                && activity.selectImageLayout.findViewById(R.id.add_pic) == null) {
            activity.selectImageLayout.addView(activity.addPicView);
        }
    }
}
