/*
 * Fills the view with a repeating, rotated watermark text. A Builder fills a WatermarkConfig and
 * passes it to the constructor. onMeasure then measures the text with the shared paint, and onDraw
 * applies the config's size, color and alpha to that paint before drawWatermark tiles the text in
 * staggered rows. textWidth and textHeight carry the measured size from the measure pass to the
 * drawing loops.
 */
package com.huawei.it.xinsheng.lib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 在视图上按指定角度平铺绘制水印文字
 */
public class WaterMarkView extends View {

    public final Paint paint = new TextPaint();
    public WatermarkConfig config;//水印的配置
    public int textHeight = 0;//文字高度
    public int textWidth = 0;//文字宽度

    /**
     * The only constructor that sets config; Builder.build uses it.
     */
    public WaterMarkView(Context context, WatermarkConfig watermarkConfig) {
        super(context);
        config = watermarkConfig;
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Collects settings into one config. Each setter returns the builder for chaining, and build
     * hands the stored context and config to the view.
     */
    public static class Builder {
        public final WatermarkConfig config;

        public Builder(Context context) {
            config = new WatermarkConfig();
            this.config.context = context;
        }

        public Builder setTextSize(int textSize) {
            this.config.textSize = textSize;
            return this;
        }

        public WaterMarkView build() {
            return new WaterMarkView(this.config.context, this.config);
        }

        public Builder setColor(int color) {
            this.config.color = color;
            return this;
        }

        public Builder setAlpha(int alpha) {
            this.config.alpha = alpha;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.config.rotation = rotation;
            return this;
        }

        public Builder setHorizontalSpacing(int horizontalSpacing) {
            this.config.horizontalSpacing = horizontalSpacing;
            return this;
        }

        public Builder setVerticalSpacing(int verticalSpacing) {
            this.config.verticalSpacing = verticalSpacing;
            return this;
        }

        public Builder setText(String text) {
            this.config.text = text;
            return this;
        }
    }

    /**
     * 在指定位置绘制水印文字
     */
    public final void drawText(Canvas canvas, int positionX, int positionY) {
        canvas.drawText(this.config.text, positionX, positionY, this.paint);
    }

    /**
     * 计算文字的宽度和高度
     *
     * @param text 此处传入水印文字
     */
    public final void measureText(String text) {
        // Empty or null text keeps the previous sizes, which start at 0. The bounds depend on the
        // paint's current text size, which onDraw sets, so a measure pass before the first draw
        // uses the paint's earlier size.
        if (!TextUtils.isEmpty(text)) {
            final Rect rect = new Rect();
            this.paint.getTextBounds(text, 0, text.length(), rect);
            this.textWidth = rect.width();
            this.textHeight = rect.height();
        }
    }

    /**
     * 画布开始绘制
     *
     * @param canvas canvas
     */
    public final void drawWatermark(Canvas canvas) {
        if (TextUtils.isEmpty(this.config.text)) {
            return;
        }
        float viewWidth = getMeasuredWidth();
        float viewHeight = getMeasuredHeight();
        // Nothing is drawn until the view has a non-zero measured size.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // The larger side bounds both loops, so rows and columns run the same distance on the
        // rotated canvas.
        float clipValue = Math.max(viewWidth, viewHeight);
        canvas.drawColor(Color.TRANSPARENT);

        //绘制指定角度
        canvas.rotate(this.config.rotation, viewWidth / 2, viewHeight / 2);
        canvas.save();
        boolean drawHalfText = true;
        int yOffset = 300;
        // 平铺
        while (yOffset < clipValue + this.textHeight - 100) {
            // Row starts alternate to stagger the grid: the first row begins one full step left of
            // 0 and the next row half a step. For example, text 200 px wide with spacing 100
            // starts the rows at -300, -150, -300.
            int xOffset = -(this.textWidth + this.config.horizontalSpacing);
            if (!drawHalfText) {
                xOffset /= 2;
            }

            while (xOffset < clipValue + this.textWidth) {
                drawText(canvas, xOffset, yOffset);
                xOffset += this.textWidth + this.config.horizontalSpacing;
            }
            // Rows start at y 300 and are textHeight plus verticalSpacing apart, e.g. 40 + 240 =
            // 280.
            yOffset += this.textHeight + this.config.verticalSpacing;
            drawHalfText = !drawHalfText;
        }
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画笔的配置
        this.paint.setTextSize(this.config.textSize);
        this.paint.setFakeBoldText(true);
        this.paint.setColor(this.config.color);
        this.paint.setAntiAlias(true);
        this.paint.setAlpha(this.config.alpha);

        drawWatermark(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureText(this.config.text);
    }

    /**
     * Defaults apply unless a Builder setter replaces them; alpha is on Paint's 0 to 255 scale and
     * rotation is in degrees.
     */
    public static class WatermarkConfig {
        public Context context;
        public int rotation = -30;
        public int color = Color.BLACK;
        public int textSize = 40;
        public int horizontalSpacing = 100;
        public int verticalSpacing = 240;
        public int alpha = 90;
        public String text;
    }
}
