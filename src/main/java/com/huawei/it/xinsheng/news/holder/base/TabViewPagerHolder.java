/*
 * Shows a set of pages under a row of tabs. createView inflates the pager and tab strip and styles
 * the strip. setData stores the items and calls bindItems, which builds or refreshes the pager
 * adapter, hooks page changes and colors the current tab. Titles must be given through setTitles
 * before any data arrives, because the adapter is built from them. Each page's holder comes from
 * createItemHolder, and page events pass through TabPageChangeListener, which recolors the tabs
 * and then calls any listener given to setPageChangeListener.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.adapter.base.BaseDbAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.List;

public abstract class TabViewPagerHolder<Data, VIEWPAGER extends ViewPager>
		extends BaseHolder {
	VIEWPAGER viewPager;
	private View sublineView;
	CustomPagerSlidingTabScrip tabStrip;
	private Typeface typeface = Typeface.SERIF;
	

	private int typefaceStyle = Typeface.NORMAL;
	private BaseDbAdapter<Data> pagerAdapter;
	ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Set by the instance initializer just below, which runs once super(context) has returned and
	 * before the constructor body. setupTabStrip compares it with 1080 to choose the tab text
	 * size.
	 */
	private int screenWidth;
	
	{screenWidth=context.getResources().getDisplayMetrics().widthPixels;
	}
	
	private List<String> titles;

	private List<Data> items;

	/**
	 * 设置数据
	 */
	@Override
	public void setData(Object data) {
		// The cast is unchecked. A non-List argument fails here with ClassCastException, while
		// wrong element types only show up later.
		List<Data> list = (List<Data>) data;
		items = list;
		bindItems(list);
	}

	/**
	 * 构造
	 * @param context 当前activity
	 */
	public TabViewPagerHolder(Context context) {
		super(context);
	}


	@Override
	protected void updateViews() {
		// The adapter is built once, from the items and titles present on the first bind. Later
		// binds only call notifyDataSetChanged and never pass a new list to the adapter.
		if (pagerAdapter == null) {
			pagerAdapter = new TabPagerAdapter(this, context,
					items, getTitles());
			viewPager.setAdapter(pagerAdapter);
			tabStrip.setViewPager(viewPager);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected View createView() {
		View view = View.inflate(context, R.layout.my_news_main_ptabviewpager, null);
		tabStrip = (CustomPagerSlidingTabScrip) view.findViewById(R.id.tabs);
		viewPager = (VIEWPAGER) view.findViewById(R.id.pager);
		sublineView = view.findViewById(R.id.subline);
		// Converts 4 dp to pixels for the gap between pages; at density 3.0 that is 12 px,
		// truncated by the int cast.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		tabStrip.setTypeface(typeface, typefaceStyle);
		setupTabStrip();
		return view;
	}

	/**
	 * 简单设置
	 */
	private void setupTabStrip() {
		tabStrip.setShouldExpand(true);//	是否平称
		tabStrip.setTabPaddingLeftRight(32);//左右边距
		tabStrip.setIndicatorHeight(2);
		tabStrip.setUnderlineHeight(2);
		if (!isDayMode()) {
			sublineView.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
		}
		tabStrip.setBackgroundResource(isDayMode() ? R.color.white : R.color.night);
		tabStrip.setIndicatorColorResource(R.color.text_orange_color);
		tabStrip.setUnderlineColorResource(isDayMode() ? R.color.list_subline_color : R.color.night_tab_subline);
		tabStrip.setTextColorResource(isDayMode() ? R.color.tab_text_color : R.color.night_ldark_black);
		float size=0;
		// Only a screen exactly 1080 px wide gets textsize_homepage_title; any other width, such
		// as 720 or 1440, uses textsize_showlist. The int cast drops the fraction of the pixel
		// size.
		if(screenWidth==1080){
			size=context.getResources().getDimension(R.dimen.textsize_homepage_title);
		}else{
			size=context.getResources().getDimension(R.dimen.textsize_showlist);
		}
		tabStrip.setTextSize((int) (size));
	}

	/**
	 * 当前页标签设为选中色
	 */
	private void highlightSelectedTab() {
		// Assumes the strip's first child is a LinearLayout holding one TextView per tab in page
		// order, so the pager's current index picks the tab. Only that tab is recolored; the
		// others keep whatever color they had.
		LinearLayout layout = (LinearLayout) tabStrip.getChildAt(0);
		TextView tabText = (TextView) layout.getChildAt(viewPager.getCurrentItem());
		ColorStateList tabTextColor = context.getResources()
				.getColorStateList(R.color.tab_text_color_selected);
		tabText.setTextColor(tabTextColor);
	}

	/**
	 * 设置显示标题列表
	 * @param list 列表
	 */
	public void setTitles(List<String> list) {
		titles = list;
	}

	/**
	 * 获取显示标题列表
	 * @return // 
	 */
	public List<String> getTitles() {
		return titles;
	}
	
	/**
	 * 绑定列表
	 * @param datas 列表
	 */
	public void bindItems(List<Data> datas) {
		// updateViews builds the adapter from getTitles(), so without titles this throws before
		// any view is touched.
		if (titles == null) {
			throw new RuntimeException("请先设置标题数据在设置内容数据_______________");
		}
		// The order matters: the adapter must exist before the listener is hooked and before
		// highlightSelectedTab looks up the tab views it produced.
		updateViews();
		onBindFinished();
		highlightSelectedTab();
	}

	/**
	 * 设置滑动事件监听
	 * @param listener OnPageChangeListener事件
	 */
	public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	@Override
	protected void onBindFinished() {

		tabStrip.setOnPageChangeListener(new TabPageChangeListener(
				TabViewPagerHolder.this));
	}

	/**
	 * The adapter calls this for each page position to get the holder that shows that page.
	 */
	abstract protected BaseHolder<Data> createItemHolder(int position);

	/** One page a data item, each shown by the holder that createItemHolder gives. */
	static class TabPagerAdapter<Data> extends BaseDbAdapter<Data> {
		private final TabViewPagerHolder<Data, ?> owner;

		TabPagerAdapter(TabViewPagerHolder<Data, ?> owner, Context context, List<Data> items, List<String> titles) {
			super(context, items, titles);
			this.owner = owner;
		}

		@Override
		protected BaseHolder<Data> getItemHolder(int position) {
			return owner.createItemHolder(position);
		}
	}

	/** Marks the selected tab and hands the page change on to the listener set on the holder. */
	static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
		private final TabViewPagerHolder<?, ?> owner;

		TabPageChangeListener(TabViewPagerHolder<?, ?> owner) {
			this.owner = owner;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (owner.pageChangeListener != null) {
				owner.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Resets every TextView tab to the normal day or night color first, because
			// highlightSelectedTab paints only the new current tab. Children that are not
			// TextViews are skipped.
			LinearLayout layout = (LinearLayout) owner.tabStrip.getChildAt(0);
			ColorStateList normal = owner.context.getResources().getColorStateList(
					owner.isDayMode() ? R.color.tab_text_color : R.color.night_ldark_black);
			for (int i = 0; i < layout.getChildCount(); i++) {
				if (layout.getChildAt(i) instanceof TextView) {
					((TextView) layout.getChildAt(i)).setTextColor(normal);
				}
			}
			owner.highlightSelectedTab();
			if (owner.pageChangeListener != null) {
				owner.pageChangeListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (owner.pageChangeListener != null) {
				owner.pageChangeListener.onPageScrollStateChanged(state);
			}
		}
	}
}
