/*
 * Hosts a search screen with a text box, a grid of saved past queries and a two-page pager of
 * result layouts, forum at page 0 and video at page 1. A query goes from the box or the Enter key
 * through onClickSearch, which stores it in the history store, reloads the grid and hands it to
 * the result layout of the current page. On the first search, startSearching loads filter data and
 * initFragment creates one filter fragment per page. A page swipe swaps the visible fragment and
 * may run the same query on the new page. The fields mode, sSearchType and the two fragments are
 * shared by the listeners. onCreate must run queryMaskId before initData (history is keyed by
 * maskId and uid), initView before estimateDayOrNight, and initData before initAdapter (which
 * reads lstHistory and mode).
 */
package com.huawei.it.xinsheng.bbs.activity.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.fragement.SearchForumFragment;
import com.huawei.it.xinsheng.bbs.activity.fragement.SearchVideoFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.db.TForumClassAdapter;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.interfaces.OnSearchListener;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;
import com.huawei.it.xinsheng.ui.ForumSearchResultLayout;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.bean.VideoLabel;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;
import com.huawei.it.xinsheng.video.db.VideoHistoryAdapter;
import com.huawei.it.xinsheng.video.http.obj.VideoLabelResultSearch;
import com.huawei.it.xinsheng.video.http.obj.VideoTagListResult;
import com.huawei.it.xinsheng.video.ui.VideoSearchResultLayout;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as its own click, grid-item, text-change and key listener, so onClick and onKey tell
 * sources apart by view id and key code.
 */
public class SearchActivity extends FragmentActivity implements OnClickListener,
		OnItemClickListener, TextWatcher, OnKeyListener {
	private static final String TAG = "SearchActivity";
	private CustomPagerSlidingTabScrip mPagerSlidingTabStrip = null;
	private ViewPager mViewPager = null;
	private RelativeLayout mSearchHistorylayout = null;
	private RelativeLayout mSearchResultlayout = null;
	private TextView mTvwSearchType = null;
	private List<View> viewList = new ArrayList<View>();
	private VideoHistoryAdapter historyDao = null;
	private MainActivity mainActivity = null;
	private List<String> titleList = new ArrayList<String>();
	private SlidePagerAdapter mAdapter = null;
	private CopyNoSpaceEditText edit_search_content = null;
	private Button btn_search = null;
	private Button btn_back = null;
	private ImageView ivw_cancel_edit = null;
	private LinearLayout lly_click_type = null;
	private ArrayList<String> lstHistory = null;
	private GridView gvw_search_history = null;
	private SimpleAdapter mHistoryAdapter = null;
	/**
	 * Page indices match the order in which initView adds views to viewList and titleList. mode
	 * holds one of these two values and picks which layout and fragment a search or transaction
	 * uses.
	 */
	private final int CURRENT_PAGE_FORUM = 0;
	private final int CURRENT_PAGE_VEDIO = 1;
	// 当前页
	private int mode;
	/**
	 * A new popup is built on every tap of the type selector, and CardTypeListener dismisses the
	 * latest one.
	 */
	private PopupWindow pSearchType = null;
	private ImageView ivw_loading = null;
	private RelativeLayout root;
	private ForumSearchResultLayout forumView = null;
	private VideoSearchResultLayout videoView = null;
	/**
	 * Both stay empty unless queryMaskId finds a value. They are passed as the keys for every
	 * history insert and query.
	 */
	private String maskId = "";
	private String uid = "";

	private int displayWidth;
	private int flaggingWidth;
	/**
	 * Holds a query fragment, either "&key=" for full text or "&maskName=" for author. It is
	 * passed to the forum search as is, and the video search only runs when it equals "&key=".
	 */
	private String sSearchType;
	private TNickListAdapter lNickDB;
	private ProgressDialog dialog = null;// 搜索等待

	// 夜间模式遮罩层
	private WindowManager mWindowManager;
	private View mNightView = null;

	/**
	 * These four lists stay null until the first search loads them. While any of them is null,
	 * startSearching reloads all of them.
	 */
	private ArrayList<VideoLabel> mLabels = null;
	private ArrayList<VideoTagList> mTagList = null;
	private SearchVideoFragment videoSearchFragment;
	private SearchForumFragment forumSearchFragment;
	private ArrayList<HashMap<String, String>> forumInfos = null;
	private ArrayList<HashMap<String, String>> cities = null;
	private FragmentManager fm;
	/**
	 * "1" selects night mode everywhere in this class. Any other value, including the default "0",
	 * means day mode.
	 */
	private String dis_mode;
	/**
	 * Holds the previous touch position, updated on every DOWN and MOVE, so dispatchTouchEvent
	 * measures the movement between two events, not since the finger went down.
	 */
	private float lastX = 0;
	private float lastY = 0;
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);
		// 获得日间、夜间设置参数
		SharedPreferences preference = this.getSharedPreferences(
				"com.huawei.setting", Context.MODE_APPEND);
		// The value is "0" when nothing is stored, so the screen starts in day mode.
		dis_mode = preference.getString("dis_mode", "0");
		mainActivity = xinshengApp.getInstance_2().getinstance();
		displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		historyDao = new VideoHistoryAdapter(this);
		historyDao.open();
		lNickDB = new TNickListAdapter(this);
		lNickDB.open();

		// Minimum rightward fling distance for closing the screen. For example, 1080 px of width
		// gives 540.
		flaggingWidth = getResources().getDisplayMetrics().widthPixels / 2;
		mGestureDetector = new GestureDetector(getBaseContext(), new LearnGestureListener());
		dialog = new ProgressDialog(SearchActivity.this);
		dialog.setCanceledOnTouchOutside(false);
		// The call order matters: each step reads fields that the step before it fills.
		queryMaskId();
		initView();
		estimateDayOrNight();
		initData();
		initListener();
		initAdapter();
	}

	// 查询maskID
	private void queryMaskId() {
		// Takes the maskId of the first stored record whose status is "1". If no record matches,
		// maskId keeps its empty default.
		if (lNickDB != null) {
			ArrayList<TNickListResult> iResultData = lNickDB.queryAllData();
			if (iResultData != null) {
				Iterator<TNickListResult> iter = iResultData.iterator();
				while (iter.hasNext()) {
					TNickListResult oResult = iter.next();
					if (oResult.getStatus().equals("1")) {
						maskId = oResult.getMaskId();
						break;
					}
				}
			}
		}
		// Any failure while reading the saved login name is only logged, and uid stays empty.
		try {
			MPInternetLoginManager m = new MPInternetLoginManager(this, null);
			uid = m.getSavedLoginName();
		} catch (Exception e) {
			MyLog.e(TAG, "getCurrentUid error:" + e.toString());
		}
	}

	@Override
	protected void onDestroy() {
		// The database adapters opened in onCreate are closed here. After this, any history call
		// would hit a null field.
		historyDao.close();
		historyDao = null;
		lNickDB.close();
		lNickDB = null;
		// night() ignores a failed addView, so the overlay may not be attached. Any exception from
		// removeView is therefore ignored.
		if (mNightView != null && mWindowManager != null) {
			try {
				mWindowManager.removeView(mNightView);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// The keyboard is hidden before the window goes away.
		closeSoftInputWindow();
		super.finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 关闭输入框
	private void closeSoftInputWindow() {
		// getCurrentFocus() must return a view here, because its window token is read directly.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus()
				.getWindowToken(), 0);
	}

	// 设置适配器
	private void initAdapter() {
		// Binds viewList to the pager and the pager to the tab strip. It then colors the first tab
		// as selected, fills the history grid and opens the page chosen in initData.
		mAdapter = new SlidePagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		// Child 0 of the strip is the tab container, and its children are the tab TextViews in
		// page order.
		LinearLayout tabContainer = (LinearLayout) mPagerSlidingTabStrip
				.getChildAt(0);
		((TextView) tabContainer.getChildAt(0)).setTextColor(getResources()
				.getColorStateList(R.color.subline_color));
		// 设置搜索历史
		notifyHistory();
		mViewPager.setCurrentItem(mode);
	}

	// UI初始化
	private void initView() {
		root = (RelativeLayout) findViewById(R.id.search_root);
		btn_search = (Button) super.findViewById(R.id.btn_search);
		btn_back = (Button) super.findViewById(R.id.btn_back);
		edit_search_content = (CopyNoSpaceEditText) super
				.findViewById(R.id.edit_search);
		ivw_cancel_edit = (ImageView) super.findViewById(R.id.ivw_cancel_edit);
		lly_click_type = (LinearLayout) super
				.findViewById(R.id.lly_click_type);
		gvw_search_history = (GridView) super
				.findViewById(R.id.gvw_history_tip);
		mViewPager = (ViewPager) super.findViewById(R.id.viewpager);
		mTvwSearchType = (TextView) super.findViewById(R.id.tvw_card_type);
		fm = getSupportFragmentManager();
		mSearchHistorylayout = (RelativeLayout) super
				.findViewById(R.id.rly_search_history);
		mSearchResultlayout = (RelativeLayout) super
				.findViewById(R.id.rly_search_result);
		// Both layouts get the display mode and the fragment manager. Their order in viewList
		// fixes page 0 as forum and page 1 as video.
		forumView = new ForumSearchResultLayout(this, dis_mode, fm);
		videoView = new VideoSearchResultLayout(this, dis_mode, fm);
		viewList.add(forumView);
		viewList.add(videoView);
		titleList.add(getResources().getString(R.string.forum));
		titleList.add(getResources().getString(R.string.video));
		mPagerSlidingTabStrip = (CustomPagerSlidingTabScrip) super
				.findViewById(R.id.pager_slidingtab);
		mPagerSlidingTabStrip.setShouldExpand(true);
		// Converts dp values to pixels. For example, at density 2.0 the 7.5 dp padding becomes 15
		// px, the text 32 px and the indicator 4 px.
		final float density = getResources().getDisplayMetrics().density;
		mPagerSlidingTabStrip.setTypeface(null, Typeface.NORMAL);
		mPagerSlidingTabStrip
				.setTextColorResource(R.color.search_opt_word_bg);
		mPagerSlidingTabStrip.setDividerPadding((int) (density * 7.5));
		LinearLayout ll = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);
		ll.setPadding(0, (int) (density * 7.5), 0, (int) (density * 7.5));
		mPagerSlidingTabStrip.setTextSize((int) (16 * density));
		mPagerSlidingTabStrip.setIndicatorHeight((int) (2 * density));
	}

	// 初始化数据
	private void initData() {
		// Every new screen starts in full-text search until the user picks another type.
		sSearchType = "&key="; // 默认关键字搜索
		lstHistory = historyDao.queryAllData(maskId, uid);
		// The page follows which fragment the main screen is showing. With no main activity, mode
		// stays 0 and the forum page opens.
		if (mainActivity != null)
			mode = mainActivity.isVideoFragment() ? CURRENT_PAGE_VEDIO
					: CURRENT_PAGE_FORUM;
	}

	// 初始化事件监听
	private void initListener() {
		btn_search.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		lly_click_type.setOnClickListener(this);
		ivw_cancel_edit.setOnClickListener(this);
		edit_search_content.addTextChangedListener(this);
		edit_search_content.setOnKeyListener(this);
		gvw_search_history.setOnItemClickListener(this);
		// The page listener is set on the strip, not the pager, so tab selection handling goes
		// through the strip.
		mPagerSlidingTabStrip.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every event first, so the swipe-to-close check works whether
		// or not the filter fragments exist.
		mGestureDetector.onTouchEvent(ev);
		// Until the first search creates both fragments, events are dispatched normally and the
		// result is returned.
		if (forumSearchFragment == null || videoSearchFragment == null)
			return super.dispatchTouchEvent(ev);
		// After that, events still reach the child views, but this method returns false whatever
		// they report.
		super.dispatchTouchEvent(ev);
		int action = ev.getAction();
		float deltaX = 0;
		float deltaY = 0;
		float cx = ev.getX();
		float cy = ev.getY();
		boolean positiveFlagY = false;
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			Log.i(TAG, "ACTION_DOWN");
			lastY = cy;
			lastX = cx;
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i(TAG, "ACTION_MOVE");
			// Example: last y 500 and now 490 gives deltaY 10. Since cy is not greater than lastY,
			// positiveFlagY is false, so the finger moved up.
			deltaY = Math.abs(cy - lastY);
			deltaX = Math.abs(cx - lastX);
			if (cy > lastY)
				positiveFlagY = true;
			else
				positiveFlagY = false;
			lastY = cy;
			lastX = cx;
			// 上滑时收起筛选区域
			if (deltaX < 120 && deltaY > 8 && positiveFlagY == false) {
				hideFiterView();
			}
			break;
		}
		return false;
	}

	/**
	 * Calls showRiddingContent on the fragment of the current pager page. It does nothing until
	 * both the pager and both fragments exist.
	 */
	public void hideFiterView() {
		if (mViewPager == null)
			return;
		int index = mViewPager.getCurrentItem();
		if (videoSearchFragment == null || forumSearchFragment == null)
			return;
		if (index == 0)
			forumSearchFragment.showRiddingContent();
		else
			videoSearchFragment.showRiddingContent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search: // 搜索
			onClickSearch();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.lly_click_type: // 选择搜索类型
			clickSearchType(v);
			break;
		// The page counter is reset before the text is cleared. The clearing then fires
		// onTextChanged, which hides this clear button.
		case R.id.ivw_cancel_edit:
			if (edit_search_content != null) {
				initPageNum();
				edit_search_content.setText("");
			}
			break;
		}
	}

	// 初始化当前页码
	private void initPageNum() {
		// Picks the layout from the main activity's fragment, not from mode. With no main
		// activity, the forum layout is reset.
		if (mainActivity != null && mainActivity.isVideoFragment())
			videoView.initCurrentPageNum();
		else
			forumView.initCurrentPageNum();
	}

	// 搜索类型
	protected void clickSearchType(View v) {
		// Shows the search-type popup centered under the arrow icon, 2 px below it, at a quarter
		// of the screen width.
		ImageView vDown = (ImageView) super.findViewById(R.id.ivw_search_down);
		View view = getLayoutInflater().inflate(R.layout.layout_card_type, null);
		setCardTypeListener(view);
		View top = view.findViewById(R.id.search_top);
		View bottom = view.findViewById(R.id.search_bottom);
		if ("1".equals(dis_mode)) {
			top.setBackgroundResource(R.drawable.search_click_top_night);
			bottom.setBackgroundResource(R.drawable.search_click_bottom_night);
		}

		pSearchType = new PopupWindow(v.getContext());
		pSearchType.setContentView(view);
		pSearchType.setWidth(displayWidth / 4);
		pSearchType.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置允许在外点击消失
		pSearchType.setOutsideTouchable(true);
		// 设置背景
		pSearchType.setBackgroundDrawable(new BitmapDrawable());
		pSearchType.setFocusable(true);
		pSearchType.getBackground().setAlpha(6);
		int[] location = new int[2];
		vDown.getLocationInWindow(location); // 获得位置，显示在PopupWindow
		// Subtracting displayWidth / 8, half the popup width, centers the popup. Example: a 1080
		// px screen gives a 270 px popup, and an arrow at x 600 that is 40 px wide has its center
		// at 620, so xPos = 620 - 135 = 485.
		int xPos = location[0] + vDown.getWidth() / 2 - displayWidth / 8;
		int yPos = location[1] + vDown.getHeight() + 2;
		pSearchType.showAtLocation(vDown, Gravity.NO_GRAVITY, xPos, yPos);
		pSearchType.update();
	}

	// 搜索方式监听
	private void setCardTypeListener(View view) {
		// Highlights the current type in the popup and makes one shared listener handle taps on
		// both options.
		if (view != null) {
			TextView tvw_type_content = (TextView) view
					.findViewById(R.id.tvw_type_content); // 全文内容
			TextView tvw_type_author = (TextView) view
					.findViewById(R.id.tvw_type_author); // 帖子作者
			setContentType(tvw_type_content, tvw_type_author);
			CardTypeListener listener = new CardTypeListener(tvw_type_content,
					tvw_type_author);
			tvw_type_content.setOnClickListener(listener);
			tvw_type_author.setOnClickListener(listener);
		}
	}

	// 设置搜索类型
	private void setContentType(TextView tvw_type_content,
			TextView tvw_type_author) {
		// Compares the label under the search box with the two option strings. Only a matching
		// option is recolored, and the other keeps its layout color.
		String sTypeName = mTvwSearchType.getText().toString();
		String typeContent = getResources().getString(R.string.type_content);
		String typeAuthor = getResources().getString(R.string.type_author);
		if (sTypeName.equals(typeContent))
			tvw_type_content.setTextColor(getResources().getColor(
					R.color.subline_color));
		else if (sTypeName.equals(typeAuthor))
			tvw_type_author.setTextColor(getResources().getColor(
					R.color.subline_color));
	}

	// 点击后搜索内容
	private void onClickSearch() {
		// An empty box shows a warning toast. Otherwise the keyboard is hidden, the query is
		// stored, the history is reloaded from the store rather than appended locally, and the
		// search starts.
		if (edit_search_content != null) {
			String sSearchContent = edit_search_content.getText().toString();
			if (verfySearch(sSearchContent)) {
				closeSoftInputWindow();
				historyDao.insert(sSearchContent, maskId, uid);
				lstHistory = historyDao.queryAllData(maskId, uid);
				notifyHistory();
				startSearching(sSearchContent);
			} else {
				Toast.makeText(SearchActivity.this,
						getResources().getString(R.string.warn_search_content_null),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 开始搜索操作
	private void startSearching(String sSearchContent) {
		// If any filter list is still null, all of them are loaded within this call and the
		// progress dialog is shown. The fragments are then built with that data.
		if (mLabels == null || mTagList == null || forumInfos == null
				|| cities == null) {
			dialog.setMessage(getResources().getString(R.string.info_searching));
			dialog.show();
			getriddingData();
			getForumData();
		}
		initFragment();
		// The video search only supports full-text queries. With author type selected, the dialog
		// opened above is closed and a toast explains why.
		if (mode == CURRENT_PAGE_VEDIO) {// 视频
			if (sSearchType.equals("&key=")) {
				OnSearchResultListener listener = new OnSearchResultListener();
				videoView.startSearch(listener, sSearchContent);
			} else {
				dialog.cancel();
				Toast.makeText(SearchActivity.this,
						getResources().getString(R.string.search_wrong_type),
						Toast.LENGTH_SHORT).show();
			}
		} else { // 论坛
			if (forumView != null) {
				OnSearchResultListener listener = new OnSearchResultListener();
				forumView.startSearch(listener, sSearchType, sSearchContent);
			}
		}
	}

	// 初始化Fragment
	private void initFragment() {
		// The first call adds both fragments and hides the one for the inactive page. Later calls
		// replace only the active page's fragment with a new instance fed the same lists, so that
		// page's filter state starts over while the other page keeps its fragment.
		FragmentTransaction transaction = fm.beginTransaction();
		if (videoSearchFragment == null && forumSearchFragment == null) {
			videoSearchFragment = new SearchVideoFragment();
			forumSearchFragment = new SearchForumFragment();
			videoSearchFragment.setData(mLabels, mTagList);
			forumSearchFragment.setData(forumInfos, cities);
			transaction.add(R.id.search_fragment_wrapper, videoSearchFragment,
					"videoFragment");
			transaction.add(R.id.search_fragment_wrapper, forumSearchFragment,
					"forumFragment");
			if (mode == CURRENT_PAGE_VEDIO)
				transaction.hide(forumSearchFragment);
			else
				transaction.hide(videoSearchFragment);
			transaction.commit();
		} else {
			if (mode == CURRENT_PAGE_VEDIO) {
				transaction.remove(videoSearchFragment);
				videoSearchFragment = new SearchVideoFragment();
				videoSearchFragment.setData(mLabels, mTagList);
				transaction.add(R.id.search_fragment_wrapper,
						videoSearchFragment, "videoFragment");
				transaction.show(videoSearchFragment);
			} else {
				transaction.remove(forumSearchFragment);
				forumSearchFragment = new SearchForumFragment();
				forumSearchFragment.setData(forumInfos, cities);
				transaction.add(R.id.search_fragment_wrapper,
						forumSearchFragment, "forumFragment");
				transaction.show(forumSearchFragment);
			}
			transaction.commit();
		}
	}

	// 获得查询参数
	private void getriddingData() {
		// The user id comes from the "cell" preference and is empty when that is absent. Labels
		// are requested at level 1, and tags use the language string from resources.
		SharedPreferences preferences = this.getSharedPreferences(
				"com.huawei.user", Context.MODE_APPEND);
		String userId = preferences.getString("cell", "");
		VideoLabelResultSearch videoLabelSearch = new VideoLabelResultSearch();
		videoLabelSearch.setLoadCustomerData(false);
		mLabels = videoLabelSearch.getVideoLabelObj(this,
				"doQueryLevel", 1, userId);
		VideoTagListResult tagResult = new VideoTagListResult();
		mTagList = tagResult.getTagListResult(SearchActivity.this,
				"doQueryTagListInterface",
				getResources().getString(R.string.language));
	}

	// 获得板块信息
	private void getForumData() {
		// Rebuilds both lists from the stored forum classes. Each entry is a map with keys forumId
		// and forumName.
		forumInfos = new ArrayList<HashMap<String, String>>();
		cities = new ArrayList<HashMap<String, String>>();
		TForumClassAdapter forumClassDao = new TForumClassAdapter(this);
		forumClassDao.open();
		ArrayList<ForumHeadClassResult> forumHeadClassResult = forumClassDao
				.queryAllTClassResultData();
		if (forumClassDao != null) {
			forumClassDao.close();
		}
		for (ForumHeadClassResult forumResult : forumHeadClassResult) {
			HashMap<String, String> forum = new HashMap<String, String>();
			forum.put("forumId", forumResult.getFid());
			forum.put("forumName", forumResult.getName());
			// Entries whose parent id is 406 go into cities, and all others go into forumInfos.
			if (forumResult.getParent_id() != 406){
				forumInfos.add(forum);
			}else{
				cities.add(forum);
			}
		}
	}

	// 切换动画
	protected void onLoadingAnim() {
		// Stops the loading animation when it runs and starts it otherwise. It does nothing while
		// ivw_loading is null.
		if (ivw_loading != null) {
			AnimationDrawable draw = (AnimationDrawable) ivw_loading
					.getDrawable();
			if (draw.isRunning())
				draw.stop();
			else
				draw.start();
		}
	}

	// 设置搜索历史
	private void notifyHistory() {
		// Wraps each history string in a map under the key "history". In night mode the text is
		// bound to the night TextView id of the same item layout. A new adapter is set on every
		// call.
		if (lstHistory != null) {
			ArrayList<HashMap<String, String>> lstData = new ArrayList<HashMap<String, String>>();
			Iterator<String> iterator = lstHistory.iterator();
			while (iterator.hasNext()) {
				String sHistory = iterator.next();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("history", sHistory);
				lstData.add(map);
			}
			if (dis_mode.equals("1")){
				mHistoryAdapter = new SimpleAdapter(SearchActivity.this, lstData,
						R.layout.item_history, new String[] { "history" },
						new int[] { R.id.ivw_history_name_night });
			}else{
				mHistoryAdapter = new SimpleAdapter(SearchActivity.this, lstData,
						R.layout.item_history, new String[] { "history" },
						new int[] { R.id.ivw_history_name });
			}
			mHistoryAdapter.notifyDataSetChanged();
			gvw_search_history.setAdapter(mHistoryAdapter);
		}
	}

	// 验证搜索参数
	private boolean verfySearch(String sSearchContent) {
		// Only null or the exact empty string are rejected.
		return (sSearchContent != null) && (!sSearchContent.equals(""));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bounds check guards against a position from a grid that is out of step with
		// lstHistory. A tap fills the box and puts the cursor at the end, but does not search.
		if (lstHistory != null && lstHistory.size() > position) {
			String sContent = lstHistory.get(position);
			edit_search_content.setText(sContent);
			edit_search_content.setSelection(sContent.length());
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shows the clear button only while the box holds text.
		setEditTextCancel();
	}

	// 设置清空按钮
	private void setEditTextCancel() {
		if (edit_search_content.getText().toString().length() == 0) {
			ivw_cancel_edit.setVisibility(View.GONE);
		} else {
			ivw_cancel_edit.setVisibility(View.VISIBLE);
		}
	}

	// 键盘事件判断
	@Override
	public boolean onKey(View v, int KeyCode, KeyEvent keyEvent) {
		// Only the ACTION_DOWN of Enter starts a search, so one key press searches once. Returning
		// false lets the edit box handle the key as well.
		if (KeyCode == KeyEvent.KEYCODE_ENTER
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			onClickSearch();
		}
		return false;
	}

	// 搜索内容类型监听类
	private class CardTypeListener implements OnClickListener {
		private TextView tvw_content = null; // 全文内容
		private TextView tvw_author = null; // 帖子作者

		public CardTypeListener(TextView tvw_content, TextView tvw_author) {
			this.tvw_content = tvw_content;
			this.tvw_author = tvw_author;
		}

		@Override
		public void onClick(View v) {
			Resources res = v.getResources();
			clearCoverColor(res);
			switch (v.getId()) {
			case R.id.tvw_type_content: // 类型：全文内容
				sSearchType = "&key=";
				mTvwSearchType
						.setText(res.getString(R.string.type_content));
				tvw_content.setTextColor(res.getColor(R.color.subline_color));
				// The popup closes 150 ms after the tap, so the new highlight stays on screen for
				// that time.
				tvw_content.postDelayed(new Runnable() {
					@Override
					public void run() {
						pSearchType.dismiss();
					}
				}, 150);
				break;
			case R.id.tvw_type_author: // 类型：发帖人
				sSearchType = "&maskName=";
				mTvwSearchType
						.setText(res.getString(R.string.type_author));
				tvw_author.setTextColor(res.getColor(R.color.subline_color));
				tvw_author.postDelayed(new Runnable() {
					@Override
					public void run() {
						pSearchType.dismiss();
					}
				}, 150);
				break;
			}
		}

		private void clearCoverColor(Resources res) {
			if (tvw_content != null)
				tvw_content.setTextColor(res.getColor(R.color.ldark_black));
			if (tvw_author != null)
				tvw_author.setTextColor(res.getColor(R.color.ldark_black));
		}
	}

	// 搜索结果监听类
	private class OnSearchResultListener implements OnSearchListener {
		@Override
		public void querySearchStateCode(int code) {
			switch (code) {
			case 0:
				dialog.setMessage(getResources().getString(R.string.info_searching));
				if (!dialog.isShowing()) {
					dialog.show();
				}
				break;
			case 1:
				dialog.cancel();
				mSearchResultlayout.setVisibility(View.VISIBLE);
				mSearchHistorylayout.setVisibility(View.GONE);
				break;
			case -1:
				dialog.cancel();
				mSearchResultlayout.setVisibility(View.VISIBLE);
				mSearchHistorylayout.setVisibility(View.GONE);
				Toast.makeText(SearchActivity.this,
						getResources().getString(R.string.error_searching),
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				dialog.cancel();
				mSearchResultlayout.setVisibility(View.VISIBLE);
				mSearchHistorylayout.setVisibility(View.GONE);
				Toast.makeText(SearchActivity.this,
						getResources().getString(R.string.warn_searching),
						Toast.LENGTH_SHORT).show();
				break;
			case -2:
				dialog.cancel();
				mSearchResultlayout.setVisibility(View.VISIBLE);
				mSearchHistorylayout.setVisibility(View.GONE);
				Toast.makeText(SearchActivity.this,
						getResources().getString(R.string.error_network),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				dialog.cancel();
				mSearchResultlayout.setVisibility(View.VISIBLE);
				mSearchHistorylayout.setVisibility(View.GONE);
				Toast.makeText(SearchActivity.this,
						getResources().getString(R.string.error_searching),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}

	// 切换监听类
	class PageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Swaps the visible filter fragment when both exist, recolors the tabs, sets mode, and
			// may search on the newly shown page. The transaction is committed even when nothing
			// was added to it.
			LinearLayout tabContainer = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);
			FragmentTransaction transaction = fm.beginTransaction();
			switch (position) {
			case 0:
				if (videoSearchFragment != null
						&& forumSearchFragment != null) {
					transaction.hide(videoSearchFragment);
					transaction.show(forumSearchFragment);
				}
				transaction.commit();
				((TextView) tabContainer.getChildAt(0)).setTextColor(getResources().getColorStateList(R.color.subline_color));
				if ("1".equals(dis_mode)){
					((TextView) tabContainer.getChildAt(1)).setTextColor(getResources().getColorStateList(R.color.night_dark_black));
				}else{
					((TextView) tabContainer.getChildAt(1)).setTextColor(getResources().getColorStateList(R.color.tab_text_color_unselected));
				}
				mode = CURRENT_PAGE_FORUM;
				String sSearchContent = edit_search_content.getText().toString();
				// The forum page searches only when the box has text and its layout's getM_obj()
				// returns null.
				if (forumView != null && !"".equals(sSearchContent) 
						&& forumView.getM_obj() == null) {
					OnSearchResultListener listener = new OnSearchResultListener();
					forumView.startSearch(listener, sSearchType, sSearchContent);
				}
				break;
			case 1:
				if (videoSearchFragment != null
						&& forumSearchFragment != null) {
					transaction.show(videoSearchFragment);
					transaction.hide(forumSearchFragment);
				}
				transaction.commit();
				((TextView) tabContainer.getChildAt(1)).setTextColor(getResources().getColorStateList(R.color.subline_color));
				if ("1".equals(dis_mode)){
					((TextView) tabContainer.getChildAt(0)).setTextColor(getResources().getColorStateList(R.color.night_dark_black));
				}else{
					((TextView) tabContainer.getChildAt(0)).setTextColor(getResources().getColorStateList(R.color.tab_text_color_unselected));
				}
				mode = CURRENT_PAGE_VEDIO;
				String mSearchContent = edit_search_content.getText().toString();
				// On the video page a search needs full-text type, non-empty text and a null
				// getM_obj(). With author type, the layout is made unfocusable and a toast is
				// shown only while getM_obj() is null.
				if (sSearchType.equals("&key=")) {
					if (videoView != null && !"".equals(mSearchContent)
							&& videoView.getM_obj() == null) {
						videoView.setFocusable(true);
						videoView.setFocusableInTouchMode(true);
						OnSearchResultListener listener = new OnSearchResultListener();
						videoView.startSearch(listener, mSearchContent);
					}
				} else {
					videoView.setFocusable(false);
					videoView.setFocusableInTouchMode(false);
					if (videoView != null && videoView.getM_obj() == null) {
						Toast.makeText(SearchActivity.this,
								getResources().getString(R.string.search_wrong_type),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	}

	/**
	 * While the history is showing, a fling may close the screen from either page. While results
	 * are showing, it may only do so from the forum page.
	 */
	public class LearnGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (mSearchResultlayout.getVisibility() == View.GONE) {
				switchToRight(e1, e2);
			} else if (mSearchResultlayout.getVisibility() == View.VISIBLE) {
				if (mViewPager.getCurrentItem() == 0) {
					switchToRight(e1, e2);
				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	/**
	 * 向右滑动超过半屏时关闭页面
	 */
	private Boolean switchToRight(MotionEvent e1, MotionEvent e2) {
		Boolean closed = false;
		if (e1 != null) {
			if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2
					.getY())) {
				if (e1 != null && e1.getX() - e2.getX() <= -flaggingWidth) {
					SearchActivity.this.finish();
					SearchActivity.this.overridePendingTransition(
							R.anim.right_push_in, R.anim.right_push_out);
					closed = true;
				}
			}
		}
		return closed;
	}

	/**
	 * Serves the two views held in viewList, adding and removing the same instances, and matches
	 * pages to objects by identity. Page titles come from titleList at the same index.
	 */
	class SlidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Generate title based on item position
			return titleList.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			((ViewPager) view).addView(viewList.get(position), 0);
			return viewList.get(position);
		}
	}

	/**
	 * Must run after initView, because it restyles root, the pager and the tab strip. The window
	 * manager is fetched even in day mode, and onDestroy relies on it when removing the overlay.
	 */
	private void estimateDayOrNight() {
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (dis_mode.equals("1")) {
			night();
			root.setBackgroundResource(R.color.night);
			mViewPager.setBackgroundResource(R.color.night);
			mPagerSlidingTabStrip.setBackgroundResource(R.color.night);
			mPagerSlidingTabStrip.setTextColorResource(R.color.night_dark_black);
			mPagerSlidingTabStrip.setDividerColorResource(R.color.night_tab_subline);
            mPagerSlidingTabStrip.setUnderlineColorResource(R.color.night_tab_subline);
		}

	}

	/**
	 * Lays a full-screen view tinted black at alpha 0x55 over the window, 10 px up from the bottom
	 * edge. Its flags stop it from taking focus or touches, so input still reaches the screen
	 * below it.
	 */
	public void night() {// 夜间模式
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;
		// The overlay view is built only once and reused on later calls. A failed addView is
		// ignored.
		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}
		try {
			mWindowManager.addView(mNightView, lp);
		} catch (Exception e) {
		}
	}

	/**
	 * Both fragments are null until the first search calls initFragment.
	 */
	public SearchVideoFragment getVideoSearchFragment() {
		return videoSearchFragment;
	}

	public SearchForumFragment getForumSearchFragment() {
		return forumSearchFragment;
	}
	
	public ForumSearchResultLayout getForumView(){
		return forumView;
	}
	
	public VideoSearchResultLayout getVideoView(){
		return videoView;
	}
	
	/**
	 * Returns the box's current text, which may be empty.
	 */
	public String getSearchContent(){
		return edit_search_content.getText().toString();
	}
}
