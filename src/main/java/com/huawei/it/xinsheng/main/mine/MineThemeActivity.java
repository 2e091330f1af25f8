/*
 * Shows the user's own topics on two swipeable tabs: a forum list and a circle list, each in its
 * own fragment, under a sliding tab strip. The day or night setting is read into isPicture before
 * setup, and updateOverlay rewrites it and repaints the root view, pager, tab strip and selected
 * tab. initContent finds the pager and tab strip that initLayout and initListeners later use, so
 * it has to run before them. A broadcast whose action is this class's full name makes the circle
 * page reload its data, and the receiver stays registered from onCreate until onDestroy.
 */
package com.huawei.it.xinsheng.main.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.fragment.CircleFragment;
import com.huawei.it.xinsheng.main.fragment.ForumFragment;
import com.huawei.it.xinsheng.main.base.BackClickListener;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.ArrayList;

/**
 * 我的主题帖
 */
public class MineThemeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The array's length is the adapter's page count, and each title's index must match the
	 * fragment order set in addFragments: forum at 0, circle at 1.
	 */
	private static final String[] TAB_TITLES = new String[] {"论坛", "圈子"};
	private View rootView;
	private ViewPager viewPager;
	private CustomPagerSlidingTabScrip tabStrip;
	private ThemePagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments;
	private SharedPreferences mPreferences;
	private int page = 0;

	/**
	 * Built in initContent, then rebuilt on every theme change so its style follows the current
	 * mode.
	 */
	private UploadProgressDialog deleteDialog;
	/** 是否是夜间模式 */
	private String isPicture;
	private ThemeChangeReceiver themeChangeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This registers the receiver. It and the theme read run before
		// super.onCreate, so any setup that triggers already sees isPicture set and the receiver
		// live.
		registerThemeChangeReceiver();
		loadPreferences();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 注册接收广播
	 */
	private void registerThemeChangeReceiver() {
		themeChangeReceiver = new ThemeChangeReceiver();
		IntentFilter filter = new IntentFilter();
		// The action is the activity's own full class name, so only broadcasts sent with exactly
		// this string reach the receiver.
		filter.addAction("com.huawei.it.xinsheng.main.mine.MineThemeActivity");
		registerReceiver(themeChangeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the registration in onCreate, so each instance registers and unregisters
		// once.
		unregisterReceiver(themeChangeReceiver);
	}

	private void loadPreferences() {
		getSharedPreferences("com.huawei.setting", Context.MODE_APPEND);
		// "1" means night mode here, and every theme branch in this class checks for that exact
		// string.
		isPicture = ToastUtil.getThemeSetting(getApplicationContext());
		mPreferences = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
	}

	@Override
	protected void applyTitleBarTheme(boolean dayMode) {
		ImageView ivwRightTwoIcon = (ImageView) getCustomTitleView().findViewById(R.id.ivw_title_state);
		// Both right-side title controls are hidden, so the bar keeps only the title and the back
		// button.
		rightTwoButton.setVisibility(View.GONE);
		ivwRightTwoIcon.setVisibility(View.GONE);

		super.setTitleText(getString(R.string.cricle_com_mybbs)); // 设置标题文字
		// The back action set by initListeners, a BackClickListener, takes the place of this
		// cleared listener.
		super.setLeftClickListener(null);// 清除左侧按钮事件

		if (dayMode) {
			titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
			leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector")); // 向左按钮背景
			getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg")); // 导航栏的颜色
		} else {
			titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
			leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector")); // 向左按钮背景
			getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night")); // 导航栏的颜色
		}
	}

	@Override
	protected void initLayout() {
		// The adapter's constructor fills the shared fragments list, so both fragments exist once
		// this line returns.
		pagerAdapter = new ThemePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// This binding comes after setAdapter, so the strip is tied to a pager that already holds
		// its two pages.
		tabStrip.setViewPager(viewPager);
	}

	@Override
	protected void initListeners() {
		// Page changes are observed through the tab strip, and the listener recolors the tabs and
		// toggles swipe-back.
		tabStrip.setOnPageChangeListener(new PageChangeListener());
		setLeftClickListener(new BackClickListener(this));
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Child 0 of the strip is the row of tab TextViews, with one child per page in the
			// same order.
			LinearLayout text = (LinearLayout)tabStrip.getChildAt(0);
			int currentIndex =  viewPager.getCurrentItem();
			// All tabs are first reset to the unselected color for the current mode, then the
			// current page's tab is recolored. In that way a tab selected earlier does not keep
			// its highlight.
			if("1".equals(isPicture)){
				tabStrip.setTextColorResource(R.color.night_dark_black);
			}else{
				tabStrip.setTextColorResource(R.color.paper_tab_color);
			}

			((TextView) text.getChildAt(currentIndex)).setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
			// 仅在第一页允许侧滑返回
			if (index == 0) {
				MineThemeActivity.this.setSwipeBackEnabled(true);
			} else {
				MineThemeActivity.this.setSwipeBackEnabled(false);
			}
		}

	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		rootView = LayoutInflater.from(this).inflate(R.layout.mine_collection_old_layout, null);
		setContentView(rootView);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A limit of 2 with only two pages keeps both fragments alive, so the receiver can reach
		// the circle fragment at any time.
		viewPager.setOffscreenPageLimit(2);

		tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);
		tabStrip.setShouldExpand(true);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float den = dm.density;
		// 7.5 dp is turned into pixels and truncated: at density 2.0 this gives 15 px, and at
		// density 1.5 it gives 11.25, which becomes 11.
		int dividerPadding = (int) (den * 7.5);
		int topPadding = (int) (den * 7.5);
		int verticalPadding = (int) (den * 7.5);
		tabStrip.setDividerPadding(dividerPadding);
		((LinearLayout) tabStrip.getChildAt(0)).setPadding(0, topPadding, 0, verticalPadding);
		tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
		// 16 times the density, for example 48 at density 3.0.
		int tabFontSize = (int) (16 * dm.density);
		tabStrip.setTextSize(tabFontSize);
		// A 2 dp underline: at density 1.5 this is 3 px.
		int underlineHeight = (int) (2 * den);
		tabStrip.setIndicatorHeight(underlineHeight);

		if (isPicture.equals("1")) {
			deleteDialog = UploadProgressDialog.createNightDialog(this);
		} else {

			deleteDialog = UploadProgressDialog.createDialog(this);
		}
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.setLoadingText("正在删除...");
	}

	/**
	 * The constructor replaces the activity's fragments list, and getItem hands back those
	 * prebuilt instances instead of new ones. getCount comes from TAB_TITLES, so the array and the
	 * list must stay the same size, which is two.
	 */
	class ThemePagerAdapter extends FragmentStatePagerAdapter {
		public ThemePagerAdapter(FragmentManager fm) {
			super(fm);
			fragments = new ArrayList<Fragment>();
			addFragments();
		}

		private void addFragments() {
			ForumFragment fragment = new ForumFragment();
			fragments.add(fragment);

			CircleFragment circlefragment = new CircleFragment();
			fragments.add(circlefragment);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return TAB_TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TAB_TITLES[position];
		}

	}

	private class ThemeChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (viewPager != null && pagerAdapter != null) {
				// 刷新圈子页
				((CircleFragment) pagerAdapter.instantiateItem(viewPager, 1)).refreshData();
			}

		}
	}

	/**
	 * 改变主题
	 */
	protected void applyTheme() {
		if ("1".equals(isPicture)) {
			applyNightTheme();
		} else {
			applyDayTheme();
		}
	}

	private void applyNightTheme() {
		rootView.setBackgroundResource(R.color.night);
		viewPager.setBackgroundResource(R.color.night);
		tabStrip.setBackgroundResource(R.color.night);
		tabStrip.setUnderlineColorResource(R.color.night_tab_subline);
		tabStrip.setDividerColorResource(R.color.night_tab_subline);
		tabStrip.setTextColorResource(R.color.night_dark_black);
		// This comes after setTextColorResource, because that call resets every tab, and the
		// selected one must be recolored afterwards.
		updateSelectedTabColor();
		deleteDialog = UploadProgressDialog.createNightDialog(this);
	}

	private void applyDayTheme() {
		rootView.setBackgroundResource(R.color.white);
		viewPager.setBackgroundResource(R.color.white);
		tabStrip.setBackgroundResource(R.color.white);
		tabStrip.setUnderlineColorResource(R.color.list_subline_color);
		tabStrip.setDividerColorResource(R.color.indicatior_underline_color);
		tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
		updateSelectedTabColor();
		deleteDialog = UploadProgressDialog.createDialog(this);
	}

	/**
	 * 更新选中的TAB文字颜色
	 */
	private void updateSelectedTabColor() {
		// The pager's current item indexes the strip's row of tab TextViews, so this assumes one
		// tab view per page.
		LinearLayout textLayout = (LinearLayout) tabStrip.getChildAt(0);
		((TextView) textLayout.getChildAt(viewPager.getCurrentItem())).setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
	}

	@Override
	protected void updateOverlay(boolean dayMode) {
		super.updateOverlay(dayMode);
		// dayMode false maps to "1", so applyTheme picks the night colours.
		isPicture = dayMode ? "0" : "1";
		applyTheme();
	}

	@Override
	public void onClick(View v) {

	}
}
