package com.huawei.it.xinsheng.main.circle.activity;

import android.os.Handler;
import android.os.Looper;

/** The album screen's main-thread handler. */
class AlbumHandler extends Handler {
    private final CirclePhotoAlbumActivity activity;

    AlbumHandler(CirclePhotoAlbumActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
