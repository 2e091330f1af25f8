package com.huawei.it.xinsheng.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Makes the region decoder of a large picture (off the UI thread) and has the view draw it. */
class PhotoIconListener implements Runnable {
    private final LargeImageViewDefined view;
    private final Bitmap bitmap;

    PhotoIconListener(LargeImageViewDefined view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            view.regionDecoder = BitmapRegionDecoder.newInstance(new ByteArrayInputStream(out.toByteArray()), false);
        } catch (IOException e) {
            return;
        }
        view.redrawHandler.sendEmptyMessage(0);
    }
}
