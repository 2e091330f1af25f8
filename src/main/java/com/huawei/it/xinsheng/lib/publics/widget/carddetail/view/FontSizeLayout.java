/*
 * Draws a horizontal track with one circle under each child, and fills the circle at the current
 * index with the selected color. onMeasure makes the layout taller by one child height, sets the
 * circle radius and empties the list of child centers. onLayout then fills that list with each
 * child's horizontal center. dispatchDraw draws the children first, then the line from the first
 * center to the last and a circle at each center. The current index is read once from the font
 * mode at construction.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;

import java.util.ArrayList;
import java.util.List;

public class FontSizeLayout extends FrameLayout {
    private int mDefaultColor;
    private int mSelectedColor;
    private Paint mPaint;
    private List<Integer> mPoints;
    private int circleRadius;
    private int mCurrentIndex;

    public FontSizeLayout(@NonNull Context context)
    {
        super(context);
        init(context,null);
    }


    public FontSizeLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context,attrs);
    }

    public FontSizeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        TypedArray a=context.getTheme().obtainStyledAttributes(attrs, R.styleable.FontSizeStype,-1,-1);
        // Both colors fall back to gray when the attribute is absent, so unstyled use shows a gray
        // track with a gray selected circle.
        mDefaultColor=a.getColor(R.styleable.FontSizeStype_darkColor, Color.GRAY);
        mSelectedColor=a.getColor(R.styleable.FontSizeStype_lightColor, Color.GRAY);
        a.recycle();
        mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5);
        mPoints=new ArrayList<>(5);
        // Compared against child positions in dispatchDraw, so the font mode value is expected to
        // be a child index; any other value leaves every circle in the default color.
        mCurrentIndex = FontMode.getFontMode().getValue();
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        int count=getChildCount();
        if (count>0)
        {
            View firstChild = getChildAt(0);
            // Centers the track in the extra band added by onMeasure, e.g. padding 10 and child
            // height 30 give y = 10 + 30 + 15 = 55.
            int y=getPaddingTop()+firstChild.getHeight()+firstChild.getHeight()/2;
            mPaint.setColor(mDefaultColor);
            canvas.drawLine(mPoints.get(0),y,mPoints.get(mPoints.size()-1),y,mPaint);
            for (int i = 0;i<count;i++)
            {
                if (i==mCurrentIndex)
                {
                    mPaint.setColor(mSelectedColor);
                }else
                {
                    mPaint.setColor(mDefaultColor);
                }
                // Uses the center at index i, so this relies on onLayout having stored one center
                // per child since the last measure.
                canvas.drawCircle(mPoints.get(i),y,circleRadius,mPaint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        int count=getChildCount();
        if (count>0)
        {
            for (int i=0;i<count;i++)
            {
                View itemView=getChildAt(i);
                int left=itemView.getLeft();
                int width=itemView.getWidth();
                // Horizontal center of the child, e.g. left 40 and width 60 give 100.
                int center=left+width/2;
                mPoints.add(center);
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count>0)
        {
            //加宽高度
            int height = getMeasuredHeight()+getChildAt(0).getMeasuredHeight();
            // Adds one child height to the measured height to leave room below the children for
            // the track.
            setMeasuredDimension(getMeasuredWidth(), height);
            // A child height of 30 gives a radius of 10.
            circleRadius =getChildAt(0).getMeasuredHeight()/3;
        }
        // Emptied on every measure pass so that the following layout pass rebuilds the centers
        // rather than appending to stale ones.
        mPoints.clear();
    }
}
