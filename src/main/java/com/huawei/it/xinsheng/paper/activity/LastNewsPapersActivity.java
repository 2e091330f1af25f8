/*
 * Shows a swipeable set of newspaper category tabs handed over by the previous screen, one
 * LastNewsPaperFragment per category whose theme id is 1 to 4, and opens on the tab whose theme id
 * matches the incoming sortId. onCreate filters the list, reads sortId and may start the download
 * queue, all before the base class's onCreate runs. The title bar's back, bookshelf and search
 * buttons and the filter button all route to onClick. The filter popup takes its groups from the
 * current page's fragment and sends a picked theme id back to that fragment. updateOverlay turns
 * the day/night flag into a mode string, restyles the views and passes it to the popup and to
 * every page.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import java.util.Locale;
import com.huawei.it.xinsheng.main.util.LocaleUtils;
import com.huawei.it.xinsheng.xscomponent.activity.impl.IChangLanguage;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.activity.fragment.LastNewsPaperFragment;
import com.huawei.it.xinsheng.paper.bean.BookListHolder;
import com.huawei.it.xinsheng.paper.bean.BookResult;
import com.huawei.it.xinsheng.xscomponent.download.DownloadService;
import com.huawei.it.xinsheng.xscomponent.download.XSDownloadManager;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.CheckedHorizontalScrollView;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.MultiThemePopupWindow;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.OnShowAndDismissListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LastNewsPapersActivity extends BaseActivity implements View.OnClickListener, CheckedHorizontalScrollView.ScrollViewItemClickListener ,OnShowAndDismissListener{

	private View rootView;
	private CustomPagerSlidingTabScrip tabIndicator;
	private ViewPager viewPager;
	private TextView bookshelfButton;
	private View bookViewLine;
	private View filterIndicator;
	private PaperPagerAdapter pagerAdapter;
	// 筛选弹窗的锚点布局
	private View bookTopLayout;
	/**
	 * The size of this holder's book list is compared with the selected position in onPageSelected
	 * to decide whether the filter button takes the selected text colour.
	 */
	private BookListHolder bookListHolder = new BookListHolder();
	/**
	 * Screen density, used to turn 7.5 dp of tab padding into pixels; at density 3.0 that is 22.5,
	 * truncated to 22 px by the int cast.
	 */
	private float density;

	/**
	 * After onCreate this holds only theme ids 1 to 4, and its order is the tab order used by the
	 * adapter, the page titles and every position lookup.
	 */
	private ArrayList<BookResult> bookInfos;
	// 自建的仿气泡布局
	private MultiThemePopupWindow themePopup;
	
	/**
	 * True only when the incoming sortId is 4; it is passed on to the search screen.
	 */
	private boolean isSpecialSort;
	
	/**
	 * Theme id of the tab to open first, defaulting to 1; a value of 4 also makes shouldUseEnglish
	 * return true.
	 */
	private int sortId = 1;
	
	/**
	 * "1" means night and "0" means day, as set in updateOverlay; this string is what the popup
	 * and the pages receive.
	 */
	private String dayNightMode = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Swipe-back starts off; applyThemeForPosition turns it on only while the first page is
		// showing.
		setSwipeBackEnabled(false);
		
		dayNightMode = ToastUtil.getDayNightMode(getApplicationContext());
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		// 从上个页面拿取对象
		bookInfos = (ArrayList<BookResult>) getIntent().getSerializableExtra("bookInfos");
		// 只保留分类 1~4
		Iterator<BookResult> it = bookInfos.iterator();
		while(it.hasNext()){
			// Each theme id must parse as an integer or a NumberFormatException ends onCreate; ids
			// "1", "5", "3" leave "1" and "3".
			int id = Integer.parseInt(it.next().getThemeId());
			if (id != 1 && id != 2 && id != 3
					&& id != 4) {
				it.remove();
			}
		}
		 
		// Read after filtering, so if no remaining entry has this id, initLayout finds no match
		// and the pager stays on its first page.
		sortId = getIntent().getIntExtra("sortId", 1);
		
		if(sortId == 4){
			isSpecialSort = true;
		}
		
		// The download queue for the stored user is started only when DownloadService is not
		// already running.
		if(!Boolean.valueOf(StringUtils2.isServiceRunning(this, DownloadService.class.getName()))){
			XSDownloadManager downloadManager = new XSDownloadManager(this);
			SharedPreferences userinfo = this.getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
		    // With no stored uid the id sent is "-1".
		    String userId=userinfo.getInt("uid", -1)+"";
			downloadManager.startDownloadTask(userId);
		}
		// Called last so the filtered list, sortId and mode are already set when the base class's
		// setup runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the filtered list, so a restored state holds only ids 1 to 4.
		outState.putSerializable("bookInfos", bookInfos);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected boolean shouldUseEnglish() {
		if(sortId == 4){
			return true;
		}
		return super.shouldUseEnglish();
	}

	/**
	 * 设置导航栏显示本数
	 */
	private void setupViewPager() {
		// The pager gets its adapter before the indicator is bound to it, so the pager already has
		// pages when the tabs are built.
		pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	/**
	 * 设置自定义标题栏
	 * 
	 * @return 自定义标题栏的布局文件ID
	 */
	@Override
	protected int getTitleBarLayout() {
		return CResoure.getLayoutId(this, "title_bar");
	}

	/**
	 * 是否显示标题栏
	 * 
	 * @return true显示标题栏，false隐藏标题栏
	 */
	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void applyTitleBarTheme(boolean isDay) {
		super.applyTitleBarTheme(isDay);
		super.setTitleText(getResources().getString(R.string.paper_book_issue));
		super.setLeftClickListener(this);
		super.setRightClickListener(this);
		super.setRightTwoClickListener(this);
		if(!isDay){
			leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            rightButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_paper_night_selector"));
            rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_night_search_button_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
		}else{
	        leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
			rightButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_paper_selector"));
			rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_search_paper_selector"));
			titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
			getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
		}
	}

	/**
	 * 填充，设置布局
	 */
	@Override
	protected void initLayout() {
		setupViewPager();
		// 设置当前被选中的Tab颜色
		LinearLayout tabsContainer = (LinearLayout) tabIndicator.getChildAt(0);
		TextView currentTextView = (TextView) tabsContainer.getChildAt(0);
		currentTextView.setTextColor(getResources().getColorStateList(
				R.color.tab_text_color_selected));
		// Finds the tab whose theme id equals sortId; with ids [1, 2, 4] and sortId 4 it selects
		// position 2, which in turn fires onPageSelected and recolours the tabs.
		for (int i = 0; i < bookInfos.size(); i++) {
			if (Integer.parseInt(bookInfos.get(i).getThemeId()) == sortId) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	/**
	 * 事件监听
	 */
	@Override
	protected void initListeners() {
		bookshelfButton.setOnClickListener(this);
		tabIndicator.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * 初始化数据和控件
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.last_newspaper_layout_paper);
		
		rootView = findViewById(R.id.root_view);
		bookTopLayout = findViewById(R.id.book_top_layout);
		viewPager = (ViewPager) findViewById(R.id.last_newspaper_vp);
		bookshelfButton = (TextView) super
				.findViewById(R.id.last_newspaper_bookshelf);
		bookViewLine = super.findViewById(R.id.book_view_line);
		filterIndicator = super.findViewById(R.id.book_filter_indicator);
		tabIndicator = (CustomPagerSlidingTabScrip) findViewById(R.id.last_newspaper_indicator);
		// 设置tab不平分
		tabIndicator.setShouldExpand(false);
		tabIndicator.setUnderlineHeight(2);

		LinearLayout tabsContainer = (LinearLayout) tabIndicator.getChildAt(0);
		// Vertical padding of 7.5 dp on the tab row, converted with the density read in onCreate.
		tabsContainer.setPadding(0, (int) (7.5 * density),
				0, (int) (7.5 * density));

		// Created after bookTopLayout is found, since that view is the popup's anchor.
		createThemePopup();
	}

	/**
	 * 返回之前需要做的事
	 */
	@Override
	protected void onBeforeSwipeFinish() {
		super.onBeforeSwipeFinish();
		// 统计
		HwaTracker.getInstance().onEvent(R.id.module_nh_tok, R.string.sfinish_eve, "1", new String[0]);
	}

	/**
	 * Records scroll states between selections so onPageSelected can tell a drag from a tab tap
	 * when it sends tracking events.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// Every state since the last selection is kept; a set folds repeated states into one.
			scrollStates.add(state);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			LinearLayout tabsContainer = (LinearLayout) tabIndicator
					.getChildAt(0);
			// Resets every tab to the plain colour before the selected tab is highlighted again
			// below.
			int resId = isNightMode()?R.color.black:R.color.night_dark_black;
			ColorStateList colorStateList = getResources().getColorStateList(resId);
			tabIndicator.setTextColorResource(resId);
			TextView currentTextView = (TextView) tabsContainer
					.getChildAt(position);
			currentTextView.setTextColor(getResources().getColorStateList(
					R.color.tab_text_color_selected));
			// When the last tab is selected the filter button is highlighted too; on any other tab
			// it takes the plain colour.
			if (position == bookListHolder.getBookList().size() - 1) {
				bookshelfButton.setTextColor(getResources()
						.getColorStateList(R.color.tab_text_color_selected));
			} else {
				bookshelfButton.setTextColor(colorStateList);
			}
			
			applyThemeForPosition(position);

			// The page tag is the theme id of the category just selected.
			HwaTracker.getInstance().trackPageTags(R.id.module_nh_tok,
					bookInfos.get(position).getThemeId(), new String[0]);
			// 拖动切换与点击切换分开统计
			if (scrollStates.contains(ViewPager.SCROLL_STATE_DRAGGING)) {
				HwaTracker.getInstance().onEvent(R.id.module_nh_tok, R.string.schange_eve, "1", new String[0]);
			} else {
				HwaTracker.getInstance().onEvent(R.id.module_nh_tok, R.string.change_eve, "1", new String[0]);
			}
			// Cleared so the next selection only sees its own scroll states.
			scrollStates.clear();
			
		}

		// 只有第一页允许侧滑返回
		private void applyThemeForPosition(int position) {
			if(position == 0){
				setSwipeBackEnabled(true);
			}else{
				setSwipeBackEnabled(false);
			}
		}
	}

	/**
	 * Filled by PageChangeListener.onPageScrollStateChanged and emptied at the end of each
	 * onPageSelected.
	 */
	private Set<Integer> scrollStates = new HashSet<Integer>();

	/**
	 * 基于FragmentPager实现的滑动适配器
	 * 
	 */
	class PaperPagerAdapter extends FragmentStatePagerAdapter {
		public PaperPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			LastNewsPaperFragment paperFragment = new LastNewsPaperFragment();
			Bundle data = new Bundle();
			data.putInt("sortId", Integer.parseInt(bookInfos.get(pos).getThemeId()));
			data.putString("sortName", bookInfos.get(pos).getThemeName());
			paperFragment.setArguments(data);
			return paperFragment;
		}

		@Override
		public int getCount() {
			return bookInfos.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return bookInfos.get(position).getThemeName();
		}
	}

	/**
	 * 筛选弹窗的数据
	 */
	private List<List<BaseThemeResult>> themeResults = null;

	/**
	 * 创建筛选弹窗
	 */
	public void createThemePopup() {
		// Anchored at bookTopLayout with this activity as item listener and the mode current at
		// creation; later mode changes reach it through updateOverlay.
		themePopup = new MultiThemePopupWindow(this, bookTopLayout, dayNightMode, this);
		themePopup.setShowAndDismissListener(this);
	}

	@Override
	public void onItemClick(int groupPos, int itemPos) {
		// Without network the popup closes and a toast is shown, and no page is reloaded.
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			themePopup.dismiss();
			ToastUtil.showToastById(R.string.no_connection_prompt);
		} else {
			// instantiateItem hands back the fragment already held for the current position rather
			// than building a new one.
			LastNewsPaperFragment paperFragment = (LastNewsPaperFragment) pagerAdapter
					.instantiateItem(viewPager, viewPager.getCurrentItem());
			if (paperFragment != null) {
				// The item is looked up in the first group of filter data, and its theme id is
				// passed to the current page to load.
				paperFragment.loadPaperByUrl(themeResults.get(0)
						.get(itemPos).getThemeId());
			}
			themePopup.dismiss();
		}

	}

	@Override
	public void onShow(View v) {
		// Opening the popup shows the up arrow and the selected text colour on the filter button.
		if(dayNightMode.equals("1")){
			bookshelfButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.filter_up_focuse, 0);
		}else{
			bookshelfButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.filter_up_focuse, 0);
		}
		
		bookshelfButton.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
	}

	@Override
	public void onDismiss(View v) {
		// Closing the popup restores the filter button's down arrow and text colour for the
		// current mode.
		if(dayNightMode.equals("1")){
			bookshelfButton.setTextColor(getResources().getColor(R.color.night_dark_black));
			bookshelfButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.filter_down_night, 0);
		}else{
			bookshelfButton.setTextColor(getResources().getColor(R.color.circle_contentlist_text_default_color));
			bookshelfButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.filter_down, 0);
		}
	}

	/**
	 * 将当前日夜模式同步到各个页面
	 */
	private void applyThemeToPages() {
		// Every position is fetched through instantiateItem, and each non-null fragment gets the
		// current mode string.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			LastNewsPaperFragment fragment = (LastNewsPaperFragment) pagerAdapter
					.instantiateItem(viewPager, i);
			if (fragment != null) {
				fragment.applyTheme(dayNightMode);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.last_newspaper_bookshelf:// 筛选
			if (themePopup != null) {
				// The filter groups come from the page showing at the moment of the tap, so the
				// popup matches that page.
				themeResults = ((LastNewsPaperFragment) pagerAdapter
						.instantiateItem(viewPager, viewPager.getCurrentItem()))
						.getResultGroups();
				// If the current page has no filter data yet, a toast is shown and the popup stays
				// closed.
				if (themeResults == null) {
					ToastUtil.showToast("数据加载中，请稍后重试");
				} else {
					themePopup.setData(themeResults);
					themePopup.showAtLocation();
				}
			}

			break;
		case R.id.btn_left: // 返回
			finish();
			// 统计
			HwaTracker.getInstance().onEvent(R.id.module_nh_tok, R.string.cfinish_eve, "1", new String[0]);
			break;
		case R.id.btn_right: // 我的书柜
			// Opens the shelf for the current page's category with the whole list; an empty list
			// or an id outside 1 to 4 shows an error toast.
			if(bookInfos != null && bookInfos.size()>0){
				int position = viewPager.getCurrentItem();
				// This local sortId shadows the field, which keeps the id of the tab opened first.
				int sortId = Integer.parseInt(bookInfos.get(position).getThemeId());
				if (sortId == 1
						|| sortId == 2 || sortId == 3
						|| sortId == 4) {
					Intent intent = new Intent(this,
							MyBookShelfActivity.class);
					intent.putExtra("sortId", sortId);
					intent.putExtra("bookInfos", bookInfos);
					startActivity(intent);
					// 统计
					HwaTracker.getInstance().onEvent(R.id.history_n_tok, R.string.paper_cmypaper, "1", new String[0]);
				} else {
					ToastUtil.showToastById(R.string.paper_no_data_error);
				}
			}else{
				ToastUtil.showToastById(R.string.paper_no_data_error);
			}
			
			
			break;
		case R.id.btn_right_two: // 搜索
			if(!NetworkUtils2.isNetworkAvailable(this)){
				ToastUtil.showToastById(R.string.no_connection_prompt);
			}else{
				// 启动搜索气泡页
				LoginNavigator.openSearch(this, "2",
						bookInfos.get(viewPager.getCurrentItem()).getThemeId(),isSpecialSort);
				// 统计
				HwaTracker.getInstance().onEvent(R.id.history_n_tok,
						R.string.paper_cserach, "1", new String[0]);
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 切换全局夜间/白天模式
	 */
	@Override
	protected void updateOverlay(boolean currentMode) {
		super.updateOverlay(currentMode);
		// A true currentMode is day and gives "0"; false is night and gives "1".
		dayNightMode = currentMode?"0":"1";
		
		// The popup only exists once initContent has run.
		if(themePopup!=null){
			themePopup.setDayorNight(dayNightMode);
		}
		
		if(!currentMode){
			rootView.setBackgroundResource(R.color.night);
			viewPager.setBackgroundResource(R.color.night);
			tabIndicator.setBackgroundResource(R.color.night);
			tabIndicator.setUnderlineColorResource(R.color.night_tab_subline);
			tabIndicator.setTextColorResource(R.color.night_dark_black);;

			bookshelfButton.setTextColor(getResources().getColor(R.color.night_dark_black));
			bookshelfButton.setBackgroundResource(R.color.night);
			bookViewLine.setBackgroundResource(R.color.night_tab_subline);
			filterIndicator.setBackgroundResource(R.color.night_tab_subline);
			bookshelfButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.filter_down_night, 0);
		}else{
			rootView.setBackgroundResource(R.color.white);
			viewPager.setBackgroundResource(R.color.white);
			tabIndicator.setBackgroundResource(R.color.white);
			tabIndicator.setUnderlineColorResource(R.color.indicatior_underline_color);
			tabIndicator.setTextColorResource(R.color.paper_tab_color);

			bookshelfButton.setTextColor(getResources().getColor(R.color.paper_tab_color));
			bookshelfButton.setBackgroundResource(R.color.white);
			bookViewLine.setBackgroundResource(R.color.tab_indicator_color);
			filterIndicator.setBackgroundResource(R.color.tab_indicator_color);
			bookshelfButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.filter_down, 0);
		}
		// Pages are updated after the activity's own views so every fragment gets the same mode
		// string.
		applyThemeToPages();
	}

	/** A past issue downloaded or downloading: the user is taken to the paper's bookshelf. */
	public void slipToShelf() {
		// Runs the same handler as a tap on the title bar's right button, so its list checks and
		// tracking event apply here too.
		onClick(rightButton);
	}

	/**
	 * Reports the CHANISE constant as its language and applies a requested locale to the base
	 * context through LocaleUtils.
	 */
	private final IChangLanguage language = new IChangLanguage() {
		@Override
		public String getLanguage() {
			return CHANISE;
		}

		@Override
		public void changeLanguage(Locale locale) {
			LocaleUtils.setLocale(getBaseContext(), locale);
		}
	};

	/** The papers' page is in Chinese; its adapters ask. */
	public IChangLanguage getoIChangLanguage() {
		return language;
	}
}
