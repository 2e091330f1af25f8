package com.huawei.it.xinsheng.bbs.activity.writecard;

import android.app.Dialog;
import android.view.View;

import com.huawei.it.xinsheng.R;

/** The question composer's add-picture dialog: btn1 opens the camera, btn2 the gallery, btn3 closes it. */
class PhotoClickListener implements View.OnClickListener {
    private final BBSQuizeActivity activity;

    private final Dialog dialog;

    PhotoClickListener(BBSQuizeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int id = v.getId();
        if (id == R.id.btn1) {
            activity.onOpenCamera();
        } else if (id == R.id.btn2) {
            activity.onSelectePhoto();
        }
    }
}
