/*
 * Draws single-line centered text with a horizontal line on each side in the text color. Measuring
 * first forces WRAP_CONTENT to learn the text's width, which is cached once per setText, and then
 * reports the parent's full width. onSizeChanged uses that cached width to place the two lines and
 * the horizontal shift that centers the text.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class EdgeLineTextView extends AppCompatTextView {
    private Paint mLinePaint;
    private int mContentWidth;
    private float mLeftStartX,mLeftStopX,mRightStartX,mRightStopX,mStartY;
    private int mTranslateX;

    public EdgeLineTextView(Context context) {
        super(context);
        init(context, null);
    }

    public EdgeLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EdgeLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setMaxLines(1);
        setGravity(Gravity.CENTER);
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The line color is taken from the current default text color on every draw, so it follows
        // text color changes.
        mLinePaint.setColor(getTextColors().getDefaultColor());
        canvas.save();
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // The text is shifted down by half of |top + bottom| from the font metrics, and the shift
        // is undone by restore before the lines are drawn.
        float spH = Math.abs(fm.top + fm.bottom);
        //将文本绘制基本原点(0,0)平移到文本绘制真正起始点
        canvas.translate(mTranslateX,spH / 2);
        super.onDraw(canvas);
        canvas.restore();
        canvas.save();
        // Both lines sit at mid-height, moved down by half the top padding.
        canvas.translate(0, getPaddingTop() / 2);
        //绘制左侧线条
        canvas.drawLine(mLeftStartX,mStartY,mLeftStopX,mStartY,mLinePaint);
        //绘制右侧线条
        canvas.drawLine(mRightStartX,mStartY,mRightStopX,mStartY,mLinePaint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forcing WRAP_CONTENT makes super.onMeasure return the text's own width, which becomes
        // mContentWidth.
        if (getLayoutParams() != null)
            getLayoutParams().width  = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure after a text change records the width, so later passes keep the
        // cached value.
        boolean contentChanged = mContentWidth == 0;
        if (mContentWidth == 0){
            mContentWidth = getMeasuredWidth();
        }
        // View.getDefaultSize gives the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED,
        // so the view usually spans the width it is offered.
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), getMeasuredHeight());
        if (contentChanged) {
            // Line positions and text shift depend on the new content width even if the size stays.
            onSizeChanged(getMeasuredWidth(), getMeasuredHeight(), getWidth(), getHeight());
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example with w=500, h=40, content 100: left=125 and minWidth=20 (both integer division).
        // The left line runs from 75 to 180 and the right from 320 to 425 at y=20, and the text
        // shifts by 200.
        float left = w / 4;
        float minWidth = w / 25;
        mLeftStartX = 1.0f * w / 2 - mContentWidth / 2 - left;
        mStartY = 1.0f * h / 2;
        mLeftStopX = 1.0f * w / 2 - mContentWidth / 2 - minWidth;
        mRightStartX = 1.0f * w / 2 + mContentWidth/2 + minWidth;
        mRightStopX = 1.0f * w / 2 + mContentWidth/2 + left;
        mTranslateX = (w - mContentWidth) / 2;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Clearing the width makes the next onMeasure measure the new text again.
        mContentWidth = 0;
    }
}
