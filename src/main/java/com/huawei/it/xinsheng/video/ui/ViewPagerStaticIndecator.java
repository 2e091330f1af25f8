/*
 * A centered row of page dots for a pager, one ImageView per page, with the dot at
 * selectedPosition drawn with the "on" image. setPageCount rebuilds the row and selectPage moves
 * the highlight, so selectPage must be called after setPageCount.
 */
package com.huawei.it.xinsheng.video.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;

@SuppressLint("NewApi")
public class ViewPagerStaticIndecator extends LinearLayout {
    private int selectedPosition;

    public ViewPagerStaticIndecator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ViewPagerStaticIndecator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPagerStaticIndecator(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count, int selectedPosition) {
        removeAllViews();
        this.selectedPosition = selectedPosition;
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            // Each dot is 12 by 12 px with 10 px on each side, so one dot's start is 32 px from
            // the next dot's start.
            LayoutParams params = new LayoutParams(12, 12);
            params.leftMargin = 10;
            params.rightMargin = 10;
            imageView.setLayoutParams(params);
            if (i == selectedPosition) {
                imageView.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);

            } else {
                imageView.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
            }
            addView(imageView);
        }
    }

    public void selectPage(int position) {
        // Both positions must be within the count last passed to setPageCount, since the dots are
        // looked up by index with getChildAt.
        getChildAt(selectedPosition).setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
        getChildAt(position).setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
        selectedPosition = position;
    }

}
