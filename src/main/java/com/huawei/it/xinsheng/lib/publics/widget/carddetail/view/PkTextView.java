/*
 * Draws a two-sided comparison bar: a left segment in the "a" color sized by aPercent and a right
 * segment in the "b" color sized by bPercent. Each side has a percentage label above it, a count
 * string below it and a small triangle at its inner end. The left and right compound drawables are
 * hidden in onSizeChanged, but their widths still set the side margins. When a listener is set,
 * taps inside those margins are reported as left or right clicks. Setters store a value and
 * invalidate, and onDraw works out the geometry and hands the b-side triangle and labels to
 * drawUi.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.MotionEventCompat;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

public class PkTextView extends AppCompatTextView {
    private static final int LINESIZE = 4;
    private static final int TEXTSIZE = 50;
    /**
     * Fractions of 1: 0.6 is drawn as a bar over 60% of the free width and labelled "60%".
     */
    private float aPercent = 0.6f;

    private float bPercent = 0.4f;

    private String aNumbers = "";
    private String bNumbers = "";

    /**
     * Stroke width in pixels, density times LINESIZE (density 3 gives 12). It also sizes the arrow
     * triangles and the offsets between bars and labels.
     */
    private int lineWidth;

    private Paint linePaint;
    private float textHeight;
    private float numbersSize;
    private int aLineColor;
    private int bLineColor;
    private int drawLeftWidth;
    private int drawRightWidth;

    private OnItemClickListener mItemClickListener;
    private int mActivePointerId;
    private float initialDownX;
    private int mTouchSlop;

    public PkTextView(Context context)
    {
        super(context);
        initView(context, null);
    }

    public PkTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    public PkTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        aLineColor = ResourceUtils.getColor(R.color.pk_yes_color);
        bLineColor =ResourceUtils.getColor(R.color.pk_no_color);
        // The field is kept separate from the local float of the same name in onDraw, which there
        // holds the a-segment length, so onDraw reads the stroke as this.lineWidth.
        lineWidth = (int) (context.getResources().getDisplayMetrics().density * LINESIZE);
        linePaint.setStrokeWidth(lineWidth);
        // Empties the view's text, so only the bar and labels drawn in onDraw show.
        setText("");
        // Used in onTouchEvent to tell a tap from a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Free width between the side margins, e.g. width 1000 and margins of 50 each give 900,
        // and aPercent 0.6 then gives aWidth 540.
        float drawPercentWidth = getWidth()  - drawRightWidth - drawLeftWidth;
        float aWidth=aPercent * drawPercentWidth;
        int centerHeight = getHeight() / 2;
        int yWidth = centerHeight + lineWidth / 2;
        // With height 200 and a 12 px stroke, the bar sits at y 106, the percentage baseline at 82
        // and the count baseline at 106 + textHeight.
        int percentDrawHeight = yWidth - lineWidth * 2;
        int numbersDrawHeight = (int) (yWidth + textHeight);
        // Read before the paint is switched to TEXTSIZE. onDraw ends with the paint back at this
        // size, so each call reads the same value.
        numbersSize = getPaint().getTextSize();
        float lineWidth =aWidth;
        // When both percentages are zero, each side gets half the free width so the bar is still
        // drawn.
        if (aPercent == bPercent && aPercent == 0)
        {
            lineWidth = 0.5f * drawPercentWidth;
        }
        linePaint.setColor(aLineColor);

        //绘制a线条
        if (aPercent >= 0)
        {
            // Ends one stroke width short of the segment length; the arrow triangle drawn below
            // covers that tip.
            canvas.drawLine(drawLeftWidth, yWidth, drawLeftWidth + lineWidth - this.lineWidth, yWidth, linePaint);
        }
        //绘制a百分比
        getPaint().setColor(aLineColor);
        getPaint().setTextSize(TEXTSIZE);
        // Truncated to an integer, e.g. 0.555 gives "55%".
        String aPercentStr = (int) (aPercent * 100) + "%";
        canvas.drawText(aPercentStr, drawLeftWidth, percentDrawHeight, getPaint());

        //绘制a数量
        getPaint().setColor(getResources().getColor(R.color.gray));
        getPaint().setTextSize(numbersSize);
        if (aPercent >= 0)
        {
            canvas.drawText(aNumbers, drawLeftWidth, numbersDrawHeight, getPaint());
        }

        // 绘制b线条
        float bWidth = bPercent * drawPercentWidth;
        linePaint.setColor(bLineColor);
        int bWidthEnd = getWidth() - drawRightWidth;
        float lineWidth2 = bWidth;
        if (aPercent == bPercent && aPercent ==0)
        {
            lineWidth2 = 0.5f * drawPercentWidth;
        }
        if (bPercent >= 0)
        {
            // Mirror of the a segment: it runs leftward from the right margin and starts one
            // stroke width inside its length.
            canvas.drawLine( bWidthEnd - lineWidth2 + this.lineWidth, yWidth, bWidthEnd, yWidth, linePaint);
        }

        //绘制箭头
        if (aPercent >= 0)
        {
            Path gPath = new Path();
            // Right triangle: a vertical edge one stroke tall at the segment's end, and a bottom
            // edge running two stroke widths to the right, so it points right along the bar.
            gPath.moveTo(drawLeftWidth + lineWidth - this.lineWidth, yWidth - this.lineWidth / 2);
            gPath.lineTo(drawLeftWidth + lineWidth - this.lineWidth, yWidth + this.lineWidth / 2);
            gPath.lineTo(drawLeftWidth + lineWidth + this.lineWidth, yWidth + this.lineWidth / 2);
            gPath.close();
            getPaint().setColor(aLineColor);
            canvas.drawPath(gPath, getPaint());
        }

        drawUi(yWidth, bWidthEnd, lineWidth2, canvas, percentDrawHeight, numbersDrawHeight);
    }

    private void drawUi(int yWidth, int bWidthEnd, float lineWidth, Canvas canvas, int percentDrawHeight, int numbersDrawHeight)
    {


        //绘制箭头
        if (bPercent >= 0)
        {
            Path gPath = new Path();
            // Right triangle: a top edge two stroke widths long ending over the b segment's start,
            // and a vertical edge one stroke tall there, so it points left along the bar.
            gPath.moveTo(bWidthEnd - lineWidth - this.lineWidth, yWidth - this.lineWidth / 2);
            gPath.lineTo(bWidthEnd - lineWidth + this.lineWidth, yWidth - this.lineWidth / 2);
            gPath.lineTo(bWidthEnd - lineWidth + this.lineWidth, yWidth + this.lineWidth / 2);
            gPath.close();
            getPaint().setColor(bLineColor);
            canvas.drawPath(gPath, getPaint());
        }
        //绘制百分比
        getPaint().setColor(bLineColor);
        getPaint().setTextSize(TEXTSIZE);
        String bPercentStr = "0%";
        // The b label comes from aPercent rather than bPercent: "0%" unless bPercent is positive,
        // otherwise 100 minus a's value, e.g. aPercent 0.6 gives "40%".
        if (bPercent > 0)
        {
            bPercentStr = (int) (100 - aPercent * 100) + "%";
        }
        // Right-aligned by subtracting the measured text width from the right edge of the bar.
        canvas.drawText(bPercentStr, bWidthEnd - getPaint().measureText(bPercentStr), percentDrawHeight, getPaint());


        //绘制b数量
        getPaint().setColor(getResources().getColor(R.color.gray));
        getPaint().setTextSize(numbersSize);
        if (bPercent >= 0)
        {
            canvas.drawText(bNumbers, bWidthEnd - getPaint().measureText(bNumbers), numbersDrawHeight, getPaint());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable[] drawables = getCompoundDrawables();
        // Indices 0 and 2 are the left and right compound drawables, and both must be set, since
        // getCompoundDrawables holds null for absent ones. Alpha 0 hides them but keeps their
        // space.
        drawables[0].setAlpha(0);
        drawables[2].setAlpha(0);
        // A third of the drawable's width plus 5 dp, e.g. a 90 px drawable gives 30 px plus 5 dp.
        drawLeftWidth = drawables[0].getIntrinsicWidth() /3 + ResourceUtils.dpToPx(5.0F);
        drawRightWidth = drawables[2].getIntrinsicWidth() /3 + ResourceUtils.dpToPx(5.0F);
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // Full font height from top to bottom, used to place the count baseline below the bar.
        textHeight = fm.bottom - fm.top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Without a listener, touches get the default text view handling.
        if(mItemClickListener == null)
        {
            return super.onTouchEvent(ev);
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Remembers the first pointer and its starting x so that the up event can be
                // measured against them.
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                initialDownX = getMotionEventX(ev, mActivePointerId);
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                float up = getMotionEventX(ev, mActivePointerId);
                float diff = Math.abs(up - initialDownX);
                // Movement under the touch slop counts as a tap. Taps in (0, drawLeftWidth) go
                // left, taps in (width - drawRightWidth, width) go right, and taps in the middle
                // report nothing.
                if (diff < mTouchSlop)
                {
                    //behave like button click
                    if (up > 0f && up < drawLeftWidth)
                    {
                        mItemClickListener.onClickLeft(this);
                    } else if (up < getWidth() && up > getWidth() - drawRightWidth)
                    {
                        mItemClickListener.onClickRight(this);
                    }
                    //注意干掉Action_UP事件
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            }
            default:break;
        }
        return super.onTouchEvent(ev);
    }

    private float getMotionEventX(MotionEvent ev, int activePointerId)
    {
        final int activePointerId1 = MotionEventCompat.findPointerIndex(ev, activePointerId);
        // Returns -1 when the pointer is not in this event, which fails the up > 0 check, so no
        // callback fires.
        if (activePointerId1 < 0) return -1;
        return MotionEventCompat.getX(ev, activePointerId1);
    }

    /**
     * Returns this so calls can be chained.
     */
    public PkTextView setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.mItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener
    {
        void onClickLeft(View v);

        void onClickRight(View v);
    }

    public void setaNumbers(String aNumbers)
    {
        this.aNumbers = aNumbers;
        invalidate();
    }

    public void setbNumbers(String bNumbers)
    {
        this.bNumbers = bNumbers;
        invalidate();
    }

    public void setaPercent(float aPercent)
    {
        this.aPercent = aPercent;
        invalidate();
    }

    public void setbPercent(float bPercent)
    {
        this.bPercent = bPercent;
        invalidate();
    }

    /**
     * Only requests a redraw, e.g. after the caller has changed several values.
     */
    public void update()
    {
        invalidate();
    }
}
