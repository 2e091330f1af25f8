package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.internal.widget;

import android.view.View;

/**
 * Static helpers only; the private constructor keeps it from being instantiated.
 */
final class IcsView
{
	
	private IcsView()
	{
	}
	
	/**
	 * Copy of newer getMeasuredStateInt() which merges child state into this
	 * one.
	 * 
	 * @param view
	 *            View whose
	 *            {@link View#getMeasuredWidth()}/{@link View#getMeasuredHeight()}
	 *            combination you want information about.
	 * @return Bit mask based on the {@link View#MEASURED_STATE_TOO_SMALL} flag
	 *         for the view. You can also use {@link View#MEASURED_SIZE_MASK}
	 *         to isolate this data.
	 */
	public static int getMeasuredStateInt(View view)
	{
		// The top byte of a measured width holds state flags, not size, so this mask keeps only
		// those flags.
		final int widthTooSmall = view.getMeasuredWidth() & 0xFF000000;
		final int heightTooSmall = (view.getMeasuredHeight() >> 16) & (0xFF000000 >> 16);
		return (widthTooSmall | heightTooSmall);
	}
	
}
