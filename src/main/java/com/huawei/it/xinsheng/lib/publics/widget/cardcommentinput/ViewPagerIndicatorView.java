/*
 * Draws one dot per page of the attached ViewPager in a row centered in the view, and one
 * highlighted dot that slides between them as the pager scrolls. setViewPager installs a page
 * listener that moves currentLeft and invalidates; onDraw reads the page count from the adapter
 * each time and draws nothing until a pager with an adapter is set.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * ViewPager 页面圆点指示器
 */
public class ViewPagerIndicatorView extends View {

    private int darkColor;
    private int lightColor;

    private int counts = 4;
    /**
     * Width in pixels of each dot's slot, 12dp.
     */
    private int itemSzie;
    private int circleRadius;
    private Paint circlePaint ;

    /**
     * x of the highlighted dot in the translated canvas; starts on the first dot until a scroll
     * callback moves it.
     */
    private int currentLeft;

    private final int CIRCLE_RADIUS_SIZE = 3;
    private final int CIRCLE_ITEM_SIZE = 12;

    public ViewPagerIndicatorView(Context context) {
        super(context);
        initView(context, null);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray  = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorStype, 0, R.style.PageIndicatorStype);
        darkColor = typedArray.getColor(R.styleable.PageIndicatorStype_darkColor, Color.GRAY);
        lightColor = typedArray.getColor(R.styleable.PageIndicatorStype_lightColor, Color.RED);
        typedArray.recycle();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        // With density 2, radius is 6px and the slot 24px.
        circleRadius = (int) ( CIRCLE_RADIUS_SIZE * getResources().getDisplayMetrics().density);
        itemSzie = (int) ( CIRCLE_ITEM_SIZE * getResources().getDisplayMetrics().density);
        currentLeft = itemSzie /2 - circleRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if(mViewPager == null || mViewPager.getAdapter() == null){
            return;
        }
        counts = mViewPager.getAdapter().getCount();
        canvas.save();
        // Shifts the origin so the row of counts slots is centered horizontally.
        canvas.translate(getWidth() / 2 - counts * itemSzie / 2, 0);

        circlePaint.setColor(darkColor);
        float cy = 0;
        for(int i = 0; i < counts; i++){
            cy = getMeasuredHeight()/2;
            // Dot i sits at slot start plus half a slot minus the radius: with a 24px slot and 6px
            // radius, dot 0 is at 6 and dot 1 at 30.
            canvas.drawCircle(itemSzie * i + (itemSzie/2 - circleRadius), cy  , circleRadius, circlePaint);
        }

        circlePaint.setColor(lightColor);
        canvas.drawCircle(currentLeft, cy, circleRadius, circlePaint);

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height is forced to exactly eight radii, 24dp; width follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(8 * circleRadius, MeasureSpec.EXACTLY));
    }

    private ViewPager mViewPager;

    public void setViewPager(ViewPager viewPager){
        mViewPager = viewPager;
        // setOnPageChangeListener keeps only one listener, so this replaces any listener already
        // set on the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Slides the highlight by the scroll fraction: position 1 with offset 0.5 gives 24
                // + 6 + 12 = 42px.
                currentLeft =(int)( position * itemSzie + (itemSzie/2 - circleRadius) + positionOffset * itemSzie);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

}
