/*
 * A ListView that draws an extra view, fixedTitleView, over its rows as a pinned title. onMeasure
 * measures that view with the list's width spec and an unbounded height and stores the result in
 * titleWidth and titleHeight. onLayout places it at the top-left, and dispatchDraw draws it after
 * the rows. Setting a non-null adapter registers this view as its own scroll listener, so each
 * scroll passes the first visible position to updateFixedTitle. That method asks getPinState about
 * the next position and then hides the title, pins it at the top, or moves it up with the first
 * row.
 */
package com.huawei.it.xinsheng.lib.widget.fixedtitlelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Objects;

public class FixedTitleListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * Measured width of fixedTitleView, set in onMeasure; stays zero until a title view has been
	 * measured.
	 */
	public int titleWidth;
	
	/**
	 * Measured height of fixedTitleView, set in onMeasure; used as the pinned bottom edge and as
	 * the threshold for pushing the title up.
	 */
	public int titleHeight;
	public View fixedTitleView;

	public FixedTitleListView(Context context) {
		super(context);
	}

	public FixedTitleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixedTitleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A null adapter registers no scroll listener, so no title updates are triggered.
		if (null == adapter) {
			return;
		}
		setOnScrollListener(this);
	}

	/**
	 * 渲染fixedTitle的真正逻辑
	 */
	public final void updateFixedTitle(int first) {
		// The state is read for the row after the first visible one: 0 hides the title, 1 pins it
		// at the top, and 2 moves it with the first child's bottom edge.
		int state = getPinState(first + 1);
		switch (state) {
			case 0:
				fixedTitleView.setVisibility(View.GONE);
				break;

			case 2:
				
				View bottom = getChildAt(0);
				if (null != bottom) {
					int bottomPos = bottom.getBottom();
					
					// Example: a title 40 px high over a first row whose bottom is at 25 gets top
					// -15 and bottom 25, so it slides up with the row.
					if (bottomPos < titleHeight) {
						fixedTitleView.layout(0, bottomPos - titleHeight, titleWidth, bottomPos);
						// no title adapter is set
						throw null;
					}
				}
				break;

			case 1:
				if (null != fixedTitleView) {
					int bottom1 = fixedTitleView.getBottom();
					// A layout pass is skipped when the title already sits at the top.
					if (bottom1 != titleHeight) {
						fixedTitleView.layout(0, 0, titleWidth, titleHeight);
						// no title adapter is set
						throw null;
					}
				}
				break;
		}
	}
	
	/**
	 * pos 位置的type
	 */
	public int getPinState(int pos) {
		if (pos < getCount()) {
			// no title adapter is set
			throw null;
		}
		// Positions at or past getCount() give state 0, which hides the title.
		return 0;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (null != fixedTitleView) {
			// Drawn after the rows so the title overlays them.
			drawChild(canvas, fixedTitleView, getDrawingTime());
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only runs when the bounds change; moves during scrolling come from updateFixedTitle.
		if (changed) {
			if (null != fixedTitleView) {
				fixedTitleView.layout(0, 0, titleWidth, titleHeight);
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (null != fixedTitleView) {
			// An UNSPECIFIED height lets the title take its own natural height rather than the
			// list's height.
			measureChild(fixedTitleView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			
			titleWidth = fixedTitleView.getMeasuredWidth();
			titleHeight = fixedTitleView.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
		if (null != fixedTitleView) {
			updateFixedTitle(first);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onSaveInstanceState();
	}
}
