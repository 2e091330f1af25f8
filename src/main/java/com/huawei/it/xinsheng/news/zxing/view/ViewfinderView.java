/*
 * Custom view drawn over the camera preview. Each onDraw reads the framing rect from CameraManager
 * and dims everything outside it. Inside the frame it draws either the stored preview bitmap, or
 * scanning decoration: green corner brackets, a moving scan line, hint text and candidate result
 * points. Points passed to addPossibleResultPoint collect in a set. Each frame draws that batch
 * large, then keeps it as the "last" batch, which the next frame draws small and faded, so every
 * point shows for two frames. Only the scanning branch schedules the next redraw, and clearPreview
 * returns the view to scanning.
 */
package com.huawei.it.xinsheng.news.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.huawei.it.xinsheng.R;
import camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

  /**
   * Static, so every instance shares it, and each constructor call overwrites it with its own
   * context's display density.
   */
  private static float density;
  private final int maskColor;
  private final int resultViewColor;
  /**
   * Length of each corner bracket arm in pixels. For example, density 3 gives 20 × 3 = 60 px. The
   * arms are always 10 px thick.
   */
  private int cornerSize;

  private final int possibleResultColor;
  private int scanLineY;
  private int frameBottom;
  /**
   * Set on the first draw that has a framing rect. From then on the scan line starts from that
   * rect's top.
   */
  boolean scanInitialized;
  
  private Paint paint;
  private Bitmap previewBitmap;
  private View hintView;
  /**
   * The hint view is positioned only once, on the first draw after it is set.
   */
  private boolean hintPositioned = false;
  private boolean active = true;
  private Collection<ResultPoint> possibleResultPoints;
  private Collection<ResultPoint> lastResultPoints;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    density = context.getResources().getDisplayMetrics().density;
    cornerSize = (int) (20 * density);
    // Initialize these once for performance rather than calling them every time in onDraw().
    paint = new Paint();
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultViewColor = resources.getColor(R.color.result_view);
    possibleResultColor = resources.getColor(R.color.possible_result_points);
    possibleResultPoints = new HashSet<ResultPoint>(5);
  }

  @Override
  public void onDraw(Canvas canvas) {
    Rect frame = CameraManager.get().getFramingRect();
    // Before the camera supplies a framing rect, nothing is drawn and no redraw is scheduled, so
    // the animation starts only when something else invalidates the view.
    if (frame == null) {
      return;
    }
    if (frame != null && hintView != null && !hintPositioned) {
      // Centres the hint under the frame using integer arithmetic. For a frame from 100 to 500 and
      // a hint 200 wide: x = 100 + (400 − 200) / 2 = 200. The hint's top sits 60 dp below the
      // frame bottom.
      float x = frame.left + ((frame.right - frame.left) - hintView.getWidth()) / 2;
      hintView.setX(x);
      hintView.setY(frame.bottom + 30 * density * 2);
      hintPositioned = true;
    }
    if (!scanInitialized) {
      scanInitialized = true;
      scanLineY = frame.top;
      frameBottom = frame.bottom;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setColor(previewBitmap != null ? resultViewColor : maskColor);
    // These four rectangles tile the area outside the frame: a full-width band above it, strips to
    // its left and right down to bottom + 1, and a full-width band below from bottom + 1.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);
    if (previewBitmap != null) {
      paint.setAlpha(255);
      canvas.drawBitmap(previewBitmap, frame.left, frame.top, paint);
    } else {
      // draw corner
      paint.setColor(Color.GREEN);
      canvas.drawRect(frame.left, frame.top, frame.left + cornerSize, frame.top + 10, paint);
      canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top + cornerSize, paint);
      canvas.drawRect(frame.right - cornerSize, frame.top, frame.right, frame.top + 10, paint);
      canvas.drawRect(frame.right - 10, frame.top, frame.right, frame.top + cornerSize, paint);
      canvas.drawRect(frame.left, frame.bottom - 10, frame.left + cornerSize, frame.bottom, paint);
      canvas.drawRect(frame.left, frame.bottom - cornerSize, frame.left + 10, frame.bottom, paint);
      canvas.drawRect(frame.right - cornerSize, frame.bottom - 10, frame.right, frame.bottom,
          paint);
      canvas.drawRect(frame.right - 10, frame.bottom - cornerSize, frame.right, frame.bottom,
          paint);

      // 绿色扫描线移动
      scanLineY += 5;
      if (scanLineY >= frame.bottom) {
        scanLineY = frame.top;
      }
      canvas.drawRect(frame.left + 5, scanLineY - 3, frame.right - 5, scanLineY + 3, paint);
      paint.setColor(Color.WHITE);
      paint.setTextSize(16 * density);
      // The alpha is set after setColor because setColor replaces the alpha as well. Setting it
      // first would be lost.
      paint.setAlpha(0x40);
      paint.setTypeface(Typeface.create("System", Typeface.BOLD));
      String text = getResources().getString(R.string.scan_text);
      float textWidth = paint.measureText(text);
      // The text is centred horizontally like the hint, with its baseline 30 dp below the frame.
      float textX = frame.left + ((frame.right - frame.left) - textWidth) / 2;
      canvas.drawText(getResources().getString(R.string.scan_text), textX,
          frame.bottom + 30 * density, paint);
      // Snapshots both batches and gives the field a fresh set. Points added during this draw go
      // into the next batch. If no new points arrived, the last batch is cleared, so old points
      // disappear after one frame.
      Collection<ResultPoint> currentPossible = possibleResultPoints;
      Collection<ResultPoint> currentLast = lastResultPoints;
      if (currentPossible.isEmpty()) {
        lastResultPoints = null;
      } else {
        possibleResultPoints = new HashSet<ResultPoint>(5);
        lastResultPoints = currentPossible;
        paint.setAlpha(255);
        paint.setColor(possibleResultColor);
        for (ResultPoint point : currentPossible) {
          // Point coordinates are relative to the frame, so the frame's left and top are added to
          // them.
          canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
        }
      }
      if (currentLast != null) {
        paint.setAlpha(127);
        paint.setColor(possibleResultColor);
        for (ResultPoint point : currentLast) {
          canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
        }
      }
      // Request another update at the animation interval, repainting only the framing rect.
      postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom);
    }
  }

  /**
   * Removing the bitmap and invalidating brings back the scanning branch, which restarts the
   * redraw loop.
   */
  public void clearPreview() {
    previewBitmap = null;
    invalidate();
  }

  public void setHintView(View hintView) {
    this.hintView = hintView;
  }

  /**
   * The set stores points that are equal by ResultPoint's equals only once. The next onDraw draws
   * them.
   */
  public void addPossibleResultPoint(ResultPoint point) {
    possibleResultPoints.add(point);
  }

}
