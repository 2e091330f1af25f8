/*
 * Shows a window of a large bitmap by decoding only the visible rectangle from a
 * BitmapRegionDecoder on each draw. decodeImage records the image size and, if the heap can still
 * grow by 2 MB, starts a thread running PhotoIconListener. RedrawHandler then relayouts, redraws
 * and fires the load callback on the looper that built the view. onMeasure places visibleRect at
 * the top, centred horizontally; the clamp methods pull it back inside the image. Vertical drags
 * past the touch slop go to ImageActionListener2, and a finished drag is turned into a cancel for
 * the base View.
 */
package com.huawei.it.xinsheng.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 显示较大尺寸图片时使用
 */
@SuppressLint("NewApi")
public class LargeImageViewDefined extends View
{

    private ImageActionListener2 gestureDetector;

    /**
     * 图片渲染指定区域
     */
    Rect visibleRect = new Rect();

    int imageWidth;
    int imageHeight;
    /**
     * While this is null, onDraw falls back to plain View drawing, so no part of the image is
     * shown.
     */
    BitmapRegionDecoder regionDecoder;
    private static final BitmapFactory.Options decodeOptions;
    static
    {
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha. The options
        // object is static, so all instances share it.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public LargeImageViewDefined(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * 显示图片时，如果内存允许，创建图片区域解码器，在onDraw中绘制。<br>
     * 如果因为内存不足等原因，会显示为空白。
     */
    public void decodeImage(Bitmap bmp)
    {
        imageWidth = bmp.getWidth();
        imageHeight = bmp.getHeight();
        // maxMemory minus totalMemory is the room the heap can still grow into. For example, with
        // a 64 MB maximum and 63 MB in use, only 1 MB remains, so nothing is decoded and the view
        // stays blank.
        if (Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() >= 2 * 1024 * 1024)
        {
            new Thread(new PhotoIconListener(this, bmp)).start();
        }
    }
    RedrawHandler redrawHandler;

    /**
     * The default Handler constructor binds it to the looper of the thread that calls init, so a
     * message sent from the worker thread is handled there.
     */
    static class RedrawHandler extends Handler
    {

        private LargeImageViewDefined view;

        public RedrawHandler(LargeImageViewDefined view)
        {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (view != null)
            {
                // requestLayout re-runs onMeasure, which recentres visibleRect for the image width
                // recorded in decodeImage.
                view.requestLayout();
                view.invalidate();
            }
            if (view.loadCallback != null)
            {
                view.loadCallback.onLoaded();
            }
        }
    };

    /**
     * 初始化
     */
    private void init()
    {
        redrawHandler = new RedrawHandler(this);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gestureDetector = new ImageActionListener2(getContext(), new SendResultCallback(this));
    }

    /**
     * 调整视图上下边界
     */
    final void clampVertical()
    {
        // Example: imageHeight 1000, view height 400, bottom 1100. Bottom becomes 1000 and top
        // 600. If the image is shorter than the view, the top check runs last and wins, anchoring
        // the rect at 0.
        if (visibleRect.bottom > imageHeight)
        {
            visibleRect.bottom = imageHeight;
            visibleRect.top = visibleRect.bottom - getHeight();
        }

        if (visibleRect.top < 0)
        {
            visibleRect.top = 0;
            visibleRect.bottom = visibleRect.top + getHeight();
        }
    }

    /**
     * 调整视图左右边界
     */
    final void clampHorizontal()
    {
        // Same rule on the x axis. Example: imageWidth 800, view width 600, right 900. Right
        // becomes 800 and left 200.
        if (visibleRect.right > imageWidth)
        {
            visibleRect.right = imageWidth;
            visibleRect.left = imageWidth - getWidth();
        }

        if (visibleRect.left < 0)
        {
            visibleRect.left = 0;
            visibleRect.right = visibleRect.left + getWidth();
        }
    }

    private int touchDownY;
    private boolean dragging;

    private int touchSlop;

    /**
     * Only the vertical distance from the down point decides dragging. Moves within the slop fall
     * through to the base View and are not sent to the gesture handler.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean result = true;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                gestureDetector.handleTouch(event);
                touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getY();
                if (Math.abs(touchDownY - currentY) > touchSlop)
                {
                    gestureDetector.handleTouch(event);
                    dragging = true;
                    // A drag past the slop returns before super, so the base View never sees these
                    // moves.
                    return result;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging)
                {
                    gestureDetector.handleTouch(event);
                    dragging = false;
                    // After a drag, the up event reaches the base View as a cancel, so it is not
                    // taken as a click.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        result = super.onTouchEvent(event);
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 可见区域水平居中
        visibleRect.left = imageWidth / 2 - width / 2;
        visibleRect.top = 0;
        visibleRect.right = visibleRect.left + width;
        visibleRect.bottom = height;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (regionDecoder == null)
        {
            super.onDraw(canvas);
        }
        else
        {
            // A new bitmap of the visible rect is decoded on every draw and drawn unscaled at the
            // view origin.
            Bitmap bmp = regionDecoder.decodeRegion(visibleRect, decodeOptions);
            canvas.drawBitmap(bmp, 0, 0, null);
        }
    }

    private LargeImgView.LoadedCallback loadCallback;

    /**
     * The callback fires from RedrawHandler right after the redraw request.
     */
    public void setLoadCallback(LargeImgView.LoadedCallback callback)
    {
        loadCallback = callback;
    }

}
