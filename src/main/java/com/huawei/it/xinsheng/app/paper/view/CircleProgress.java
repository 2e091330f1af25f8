/*
 * Draws a circular progress view as three arcs from the same start angle: a full background ring,
 * then a sub arc, then a main arc. The progress setters clamp values to 0..max and request a
 * redraw. PaintConfig holds the paints and the drawing rectangle, which onSizeChanged recomputes
 * from size, padding, stroke width and inset. ProgressAnimator raises main progress by one per
 * handled message and resets both progress values once max is reached.
 */
package com.huawei.it.xinsheng.app.paper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.app.paper.R;

import java.util.Timer;

/**
 * 实现自定义属性的圆形进度条控件
 */
public class CircleProgress extends View {
// ------------------------------ FIELDS ------------------------------

    /**
     * 进度条最大刻度
     */
    public int max;
    /**
     * 主进度条的进度
     */
    public int mainProgress;
    /**
     * 子进度条的进度
     */
    public int subProgress;

    /**
     * 样式配置实体
     */
    public PaintConfig paintConfig;
    /**
     * 进度条动画
     */
    public ProgressAnimator animator;

// --------------------------- CONSTRUCTORS ---------------------------

    public CircleProgress(Context context) {
        // Keeps init's defaults: max 100, filled style and the default paint color.
        super(context);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        // XML attributes override init's defaults; stroke width is applied only in stroke mode, so
        // a filled view keeps width 0 even if a width is given.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        // 初始化进度条的最大刻度为100（刻度具有一定的范围）
        max = attributes.getInteger(R.styleable.CircleProgressBar_max, 100);
        // 是否填充模式
        boolean isFill = attributes.getBoolean(R.styleable.CircleProgressBar_fill, true);
        // 非填充模式的画笔线条宽度
        int paintWidth = attributes.getInt(R.styleable.CircleProgressBar_Paint_Width, 10);
        // 画笔颜色（主进度条的画笔颜色，副进度条的画笔颜色自动为前者的浅色化透明度渐变）
        int paintColor = attributes.getColor(R.styleable.CircleProgressBar_Paint_Color, 0xfffa8c00);
        // 中心扇形缩放尺寸
        int inset = attributes.getInt(R.styleable.CircleProgressBar_Inside_Interval, 0);

        paintConfig.setFill(isFill);
        if (!isFill)
            paintConfig.setStrokeWidth(paintWidth);
        paintConfig.setColor(paintColor);
        paintConfig.setInset(inset);

        // Returns the TypedArray to its pool; it must come after every read above.
        attributes.recycle();
    }

    // ------------------------------ METHODS --------------------------

    /**
     * 初始化相关配置
     */
    public final void init() {
        paintConfig = new PaintConfig();
        animator = new ProgressAnimator();

        // Progress values use the same units as max, so with max 100 a progress of 25 draws a
        // quarter circle.
        max = 100; //初始化进度条的最大刻度为100（刻度具有一定的范围）
        mainProgress = 0; //initial
        subProgress = 0; //initial
    }

    /**
     * 获取主进度。
     */
    public synchronized int getMainProgress() {
        // Synchronized with the setters, so a reader on another thread sees a value that is
        // already clamped.
        return mainProgress;
    }

    /**
     * 获取子进度。
     */
    public synchronized int getSubProgress() {
        return subProgress;
    }

    /**
     * 绘制进度条
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景
        canvas.drawArc(paintConfig.bounds,
                paintConfig.startAngle,
                360,
                paintConfig.fill,
                paintConfig.backPaint);
        // 绘制副进度条
        float subSweepAngle = ((float) subProgress / (float) max) * 360;
        canvas.drawArc(paintConfig.bounds,
                paintConfig.startAngle,
                subSweepAngle,
                paintConfig.fill,
                paintConfig.subPaint);
        // 绘制主进度条
        float mainSweepAngle = ((float) mainProgress / (float) max) * 360;
        canvas.drawArc(paintConfig.bounds,
                paintConfig.startAngle,
                mainSweepAngle,
                paintConfig.fill,
                paintConfig.mainPaint);
    }

    /**
     * 重写onMeasure以在不指定控件大小或在match_parent模式下，能够自动作为一个正方形填充可用空间
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size is the available width, or the background's minimum width if there is
        // one. Resolving it against both specs gives a square when neither fixes a size; for
        // example, AT_MOST 300 wide and AT_MOST 500 high gives 300x300.
        int desiredSize = MeasureSpec.getSize(widthMeasureSpec);

        Drawable background = getBackground();
        if (background != null) {
            desiredSize = background.getMinimumWidth();
        }

        int resultWidth = resolveSize(desiredSize, widthMeasureSpec);
        int resultHeight = resolveSize(desiredSize, heightMeasureSpec);

        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bounds depend on the final size, so they are recomputed on each size change, not at
        // construction.
        paintConfig.updateBounds(w, h);
    }

    /**
     * 设置主进度
     */
    public synchronized void setMainProgress(int mainProgress) {
        this.mainProgress = mainProgress;
        // Clamps to 0..max; with max 100, setMainProgress(150) stores 100 and -5 stores 0, then
        // invalidate schedules onDraw.
        if (this.mainProgress < 0) this.mainProgress = 0;
        if (this.mainProgress > max) this.mainProgress = max;
        invalidate();
    }

    /**
     * 设置子进度
     */
    public synchronized void setSubProgress(int subProgress) {
        this.subProgress = subProgress;
        if (this.subProgress < 0) this.subProgress = 0;
        if (this.subProgress > max) this.subProgress = max;
        invalidate();
    }

// -------------------------- INNER CLASSES --------------------------

    /**
     * 提供方法以更简单的更改（一致性使用该逻辑保证样式的一致性）
     */
    public class PaintConfig {
        /**
         * 绘制所需的paint对象（绘制双进度,颜色一个60%透明，另一个为100%）
         */
        public Paint mainPaint, subPaint, backPaint;
        /**
         * 绘制区域（默认为边长充满控件）
         */
        public RectF bounds = new RectF();
        /**
         * 是否填充（否则为线条）
         */
        public boolean fill = true;
        /**
         * 中心扇形缩放尺寸
         */
        public int inset = 0;
        /**
         * 线条绘制模式（boolean fill == false）时线条的宽度
         */
        public int strokeWidth = 0;
        /**
         * 进度条主色彩
         */
        public int color = 0xfffa8c00;
        /**
         * 进度起点角度（顺时针方向）
         */
        public int startAngle = -90;

        public PaintConfig() {
            // All three paints start anti-aliased and filled, with stroke width 0; main and sub
            // use the default color and the background is white.
            mainPaint = new Paint();
            mainPaint.setAntiAlias(true); //抗锯齿
            mainPaint.setStyle(Paint.Style.FILL); //默认为填充
            mainPaint.setStrokeWidth(strokeWidth); //默认线条宽度
            mainPaint.setColor(color); //默认配色

            subPaint = new Paint();
            subPaint.setAntiAlias(true); //抗锯齿
            subPaint.setStyle(Paint.Style.FILL); //默认为填充
            subPaint.setStrokeWidth(strokeWidth); //默认线条宽度
            subPaint.setColor(color); //默认配色

            backPaint = new Paint();
            backPaint.setAntiAlias(true); //抗锯齿
            backPaint.setStyle(Paint.Style.FILL); //默认为填充
            backPaint.setStrokeWidth(strokeWidth); //默认线条宽度
            backPaint.setColor(Color.WHITE); //默认配色
        }

        public void setColor(int color) {
            mainPaint.setColor(color);
            // The sub paint keeps the RGB of color but takes 0x66 as alpha, so 0xfffa8c00 becomes
            // 0x66fa8c00; backPaint and the color field are not changed by this call.
            subPaint.setColor(0x66000000 | (0x00ffffff & color));
        }

        public void setFill(boolean fill) {
            this.fill = fill;
            // All three paints switch style together so the background ring matches the progress
            // arcs.
            if (this.fill) {
                mainPaint.setStyle(Paint.Style.FILL);
                subPaint.setStyle(Paint.Style.FILL);
                backPaint.setStyle(Paint.Style.FILL);
            } else {
                mainPaint.setStyle(Paint.Style.STROKE);
                subPaint.setStyle(Paint.Style.STROKE);
                backPaint.setStyle(Paint.Style.STROKE);
            }
        }

        public void setInset(int inset) {
            // Takes effect only at the next updateBounds, which onSizeChanged calls.
            this.inset = inset;
        }

        public void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            mainPaint.setStrokeWidth(strokeWidth);
            subPaint.setStrokeWidth(strokeWidth);
            backPaint.setStrokeWidth(strokeWidth);
        }

        public void updateBounds(int width, int height) {
            // Half the stroke width is kept inside each edge so a stroke centered on the bounds is
            // not clipped; a nonzero inset replaces padding. A 200x200 view with stroke 10, no
            // padding and inset 0 gets bounds 5,5,195,195; with inset 20 it gets 25,25,175,175.
            if (inset != 0) {
                bounds.set(inset + strokeWidth / 2,
                        inset + strokeWidth / 2,
                        width - strokeWidth / 2 - inset,
                        height - strokeWidth / 2 - inset);
            } else {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();
                bounds.set(paddingLeft + strokeWidth / 2,
                        paddingTop + strokeWidth / 2,
                        width - paddingRight - strokeWidth / 2,
                        height - paddingBottom - strokeWidth / 2);
            }
        }
    }

    /**
     * 动画类（内部类）effect：启动后进度条进度递增，达到最大值并自动结束
     */
    public class ProgressAnimator {
        /**
         * 计时器
         */
        public Timer timer;
        /**
         * 正在执行的状态
         */
        public boolean running;
        /**
         * 动画执行步长
         */
        public int step;
        /**
         * 结束时使用的最大刻度
         */
        public int target;
        /**
         * 当前进度
         */
        public float progress;

        public synchronized void finish() {
            // Does nothing unless running; otherwise it sets max to target, which is 0 unless
            // changed, and resets both progress values to 0, redrawing.
            if (!running) return;
            running = false;
            max = target;
            setMainProgress(0);
            setSubProgress(0);
        }

        /**
         * 处理动画
         */
        public Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only messages whose what is 0x10 advance the animation, and only while running.
                // Each adds 1 to progress and sets main progress to its integer part, so with max
                // 100 the hundredth message reaches max and calls finish.
                if (msg.what == 0x10) {
                    if (!running) return;
                    //动画函数
                    progress += 1.0f; //每次增加1.0
                    setMainProgress((int) progress);
                    if (progress >= max) {
                        finish();
                    }
                }
            }
        };

        /**
         * 构造函数
         */
        public ProgressAnimator() {
            // Starts stopped, with progress 0, target 0 and step 50.
            this.timer = new Timer();
            this.running = false;
            this.target = 0;
            this.step = 50;
            this.progress = 0.0f;
        }
    }
}
