/*
 * Keeps a row of page-indicator views in step with a ViewPager: when a page is selected, the child
 * at that index gets the current-page background and all other children get the plain one.
 */
package com.huawei.it.xinsheng.xscomponent.widget.facebook.chat;

import androidx.viewpager.widget.ViewPager;
import android.widget.LinearLayout;

import com.huawei.xinsheng.xscomponent.R;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

	private LinearLayout layout;

	public MyOnPageChangeListener(LinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int i) {
		updateSelectedIndex(i);
	}

	/**
	 * A null layout is ignored. An index outside the child range leaves every child with the plain
	 * background.
	 */
	private void updateSelectedIndex(int Index) {
		if (layout == null) {
			return;
		}
		int count = layout.getChildCount();
		for (int i = 0; i < count; i++) {
			if (Index == i) {
				layout.getChildAt(i).setBackgroundResource(R.drawable.page_now);
			} else {
				layout.getChildAt(i).setBackgroundResource(R.drawable.page);
			}
		}

	}

}
