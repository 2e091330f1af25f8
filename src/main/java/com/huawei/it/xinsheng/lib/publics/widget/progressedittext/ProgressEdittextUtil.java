/*
 * Holds the state and drawing code for a character-count bar under an EditText. It draws a pale
 * full-width line, a darker line whose length is the text length over the limit, the count as
 * text, and a small triangle under the count. Drawing happens only while both the focus flag from
 * onFocusChanged and the open flag from setOpen are true, and the open flag starts false. The
 * limit comes from android:maxLength at construction or from setMaxProgress.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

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

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

public class ProgressEdittextUtil {

    private Paint progressPaint;
    private TextPaint textPaint;
    private boolean isOpen = false;
    //进度条宽度
    private int mProgressWidth = 2;
    private String mProgressColor = "#74D381";
    private String mProgressBackgroundColor = "#C7EDCC";
    private int currentProgress;
    private int maxProgress = 100;
    private boolean hasFocused;
    private int[] resId = new int[]{
            android.R.attr.maxLength
    };
    private Path trianglePath;
    private float triangleSize;

    public ProgressEdittextUtil(Context context, AttributeSet attrs) {
        // Converts the 2dp stroke to pixels, for example 6 px at density 3. The same value sets
        // the bar thickness and the offsets used to place the text and triangle.
        mProgressWidth = (int) (mProgressWidth * context.getResources().getDisplayMetrics().density);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //设置进度条宽度
        progressPaint.setStrokeWidth(mProgressWidth);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor(mProgressColor));
        // The count text is drawn at 1.8 times the paint's default size.
        textPaint.setTextSize(textPaint.getTextSize() * 1.8f);
        // Without attributes the limit stays at 100.
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, resId, 0, 0);
            // 获取 maxLength 属性，未设置时为 Integer.MAX_VALUE
            maxProgress = typedArray.getInt(0, Integer.MAX_VALUE);
            typedArray.recycle();
        }
        // The triangle's base is as wide as one digit at the enlarged size.
        triangleSize = textPaint.measureText("8");
    }

    public void drawProgress(EditText mEditText, Canvas canvas) {
        if (hasFocused && isOpen) {
            //进度条位于View底部，随滚动偏移
            int scrollY = mEditText.getScrollY();
            canvas.save();
            // Shifting by scrollY keeps the bar at the visible bottom edge after the text has
            // scrolled.
            canvas.translate(0, scrollY);
            //获取当前进度
            currentProgress = mEditText.getText().length();
            //最底下线
            progressPaint.setColor(Color.parseColor(mProgressBackgroundColor));
            canvas.drawLine(0f, mEditText.getHeight(), mEditText.getWidth(), mEditText.getHeight(), progressPaint);
            //当前进度
            progressPaint.setColor(Color.parseColor(mProgressColor));
            // For example, 30 characters, a limit of 100 and a 600 px wide view give 0.3 * 600 =
            // 180 px. A length over the limit is capped at the full width.
            float progressLenght = (currentProgress * 1.0f / maxProgress) * mEditText.getWidth();
            if (progressLenght > mEditText.getWidth()) {
                progressLenght = (float) mEditText.getWidth();
            }
            canvas.drawLine(0f, mEditText.getHeight(), progressLenght, mEditText.getHeight(), progressPaint);
            String progress = currentProgress + "";
            float progressWidth = textPaint.measureText(progress);
            // Right-aligns the count 2 px before the end of the bar, but never closer than 2 px to
            // the left edge; for example, a bar of 180 and a text width of 40 give startX 138.
            float startX = progressLenght - progressWidth - 2;
            if (startX < 2) {
                startX = 2;
            }
            // The baseline sits two stroke widths above the bottom.
            canvas.drawText(progress, startX, (mEditText.getHeight() - mProgressWidth * 2), textPaint);
            // The path is created once and reset on every draw.
            if (trianglePath == null) {
                trianglePath = new Path();
            }
            trianglePath.reset();
            // The apex is centred on the count text, one stroke width above the bottom, and the
            // base of width triangleSize lies on the bottom edge.
            trianglePath.moveTo(startX + progressWidth / 2, mEditText.getHeight() - mProgressWidth);
            trianglePath.lineTo(startX + progressWidth / 2 - triangleSize / 2, mEditText.getHeight());
            trianglePath.lineTo(startX + progressWidth / 2 + triangleSize / 2, mEditText.getHeight());
            trianglePath.close();
            canvas.drawPath(trianglePath, progressPaint);
            // Undoes the translation so that later drawing in dispatchDraw is not shifted.
            canvas.restore();
        }
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    //最大长度
    public int getMaxProgress() {
        return maxProgress;
    }

    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        hasFocused = focused;
    }

    public void setCurrentProgress(int progress) {
        this.currentProgress = progress;
    }

    public void setMaxProgress(EditText mEditText, int newMaxProgress) {
        this.maxProgress = newMaxProgress;
        // Also passes the limit to EditUtils.setMaxLength for this field.
        EditUtils.setMaxLength(mEditText, this.maxProgress);
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
