/*
 * Keeps a row of page indicator dots in step with a ViewPager by restyling the dots whenever a
 * page is selected.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.R;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private LinearLayout layout;

    public MyOnPageChangeListener(LinearLayout llyt) {
        layout = llyt;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        updateSelectedIndex(position);
    }

    private void updateSelectedIndex(int position) {
        if (layout != null) {
            int count = layout.getChildCount();
            // Child i stands for page i: the selected child gets page_now and every other child
            // gets page, so a position past the child count leaves none highlighted.
            for (int i = 0; i < count; i++) {
                if (position == i) {
                    layout.getChildAt(i).setBackgroundResource(R.drawable.page_now);
                } else {
                    layout.getChildAt(i).setBackgroundResource(R.drawable.page);
                }
            }
        }
    }
}
