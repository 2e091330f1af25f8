/*
 * Builds the more-menu panel: a ViewPager of voice, skin and share pages under a sliding tab
 * strip, inflated from one layout and added as this layout's only child. Tab titles sit in
 * listTitles and page views in listViews, and both the adapter and the tab recoloring pair them by
 * index 0, 1, 2. A page-change listener on the strip recolors the tab titles so the selected tab
 * stands out, choosing the other tabs' color from dis_mode.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.ArrayList;

/**
 * 文章详情页的更多Dialog的布局类
 */
public class MenuMoreView extends LinearLayout {
	/** 存储tabTitles的数组 */
	private ArrayList<String> listTitles = new ArrayList<String>();
	/** 语音、皮肤、分享三页，与listTitles一一对应 */
	private ArrayList<View> listViews = new ArrayList<View>();
	/** 是否夜间模式 */
	private String dis_mode = "0";

	/**
	 * Order matters: initView creates the pager and tab strip that setAdapter and initListener
	 * use, so it must run first, and initData makes the pages that setAdapter serves.
	 */
	public MenuMoreView(Context context, FragmentManager fmanager) {
		super(context);
		this.context = context;
		this.fragmentManager = fmanager;
		initView();
		initData();
		setAdapter();
		initListener();
	}

	private void initView() {
		// Inflated with a null parent, so the layout is only attached when addView runs at the end
		// of this method.
		mView = LayoutInflater.from(context).inflate(R.layout.paper_more_menu_layout, null);
		mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
		tabScrip = (CustomPagerSlidingTabScrip) mView.findViewById(R.id.pagertab);
		// The title order sets the tab order and must match the order in which initData adds
		// pages, because the adapter pairs listTitles and listViews by position.
		listTitles.add(getResources().getString(R.string.paper_more_voice_option));
		listTitles.add(getResources().getString(R.string.paper_more_skin_option));
		listTitles.add(getResources().getString(R.string.paper_more_share_option));
		tabScrip.setShouldExpand(true);
		// Converts 7.5 dp to pixels and truncates: at density 2.0 this gives 15, and at density
		// 1.5 it gives 11.25, which becomes 11.
		int padding = (int) (7.5 * this.getResources().getDisplayMetrics().density);
		tabScrip.setDividerPadding(padding);
		// The strip's first child is cast to the LinearLayout that holds one TextView per tab.
		// onPageSelected and setAdapter rely on this same structure.
		LinearLayout ll = (LinearLayout) tabScrip.getChildAt(0);
		ll.setPadding(0, padding, 0, padding);
		tabScrip.setTextColorResource(R.color.tab_text_color_unselected);
		// The size is scaled by density before it is passed, so at density 3.0 the strip receives
		// 48.
		tabScrip.setTextSize((int) (16 * this.getResources().getDisplayMetrics().density));
		int indicatorHeight = (int) (2 * this.getResources().getDisplayMetrics().density);
		tabScrip.setIndicatorHeight(indicatorHeight);
		addView(mView);
	}

	private void initData() {
		// Each page receives dis_mode, and the page uses it to pick night or day styling.
		listViews.add(new MoreMenuVoiseView(context, dis_mode));
		listViews.add(new MoreMenuSkinView(context, dis_mode));
		listViews.add(new MoreMenuShareView(context, dis_mode));
	}

	private void initListener() {
		tabScrip.setOnPageChangeListener(new PageChangeListener());
	}

	private void setAdapter() {
		mViewPager.setAdapter(new MenuPagerAdapter());
		tabScrip.setViewPager(mViewPager);
		// The listener is only attached later, in initListener, and it reacts to page changes, so
		// the first tab's selected color is set here by hand.
		LinearLayout ll = (LinearLayout) tabScrip.getChildAt(0);
		TextView tv_child = (TextView) ll.getChildAt(0);
		tv_child.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
		mViewPager.setCurrentItem(0);
	}

	/**
	 * Serves the three views in listViews, titled by listTitles; each view is also the key object
	 * returned from instantiateItem.
	 */
	class MenuPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Always 3 here, the pages added in initData.
			return listViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so matching by identity is enough to
			// find a page.
			return arg0 == arg1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return listTitles.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same view objects are added again each time a page is re-created. destroyItem
			// must therefore detach them first, because adding a view that still has a parent
			// throws.
			container.addView(listViews.get(position));
			return listViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(listViews.get(position));
		}
	}

	/**
	 * ViewPager的监听类 当ViewPager发生变化的时候更改对应title的颜色
	 * 
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The selected tab gets tab_text_color_selected. The other two get night_dark_black
			// when dis_mode is "1", and tab_text_color_unselected otherwise. For example, position
			// 1 in day mode colors child 1 as selected and children 0 and 2 as unselected. Any
			// position outside 0 to 2 changes nothing.
			LinearLayout ll = (LinearLayout) tabScrip.getChildAt(0);
			TextView tv_child = null;
			switch (position) {
			case 0:
				tv_child = (TextView) ll.getChildAt(0);
				tv_child.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
				if ("1".equals(dis_mode)) {
					tv_child = (TextView) ll.getChildAt(1);
					tv_child.setTextColor(getResources().getColorStateList(R.color.night_dark_black));
					tv_child = (TextView) ll.getChildAt(2);
					tv_child.setTextColor(getResources().getColorStateList(R.color.night_dark_black));
				} else {
					tv_child = (TextView) ll.getChildAt(1);
					tv_child.setTextColor(getResources().getColorStateList(R.color.tab_text_color_unselected));
					tv_child = (TextView) ll.getChildAt(2);
					tv_child.setTextColor(getResources().getColorStateList(R.color.tab_text_color_unselected));
				}
				break;
			case 1:
				tv_child = (TextView) ll.getChildAt(1);
				tv_child.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
				if ("1".equals(dis_mode)) {
					tv_child = (TextView) ll.getChildAt(0);
					tv_child.setTextColor(getResources().getColorStateList(R.color.night_dark_black));
					tv_child = (TextView) ll.getChildAt(2);
					tv_child.setTextColor(getResources().getColorStateList(R.color.night_dark_black));
				} else {
					tv_child = (TextView) ll.getChildAt(0);
					tv_child.setTextColor(getResources().getColorStateList(R.color.tab_text_color_unselected));
					tv_child = (TextView) ll.getChildAt(2);
					tv_child.setTextColor(getResources().getColorStateList(R.color.tab_text_color_unselected));
				}
				break;
			case 2:
				tv_child = (TextView) ll.getChildAt(2);
				tv_child.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
				if ("1".equals(dis_mode)) {
					tv_child = (TextView) ll.getChildAt(0);
					tv_child.setTextColor(getResources().getColorStateList(R.color.night_dark_black));
					tv_child = (TextView) ll.getChildAt(1);
					tv_child.setTextColor(getResources().getColorStateList(R.color.night_dark_black));
				} else {
					tv_child = (TextView) ll.getChildAt(0);
					tv_child.setTextColor(getResources().getColorStateList(R.color.tab_text_color_unselected));
					tv_child = (TextView) ll.getChildAt(1);
					tv_child.setTextColor(getResources().getColorStateList(R.color.tab_text_color_unselected));
				}
				break;
			}
		}
	}

	private ViewPager mViewPager;
	private CustomPagerSlidingTabScrip tabScrip;
	private Context context;
	private View mView;
	private FragmentManager fragmentManager;
}
