/*
 * Draws a logo bitmap that fills with a coloured wave and animates by redrawing itself. init
 * scales the logo and reads the colour, drawable and step mode. Each onDraw builds a fresh frame
 * with createFrame, which moves the wave through updatePath, and a delayed release recycles that
 * bitmap and invalidates to draw the next one.
 */
package com.huawei.it.xinsheng;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WaterProgressView extends View {

    public WaterProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public WaterProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public WaterProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Bitmap frame;
    public Paint paint;

    public int step = 2;
    public int speed = 30;

    public int stepSize;
    public int stepCount;

    public int viewWidth, viewHeight;
    public float progress;

    public int waveAmplitude;
    public float waveX;
    public boolean forward = true;
    public Path wavePath;
    public boolean stepMode;
    public boolean paused, running, stepping;

    public final void init(Context context, AttributeSet attrs) {
        TypedArray c = context.obtainStyledAttributes(attrs, R.styleable.WaterProgressTheme, 0, 0);
        // Styleable indices: 0 is the drawable, 1 the fill colour (red by default), 2 the
        // step-mode flag (off by default).
        stepMode = c.getBoolean(2, false);
        int color = c.getColor(1, Color.RED);
        Drawable drawable = c.getDrawable(0);
        c.recycle();
        // Built in code there are no attributes; the start screen's logo is drawn then.
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.icon_huaweipeoplelogo_red_normal);
        }

        // The drawable attribute must be a BitmapDrawable. Any other type throws here.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap source = bd.getBitmap();
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthBound = dm.widthPixels / 10; // 1/10
        // The compound assignment truncates to int: with density 2.75, step 2 becomes 5 and speed
        // 30 becomes 82.
        step *= dm.density;
        speed *= dm.density;

        // scale the frame to the width bound, keeping its aspect ratio
        float scale = 1.0f * widthBound / sourceWidth;
        viewWidth = (int) (sourceWidth * scale);
        viewHeight = (int) (sourceHeight * scale);
        frame = Bitmap.createScaledBitmap(source, viewWidth, viewHeight, true);

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        // Integer division happens before the float store: a logo 210 pixels high starts at a
        // progress of 10.
        progress = sourceHeight / 20; // 1/20
        waveAmplitude = (int) (frame.getHeight() * 0.25f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (stepMode) {
            // The step-mode loop continues only while stepCount is above zero and running is set.
            // The delay is 46 / step in integer math while stepping (9 ms for step 5) and 23 ms
            // otherwise. With stepCount 0 the bare logo is drawn, so advanceStepped never divides
            // by a zero stepCount.
            if (stepCount > 0 && running) {
                Bitmap bitmap = createFrame();
                canvas.drawBitmap(bitmap, 0, 0, null);
                postDelayed(() -> releaseFrame(bitmap), stepping ? 46 / step : 23); // varies depending on step
            } else {
                if (stepCount == 0) {
                    canvas.drawBitmap(frame, 0, 0, null);
                } else {
                    canvas.drawBitmap(createFrame(), 0, 0, null);
                }
            }
        } else {
            Bitmap bitmap = createFrame();
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Outside step mode, a new frame follows every 23 ms until paused is set.
            postDelayed(() -> releaseFrameIfIdle(bitmap), 23);
        }
    }

    // Fills the wave path into a copy of the frame, clipped to the frame's shape
    public final Bitmap createFrame() {
        Bitmap bitmap = frame.copy(Bitmap.Config.ARGB_8888, true);
        Canvas tmpCanvas = new Canvas(bitmap);
        updatePath();
        tmpCanvas.drawPath(wavePath, paint);
        // DST_ATOP, with the logo as source, keeps pixels only where the logo is opaque, so the
        // fill takes the logo's shape. The mode is cleared afterwards so the next path draw paints
        // normally.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        tmpCanvas.drawBitmap(frame, 0, 0, paint);
        paint.setXfermode(null);
        return bitmap;
    }

    public final void releaseFrame(Bitmap bitmap) {
        // Each frame bitmap is recycled once shown, and invalidate then triggers the next onDraw.
        bitmap.recycle();
        invalidate();
    }

    public final void releaseFrameIfIdle(Bitmap bitmap) {
        bitmap.recycle();
        if (!paused) {
            invalidate();
        }
    }

    public final Path updatePath() {
        if (wavePath == null) {
            wavePath = new Path();
        } else {
            wavePath.reset();
        }

        if (stepMode) {
            advanceStepped();
        } else {
            advanceLinear();
        }

        if (forward) {
            waveX += speed;
        } else {
            waveX -= speed;
        }
        // waveX reverses only after it has passed 0 or viewWidth, so the control point can sit up
        // to one speed step outside the view.
        if (waveX > viewWidth || waveX < 0) {
            forward = !forward;
        }
        // The closed path starts at the left edge at the water level and curves to the right edge,
        // with its control point amplitude pixels higher. It then runs down to both bottom
        // corners, so everything below the wave is filled.
        wavePath.moveTo(0, viewHeight - progress);
        wavePath.quadTo(waveX, viewHeight - progress - waveAmplitude,
                viewWidth, viewHeight - progress);
        wavePath.lineTo(viewWidth, viewHeight);
        wavePath.lineTo(0, viewHeight);
        wavePath.close();
        return wavePath;
    }

    public final void advanceLinear() {
        if (progress >= viewHeight) {
            progress = 0;
        } else {
            // Example: step 5 raises the level by 3.5 pixels a frame, and once the level reaches
            // viewHeight it drops back to 0.
            progress += step * 0.7f;
        }
    }

    public final void advanceStepped() {
        // The target is stepSize * (viewHeight / stepCount) in integer math, for example 2 * (120
        // / 4) = 60. On reaching the target, the level is clamped there and stepping ends. Running
        // also ends once the level reaches viewHeight or stepSize reaches stepCount.
        if (progress >= stepSize * (viewHeight / stepCount)) {
            // state: stepping
            progress = stepSize * (viewHeight / stepCount);
            stepping = false;
            // state: interval
            if (progress >= viewHeight || stepSize >= stepCount) {
                running = false;
            }
        } else {
            if (stepping) {
                progress += step * 0.7f;
            } else {
                progress += 0.7f;
            }
        }
    }

}
