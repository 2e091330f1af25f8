/*
 * Shows a large image through a view-sized window over it. setBitmap records the image size and,
 * when memory allows, hands the bitmap to a DecodeTask on a new thread. onDraw decodes only the
 * part of regionDecoder's image under visibleRect. onMeasure resets that window to the top centre,
 * the clamp methods pull it back inside the image, and onTouchEvent passes vertical drags to an
 * ImageGestureDetector. RepaintHandler, made in init, relayouts and redraws the view on each
 * message it gets and then tells the load listener; visibleRect, regionDecoder and the image size
 * are package-visible state shared with these helpers.
 */
package com.huawei.it.xinsheng.lib.publics.widget.largepictureview;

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

import com.huawei.it.xinsheng.lib.publics.widget.largepictureview.listener.BaseDbAdapter;

/**
 * 大图浏览View
 */
@SuppressLint("NewApi")
public class LargeImageViewDefined extends View {
    /**
     * 记录原图尺寸
     */
    int imageWidth, imageHeight;
    /**
     * Stays null until something outside this class assigns it; while it is null, onDraw falls
     * back to plain View drawing.
     */
    BitmapRegionDecoder regionDecoder;
    /**
     * 可视范围矩形
     */
    Rect visibleRect = new Rect();
    /**
     * 图片加载完成后重绘
     */
    RepaintHandler handler;
    /**
     * Shared by every instance. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888,
     * which halves the memory of each decoded region.
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public LargeImageViewDefined(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 设置原图
     *
     * @param bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // The size is recorded even when the decode below is skipped, so onMeasure can still
        // centre the window on it.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // 剩余内存足够时才在后台线程中解码
        if (Runtime.getRuntime().maxMemory()
                - Runtime.getRuntime().totalMemory() >= 2097152) {
            // 2097152 bytes is 2 MiB of headroom between the heap limit and the current heap size.
            // Below that nothing is started, and regionDecoder keeps whatever value it had.
            new Thread(new DecodeTask(this, bitmap)).start();
        }
    }

    private void init() {
        // The no-argument Handler binds to the constructing thread's looper, normally the UI
        // thread, so repaint messages run there.
        handler = new RepaintHandler(this);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gestureDetector = new ImageGestureDetector(getContext(), new GestureListener(
                this));
    }

    /**
     * Example: imageHeight 3000 and view height 1000 with bottom at 3200 gives bottom 3000 and top
     * 2000, and top -50 gives top 0 and bottom 1000. If the image is shorter than the view, the
     * second check runs last, so top is 0 and bottom is getHeight(), past the image.
     */
    final void clampVertical() {
        if (visibleRect.bottom > imageHeight) {
            visibleRect.bottom = imageHeight;
            visibleRect.top = visibleRect.bottom - getHeight();
        }
        if (visibleRect.top < 0) {
            visibleRect.top = 0;
            visibleRect.bottom = visibleRect.top + getHeight();
        }
    }

    /**
     * Example: imageWidth 2000 and view width 800 with right at 2100 gives right 2000 and left
     * 1200, and a negative left is moved to 0 with right 800.
     */
    final void clampHorizontal() {
        if (visibleRect.right > imageWidth) {
            visibleRect.right = imageWidth;
            visibleRect.left = imageWidth - getWidth();
        }
        if (visibleRect.left < 0) {
            visibleRect.left = 0;
            visibleRect.right = visibleRect.left + getWidth();
        }
    }

    private ImageGestureDetector gestureDetector;
    private int touchSlop;
    private boolean dragging;
    private int touchDownY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Vertical drags beyond the touch slop go to gestureDetector, while taps and small moves
        // still reach the base View's handling.
        boolean handled = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                gestureDetector.onTouchEvent(event);
                // Each drag is measured from this down point, not from the previous move.
                touchDownY = (int) event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int y = (int) event.getY();
                // 纵向移动超过阈值时交给手势处理
                if (Math.abs(touchDownY - y) > touchSlop) {
                    // Once past the slop, the event is consumed here and the base View does not
                    // see the move.
                    gestureDetector.onTouchEvent(event);
                    dragging = true;
                    return handled;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    gestureDetector.onTouchEvent(event);
                    // Switching to ACTION_CANCEL before super.onTouchEvent makes the base View
                    // drop its pressed state instead of firing a click at the end of a drag.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    dragging = false;
                }
                break;
            }
            default:
                break;
        }
        handled = super.onTouchEvent(event);
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        // The window starts at the top and is centred horizontally. Example: imageWidth 2000 and
        // width 800 give left 1000 - 400 = 600 and right 1400. This runs on every measure pass, so
        // each layout resets the window.
        visibleRect.left = imageWidth / 2 - w / 2;
        visibleRect.top = 0;
        visibleRect.right = w + visibleRect.left;
        visibleRect.bottom = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (regionDecoder == null) {
            super.onDraw(canvas);
        } else
        {
            // A new bitmap the size of the window is decoded on every draw and drawn at the view's
            // top-left corner.
            canvas.drawBitmap(regionDecoder.decodeRegion(visibleRect, decodeOptions),0,0,null);
        }
    }

    private BaseDbAdapter loadListener;

    public void setLoadListener(BaseDbAdapter loadListener) {
        this.loadListener = loadListener;
    }

    static class RepaintHandler extends Handler {
        private LargeImageViewDefined owner;

        public RepaintHandler(LargeImageViewDefined owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // requestLayout leads to a new onMeasure, which recentres the window at the top before
            // the redraw.
            if (owner != null) {
                owner.requestLayout();
                owner.invalidate();
            }
            if (owner.loadListener != null) {
                // 调用图片加载完成的方法
                owner.loadListener.onImageLoaded();
            }
        }
    }
}
