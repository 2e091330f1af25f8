/*
 * Draws an indeterminate progress animation on a SurfaceView. When the surface is created, it
 * loads a bitmap from the app assets, places it at the bottom-right corner and starts a background
 * thread. That thread moves the bitmap 5 pixels right every 100 ms and redraws it on white. The
 * surface callbacks and the render thread share mFlag, and surfaceDestroyed clears it so the loop
 * stops at its next check.
 */
package com.huawei.anyoffice.web.download;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;

public class UnknowProgressView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder mHolder;
    private Context mContext = null;
    private Bitmap mBmp = null;
    private int mBmpX;
    private int mBmpY = 0;

    /**
     * Volatile so the render thread sees the write made by surfaceDestroyed on another thread.
     */
    private volatile boolean mFlag = true;

    /**
     * Construction
     * 
     * @param context
     */
    public UnknowProgressView(Context context) {
        super(context);
        mHolder = getHolder();
        // Registering this view ties the start and stop of the render thread to the surface
        // lifecycle.
        mHolder.addCallback(this);
        this.mContext = context;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // init the data
        try {
            AssetManager am = this.mContext.getResources().getAssets();
            InputStream is = am.open("drawable/unknow_progress_icon0.png");
            try {
                mBmp = BitmapFactory.decodeStream(is);
            }
            finally {
                is.close();
            }
            // start x: bitmap aligned to the right edge
            mBmpX = getWidth() - mBmp.getWidth();
            // y: bitmap aligned to the bottom edge
            mBmpY = getHeight() - mBmp.getHeight();

            // Reset so that a surface created again after being destroyed starts a new loop.
            mFlag = true;
            Thread thread = new Thread(this);
            thread.start();
        }
        catch (IOException e) {
            // nothing to do
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        // nothing to do
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mFlag = false;
    }

    private void draw() {
        Canvas canvas = mHolder.lockCanvas();
        // lockCanvas can return null when the surface is not ready, in which case this frame is
        // skipped.
        if (null != canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(mBmp, mBmpX, mBmpY, new Paint());
            mHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void run() {
        while (mFlag) {
            // x has no upper bound, so after 10 ticks (about 1 s) it has grown by 50.
            mBmpX += 5;
            draw();
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                break;
            }
        }
    }
}
