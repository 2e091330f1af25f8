/*
 * Draws a centered row of ImageView dots, one per page, and marks the current one with a different
 * background and size. populateDots (also reached through configure) rebuilds the whole row and
 * records selectedIndex. setSelectedPosition then restyles only the old and new dots, so it needs
 * a populated row. Drawable and size fields are read only when dots are built or restyled, so
 * changing them shows on the next call.
 */
package com.huawei.it.xinsheng.lib.widget.autoscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.widget.R;

/**
 * 展示ViewPager位置的圆点选择器
 */
public class ViewPagerStaticIndecator extends LinearLayout {

	/**
	 * Background resource ids for unselected and selected dots; configure replaces both.
	 */
	public int normalDrawableRes = R.drawable.as_new_slide_nav;
	public int selectedDrawableRes = R.drawable.as_new_slide_nav_on;

	// 小圆点大小
	public int normalSize = 12;
	public int selectedSize = 12;

	/**
	 * Left margin given to every dot, including the first; configure overrides this default with a
	 * dimension resource in pixels.
	 */
	public int dotMargin = 10;

	/**
	 * Child index of the highlighted dot, read by setSelectedPosition to restore that dot to
	 * normal.
	 */
	public int selectedIndex;

	public ViewPagerStaticIndecator(Context context) {
		super(context);
		initLayout(context);
	}

	public ViewPagerStaticIndecator(Context context, AttributeSet set) {
		super(context, set);
		initLayout(context);
	}

	public ViewPagerStaticIndecator(Context context, AttributeSet set, int distyleAttr) {
		super(context, set, distyleAttr);
		initLayout(context);
	}

	public final void initLayout(Context context) {
		setGravity(Gravity.CENTER);
	}

	/**
	 * For example, populateDots(3, 1) gives normal, selected, normal. A count of zero or less
	 * leaves the row empty, and a selectedNo outside the range highlights no dot.
	 */
	public void populateDots(int numbers, int selectedNo) {
		removeAllViews();
		selectedIndex = selectedNo;
		for (int i = 0; i < numbers; i++) {
			ImageView view = new ImageView(getContext());
			LinearLayout.LayoutParams lp;
			if (i == selectedNo) {
				view.setBackgroundResource(selectedDrawableRes);
				lp = new LinearLayout.LayoutParams(selectedSize, selectedSize);
			} else {
				view.setBackgroundResource(normalDrawableRes);
				lp = new LinearLayout.LayoutParams(normalSize, normalSize);
			}
			lp.leftMargin = dotMargin;
			view.setLayoutParams(lp);
			addView(view);
		}
	}

	public void configure(int numbers, int selectedNo, int normalRes, int selectedRes, int normalSize, int selectSize) {
		normalDrawableRes = normalRes;
		selectedDrawableRes = selectedRes;
		this.normalSize = normalSize;
		this.selectedSize = selectSize;
		dotMargin = getResources().getDimensionPixelSize(R.dimen.pager_indicator_dot_margin);
		populateDots(numbers, selectedNo);
	}

	/**
	 * Both selectedIndex and position must be existing child indexes. The old dot is reset before
	 * the new one is set, so passing the current index leaves it selected.
	 */
	public void setSelectedPosition(int position) {
		View view = getChildAt(selectedIndex);
		view.setBackgroundResource(normalDrawableRes);
		LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width = lp.height = normalSize;
		view.setLayoutParams(lp);

		view = getChildAt(position);
		view.setBackgroundResource(selectedDrawableRes);
		lp = (LayoutParams) view.getLayoutParams();
		lp.width = lp.height = selectedSize;
		view.setLayoutParams(lp);
		selectedIndex = position;
	}
}
