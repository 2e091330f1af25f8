/*
 * Shows three swipeable tabs (forum, paper, circle), each paged to a draft fragment by a
 * FragmentStatePagerAdapter. The title bar's second right button works as an edit/cancel toggle. A
 * click forwards toggleEditMode to the fragment of the current page, and a page change reads that
 * fragment's edit state and isEmpty result to relabel or hide the button. themeMode ("1" is night,
 * anything else day) is read before super.onCreate and switched by updateOverlay, after which
 * applyTheme recolours the body, the tab strip and the progress dialog. Coming back through
 * onRestart reloads all three fragments.
 */
package com.huawei.it.xinsheng.main.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.fragment.CircleDraftFragment;
import com.huawei.it.xinsheng.main.fragment.ForumDraftFragment;
import com.huawei.it.xinsheng.main.fragment.PaperDraftFragment;
import com.huawei.it.xinsheng.main.base.BackClickListener;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.ArrayList;

/**
 * 功能描述:我的草稿Activity
 */
public class MineDraftActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tab labels. Their count (3) is what getCount reports, so it must match the three fragments
	 * createFragments adds, and the position switches for 0 to 2 elsewhere assume this order.
	 */
	private static final String[] tabTitles = new String[] { "论坛", "报纸", "圈子" };
	private View contentView;
	private CustomPagerSlidingTabScrip tabStrip;
	private ViewPager viewPager;
	private DraftPagerAdapter pagerAdapter;
	private int currentIndex = 0;
	/**
	 * Filled by the DraftPagerAdapter constructor in page order: forum, paper, circle. Building
	 * another adapter replaces the list.
	 */
	private ArrayList<Fragment> fragments;
	private UploadProgressDialog progressDialog;
	/**
	 * "1" selects night styling and any other value day. It is set by initPreferences and by
	 * updateOverlay.
	 */
	private String themeMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initPreferences runs before super.onCreate so that themeMode is already set when
		// anything reads it. initContent and updateEditButtonColor call themeMode.equals, which throws
		// NullPointerException while themeMode is null.
		initPreferences();
		super.onCreate(savedInstanceState);
	}

	private void initPreferences() {
		this.getSharedPreferences("com.huawei.setting", 32768);
		themeMode = ToastUtil.getThemeMode(this);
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
		super.applyTitleBarTheme(isDayMode);
		ImageView ivw_title_state = (ImageView) getCustomTitleView().findViewById(R.id.ivw_title_state);
		ivw_title_state.setVisibility(View.GONE);
		// Width becomes WRAP_CONTENT so the button sizes to the text label set next.
		rightTwoButton.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		rightTwoButton.setText(getString(R.string.edit));
		rightTwoButton.setBackgroundColor(Color.TRANSPARENT); // 背景透明
		super.setTitleText(getString(R.string.personal_draft));
		super.setLeftClickListener(null);
		// Clicks on this button reach onClick below, which matches it by the btn_right_two id.
		rightTwoButton.setOnClickListener(this);

		// The title bar follows isDayMode from the caller, while updateEditButtonColor and
		// applyTheme go by themeMode.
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

	/**
	 * Recolours only the edit button from themeMode. Because equals is called on themeMode, this
	 * throws NullPointerException if themeMode is null.
	 */
	public void updateEditButtonColor() {
		if (themeMode.equals("1")) {
			rightTwoButton.setTextColor(getResources().getColor(
					skinManager
							.getSkinTextId("night_dark_black")));
		} else {
			rightTwoButton.setTextColor(getResources().getColor(
					skinManager
							.getSkinTextId("title_center_color")));
		}
	}

	/**
	 * 1 shows the cancel label and any other value shows the edit label. The colour is reapplied
	 * after either relabel.
	 */
	public void setEditMode(int cancelOrEdit) {
		if (cancelOrEdit == 1) {
			rightTwoButton.setText(getResources().getString(R.string.cancel));
			updateEditButtonColor();
		} else {
			rightTwoButton.setText(getResources().getString(R.string.edit));
			updateEditButtonColor();
		}
	}

	public void setEditButtonVisible(boolean isVisible) {
		if (isVisible) {
			rightTwoButton.setVisibility(View.VISIBLE);
		} else {
			rightTwoButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initLayout() {
		// Building the adapter also fills fragments, so this must run before any instantiateItem
		// call in onPageSelected, onClick, onRestart or hasFragmentData.
		pagerAdapter = new DraftPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
	}

	@Override
	protected void initListeners() {
		// Page changes arrive through the tab strip, which initLayout bound to the pager.
		tabStrip.setOnPageChangeListener(new DraftPageChangeListener());
		setLeftClickListener(new BackClickListener(this));
	}
	
	/**
	 * Called from updateOverlay after themeMode changes. Both branches style the same views and
	 * differ only in colour resources and dialog factory.
	 */
	protected void applyTheme() {
		// 判断日间模式还是夜间模式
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
		// Replaces progressDialog with a newly created night-styled dialog.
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
	 * Tab TextViews are children of the strip's first child, a LinearLayout, in page order, so the
	 * pager's current item indexes the selected tab. setTextColorResource has just reset every
	 * tab, and this overrides only the current one.
	 */
	private void updateTabTextColor() {
		((TextView) ((LinearLayout) tabStrip.getChildAt(0))
				.getChildAt(viewPager.getCurrentItem())).setTextColor(getResources()
						.getColorStateList(R.color.tab_text_color_selected));
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {

		// mine_collection_old_layout must contain the viewpager and pagertab ids looked up below.
		contentView = LayoutInflater.from(this).inflate(
				R.layout.mine_collection_old_layout, null);
		setContentView(contentView);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// With three pages, a limit of 2 keeps every page within reach of any current page. So
		// instantiateItem in the click, refresh and empty checks finds the fragment the adapter
		// already holds.
		viewPager.setOffscreenPageLimit(2);
		tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);

		tabStrip.setShouldExpand(true);
		// Sizes are dp values scaled by density and truncated by the int cast. At density 1.5, 7.5
		// becomes 11 px, 16 becomes 24 px and 2 becomes 3 px.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		tabStrip.setDividerPadding((int) (7.5 * dm.density));
		((LinearLayout) tabStrip.getChildAt(0)).setPadding(0,
				(int) (7.5 * dm.density), 0, (int) (7.5 * dm.density));
		tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
		tabStrip.setTextSize((int) (16 * dm.density));
		tabStrip.setIndicatorHeight((int) (2 * dm.density));

		// Needs themeMode already set, which is why onCreate calls initPreferences before
		// super.onCreate.
		if (themeMode.equals("1")) {
			progressDialog = UploadProgressDialog.createNightDialog(this);
		} else {
			progressDialog = UploadProgressDialog.createDialog(this);
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setLoadingText("正在删除...");
	}

	/**
	 * Keeps the tab highlight, swipe-back and the edit button in step with the selected page. Only
	 * onPageSelected does anything.
	 */
	class DraftPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			LinearLayout tabHost = (LinearLayout) tabStrip.getChildAt(0);
			// The highlighted tab is picked from the pager's current item, not from position.
			int index = viewPager.getCurrentItem();

			// Resets every tab to the unselected colour for the theme. The statement after the
			// branch then highlights one tab.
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

			// Stays 0 for a position outside 0 to 2, which gives the cancel label below.
			int editState = 0;
			switch (position) {
			case 0:
				// instantiateItem returns the fragment the adapter already holds for this
				// position, or builds one through getItem.
				editState = ((ForumDraftFragment) pagerAdapter.instantiateItem(
						viewPager, 0)).getEditState();
				// hasFragmentData returns the fragment's isEmpty result, so the button shows only
				// when isEmpty is false. Cases 1 and 2 write the same test as a ternary.
				setEditButtonVisible(!hasFragmentData(0));
				break;
			case 1:
				editState = ((PaperDraftFragment) pagerAdapter.instantiateItem(
						viewPager, 1)).getEditState();
				setEditButtonVisible(hasFragmentData(1) ? false : true);
				break;
			case 2:
				editState = ((CircleDraftFragment) pagerAdapter.instantiateItem(
						viewPager, 2)).getEditState();
				setEditButtonVisible(hasFragmentData(2) ? false : true);
				break;

			default:
				break;
			}
			// Edit state 0 gives the cancel label and any other value gives the edit label. These
			// literals bypass setEditMode, so the button colour is left as it was.
			if (editState == 0) {
				rightTwoButton.setText("取消");
			} else {
				rightTwoButton.setText("编辑");
			}
		}
	}

	/**
	 * Pages over the three fragments created once in the constructor. getItem hands out those same
	 * instances rather than new ones.
	 */
	class DraftPagerAdapter extends FragmentStatePagerAdapter {
		public DraftPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments = new ArrayList<Fragment>();
			createFragments();
		}

		private void createFragments() {

			Fragment forumDraftFragment = new ForumDraftFragment();
			fragments.add(forumDraftFragment);

			Fragment paperDraftFragment = new PaperDraftFragment();
			fragments.add(paperDraftFragment);

			Fragment circleDraftFragment = new CircleDraftFragment();
			fragments.add(circleDraftFragment);
		}

		@Override
		public Fragment getItem(int position) {

			// A position outside 0 to 2 throws IndexOutOfBoundsException.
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

	/**
	 * 按钮设置事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right_two:
			// The current page decides which fragment's toggleEditMode runs. Other pages and other
			// view ids do nothing.
			int pageIndex = viewPager.getCurrentItem();
			switch (pageIndex) {
			case 0:
				((ForumDraftFragment) pagerAdapter.instantiateItem(viewPager, 0))
						.toggleEditMode();
				break;
			case 1:
				((PaperDraftFragment) pagerAdapter.instantiateItem(viewPager, 1))
						.toggleEditMode();
				break;
			case 2:
				((CircleDraftFragment) pagerAdapter.instantiateItem(viewPager, 2))
						.toggleEditMode();
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	@Override
	protected void updateOverlay(boolean isChecked) {
		// isChecked true means day ("0") and false means night ("1"). applyTheme then restyles the
		// body and recreates the dialog.
		super.updateOverlay(isChecked);
		if (isChecked) {
			themeMode = "0";
		} else {
			themeMode = "1";
		}
		applyTheme();
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads all three fragments, not only the visible one, each time the activity restarts
		// after being stopped.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			refreshFragment(i);
		}
	}

	private void refreshFragment(int i) {
		switch (i) {
		case 0:
			((ForumDraftFragment) pagerAdapter.instantiateItem(viewPager, 0))
					.refreshData();
			break;
		case 1:
			((PaperDraftFragment) pagerAdapter.instantiateItem(viewPager, 1))
					.refreshData();
			break;
		case 2:
			((CircleDraftFragment) pagerAdapter.instantiateItem(viewPager, 2))
					.refreshData();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the fragment's isEmpty value, not its negation. The result is false for any index
	 * outside 0 to 2.
	 */
	private boolean hasFragmentData(int i) {
		boolean hasData = false;
		switch (i) {
		case 0:
			hasData = ((ForumDraftFragment) pagerAdapter.instantiateItem(
					viewPager, 0)).isEmpty();
			break;
		case 1:
			hasData = ((PaperDraftFragment) pagerAdapter.instantiateItem(
					viewPager, 1)).isEmpty();
			break;
		case 2:
			hasData = ((CircleDraftFragment) pagerAdapter.instantiateItem(
					viewPager, 2)).isEmpty();
			break;

		default:
			break;
		}
		return hasData;
	}

}
