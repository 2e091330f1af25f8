/*
 * A ListView that sizes itself to its content, for the nickname dropdown: the widest row plus
 * padding, and at most three rows tall. Both sizes are measured from the adapter's views, so an
 * adapter must be set first.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * 昵称下拉Listview
 * 
 */
public class NickNameListView extends ListView
{

	public NickNameListView(Context context)
	{
		super(context);
	}

	/**
	 * Ignores the parent's constraints and forces both computed sizes as EXACTLY specs.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = getMaxChildWidth() + getPaddingLeft() + getPaddingRight();
		int height = getMaxListViewHeight();
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	public int getMaxChildWidth()
	{
		int maxWidth = 0;
		View childView = null;
		for (int i = 0; i < this.getAdapter().getCount(); i++)
		{
			// Each returned view is passed back as convertView, so measuring can reuse one view.
			childView = this.getAdapter().getView(i, childView, this);
			childView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			if (childView.getMeasuredWidth() > maxWidth)
			{
				maxWidth = childView.getMeasuredWidth();
			}
		}
		return maxWidth;
	}

	/**
	 * Measures only the first row and adds 10 px per row. Example: a 60 px row with 5 items gives
	 * (60+10)*3 = 210, 2 items give 140, and an empty adapter gives 0.
	 */
	public int getMaxListViewHeight()
	{
		int all = 0;
		View view = null;
		if (this.getAdapter().getCount() > 0)
		{
			view = this.getAdapter().getView(0, view, this);
			view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			if (this.getAdapter().getCount() > 3)
			{
				all = (view.getMeasuredHeight() + 10) * 3;
			}
			else
			{
				all = (view.getMeasuredHeight() + 10) * this.getAdapter().getCount();
			}
		}
		return all;
	}
}
