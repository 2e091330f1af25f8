/*
 * A horizontally scrolling strip with one title item per ViewPager page. setItems stores the
 * titles and an item class, then rebuildItems creates each item by reflection, keyed by page
 * position in a SparseArray. While the pager is being dragged, onPageScrolled blends the styles of
 * the two neighbouring items and scrolls so the point between them stays centred. A tap runs the
 * listener registered for that position if there is one; otherwise it switches the pager.
 * selectedIndex and the titles survive state saving through SavedState.
 */
package com.huawei.it.xinsheng.main.ui.viewpagerindecator;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.main.util.AppConfig;

import java.util.HashMap;

/**
 * Theme: 频道导航
 * 
 * Description: 频道导航指示器
 */
public class XinShengViewpagerIndecator extends HorizontalScrollView implements View.OnClickListener {
	/**
	 * 页卡标题
	 */
	private String[] titles = new String[0];
	/**
	 * 内部容器
	 */
	private LinearLayout container;
	/**
	 * 界面选中索引
	 */
	private int selectedIndex;

	/**
	 * Keyed by page position. A title whose item failed to construct gets no entry, so there can
	 * be gaps, which is why the lookups below are null-checked.
	 */
	private SparseArray<IndicatorItem> items;
	/**
	 * viewpage
	 */
	private ViewPager viewPager;
	/**
	 * 频道布局类
	 */
	private Class<? extends IndicatorItem> itemClass;
	/**
	 * item间隔距离
	 */
	private int itemMargin = 6;

	/**
	 * Created on the first setOnItemClickListener call. When a position has an entry here, tapping
	 * that item calls the listener instead of switching pages.
	 */
	private HashMap<Integer, OnClickListener> clickListeners;

	public XinShengViewpagerIndecator(Context context) {
		super(context);
		init(context);
	}

	public XinShengViewpagerIndecator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XinShengViewpagerIndecator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setPadding(5, 0, 5, 0);
		items = new SparseArray<IndicatorItem>();
		setFillViewport(true);
		container = new IndicatorLayout(this, getContext());
		container.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setLayoutParams(fl);
		addView(container);
		// Turns 6 dp into pixels, rounding to the nearest pixel. For example, density 1.5 gives 9
		// + 0.5 = 9.5, which truncates to 9.
		itemMargin = (int) (itemMargin * context.getResources().getDisplayMetrics().density + 0.5f);

	}

	/**
	 * itemClass needs a public constructor that takes a single Context and must also be a View.
	 * Once the items are rebuilt, an attached pager is moved back to selectedIndex.
	 */
	public void setItems(String[] items, Class<? extends IndicatorItem> itemClass) {
		this.itemClass = itemClass;
		this.titles = items;
		rebuildItems();
		if (viewPager != null) {
			viewPager.setCurrentItem(selectedIndex);
		}
	}

	private void rebuildItems() {
		// Clearing both the views and the map keeps positions and children in step when the titles
		// change.
		if (container.getChildCount() > 0) {
			container.removeAllViews();
			items.clear();
		}
		for (int i = 0; i < titles.length; i++) {
			IndicatorItem item;
			try {
				// Any failure here, including a missing constructor or a class that is not a View
				// when cast below, is caught by the outer catch. That title is then skipped and
				// gets no entry in items.
				item = itemClass.getConstructor(Context.class).newInstance(getContext());
				item.setTitle(titles[i]);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				lp.setMargins(itemMargin, 0, itemMargin, 0);
				try {
					// Only positions inside AppConfig.ITEM_IDS get an id from it; later items keep
					// their default id.
					if (i < AppConfig.ITEM_IDS.length) {
						item.setId(AppConfig.ITEM_IDS[i]);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				container.addView((View) item, lp);

				// Only the item at selectedIndex starts selected; the others keep the normal look
				// set by their constructor.
				if (i == selectedIndex) {
					item.setSelectedState(true);
				}
				// The position is also stored as the view's tag, and onClick reads it back from
				// there.
				items.put(i, item);
				((View) item).setTag(i);
				((View) item).setOnClickListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * Description: 设置viewpager
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Each call registers a new PageChangeListener that is bound to this indicator.
		viewPager.addOnPageChangeListener(new PageChangeListener(XinShengViewpagerIndecator.this));
	}

	ViewPager.OnPageChangeListener pageListener;

	/**
	 * 
	 * Description: 滑动切换设置频道样式
	 */
	public void onPageScrolled(int position, float positionOffset) {
		// Each step needs the next item as well, so the last position is skipped. With 5 titles,
		// positions 0 to 3 are handled.
		if (position >= 0 && position < titles.length - 1) {
			IndicatorItem currentItem = items.get(position);
			IndicatorItem nextItem = items.get(position + 1);
			if (currentItem != null && nextItem != null) {
				// The two progress values always add up to 1. For example, an offset of 0.3 gives
				// the current item 0.7 and the next item 0.3.
				currentItem.applyProgress(1.0f - positionOffset);
				nextItem.applyProgress(positionOffset);
				float distance = currentItem.getItemLeft() + currentItem.getItemWidth() * positionOffset;
				float center = distance - getMeasuredWidth() / 2;
				// Worked example: with left 200, width 100, offset 0.5 and view width 400,
				// distance is 250, center is 250 − 200 = 50, and the scroll goes to 50 + 50 = 100.
				scrollTo((int) (center + currentItem.getItemWidth() / 2), 0);
			}
		}
	}

	/**
	 * 
	 * Description: 选中某一项、更新其它样式
	 */
	public void selectItem(int position) {

		// The loop walks the SparseArray by index, and keyAt gives the page position.
		// selectedIndex is updated even when no item exists at that position.
		for (int i = 0; i < items.size(); i++) {
			boolean selected = items.keyAt(i) == position;
			items.valueAt(i).setSelectedState(selected);
		}
		selectedIndex = position;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		if (clickListeners != null) {
			if (clickListeners.containsKey(position)) {
				clickListeners.get(position).onClick(v);
			} else {
				selectPage(position);
			}

		} else {
			selectPage(position);
		}
	}

	/**
	 * Description: 选中page，并更新样式
	 */
	private void selectPage(int position) {
		// Nothing happens while no pager is attached. The page switch does not animate, and the
		// styles are then set directly through selectItem.
		if (viewPager != null) {
			viewPager.setCurrentItem(position, false);
			selectItem(position);
		}

	}

	/**
	 * 
	 * Description: 设置页面切换监听
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		pageListener = l;
	}

	public void setOnItemClickListener(int position, OnClickListener l) {
		if (clickListeners == null) {
			clickListeners = new HashMap<Integer, OnClickListener>();
		}
		clickListeners.put(position, l);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		// Whatever maximum is passed in, the horizontal over-scroll limit is replaced with 133 px;
		// the vertical limit is left unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 133, maxOverScrollY, isTouchEvent);

	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.selectedIndex = selectedIndex;
		ss.titles = titles;
		// The count is written so that SavedState(Parcel) can size the array before it reads the
		// strings.
		ss.count = titles.length;
		return ss;

	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast expects the state produced by onSaveInstanceState above.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		selectedIndex = ss.selectedIndex;
		titles = ss.titles;
	}

	static class SavedState extends BaseSavedState {
		int selectedIndex;
		String[] titles;
		int count;

		public SavedState(Parcelable superState) {
			super(superState);

		}

		/**
		 * The read order has to match writeToParcel exactly: selectedIndex, then count, then the
		 * titles array of that length.
		 */
		private SavedState(Parcel in) {
			super(in);
			selectedIndex = in.readInt();
			count = in.readInt();
			titles = new String[count];
			in.readStringArray(titles);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(selectedIndex);
			out.writeInt(count);
			out.writeStringArray(titles);

		}

		/**
		 * The Parcelable contract needs this static CREATOR to rebuild a SavedState from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];

			}
		};

	}
}
