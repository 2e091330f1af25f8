package com.huawei.it.xinsheng.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import image.load.ImageLoadListener;

/** Shows a loaded post picture in its LargeImgView (tiled when it is large). */
class LargeImgLoadCallback extends ImageLoadListener.ImageViewTarget2 {
    private final LargeImgView image;

    LargeImgLoadCallback(EditTextWithPicView view, LargeImgView image) {
        super(image);
        this.image = image;
    }

    @Override
    public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
        if (bitmap != null) {
            image.showImage(url, bitmap);
        } else {
            super.onLoadComplete(url, drawable, bitmap);
        }
    }
}
