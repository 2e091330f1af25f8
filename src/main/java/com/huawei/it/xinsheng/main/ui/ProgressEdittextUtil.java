/*
 * Draws a character-count bar for an EditText. It draws a track line on the bottom edge, then a
 * progress line whose length is text length divided by maxLength times the width. The count is
 * drawn as text ending at the progress line, with a small triangle under it. The host must forward
 * focus changes to onFocusChanged and call drawProgress while drawing. Nothing is drawn unless the
 * host is focused and setShowProgress(true) was called.
 */
package com.huawei.it.xinsheng.main.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

public class ProgressEdittextUtil {
    private boolean focused;
    /**
     * 最大输入的字符数
     */
    private int maxLength = 100;
    /**
     * 当前输入的字符数
     */
    private int textLength;
    /**
     * 是否显示提示框
     */
    private boolean showProgress = false;
    /**
     * 笔触的宽度
     */
    private int strokeWidth = 2;
    /**
     * 进度条颜色
     */
    private String progressColor = "#74D381";

    /**
     * 底色颜色
     */
    private String trackColor = "#C7EDCC";
    private Paint barPaint;
    private TextPaint textPaint;
    private int[] styleAttrs = {android.R.attr.maxLength};
    private Path arrowPath;
    private float digitWidth;

    public ProgressEdittextUtil(Context context, AttributeSet attrs) {
        // 适配屏幕密度
        strokeWidth *= context.getResources().getDisplayMetrics().density;
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        barPaint.setStrokeWidth(strokeWidth);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor(progressColor));
        textPaint.setTextSize(textPaint.getTextSize() * 1.8f);
        // 获取最大长度属性
        if (null != attrs) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, styleAttrs, 0, 0);
            // With attributes but no android:maxLength, the limit becomes Integer.MAX_VALUE, so
            // the bar stays near zero. Without attributes the limit stays 100.
            maxLength = ta.getInt(0, Integer.MAX_VALUE);
            ta.recycle();
        }
        digitWidth = textPaint.measureText("8");
    }

    public void onFocusChanged(boolean focused,
                               int direction, Rect previouslyFocusedRect) {
        this.focused = focused;
    }

    public void drawProgress(EditText widget, Canvas canvas) {
        if (!focused || !showProgress)
            return;
        canvas.save();
        // The canvas is in scrolled content coordinates, so adding scrollY keeps the bar at the
        // visible bottom of the field.
        canvas.translate(0, widget.getScrollY());
        textLength = widget.getText().length();
        // 绘制底色
        barPaint.setColor(Color.parseColor(trackColor));
        canvas.drawLine(0, widget.getHeight(), widget.getWidth(), widget.getHeight(), barPaint);

        // 绘制进度条
        barPaint.setColor(Color.parseColor(progressColor));
        // For example, 25 of 100 characters in a 400 px field end at 100 px; past maxLength the
        // line is clamped to the full width.
        float endX = textLength * 1.0f / maxLength * widget.getWidth();
        if (endX > widget.getWidth()) {
            endX = widget.getWidth();
        }
        canvas.drawLine(0, widget.getHeight(), endX, widget.getHeight(), barPaint);

        // 绘制文字-位置跟随进度条
        String text = textLength + "";
        float textWidth = textPaint.measureText(text);

        // The count ends 2 px before the line's end but never starts left of x = 2; with endX 100
        // and a 30 px count, it starts at 68.
        float startX = endX - textWidth - 2;
        if (startX < 2.0) {
            startX = 2;
        }
        canvas.drawText(text, startX, widget.getHeight() - 2 * strokeWidth, textPaint);
        // 绘制箭头
        if (null == arrowPath)
            arrowPath = new Path();
        arrowPath.reset();
        // The triangle is centred under the count and is one digit wide at its base on the bottom
        // edge, with its tip strokeWidth above. It uses the progress color still set on barPaint.
        arrowPath.moveTo(startX + textWidth / 2, widget.getHeight() - strokeWidth);
        arrowPath.lineTo(startX + textWidth / 2 - digitWidth / 2, widget.getHeight());
        arrowPath.lineTo(startX + textWidth / 2 + digitWidth / 2, widget.getHeight());
        arrowPath.close();
        canvas.drawPath(arrowPath, barPaint);
        canvas.restore();
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
