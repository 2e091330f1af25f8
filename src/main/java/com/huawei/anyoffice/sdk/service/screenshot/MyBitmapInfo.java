package com.huawei.anyoffice.sdk.service.screenshot;

import android.graphics.Bitmap;

/**
 * A bitmap of one surface and where it lies on the screen, to be drawn over the window's shot.
 */
public class MyBitmapInfo {
    private Bitmap bitmap;
    private int x;
    private int y;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
