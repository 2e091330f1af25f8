/*
 * Draws a highlight ring of short transparent arcs around a target view for a guide overlay. The
 * constructor turns the dp offset into pixels and registers a layout listener that runs its body
 * once, after the view is laid out. That body reads the view's screen position, builds a square
 * around it and calls onCreate. ondraw then cuts 40 arcs into the layer around the square's
 * centre. The public bounds, screen size and offset fields are read by subclasses.
 */
package com.huawei.it.xinsheng.lib.publics.widget.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import guide.view.layer.base.decorator.Decorator;
import guide.view.layer.base.host.DecoratorHost;

public class BaseLightGuideDecorator extends Decorator {

    public float left;
    public float top;
    public float right;
    public float bottom;
    /**
     * Side length of the square ring in pixels; only set once layout has run.
     */
    private float offsetX;
    /**
     * Stops the layout body from running twice on API levels where the listener cannot be removed.
     */
    private boolean isCreate;
    public int[] locations = new int[2];
    private Paint circleLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int sWidth;
    public int sHeight;
    /**
     * DST_IN keeps the destination scaled by the source alpha. With the paint's fully transparent
     * colour, pixels under each arc become transparent.
     */
    private PorterDuffXfermode porterDuffXfermode;
    private RectF linghtRect;
    public float arrowTop;
    public float arrowLeft;
    public int offsetValue;

    public BaseLightGuideDecorator(final View view, DecoratorHost parent, float offset) {
        super(parent);
        circleLightPaint.setStyle(Paint.Style.STROKE);
        circleLightPaint.setColor(0x00000000);
        sWidth = ScreenManager.getWidth(getContext());
        sHeight = ScreenManager.getHeight(getContext());
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // Converts offset from dp to pixels and truncates, e.g. density 3 and offset 4 give 12.
        offsetValue = (int) (parent.getContext().getResources().getDisplayMetrics().density * offset);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isCreate) {
                    view.getLocationOnScreen(locations);
                    left = locations[0] - offsetValue;
                    top = locations[1] - offsetValue;
                    // The side is the larger view dimension plus the offset on both ends, e.g. a
                    // 100x60 view with offsetValue 12 gives 124. The square starts offsetValue
                    // above and left of the view's top-left corner.
                    int maxWidth = view.getWidth() > view.getHeight() ? view.getWidth() : view.getHeight();
                    offsetX = (float) (maxWidth + offsetValue) + offsetValue;
                    right = left + offsetX;
                    bottom = top + offsetX;
                    linghtRect = new RectF(left, top, right, bottom);
                    // Runs before isCreate is set, with the bounds and rectangle already filled
                    // in.
                    onCreate();
                    isCreate = true;

                    // removeOnGlobalLayoutListener exists only from API 16, so older devices rely
                    // on isCreate instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Truncates the side length to whole pixels.
     */
    public int getOffsetX() {
        return (int) offsetX;
    }

    @Override
    public void ondraw(Canvas canvas) {
        circleLightPaint.setXfermode(porterDuffXfermode);

        float x = (left + right) / 2;
        float y = (top + bottom) / 2;

        canvas.save();
        // There is one save for the whole loop, so the rotations add up. 40 steps of 9 degrees
        // cover 360, giving 6-degree dashes with 3-degree gaps.
        for (int i = 0; i < 40; i++) {
            if (i != 0) {
                canvas.rotate(9, x, y);
            }
            canvas.drawArc(linghtRect, 0, 6, false, circleLightPaint); //提示框圈子
        }
        canvas.restore();

        // Clears the mode so later drawing with this paint behaves normally.
        circleLightPaint.setXfermode(null);

    }

}
