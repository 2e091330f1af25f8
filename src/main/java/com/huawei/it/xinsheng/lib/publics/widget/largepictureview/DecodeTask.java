package com.huawei.it.xinsheng.lib.publics.widget.largepictureview;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Prepares a region decoder for a large picture off the UI thread, then asks the view to lay out
 * and draw again.
 */
class DecodeTask implements Runnable {
    private final LargeImageViewDefined mView;
    private final Bitmap mBitmap;

    DecodeTask(LargeImageViewDefined view, Bitmap bitmap) {
        mView = view;
        mBitmap = bitmap;
    }

    @Override
    public void run() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            mView.regionDecoder = BitmapRegionDecoder.newInstance(new ByteArrayInputStream(out.toByteArray()), false);
        } catch (IOException e) {
            return;
        }
        mView.handler.sendEmptyMessage(0);
    }
}
