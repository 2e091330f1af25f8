/*
 * Draws an icon scaled to one tenth of the screen width and fills it from the bottom with a
 * coloured wave, redrawing roughly every 23 ms through postDelayed and invalidate. Each frame
 * copies the icon, draws the wave path over the copy, then redraws the icon with DST_ATOP, so the
 * fill shows only where the icon is opaque. The waterUserOperation attribute picks the mode.
 * Automatic mode rises steadily and wraps to empty at the top. Operated mode, started by setCount,
 * rises to currentFragment of lastIndex equal steps and stops there.
 */
package com.huawei.it.xinsheng.app.login.view;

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
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.app.login.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import listener.OnFinishListener;

public class WaterProgressView extends View {


    public Path wavePath = null;

    /**
     * How far the wave's control point moves each frame, in pixels once initView multiplies it by
     * density.
     */
    public int waveStep = 1 * 13;
    public int waveAmplitude;
    /**
     * Also multiplied by density in initView, and the int compound assignment truncates: density
     * 2.75 gives 2 × 2.75 = 5.5, stored as 5.
     */
    public int speedScale = 2;

    public float waveLevel;
    public float waveX;
    public boolean movingForward = true;

    public Bitmap icon;
    public int iconWidth;
    public int iconHeight;
    public Paint fillPaint;
    public boolean userOperation;
    //当前片段索引；
    public int currentFragment;
    //结束片段索引
    public int lastIndex;

    public boolean fastMode;

    public boolean running;
    public boolean stopped;

    public WaterProgressView(Context context) {
        super(context);
        initView(context, null);
    }

    public WaterProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WaterProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setOnFinishListener(OnFinishListener listener) {

    }

    public final Path updateWavePath() {
        if (wavePath == null) {
            wavePath = new Path();
        }
        wavePath.reset();
        //advance
        if (userOperation) {
            advanceOperated();
        } else {
            stepWave();
        }


        if (movingForward) {
            waveX += waveStep;
        } else {
            waveX -= waveStep;
        }

        // The control point turns around only after passing an edge, so it can overshoot by up to
        // one step.
        if (waveX < 0 || waveX > iconWidth) {
            movingForward = !movingForward;
        }

        // The surface lies at iconHeight - waveLevel, with y growing downward. The curve bends up
        // by waveAmplitude toward waveX, and the path closes along the bottom so the fill covers
        // everything below the surface.
        wavePath.moveTo(0, iconHeight - waveLevel);
        wavePath.quadTo(waveX, iconHeight - waveLevel - waveAmplitude, iconWidth, iconHeight - waveLevel);
        wavePath.lineTo(iconWidth, iconHeight);
        wavePath.lineTo(0, iconHeight);
        wavePath.close();

        return wavePath;
    }

    public final Bitmap createFrame() {
        Bitmap frame = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(frame);

        updateWavePath();
        canvas.drawPath(wavePath, fillPaint);

        //the transparent
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawBitmap(icon, 0, 0, fillPaint);

        // Clearing the mode makes the next drawPath an ordinary fill again.
        fillPaint.setXfermode(null);
        return frame;
    }

    /**
     * Each frame adds speedScale × 0.533 px. With speedScale 5 that is about 2.7 px, so a 120 px
     * icon fills in about 45 frames, roughly one second, before waveLevel wraps to 0.
     */
    public final void stepWave() {
        if (waveLevel >= iconHeight) {
            waveLevel = 0f;
        } else {
            waveLevel += ((speedScale * 0.533f));
        }
    }

    public final void advanceOperated() {
        // The target is (iconHeight / lastIndex) × currentFragment, with integer division. For a
        // 100 px icon and lastIndex 3, each step is 33, so the last target is 99, not 100. That
        // shortfall is why running also ends once currentFragment reaches lastIndex.
        if (waveLevel >= ((iconHeight / lastIndex) * currentFragment)) {
            waveLevel = ((iconHeight / lastIndex) * currentFragment);
            fastMode = false;

            if (waveLevel >= iconHeight || currentFragment >= lastIndex) {
                running = false;
            }
        } else if (fastMode) {
            waveLevel += ((speedScale * 0.533f));
        } else {
            waveLevel += 0.533f;
        }
    }

    public int getCurrentFragment() {
        return currentFragment;
    }


    public final void initView(Context context, AttributeSet attrs) {
        TypedArray ts = context.obtainStyledAttributes(attrs, R.styleable.WaterProgressTheme, 0, 0);
        userOperation = ts.getBoolean(R.styleable.WaterProgressTheme_waterUserOperation, false);
        int color = ts.getColor(R.styleable.WaterProgressTheme_waterFillColor, Color.RED);
        BitmapDrawable drawable = (BitmapDrawable) ts.getDrawable(R.styleable.WaterProgressTheme_waterIcon);
        ts.recycle();
        // Built in code there are no attributes; the start screen's logo is drawn then.
        if (drawable == null) {
            drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_huaweipeoplelogo_red_normal);
        }

        Bitmap bit = drawable.getBitmap();

        int bitWidth = bit.getWidth();
        int bitHeight = bit.getHeight();

        int srcWidth = ScreenManager.getWidth(context);

        int newWidth = srcWidth / 10;

        speedScale *= ScreenManager.getDensity(context);
        waveStep *= ScreenManager.getDensity(context);

        // Example: a 1080 px screen gives newWidth 108, and a 216 × 240 bitmap scales by 0.5 to a
        // 108 × 120 icon, keeping its aspect ratio.
        float scale = (newWidth * 1.0f / bitWidth);

        iconWidth = (int) (scale * bitWidth);
        iconHeight = (int) (scale * bitHeight);


        icon = Bitmap.createScaledBitmap(bit, iconWidth, iconHeight, true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);

        // The starting level uses the unscaled bitmap height with integer division, for example
        // 240 / 20 = 12 px.
        waveLevel = bitHeight / 20;
        waveAmplitude = (int) (icon.getHeight() * 0.25f);


    }


    @Override
    public void onDraw(Canvas canvas) {
        if (userOperation) {

            // lastIndex 0 shows the bare icon and skips createFrame, whose advanceOperated divides
            // by lastIndex. Once running is false, one frame is drawn and no further redraw is
            // scheduled.
            if (lastIndex > 0 && running) {

                Bitmap frame = createFrame();
                canvas.drawBitmap(frame, 0, 0, null);
                // In fast mode the delay is 46 / speedScale in integer milliseconds, for example 9
                // ms when speedScale is 5.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each frame bitmap is recycled only after it has been drawn, just before
                        // the next invalidate.
                        frame.recycle();

                        invalidate();
                    }
                }, fastMode ? (46 / speedScale) : 23);
            } else if (lastIndex == 0) {
                canvas.drawBitmap(icon, 0, 0, null);
            } else {
                canvas.drawBitmap(createFrame(), 0, 0, null);
            }
        } else {
            Bitmap frame = createFrame();
            canvas.drawBitmap(frame, 0, 0, null);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    frame.recycle();
                    // Automatic mode keeps looping as long as stopped is false.
                    if (!stopped) {
                        invalidate();
                    }
                }
            }, 23);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and takes exactly the icon size.
        setMeasuredDimension(iconWidth, iconHeight);
    }

    /**
     * count is the number of steps, so count 4 gives lastIndex 3. The level resets to empty, and
     * invalidate restarts the frame loop.
     */
    public void setCount(int count) {
        waveLevel = 0f;
        lastIndex = count - 1;
        running = true;
        invalidate();
    }


}
