/*
 * Shows the user's collections as four tabbed fragment pages in a ViewPager with a sliding tab
 * strip, and forwards the title bar's edit button to the fragment on the current page. The theme
 * flag is "1" for night; it drives the tab colors and which progress dialog is built, and
 * fragments reach that dialog through getProgressDialog. A broadcast whose action is this class's
 * full name refreshes the current page. Switching pages re-colors the tabs, toggles swipe-back and
 * shows the edit button only on non-empty pages.
 */
package com.huawei.it.xinsheng.main.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.fragment.FirstCollectionFragment;
import com.huawei.it.xinsheng.main.fragment.SecondCollectionFragment;
import com.huawei.it.xinsheng.main.fragment.ThirdCollectionFragment;
import com.huawei.it.xinsheng.main.fragment.FourthCollectionFragment;
import com.huawei.it.xinsheng.main.base.BackClickListener;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.base.BaseFragment;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

/**
 * "我的收藏"页面
 *
 */
public class MineCollectionActivity extends BaseActivity implements
		View.OnClickListener {

	private RefreshReceiver receiver;
	private View rootView;
	private CollectionPagerAdapter pagerAdapter;
	private SharedPreferences userPrefs;
	private ViewPager viewPager;
	private CustomPagerSlidingTabScrip tabStrip;
	private UploadProgressDialog progressDialog;
	private int currentPage = 0;
	private String theme;
	/**
	 * Tab titles; getCount also uses this array, so its length must match the four cases in
	 * getItem.
	 */
	private static final String[] pageTitles = { "论坛", "报纸", "圈子", "视频" };
	/**
	 * Set through setMode: with 1 the button reads cancel, with any other value it reads edit.
	 */
	private int mode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// theme is set here, ahead of super.onCreate, because initContent and
		// updateRightButtonColor call theme.equals and must not see null.
		readPreferences();
		// The receiver is registered before the pager exists, so onReceive checks pagerAdapter and
		// viewPager for null.
		registerRefreshReceiver();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 注册收藏刷新广播
	 */
	private void registerRefreshReceiver() {

		receiver =new RefreshReceiver();
		IntentFilter filter = new IntentFilter();  
        filter.addAction("com.huawei.it.xinsheng.main.mine.MineCollectionActivity");  
        registerReceiver(receiver,filter);  
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();  
        // Unregisters the receiver registered in onCreate; each registration must be matched by
        // exactly one unregister.
        unregisterReceiver(receiver);  
	}
	
	private void readPreferences() {
		
		getSharedPreferences("com.huawei.setting", MODE_APPEND);
		// "1" means night here; updateOverlay later overwrites it from the day-mode flag.
		theme = ToastUtil.getThemeFlag(getApplicationContext());
		
		userPrefs = getSharedPreferences("com.huawei.user",
				MODE_APPEND);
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
		((ImageView) getCustomTitleView().findViewById(R.id.ivw_title_state))
				.setVisibility(View.GONE);
		// Turns the right button into a transparent text button sized to its content.
		rightTwoButton.setText(getString(R.string.edit));
		rightTwoButton.setBackgroundColor(Color.TRANSPARENT);
		rightTwoButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		super.setTitleText(getString(R.string.personal_my) + getString(R.string.personal_collection));
		super.setLeftClickListener(null);
		rightTwoButton.setOnClickListener(this);
		if (!isDayMode) {
			getCustomTitleView()
					.findViewById(R.id.rly_title_bar)
					.setBackgroundResource(
							skinManager
									.getSkinDrawableId("header_bg_night"));
			rightTwoButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("night_dark_black")));
			titleView.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("night_dark_black")));
			leftButton.setBackgroundResource(skinManager
					.getSkinDrawableId("title_button_back_night_selector"));
		} else {
			getCustomTitleView()
					.findViewById(R.id.rly_title_bar)
					.setBackgroundResource(
							skinManager.getSkinDrawableId("header_bg"));
			rightTwoButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("title_center_color")));
			titleView.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("title_center_color")));
			leftButton.setBackgroundResource(skinManager
					.getSkinDrawableId("title_button_back_selector"));
		}
	}

	public void updateRightButtonColor() {

		// Picks the color from the stored theme rather than a passed day-mode flag, so it follows
		// the last updateOverlay.
		if (theme.equals("1")) {
			rightTwoButton
					.setTextColor(getResources().getColor(
							skinManager
									.getSkinTextId("night_dark_black")));
		} else {
			rightTwoButton
					.setTextColor(getResources().getColor(
							skinManager
									.getSkinTextId("title_center_color")));
		}
	}

	public void setMode(int mode) {

		this.mode = mode;
		// The button color is reapplied for the current theme on either branch.
		if(mode == 1){
			rightTwoButton.setText(getResources().getString(R.string.cancel));
			updateRightButtonColor();
		}else{
			rightTwoButton.setText(getResources().getString(R.string.edit));
			updateRightButtonColor();
		}
	}
	
	public void setEditVisible(boolean isVisible) {
		
		if (isVisible) {
			rightTwoButton.setVisibility(View.VISIBLE);
		} else {
			rightTwoButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initLayout() {

		pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
	}

	@Override
	protected void initListeners() {

		tabStrip.setOnPageChangeListener(new PageChangeListener());
		setLeftClickListener(new BackClickListener(this));
	}

	protected void applyTheme() {

		if ("1".equals(theme)) {
			applyNightTheme();
		} else {
			applyDayTheme();
		}
		// applyNightTheme or applyDayTheme has just replaced progressDialog with a new instance,
		// so these settings must be applied again; a caller still holding the dialog from an
		// earlier getProgressDialog keeps the old instance.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setLoadingText("正在删除...");
	}

	/**
	 * 使用"夜间"主题
	 */
	private void applyNightTheme() {

		rootView.setBackgroundResource(R.color.night);
		viewPager.setBackgroundResource(R.color.night);
		tabStrip.setBackgroundResource(R.color.night);
		tabStrip.setUnderlineColorResource(R.color.night_tab_subline);
		tabStrip.setDividerColorResource(R.color.night_tab_subline);
		tabStrip.setTextColorResource(R.color.night_dark_black);
		// Runs after setTextColorResource, so the current tab ends up with the selected color
		// list.
		updateTabTextColor();

		progressDialog = UploadProgressDialog
				.createNightDialog(this);
	}

	/**
	 * 使用"日间"主题
	 */
	private void applyDayTheme() {

		rootView.setBackgroundResource(R.color.white);
		viewPager.setBackgroundResource(R.color.white);
		tabStrip.setBackgroundResource(R.color.white);
		tabStrip.setUnderlineColorResource(R.color.list_subline_color);
		tabStrip.setDividerColorResource(R.color.indicatior_underline_color);
		tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
		updateTabTextColor();

		progressDialog = UploadProgressDialog
				.createDialog(this);
	}

	/**
	 * 更新TabTextView
	 */
	private void updateTabTextColor() {
		
		((TextView) ((LinearLayout) tabStrip.getChildAt(0))
				.getChildAt(viewPager.getCurrentItem()))
				.setTextColor(getResources().getColorStateList(
						R.color.tab_text_color_selected));

	}

	@Override
	protected void initContent(Bundle savedInstanceState) {

		// rootView is kept so applyNightTheme and applyDayTheme can repaint the page background.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.mine_collection_old_layout, null);
		setContentView(rootView);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Keeps two pages on each side of the current one; e.g. on page 0, pages 1 and 2 stay
		// alive, and page 3 is the only one that can be dropped.
		viewPager.setOffscreenPageLimit(2);

		// The tab sizes set below are dp values times display density; at density 2.0, the 7.5
		// padding becomes 15 px, the text size 32 and the indicator 4.
		tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);
		// 固定指定
		tabStrip.setShouldExpand(true);
		// 获取分辨率
		float screenDensity = this.getResources().getDisplayMetrics().density;
		// 底部游标分割线的padding
		tabStrip.setDividerPadding((int) (7.5 * screenDensity));
		// TAB marginTop和marginBTM
		((LinearLayout) tabStrip.getChildAt(0)).setPadding(0,
				(int) (7.5 * screenDensity), 0, (int) (7.5 * screenDensity));
		// 字体颜色
		tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
		// 字体大小
		tabStrip.setTextSize((int) (16 * screenDensity));
		// 底部游标的高度
		tabStrip.setIndicatorHeight((int) (2 * screenDensity));

		// Builds the dialog for the stored theme; applyTheme rebuilds it whenever the theme
		// changes later.
		if (theme.equals("1")) {
			 progressDialog = UploadProgressDialog.createNightDialog(this);
		} else {
			progressDialog = UploadProgressDialog.createDialog(this);
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setLoadingText("正在删除...");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_right_two:
			// instantiateItem returns the fragment the adapter already holds for a position when
			// there is one, so the click reaches the page on screen.
			switch (viewPager.getCurrentItem()) {
			case 0:
				((FirstCollectionFragment) pagerAdapter.instantiateItem(
						viewPager, 0)).onRightButtonClick();
				break;
			case 1:
				((SecondCollectionFragment) pagerAdapter.instantiateItem(
						viewPager, 1)).onRightButtonClick();
				break;
			case 2:
				((ThirdCollectionFragment) pagerAdapter.instantiateItem(
						viewPager, 2)).onRightButtonClick();
				break;
			case 3:
				((FourthCollectionFragment) pagerAdapter.instantiateItem(
						viewPager, 3)).onRightButtonClick();
				break;
			}
			break;
		}
	}

	/**
	 * Only stored here for callers; the paging in this class reads viewPager.getCurrentItem
	 * instead.
	 */
	public int getCurrentPage() {

		return currentPage;
	}

	public void setCurrentPage(int currentPage) {

		this.currentPage = currentPage;
	}

	public UploadProgressDialog getProgressDialog() {

		return progressDialog;
	}
	
	/**
	 * 广播接受者，更新当前页面
	 */
	private class RefreshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// A broadcast that arrives before initLayout has created the adapter is ignored.
			if (pagerAdapter !=null&&viewPager !=null) {
				refreshPage(viewPager.getCurrentItem());
			}
		}
	}
	
	/**
	 * 页面切换监听，更新标签颜色和编辑按钮
	 * 
	 *
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {

			// Child 0 of the tab strip is the row of tab TextViews, indexed by page position.
			LinearLayout linearLayout = (LinearLayout) tabStrip.getChildAt(0);
			int curIndex = viewPager.getCurrentItem();
			
			// Resets all tabs to the theme's unselected color before the current tab gets the
			// selected color list.
			if ("1".equals(theme)) {
				tabStrip.setTextColorResource(R.color.night_dark_black);
			} else {
				tabStrip.setTextColorResource(R.color.paper_tab_color);
			}
			((TextView) linearLayout.getChildAt(curIndex))
					.setTextColor(getResources().getColorStateList(
							R.color.tab_text_color_selected));
			
			/**
			 * 根据页面不同传入解释页面状态
			 */
			switch (curIndex) {
			case 0:
				((FirstCollectionFragment) pagerAdapter.instantiateItem(
						viewPager, 0)).onPageSelected();
				// Swipe-back is enabled only on the first tab; every other index, including
				// unexpected ones, turns it off.
				setSwipeBackEnabled(true);
				
				// The edit button shows only when the page's fragment reports isEmpty as false.
				setEditVisible(!hasPageSelection(0));
				break;
			case 1:
				((SecondCollectionFragment) pagerAdapter.instantiateItem(
						viewPager, 1)).onPageSelected();
				setSwipeBackEnabled(false);
				setEditVisible(!hasPageSelection(1));
				break;
			case 2:
				((ThirdCollectionFragment) pagerAdapter.instantiateItem(
						viewPager, 2)).onPageSelected();
				setSwipeBackEnabled(false);
				setEditVisible(!hasPageSelection(2));
				break;
			case 3:
				((FourthCollectionFragment) pagerAdapter.instantiateItem(
						viewPager, 3)).onPageSelected();
				setSwipeBackEnabled(false);
				setEditVisible(!hasPageSelection(3));
				break;
			default:
				setSwipeBackEnabled(false);
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	@Override
	protected void updateOverlay(boolean dayMode) {

		super.updateOverlay(dayMode);
		// A dayMode of false gives "1", the night flag; applyTheme then repaints and rebuilds the
		// progress dialog.
		theme = dayMode ? "0" : "1";
		applyTheme();
	}
	
	/**
	 * 根据界面标识刷新不同的界面
	 * @param index
	 */
	private void refreshPage(int index){
		// Only indexes 0 to 3 refresh a page; any other index does nothing.
		switch (index) {
		case 0:
			((FirstCollectionFragment) pagerAdapter.instantiateItem(
					viewPager, 0)).refreshData();
			break;
		case 1:
			((SecondCollectionFragment) pagerAdapter.instantiateItem(
					viewPager, 1)).refreshData();
			break;
		case 2:
			((ThirdCollectionFragment) pagerAdapter.instantiateItem(
					viewPager, 2)).refreshData();
			break;
		case 3:
			((FourthCollectionFragment) pagerAdapter.instantiateItem(
					viewPager, 3)).refreshData();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据界面标识判断该界面是否为空
	 * @param index
	 */
	private boolean hasPageSelection(int index){
		// Returns the fragment's isEmpty result; an index outside 0 to 3 yields false.
		boolean empty = false;
		switch (index) {
		case 0:
			empty = ((FirstCollectionFragment) pagerAdapter.instantiateItem(
					viewPager, 0)).isEmpty();
			break;
		case 1:
			empty = ((SecondCollectionFragment) pagerAdapter.instantiateItem(
					viewPager, 1)).isEmpty();
			break;
		case 2:
			empty = ((ThirdCollectionFragment) pagerAdapter.instantiateItem(
					viewPager, 2)).isEmpty();
			break;
		case 3:
			empty = ((FourthCollectionFragment) pagerAdapter.instantiateItem(
					viewPager, 3)).isEmpty();
			break;
		default:
			break;
		}
		return empty;
	}

	/**
	 * Tab Title Page
	 */
	class CollectionPagerAdapter extends FragmentStatePagerAdapter {

		public CollectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {

			// getCount is 4, so the pager only asks for positions 0 to 3, and each of them gets a
			// fragment.
			BaseFragment fragm = null;
			switch (pos) {
			case 0:
				fragm = new FirstCollectionFragment();
				break;
			case 1:
				fragm = new SecondCollectionFragment();
				break;
			case 2:
				fragm = new ThirdCollectionFragment();
				break;
			case 3:
				fragm = new FourthCollectionFragment();
				break;
			}
			return fragm;
		}

		@Override
		public int getCount() {

			return pageTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// Titles come from the same array that sets getCount, so position stays in range.
			return pageTitles[position];
		}
	}

}
