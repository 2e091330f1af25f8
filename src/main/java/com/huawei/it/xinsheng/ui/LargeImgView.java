/*
 * Shows a bitmap normally unless FileTypeChecker reports it as large. A large one is drawn as an
 * array of tiles, stacked from the top and scaled to the view width. Tile arrays live in a static
 * two-entry LruCache keyed by the caller's key and held through soft references. On a cache miss
 * with enough heap headroom, a PhotoClickListener thread is started. RefreshHandler redraws and
 * fires the loaded callback. While tiled, the view uses MATRIX scaling and keeps the caller's
 * scale type to restore for the next small image.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;

import java.lang.ref.SoftReference;

public class LargeImgView extends ImageView {
    public static final String TAG = LargeImgView.class.getName();

    /**
     * The default LruCache size counts entries, so only two images' tile sets are kept across all
     * instances. The garbage collector may clear a SoftReference, so a cached entry can still
     * yield null.
     */
    static android.support.v4.util.LruCache<String, SoftReference<Bitmap[]>> bitmapCache;

    int tileHeight = 1000;
    Bitmap[] tiles;
    final Rect drawRect = new Rect();
    private float scale;
    private int offsetX;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Selects the drawing path in onDraw: tiles when true, plain ImageView when false.
     */
    boolean tiled = false;

    public LargeImgView(Context context) {
        this(context, null);
    }

    public LargeImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The first instance creates the shared cache, and later instances reuse it.
        if (bitmapCache == null)
            bitmapCache = new android.support.v4.util.LruCache<String, SoftReference<Bitmap[]>>(2);
    }

    RefreshHandler refreshHandler = new RefreshHandler(this);
    private LoadedCallback loadedCallback;
    /** The scale type the caller set, kept while a large image uses MATRIX. */
    private ScaleType defaultScaleType;

    public void setLoadedCallback(LoadedCallback loadedCallback) {
        this.loadedCallback = loadedCallback;
    }

    static class RefreshHandler extends Handler {

        private LargeImgView view;

        public RefreshHandler(LargeImgView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            // postInvalidate is used because the message may be sent from a thread other than the
            // UI thread.
            if (view != null)
                view.postInvalidate();

            if (view.loadedCallback != null)
                view.loadedCallback.onLoaded();
        }
    };

    public interface LoadedCallback {
        public void onLoaded();
    }

    public void showImage(String key, final Bitmap bitmap) {

        // The small-image path restores the saved scale type once and clears it, so the restore
        // only happens after a large image.
        if (!FileTypeChecker.isLargeImage(getContext(), bitmap)) {
            tiled = false;
            if (defaultScaleType != null) {
                setScaleType(defaultScaleType);
                defaultScaleType = null;
            }
            LargeImgView.super.setImageBitmap(bitmap);
            if (loadedCallback != null)
                loadedCallback.onLoaded();
            return;
        }

        // The caller's type is saved only when it is not already MATRIX, so two large images in a
        // row do not replace the saved type with MATRIX.
        if (getScaleType() != ScaleType.MATRIX)
            defaultScaleType = getScaleType();
        setScaleType(ScaleType.MATRIX);
        setImageResource(R.drawable.large_image_loading);
        // Example: measured width 720 and bitmap width 1440 give a scale of 0.5. Before measuring,
        // the width is 0, so scale is 0, offsetX keeps its old value and onDraw skips scaling.
        scale = (float)(getMeasuredWidth() * 1.0 / bitmap.getWidth());
        if (scale != 0)
            offsetX = (int) ((getMeasuredWidth() - bitmap.getWidth() * scale) / 2 / scale);

        // A cache hit reuses the tiles and refreshes through the handler at once, with no decoding
        // thread.
        if (bitmapCache != null && bitmapCache.get(key) != null && bitmapCache.get(key).get() != null) {
            tiles = bitmapCache.get(key).get();
            tiled = true;
            refreshHandler.sendEmptyMessage(0);
        } else {
            // Same 2 MB growth check as for decoding. Below it, a failure image is shown and
            // nothing is started.
            if (Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() < 2 * 1024 * 1024) {
                LargeImgView.super.setImageResource(R.drawable.large_image_loading_faild);
                return;
            }

            Thread t = new Thread(new PhotoClickListener(this, bitmap, key));
            t.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tiled == false)
            super.onDraw(canvas);
        else {
            int y = 0;
            try {
                // Each tile is drawn below the previous one, with y advanced by the tile's
                // unscaled height because the canvas scale applies to it. A null entry ends the
                // loop, so a partly filled array shows only its leading tiles.
                for (int i = 0; tiles != null && i < tiles.length; i++) {

                    if (tiles[i] == null)
                        break;

                    // save and restore around each tile keep the scale from compounding from one
                    // tile to the next.
                    canvas.save();
                    if (scale != 0)
                        canvas.scale(scale, scale);
                    canvas.drawBitmap(tiles[i], offsetX, y, paint);
                    canvas.restore();
                    y += tiles[i].getHeight();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
