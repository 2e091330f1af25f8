package com.huawei.it.xinsheng.ui;

import android.widget.ImageView;

import image.load.ImageLoadListener;

/** Shows a video's cover picture in its view. */
class ImgLoadCallback extends ImageLoadListener.ImageViewTarget2 {
    ImgLoadCallback(EditTextWithPicView view, ImageView image) {
        super(image);
    }
}
