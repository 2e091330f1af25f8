/*
 * Draws the scanning overlay above a camera preview: a darkened mask around the framing rectangle,
 * green corner markers, a scan line that moves down the frame, a hint label and candidate result
 * points. onDraw gets the frame from CameraManager and draws the mask first, then either the
 * result bitmap or the animated parts. While there is no result bitmap it asks for a redraw of
 * just the frame area every 10 ms. Fields are public and shared across draws: the scan line
 * position, whether the button has been placed, and the current and previous point sets.
 */
package com.huawei.it.xinsheng.app.mine.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import camera.CameraManager;

import com.google.zxing.ResultPoint;
import com.huawei.it.xinsheng.app.mine.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial transparency
 * outside of it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

    /**
     * Screen density, static so every instance shares the value set by the most recent constructor
     * call.
     */
    public static float density;

    private static final int CURRENT_POINT_OPACITY = 0xFF;

    private static final int POINT_SIZE = 6;

    public Paint paint;

    public Bitmap resultBitmap;

    public final int maskColor;

    public final int resultColor;

    public final int transparentColor;

    /**
     * Y coordinate of the scan line in canvas pixels, advanced on each animated draw.
     */
    public int scanLineY;

    public View button;

    /**
     * Stays true after the first placement so the button is moved only once, until a configuration
     * change resets it.
     */
    public boolean buttonPositioned = false;

    /**
     * Length in pixels of each corner marker arm; 20 dp, so 40 px at density 2.
     */
    public int cornerLength;

    /**
     * Points added since the last draw; drawLabelAndPoints swaps in a fresh set on each draw that
     * finds points.
     */
    public Collection possibleResultPoints;

    /**
     * Points drawn on the previous frame, drawn again smaller; null when that frame had none.
     */
    public Collection lastPossibleResultPoints;

    /**
     * False until the first mask draw places the scan line at the frame top; reset on
     * configuration change.
     */
    public boolean scanLineStarted;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read once here and reused by the sizes of the corner markers, the button offset, the
        // text and the padding.
        density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (density * 20);
        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        transparentColor = resources.getColor(R.color.transparent);
        possibleResultPoints = new HashSet<>(5);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    /**
     * Centres the button horizontally under the frame and places it 60 dp below the frame bottom,
     * doing nothing if the frame or button is null or it was already placed.
     */
    public final void positionButton(Rect frame) {
        if (frame != null && button != null && !buttonPositioned) {
            // Example: frame left 100, right 500 and button width 200 give x = 100 + (400 - 200) /
            // 2 = 200.
            button.setX(frame.left + (frame.right - frame.left - button.getWidth()) / 2);
            float offsetInPixel = 30 * 2 * density;
            button.setY(frame.bottom + offsetInPixel);
            buttonPositioned = true;
        }
    }

    /**
     * Also places the button and starts the scan line on the first draw, since both depend on the
     * frame.
     */
    public final void drawViewfinderMask(Canvas canvas, Rect frame) {
        positionButton(frame);

        if (!scanLineStarted) {
            scanLineStarted = true;
            scanLineY = frame.top;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The four rectangles cover the canvas around the frame without overlap; the +1 offsets
        // treat the frame's right and bottom edges as part of the clear area.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
    }

    public final void drawCornerFrame(Canvas canvas, Rect frame) {
        // Draw the corner markers of the framing rect and the moving scan line
        paint.setColor(Color.GREEN);

        // Each corner is drawn as two bars, one horizontal and one vertical, each 10 px thick and
        // cornerLength long, meeting at the frame corner.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + 10, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + 10, paint);
        canvas.drawRect(frame.right - 10, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - 10, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + 10, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - 10, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - 10, frame.bottom - cornerLength, frame.right, frame.bottom, paint);


        // Moves 5 px per draw and wraps to the top once it reaches the bottom; at the 10 ms repost
        // that is at most 500 px per second.
        scanLineY += 5;

        if (scanLineY >= frame.bottom) {
            scanLineY = frame.top;
        }

        // The line is 6 px tall, centred on scanLineY and inset 5 px from each side of the frame.
        canvas.drawRect(frame.left + 5, scanLineY - 3, frame.right - 5, scanLineY + 3, paint);
    }

    /**
     * Draws the hint text centred under the frame, then the candidate points: current points at
     * radius 6 and the previous frame's points at radius 3, all offset by the frame's top-left
     * corner.
     */
    public final void drawLabelAndPoints(Canvas canvas, Rect frame) {
        // Draw the hint text below the framing rect
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * density);
        paint.setAlpha(64);
        Typeface font = Typeface.create("System", Typeface.BOLD);
        paint.setTypeface(font);

        String scantips = getResources().getString(R.string.scan_text);
        float text_ = paint.measureText(scantips);
        // Centres the measured text width in the frame; the baseline sits 30 dp below the frame
        // bottom.
        float tipsX = frame.left + (frame.right - frame.left - text_) / 2;
        float padding = 30 * density;
        canvas.drawText(scantips, tipsX, frame.bottom + padding, paint);

        // Draw the current possible result points, then the previous ones smaller
        Collection<ResultPoint> currentPossible = possibleResultPoints;
        Collection<ResultPoint> currentLast = lastPossibleResultPoints;
        // The sets swap only when new points exist, so a point is drawn once at full size and on
        // the next draw at half size, then dropped.
        if (currentPossible.isEmpty()) {
            lastPossibleResultPoints = null;
        } else {
            // A fresh set takes further additions, so the set being iterated below is not changed
            // by addPossibleResultPoint during this draw.
            possibleResultPoints = new HashSet<>(5);
            lastPossibleResultPoints = currentPossible;
            paint.setAlpha(CURRENT_POINT_OPACITY);
            paint.setColor(transparentColor);
            for (ResultPoint point : currentPossible) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE, paint);
            }
        }
        if (currentLast != null) {
            paint.setAlpha(CURRENT_POINT_OPACITY / 2);
            paint.setColor(transparentColor);
            for (ResultPoint point : currentLast) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE / 2, paint);
            }
        }
    }

    /**
     * Switches back to scanning mode; the invalidate makes onDraw run again and restart the
     * repeated frame redraws.
     */
    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CameraManager cameraManager = CameraManager.get();
        if (cameraManager != null) {
            // 调用一下getFramingRectInPreview，即可在未显示扫描框的时候计算Rect
            cameraManager.getFramingRectInPreview();
            buttonPositioned = false;
            scanLineStarted = false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Returns without drawing if the camera or its framing rect is not available, which also
        // stops the redraw loop until something invalidates the view again.
        CameraManager cameraManager = CameraManager.get();
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }

        drawViewfinderMask(canvas, frame);

        // With a result bitmap the animation stops, because no further delayed redraw is posted on
        // this path.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(CURRENT_POINT_OPACITY);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            drawCornerFrame(canvas, frame);
            drawLabelAndPoints(canvas, frame);
            // Request another update at the animation interval, but only repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    public void setButton(View button) {
        this.button = button;
    }
}
