/*
 * Subclasses the AndroidX ViewPager with two constructors and no overrides, so paging and swiping
 * behave exactly as in ViewPager.
 */
package com.huawei.it.xinsheng.main.ui;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

public class NoScrollViewPager extends ViewPager {

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public NoScrollViewPager(Context context) {
		super(context);

	}

}
