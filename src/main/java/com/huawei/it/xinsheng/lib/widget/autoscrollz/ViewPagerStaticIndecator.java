/*
 * A centred row of dot images marking the current page. setPageCount rebuilds all the dots, and
 * setCurrentIndex only swaps the icon and size between the old and new dot. Sizes and margins are
 * raw pixels; both sizes are 12, so only the drawable differs.
 */
package com.huawei.it.xinsheng.lib.widget.autoscrollz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.widget.R;

public class ViewPagerStaticIndecator extends LinearLayout {
	private int currentIndex;
	private int normalIcon=R.drawable.as_new_slide_nav;
	private int selectedIcon=R.drawable.as_new_slide_nav_on;

	private int normalSize=12;  //单位px
	private int selectedSize=12; //单位px
	private int margin=10; //单位px
	
	public ViewPagerStaticIndecator(Context context, AttributeSet attrs,
			int defStyle) {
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

	public void setPageCount(int count,int currentIndex) {
		// Clears the old dots so repeated calls do not pile up children.
		removeAllViews();
		this.currentIndex=currentIndex;
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams lp;
			if (i == currentIndex) {
				imageView.setBackgroundResource(selectedIcon);
				lp = new LinearLayout.LayoutParams(selectedSize, selectedSize);
			} else {
				imageView.setBackgroundResource(normalIcon);
				lp = new LinearLayout.LayoutParams(normalSize, normalSize);
			}
			// Margins of 10 px on each side put 20 px between neighbouring dots.
			lp.leftMargin = margin;
			lp.rightMargin = margin;
			imageView.setLayoutParams(lp);
			addView(imageView);
		}
	}

	public void setCurrentIndex(int index){
		// Both currentIndex and index must be below the count from setPageCount; getChildAt
		// returns null otherwise. If they are equal, the dot is reset and then selected again, so
		// it ends up selected.
		View child = getChildAt(currentIndex);
		child.setBackgroundResource(normalIcon);
		LinearLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
		lp.width = normalSize;
		lp.height = normalSize;
		child.setLayoutParams(lp);
		
		child = getChildAt(index);
		child.setBackgroundResource(selectedIcon);
		 lp = (LayoutParams) child.getLayoutParams();
		lp.width = selectedSize;
		lp.height = selectedSize;
		child.setLayoutParams(lp);
		currentIndex=index;
	}
}
