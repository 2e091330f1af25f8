package com.huawei.it.xinsheng.lib.publics.bbs.view.week;

import com.huawei.it.xinsheng.lib.widget.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each list element with String.valueOf.
 */
public class WeekNumWheelAdapter implements WheelView.WheelAdapter {
	/** The default maximum length */
	public static final int DEFAULT_LENGTH = -1;

	private List items = new ArrayList();
	private int length;

	/**
	 * Constructor
	 * @param numsList the wheel items
	 */
	public WeekNumWheelAdapter(List numsList) {
		this(numsList,DEFAULT_LENGTH);
	}

	/**
	 * Constructor
	 * @param numsList the wheel items
	 * @param length the maximum length
	 */
	public WeekNumWheelAdapter(List numsList, int length) {
		if (null != numsList) {
			// Holds the caller's list itself, so later changes to it show up here. A null list
			// leaves the adapter empty.
			this.items = numsList;
		}
		this.length = length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.size()) {
			return  String.valueOf(items.get(index));
		}
		// Indexes outside 0 to size-1 return null instead of throwing.
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
