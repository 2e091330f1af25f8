/*
 * Shows three tabs (forum, paper, circle), each paged to a reply fragment by a
 * FragmentStatePagerAdapter. Before super.onCreate, it reads themeMode, uid and userType and
 * registers a broadcast receiver. A broadcast whose action is this class's full name reloads only
 * the fragment on the current page, and onDestroy unregisters the receiver. updateOverlay sets
 * themeMode and applyTheme recolours the body, tab strip and progress dialog, while the title
 * bar's second right button stays hidden.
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
import com.huawei.it.xinsheng.main.fragment.CircleReplyFragment;
import com.huawei.it.xinsheng.main.fragment.ForumReplyFragment;
import com.huawei.it.xinsheng.main.fragment.PaperReplyFragment;
import com.huawei.it.xinsheng.main.base.BackClickListener;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.ArrayList;

/**
 * 功能描述:我的回复Activity
 */
public class MineReplyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * "1" selects night styling and any other value day. It is set in initPreferences and by
	 * updateOverlay.
	 */
	private String themeMode;
	private View contentView;
	private CustomPagerSlidingTabScrip tabStrip;
	private ViewPager viewPager;
	private ReplyPagerAdapter pagerAdapter;
	private int currentIndex = 0;
	/**
	 * Filled by the ReplyPagerAdapter constructor in page order: forum, paper, circle.
	 */
	private ArrayList<Fragment> fragments;
	private UploadProgressDialog progressDialog;
	private static final String[] tabTitles = new String[] { "论坛", "报纸", "圈子" };
	/**
	 * Read once in initPreferences, which also fills uid and userType from it.
	 */
	private SharedPreferences prefs;
	/**
	 * Falls back to 0 when the "uid" key is missing.
	 */
	private int uid;
	/**
	 * Falls back to 1 when the "userType" key is missing.
	 */
	private int userType;
	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private ReplyBroadcastReceiver replyReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initPreferences();
		// Registered before super.onCreate, so a broadcast can arrive before viewPager and
		// pagerAdapter are assigned. The receiver checks for that.
		registerReplyReceiver();
		super.onCreate(savedInstanceState);
	}

	private void registerReplyReceiver() {
		replyReceiver = new ReplyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		// Senders must use exactly this action, the activity's fully qualified class name.
		filter.addAction("com.huawei.it.xinsheng.main.mine.MineReplyActivity");
		registerReceiver(replyReceiver, filter);
	}

	private void initPreferences() {
		themeMode = ToastUtil.getThemeMode(getApplicationContext());
		prefs = this.getSharedPreferences("com.huawei.user",
				32768);
		uid = prefs.getInt("uid", 0);
		userType = prefs.getInt("userType", 1);
	}

	@Override
	protected int getTitleBarLayout() {
		return CResoure.getLayoutId(this, "title_bar");
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void applyTitleBarTheme(boolean isDayMode) {
		ImageView ivw_title_state = (ImageView) getCustomTitleView()
				.findViewById(R.id.ivw_title_state);
		// This screen hides the second right button, yet its colours are still set in the branches
		// below.
		rightTwoButton.setVisibility(View.GONE);
		ivw_title_state.setVisibility(View.GONE);

		super.setTitleText("我的回复");
		super.setLeftClickListener(null);

		if (!isDayMode) {
			rightTwoButton.setTextColor(getResources().getColor(
					skinManager
							.getSkinTextId("night_dark_black")));
			titleView.setTextColor(getResources().getColor(
					skinManager
							.getSkinTextId("night_dark_black")));
			leftButton
					.setBackgroundResource(skinManager
							.getSkinDrawableId("title_button_back_night_selector"));
			getCustomTitleView()
					.findViewById(R.id.rly_title_bar)
					.setBackgroundResource(
							skinManager
									.getSkinDrawableId("header_bg_night"));
		} else {

			rightTwoButton.setTextColor(getResources().getColor(
					skinManager
							.getSkinTextId("title_center_color")));
			titleView.setTextColor(getResources().getColor(
					skinManager
							.getSkinTextId("title_center_color")));
			leftButton
					.setBackgroundResource(skinManager
							.getSkinDrawableId("title_button_back_selector"));
			getCustomTitleView()
					.findViewById(R.id.rly_title_bar)
					.setBackgroundResource(
							skinManager
									.getSkinDrawableId("header_bg"));
		}

	}

	@Override
	protected void initLayout() {
		// Creating the adapter fills fragments, which refreshFragment relies on through
		// instantiateItem.
		pagerAdapter = new ReplyPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
	}

	@Override
	protected void initListeners() {
		tabStrip.setOnPageChangeListener(new ReplyPageChangeListener());
		setLeftClickListener(new BackClickListener(this));
	}

	class ReplyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Only selection matters here. Scroll callbacks are left empty.
		 */
		@Override
		public void onPageSelected(int position) {
			LinearLayout tabHost = (LinearLayout) tabStrip.getChildAt(0);
			int index = viewPager.getCurrentItem();
			// Resets every tab to the theme's unselected colour. The next statement then
			// highlights the tab of the pager's current item.
			if ("1".equals(themeMode)) {
				tabStrip.setTextColorResource(R.color.night_dark_black);
			} else {
				tabStrip.setTextColorResource(R.color.paper_tab_color);
			}
			((TextView) tabHost.getChildAt(index)).setTextColor(getResources()
					.getColorStateList(R.color.tab_text_color_selected));

			// Swipe-back is on only for the first page.
			if (position == 0) {
				setSwipeBackEnabled(true);
			} else {
				setSwipeBackEnabled(false);
			}
		}
	}

	/**
	 * Called after updateOverlay changes themeMode. It also replaces progressDialog with one of
	 * the matching style.
	 */
	protected void applyTheme() {
		if ("1".equals(themeMode)) {
			applyNightTheme();
		} else {
			applyDayTheme();
		}
	}

	private void applyNightTheme() {
		contentView.setBackgroundResource(R.color.night);
		viewPager.setBackgroundResource(R.color.night);
		tabStrip.setBackgroundResource(R.color.night);
		tabStrip.setUnderlineColorResource(R.color.night_tab_subline);
		tabStrip.setDividerColorResource(R.color.night_tab_subline);
		tabStrip.setTextColorResource(R.color.night_dark_black);
		updateTabTextColor();
		progressDialog = UploadProgressDialog.createNightDialog(this);
	}

	private void applyDayTheme() {
		contentView.setBackgroundResource(R.color.white);
		viewPager.setBackgroundResource(R.color.white);
		tabStrip.setBackgroundResource(R.color.white);
		tabStrip.setUnderlineColorResource(R.color.list_subline_color);
		tabStrip.setDividerColorResource(R.color.indicatior_underline_color);
		tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
		updateTabTextColor();
		progressDialog = UploadProgressDialog.createDialog(this);
	}

	/**
	 * Tab TextViews sit under the strip's first child, a LinearLayout, in page order, so the
	 * current item indexes the selected tab.
	 */
	private void updateTabTextColor() {
		((TextView) ((LinearLayout) tabStrip.getChildAt(0))
				.getChildAt(viewPager.getCurrentItem())).setTextColor(getResources()
				.getColorStateList(R.color.tab_text_color_selected));
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.mine_collection_old_layout, null);
		setContentView(contentView);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// With three pages, a limit of 2 keeps all of them held, so refreshFragment's
		// instantiateItem finds existing fragments.
		viewPager.setOffscreenPageLimit(2);
		tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);

		tabStrip.setShouldExpand(true);
		// dp values are scaled by density and truncated. At density 3, 7.5 becomes 22 px, 16
		// becomes 48 px and 2 becomes 6 px.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		tabStrip.setDividerPadding((int) (7.5 * dm.density));
		((LinearLayout) tabStrip.getChildAt(0)).setPadding(0,
				(int) (7.5 * dm.density), 0, (int) (7.5 * dm.density));
		tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
		tabStrip.setTextSize((int) (16 * dm.density));
		tabStrip.setIndicatorHeight((int) (2 * dm.density));

		// Needs themeMode already set, which initPreferences does before super.onCreate.
		if (themeMode.equals("1")) {
			progressDialog = UploadProgressDialog.createNightDialog(this);
		} else {
			progressDialog = UploadProgressDialog.createDialog(this);
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setLoadingText("正在删除...");

	}

	/**
	 * Pages over the three fragments built once in the constructor. getItem returns those
	 * instances, and a position outside 0 to 2 throws IndexOutOfBoundsException.
	 */
	class ReplyPagerAdapter extends FragmentStatePagerAdapter {
		public ReplyPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments = new ArrayList<Fragment>();
			createFragments();
		}

		private void createFragments() {
			Fragment forumReplyFragment = new ForumReplyFragment();
			fragments.add(forumReplyFragment);

			Fragment paperReplyFragment = new PaperReplyFragment();
			fragments.add(paperReplyFragment);

			Fragment circleReplyFragment = new CircleReplyFragment();
			fragments.add(circleReplyFragment);
		}

		@Override
		public Fragment getItem(int position) {

			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate. Unregistering the same receiver a second time
		// would throw IllegalArgumentException.
		unregisterReceiver(replyReceiver);
		super.onDestroy();
	}

	@Override
	protected void updateOverlay(boolean isChecked) {
		super.updateOverlay(isChecked);
		// isChecked true selects day ("0") and false selects night ("1"). applyTheme then
		// re-applies the theme.
		if (isChecked) {
			themeMode = "0";
		} else {
			themeMode = "1";
		}
		applyTheme();
	}

	/**
	 * Ignores the intent's contents, so any matching broadcast reloads just the page in view.
	 */
	private class ReplyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (viewPager != null && pagerAdapter != null) {
				final int i = viewPager.getCurrentItem();
				refreshFragment(i);
			}
		}
	}

	/**
	 * instantiateItem returns the fragment the adapter holds for the index, or builds one through
	 * getItem. Indexes outside 0 to 2 do nothing.
	 */
	private void refreshFragment(int i) {
		switch (i) {
		case 0:
			((ForumReplyFragment) pagerAdapter.instantiateItem(viewPager, 0)).refreshData();
			break;
		case 1:
			((PaperReplyFragment) pagerAdapter.instantiateItem(viewPager, 1)).refreshData();
			break;
		case 2:
			((CircleReplyFragment) pagerAdapter.instantiateItem(viewPager, 2)).refreshData();
			break;
		default:
			break;
		}
	}
	
}
