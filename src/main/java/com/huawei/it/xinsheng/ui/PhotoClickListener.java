package com.huawei.it.xinsheng.ui;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * Cuts a large picture into tiles of the view's tile height (off the UI thread), keeps them in the
 * shared cache under the picture's key and has the view draw them.
 */
class PhotoClickListener implements Runnable {
    private final LargeImgView view;
    private final Bitmap bitmap;
    private final String key;

    PhotoClickListener(LargeImgView view, Bitmap bitmap, String key) {
        this.view = view;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public void run() {
        int height = bitmap.getHeight();
        int count = (height + view.tileHeight - 1) / view.tileHeight;
        Bitmap[] tiles = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            int top = i * view.tileHeight;
            tiles[i] = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), Math.min(view.tileHeight, height - top));
        }
        LargeImgView.bitmapCache.put(key, new SoftReference<Bitmap[]>(tiles));
        view.tiles = tiles;
        view.tiled = true;
        view.refreshHandler.sendEmptyMessage(0);
    }
}
