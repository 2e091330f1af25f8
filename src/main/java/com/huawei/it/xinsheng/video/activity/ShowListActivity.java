/*
 * Shows a list of videos. A tab strip sits over a ViewPager of VideoListFragment pages, and a
 * collapsible filter panel sits above them. The panel's first row comes from a category label
 * passed in the intent. Its other rows come from a tag list that TagListHandler fetches on a
 * background thread and then builds on the handler's thread. Each chip click records the chosen
 * TagObj under its row number in the shared map. VideoListPagerAdapter.refreshData turns that map
 * into a category id and a dash-joined label string and asks the fragment for the current page to
 * reload. Night mode is on when the "dis_mode" preference is "1": it recolours the views and adds
 * a translucent overlay to the window, and onDestroy removes the overlay.
 */
package com.huawei.it.xinsheng.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.video.Fragment.VideoListFragment;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.video.bean.TagObj;
import com.huawei.it.xinsheng.video.bean.VideoLabel;
import com.huawei.it.xinsheng.video.bean.VideoLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;
import com.huawei.it.xinsheng.video.http.obj.VideoTagListResult;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.ActionBarSherlock;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class ShowListActivity extends FragmentActivity  implements OnClickListener,OnPageChangeListener{
	private static final String TAG = "ShowListActivity";
	ArrayList<String> data = null;
	private ActionBarSherlock mSherlock;
	/**
	 * Both are filled from tLabel in setSupportActionBar; if no label came with the intent they
	 * stay null, so getCateId returns null.
	 */
	private String cate_title, cate_id;
	private TextView tvw_title;
	private ImageView img_title_state;
	private Button btn_left,btn_right,btn_right_two;
	
	View tv;
	private CustomPagerSlidingTabScrip tabs;
	private ViewPager pager;
	private VideoListPagerAdapter adapter;
	
	private LinearLayout root,filterWrapper;
	private ArrayList<VideoTagList> mTagList = null;
	/**
	 * Created while the activity is being constructed, so it uses that thread's looper and its
	 * messages are handled there.
	 */
	private TagListHandler tListHander = new TagListHandler();
	private LinearLayout lly_filter;
	/**
	 * Made once on the first call to setTabTextAttribute and then shared by every filter chip, so
	 * all chips get the same margins.
	 */
	private LinearLayout.LayoutParams params = null;
	
	String[] str;
	
	/**
	 * Maps a filter row number to the TagObj currently selected in that row; refreshData reads row
	 * 0 as the category and the higher rows as tags.
	 */
	private HashMap<Integer, TagObj> map;
	
	private VideoLabel tLabel = null;
	private float density;
	private int widthPixels;
	private TextView btn_filter;
	private ImageView img_filter;
	/**
	 * "1" means night display; any other value, including the "0" default, means day display.
	 */
	private String dis_mode;
	
	/**
	 * Index of the page shown by the ViewPager, refreshed in onPageScrolled and used to pick which
	 * tab to highlight and which fragment to reload.
	 */
	private int currentPage = 0;
	/**
	 * Label id given to each row's leading "unlimited" chip; refreshData leaves it out of the
	 * joined label string.
	 */
	private static final String NO_LABELID = "-100";
	
	private Typeface tabTypeface = Typeface.SERIF;
	private int tabTypefaceStyle = Typeface.NORMAL;
	
	/**
	 * One LinearLayout per filter row, added in building order; clearAllBackground and
	 * setDefaultMapTag use the list index as the row number.
	 */
	private ArrayList<LinearLayout> lstLayout;
	private View filter_indicator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);
		dis_mode = getSharedPreferences("com.huawei.setting",Context.MODE_APPEND).
				getString("dis_mode", "0");
		XinshengApp.getInstance().addActivityToStack(this);
		
		// initViews reads widthPixels before it measures the display again, so this value decides
		// btn_filter's text size.
		DisplayMetrics dis = getResources().getDisplayMetrics();
		density = dis.density;
		widthPixels = dis.widthPixels;
		// initViews must run first, because it loads tLabel and creates the map that the title bar
		// and the filter clicks rely on; setAdapter must come before setListener, because the tab
		// strip needs its pager.
		initViews();
		setSupportActionBar();
		setAdapter();
		estimateDayOrNight();
		setListener();
		// Starts the tag fetch; the filter panel stays empty and the map stays unseeded until the
		// VIDHP_DISVIEW message arrives.
		if(mTagList == null){
			tListHander.initviewdata();
		}
	}
	
	/**
	 * Builds filter row 0 with one more chip than there are category labels. Chip 0 is "all",
	 * carries tLabel's own id and starts highlighted; chip i carries label i-1. For example, 3
	 * labels give 4 chips, and chip 2 holds the second label.
	 */
	private void addCateLayout(){
		HorizontalScrollView mScrollView = new HorizontalScrollView(this);
		mScrollView.setHorizontalScrollBarEnabled(false);
		final LinearLayout lly_view = new LinearLayout(this);
		lstLayout.add(lly_view);
		for(int i = 0; i <= tLabel.getResultList().size(); i ++){
			final TextView mView = new TextView(this);
			setTabTextAttribute(mView);
			TagObj obj = new TagObj();
			if(i == 0){
				obj.setLabelId(tLabel.getId());
				obj.setSeleted(true);
				mView.setText(getString(R.string.all_category));
				mView.setBackgroundResource(R.drawable.bg_item_filter);
				mView.setTextColor(getResources().getColor(R.color.center_white));
			}else{
				obj.setLabelId(((VideoLabelObj)tLabel.getResultList().get(i - 1)).getId());
				obj.setSeleted(false);
				mView.setText(((VideoLabelObj)tLabel.getResultList().get(i - 1)).getName());
			}
			float textSize;
			// A display exactly 1080 px wide uses the homepage title dimension; any other width
			// uses the list dimension. The value is cut to whole pixels.
			if(widthPixels == 1080){
    			textSize = (int)getResources().getDimension(R.dimen.textsize_homepage_title);
    		}else{
    			textSize = (int)getResources().getDimension(R.dimen.textsize_showlist);
    		}
			mView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)textSize);
			obj.setRow(0);
			mView.setTag(obj);
			lly_view.addView(mView);
			
			// Clears the highlight of every chip in this chip's row, highlights this chip, stores
			// its TagObj as the row's choice, then reloads the current page.
			mView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TagObj t = (TagObj)v.getTag();
					int mRow = t.getRow();
					clearAllBackground(mRow);
					v.setBackgroundResource(R.drawable.bg_item_filter);
					TextView tv = (TextView)v;
					tv.setTextColor(getResources().getColor(R.color.center_white));
					t.setSeleted(true);
					v.setTag(t);
					map.put(mRow, t);
					adapter.refreshData();
				}
			});
		}
		mScrollView.addView(lly_view);
		lly_filter.addView(mScrollView);
	}
	
	/**
	 * Joins the label ids of rows 0 to size-1 with '-' and drops the trailing dash. For example,
	 * {0:"5", 1:"-100"} gives "5--100,size=2". An empty map makes substring throw, and so does a
	 * missing row key; either error is logged and null is returned.
	 */
	public String getMapValue(){
		StringBuffer returnStr = new StringBuffer();
		try{
			for(int i = 0; i< map.size(); i ++){
				TagObj obj = map.get(i);
				returnStr.append(obj.getLabelId()+"-");
			}
			return returnStr.toString().substring(0, returnStr.length()-1) + ",size=" + map.size();
		}catch(Exception e){
			MyLog.i(TAG, e.toString());
		}
		return null;
	}
	
	/**
	 * Must run only after mTagList has been fetched. Row 0 is the category row when tLabel exists;
	 * tag group i becomes row i+1.
	 */
	private void initFilter(){
		lstLayout = new ArrayList<LinearLayout>();
		if(tLabel != null){
			addCateLayout();
		}
		
		for(int i = 0; i < mTagList.size(); i ++){
			VideoTagList videoTag = mTagList.get(i);
			final HorizontalScrollView mScrollView = new HorizontalScrollView(this);
			mScrollView.setHorizontalScrollBarEnabled(false);
			final LinearLayout lly_view = new LinearLayout(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 8, 0, 10);
			lstLayout.add(lly_view);
			final TextView mView = new TextView(this);
			setTabTextAttribute(mView);
			// Each tag row opens with an "unlimited" chip that carries NO_LABELID, is highlighted
			// from the start and is tagged with this row's number.
			final TagObj obj = new TagObj();
			obj.setSeleted(false);
			obj.setLabelId(NO_LABELID);
			obj.setRow(i + 1);
			
			mView.setText(getString(R.string.unlimit) + videoTag.getName());
			float textSize;
			if(widthPixels == 1080){
        		textSize = (int)getResources().getDimension(R.dimen.textsize_homepage_title);
        	}else{
        		textSize = (int)getResources().getDimension(R.dimen.textsize_showlist);
        	}
			mView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)textSize);
			mView.setBackgroundResource(R.drawable.bg_item_filter);
			mView.setTextColor(getResources().getColor(R.color.center_white));
			mView.setTag(obj);
			lly_view.addView(mView);
			mView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					TagObj t = (TagObj)v.getTag();
					int mRow = t.getRow();
					clearAllBackground(mRow);
					v.setBackgroundResource(R.drawable.bg_item_filter);
					TextView tv = (TextView)v;
					v.setTag(t);
					tv.setTextColor(getResources().getColor(R.color.center_white));
					map.put(mRow, t);
					adapter.refreshData();
				}
			});
			// A group with a null or empty tag list gets only its "unlimited" chip, but it is
			// still added as a row so the row numbering stays aligned.
			if(videoTag.getTags() == null || videoTag.getTags().size() == 0){
				mScrollView.addView(lly_view);
				lly_filter.addView(mScrollView);
				continue;
			}
			ArrayList<TagListLabelObj> lstObj = videoTag.getTags();
			for(int j = 0; j < lstObj.size(); j ++){
				TagListLabelObj mLabel = lstObj.get(j);
				final TextView iView = new TextView(this);
				setTabTextAttribute(iView);
				TagObj tObj = new TagObj();
				tObj.setLabelId(mLabel.getLableId());
				// Every tag chip carries the same row number as its group's "unlimited" chip, so a
				// click clears and replaces that whole row.
				tObj.setRow(i + 1);
				iView.setText(mLabel.getName());
				iView.setTag(tObj);
				iView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)textSize);
				iView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TagObj t = (TagObj)v.getTag();
						int mRow = t.getRow();
						clearAllBackground(mRow);
						v.setBackgroundResource(R.drawable.bg_item_filter);
						TextView tv = (TextView)v;
						tv.setTextColor(getResources().getColor(R.color.center_white));
						map.put(mRow, t);
						adapter.refreshData();
					}
				});
				lly_view.addView(iView);
			}
			mScrollView.addView(lly_view);
			lly_filter.addView(mScrollView);
		}
	}
	
	/**
	 * Resets every chip in one row to a transparent background and the default tab text colour. A
	 * missing list or an out-of-range row is ignored. The cast holds because every row holds only
	 * TextViews.
	 */
	private void clearAllBackground(int row){
		if(lstLayout == null || lstLayout.size() <= 0 || row >= lstLayout.size()){
			return;
		}
		LinearLayout mLayout = lstLayout.get(row);
		int mCount = mLayout.getChildCount();
		for(int index = 0; index < mCount; index ++){
			TextView v = (TextView)mLayout.getChildAt(index);
			v.setBackgroundColor(getResources().getColor(R.color.transparent));
			v.setTextColor(getResources().getColor(R.color.tab_text_color));
		}
	}
	
	/**
	 * Seeds the map with the first chip of each row. Row 0 keeps its own label id, which is the
	 * category id when tLabel exists, and every other row is set to NO_LABELID. Until this runs
	 * the map is empty, which keeps onPageScrolled from calling refreshData.
	 */
	private void setDefaultMapTag(){
		if(lstLayout != null){
			int size = lstLayout.size();
			for(int i = 0; i < size; i ++){
				LinearLayout layout = lstLayout.get(i);
				View view = layout.getChildAt(0);
				TagObj obj = (TagObj)view.getTag();
				if(i != 0){
					obj.setLabelId(NO_LABELID);
				}
				view.setTag(obj);
				map.put(i, obj);
			}
		}
	}
	
	/**
	 * Sets an 18 sp size that the callers then replace with a pixel size. Focus, centring,
	 * one-line text and the shared margins are applied to every chip.
	 */
	private void setTabTextAttribute(TextView view){
		view.setFocusable(true);
		view.setTextSize(18);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		
		if(params == null){
			params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 5, 10, 5);
		}
		view.setLayoutParams(params);
		view.setTextColor(getResources().getColor(R.color.tab_text_color));
	}
	
	public void initViews(){
		tv = findViewById(R.id.tv);
		tabs = (CustomPagerSlidingTabScrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		btn_filter = (TextView)findViewById(R.id.btn_filter);
		filter_indicator = (View)findViewById(R.id.filter_indicator);
		root = (LinearLayout)findViewById(R.id.videolist_root);
		filterWrapper = (LinearLayout)findViewById(R.id.filter_wrapper);
		float textSize;
		if(widthPixels == 1080){
    		textSize = (int)getResources().getDimension(R.dimen.textsize_homepage_title);
    	}else{
    		textSize = (int)getResources().getDimension(R.dimen.textsize_showlist);
    	}
		btn_filter.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)textSize);
		lly_filter = (LinearLayout)findViewById(R.id.lly_filter);
		img_filter = (ImageView)findViewById(R.id.img_filter);
		try{
			// The category label comes from the "CateVideoTag" extra; if it is absent or of the
			// wrong type, tLabel stays null and no category row or title is shown.
			tLabel = (VideoLabel)getIntent().getSerializableExtra("CateVideoTag");
		}catch(Exception e){
			MyLog.i(TAG, e.toString());
		}
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Measures the width again from the default display; later size choices use this value.
		widthPixels = metric.widthPixels;
		map = new HashMap<Integer, TagObj>();
	}
	
	/**
	 * Wraps the activity in ActionBarSherlock on first use and returns the same instance on every
	 * later call.
	 */
	protected final ActionBarSherlock getSherlock() {
		if (mSherlock == null) {
			mSherlock = ActionBarSherlock.wrap(this, 1);
		}
		return mSherlock;
	}
	
	private void setAdapter(){
		adapter = new VideoListPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// Converts 4 dp to pixels for the gap between pages; at a density of 2.0 this gives 8 px.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		tabs.setViewPager(pager);
		tabs.setTypeface(tabTypeface, tabTypefaceStyle);
		setTabsAttribute();
	}
	
	private void setTabsAttribute(){
		tabs.setTabPaddingLeftRight(32);
		tabs.setIndicatorColorResource(R.color.text_orange_color);
		tabs.setIndicatorHeight(2);
		tabs.setUnderlineHeight(2);
		tabs.setUnderlineColorResource(R.color.tab_indicator_color);
		tabs.setTextColorResource(R.color.tab_text_color);
		float textSize;
		if(widthPixels == 1080){
    		textSize = (int)getResources().getDimension(R.dimen.textsize_homepage_title);
    	}else{
    		textSize = (int)getResources().getDimension(R.dimen.textsize_showlist);
    	}
		tabs.setTextSize((int)textSize);
		changeTabsAttribute();
	}
	
	/**
	 * The tab strip's first child holds one view per tab. The colour for the whole strip follows
	 * the display mode and is set before the tab at currentPage is painted orange.
	 */
	public void changeTabsAttribute(){
		LinearLayout layout = (LinearLayout)tabs.getChildAt(0);
		View view = layout.getChildAt(currentPage);
		if(dis_mode.equals("1")){
			tabs.setTextColorResource(R.color.night_dark_black);
		}else{
			tabs.setTextColorResource(R.color.tab_text_color);
		}
		if(view instanceof TextView){
			TextView tabView = (TextView)view;
			tabView.setTextColor(getResources().getColor(R.color.text_orange_color));
		}
	}
	
	/**
	 * Doubles the list text dimension and divides it by the screen density. For example, 24 px at
	 * density 3.0 gives 16 px; the size is applied according to the type of view passed in.
	 */
	public void setTextSize(View v){
		float size = getResources().getDimension(R.dimen.textsize_showlist) * 2 / density;
		if(v instanceof TextView){
			((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}else if(v instanceof Button){
			((Button)v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)size);
		}else if(v instanceof CustomPagerSlidingTabScrip){
			((CustomPagerSlidingTabScrip)v).setTextSize((int)size);
		}
	}
	
	private void setListener(){
		btn_filter.setOnClickListener(this);
		tabs.setOnPageChangeListener(this);
	}
	
	/**
	 * Fills the action bar with the custom title bar, shows only the back button and the title,
	 * and sets the night header background when dis_mode is "1".
	 */
	private void setSupportActionBar(){
		getSherlock().getActionBar().setDisplayShowCustomEnabled(true);
		getSherlock().getActionBar().setDisplayShowHomeEnabled(false);
		getSherlock().getActionBar().setDisplayShowTitleEnabled(false);
		final View view = getLayoutInflater().inflate(R.layout.title_bar, null);
		if(dis_mode.equals("1")){
			SystemUtils.setBuildSDKBackground(view.findViewById(R.id.rly_title_bar), getResources().getDrawable(R.drawable.header_bg_night));
		}
		btn_left = (Button)view.findViewById(R.id.btn_left);
		btn_left.setBackgroundResource(R.drawable.title_button_back_selector);
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setOnClickListener(this);
		tvw_title = (TextView)view.findViewById(R.id.tvw_title);
		if (tLabel!= null){
			cate_title = tLabel.getName();
			cate_id = tLabel.getId();
			tvw_title.setText(cate_title);
		}
		tvw_title.setVisibility(View.VISIBLE);
		img_title_state = (ImageView)view.findViewById(R.id.ivw_title_state);
		img_title_state.setVisibility(View.GONE);
		btn_right = (Button)view.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		btn_right_two = (Button)view.findViewById(R.id.btn_right_two);
		btn_right_two.setVisibility(View.GONE);
		getSherlock().getActionBar().setCustomView(view);
	}
	
	public String getCateId(){
		return cate_id;
	}
	
	/**
	 * Toggles the filter panel. Collapsing restores the mode-dependent colours of the button, the
	 * underline and the indicator; expanding paints all three orange.
	 */
	public void changeFilterState(){
		if(this.lly_filter.getVisibility() == View.VISIBLE){
			lly_filter.setVisibility(View.GONE);
			img_filter.setBackgroundResource(R.drawable.filter_normal);
			if(dis_mode.equals("1")){
				btn_filter.setTextColor(getResources().getColor(R.color.night_dark_black));
				tabs.setUnderlineColorResource(R.color.night_tab_subline);
				filter_indicator.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			}else{
				btn_filter.setTextColor(getResources().getColor(R.color.tab_text_color));
				tabs.setUnderlineColorResource(R.color.tab_indicator_color);
				filter_indicator.setBackgroundResource(R.color.tab_indicator_color);
			}
		}else{
			lly_filter.setVisibility(View.VISIBLE);
			img_filter.setBackgroundResource(R.drawable.filter_pressed);
			btn_filter.setTextColor(getResources().getColor(R.color.text_orange_color));
			tabs.setUnderlineColorResource(R.color.text_orange_color);
			filter_indicator.setBackgroundResource(R.color.text_orange_color);
		}
	}

	/**
	 * The page count and titles come from the video_module_type string array, while the
	 * constructor builds four fragments up front and getItem returns them by position.
	 */
	public class VideoListPagerAdapter extends FragmentPagerAdapter {
		private final String[] TITLES = getResources().getStringArray(R.array.video_module_type);
		private ArrayList<VideoListFragment> mFragments = null;
		public VideoListPagerAdapter(FragmentManager fm) {
			super(fm);
			mFragments = new ArrayList<VideoListFragment>();
			
			updateBoardBlockFragment();
		}
		
		/**
		 * 初始化fragment
		 */
		private void updateBoardBlockFragment(){
			for(int i = 0; i < 4; i ++ ){
				initBoardBlockFragment(i);
			}
		}
		
		/**
		 * Row 0's label becomes the category id, and the labels of rows 1 and up are joined with
		 * '-' with NO_LABELID skipped. For example, {0:"12", 1:"-100", 2:"7", 3:"9"} gives
		 * category "12" and labels "7-9"; when every tag row is "unlimited", the label string is
		 * empty.
		 */
		public void refreshData(){
			String videoCateId = map.get(0).getLabelId();
			String labelId = "";
			StringBuffer bufferStr = new StringBuffer();
			for(int i = 1; i < map.size(); i ++  ){
				TagObj obj = map.get(i);
				String label = obj.getLabelId();
				if(!label.equals(NO_LABELID)){
					bufferStr.append(label + "-");
				}
			}
			
			if(bufferStr != null && bufferStr.length() > 0){
				labelId = bufferStr.substring(0, bufferStr.length() - 1);
			}
			mFragments.get(currentPage).refreshFragment(currentPage, videoCateId, labelId);
		}
		
		private void initBoardBlockFragment(int index){
			VideoListFragment fragment = new VideoListFragment(index,ShowListActivity.this);
			mFragments.add(fragment);
		}

		@Override
		public CharSequence getPageTitle(int position) {
		  return TITLES[position];
		}

		@Override
		public int getCount() {
		  return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
            return mFragments.get(position);
		}
  	}

	/**
	 * The back button closes the activity and the filter button shows or hides the panel; other
	 * views do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_filter:
			changeFilterState();
			break;
		default: break;
		}
	}
	
	/**
	 * VIDHP_INIT runs the fetch on a new thread, which reports back with VIDHP_DISVIEW or
	 * NETWORK_ERROR so the views are built on the handler's thread. Code 500 also shows the
	 * no-connection toast.
	 */
	class TagListHandler extends Handler{
		private final int VIDHP_INIT = 0;
		private final int VIDHP_DISVIEW = 1;
		private final int NETWORK_ERROR = 2;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VIDHP_INIT:
				new Thread() {
					@Override
					public void run() {
						// When no network is available, no message is sent back, so the filter
						// panel stays empty with no prompt.
						if (SystemUtils.isNetworkAvailable(ShowListActivity.this)) {
							VideoTagListResult tagListResult = new VideoTagListResult();
							// mTagList is written on the worker thread; it is read only after
							// VIDHP_DISVIEW is delivered.
							mTagList = tagListResult.getTagListResult(ShowListActivity.this, "doQueryTagListInterface",getResources().getString(R.string.language));
							if (mTagList != null) {
								sendEmptyMessage(VIDHP_DISVIEW);
							} else {
								sendEmptyMessage(NETWORK_ERROR);
							}
						}
					}
				}.start();
				break;

			case VIDHP_DISVIEW:
				// initFilter must come first, since setDefaultMapTag reads the rows it builds.
				initFilter();
				setDefaultMapTag();
				break;
			case NETWORK_ERROR:
			case 500:
				toastInfo(getResources().getString(R.string.no_connection_prompt));
				break;
			default:
				break;
			}
		}
		
		public void initviewdata() {
			sendEmptyMessage(VIDHP_INIT);
		}
		
		public void disview() {
			sendEmptyMessage(VIDHP_DISVIEW);
		}
		
		private void toastInfo(String text) {
			Toast.makeText(ShowListActivity.this, text, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	/**
	 * Keeps the tab highlight and the fragment's filter in step with the visible page; refreshData
	 * is skipped until the map has been seeded.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		currentPage = pager.getCurrentItem();
		changeTabsAttribute();
		if(map.size() > 0){
			adapter.refreshData();
		}
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	/**************************夜间模式******************************/
	private WindowManager mWindowManager ;
	private View mNightView = null;
	/**
	 * Does nothing in day mode; in night mode it adds the overlay and recolours the panels.
	 */
	private void estimateDayOrNight(){
		mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		if(dis_mode.equals("1")){
			night();
			root.setBackgroundResource(R.color.night);
			pager.setBackgroundResource(R.color.night);
			filterWrapper.setBackgroundResource(R.drawable.night_listview_selector);
			btn_filter.setTextColor(getResources().getColor(R.color.night_dark_black));
			filter_indicator.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			tabs.setBackgroundResource(R.color.night);
			tabs.setDividerColorResource(R.color.night_tab_subline);
			tabs.setUnderlineColorResource(R.color.night_tab_subline);
			if(lly_filter != null){
				lly_filter.setBackgroundResource(R.color.night);
			}
		}
	}
	
	/**
	 * Adds a full-window view tinted semi-transparent black that cannot take focus or touches, so
	 * input still reaches the activity. The view is created once and reused, and errors while
	 * adding it are ignored.
	 */
	public void night(){
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;
		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}
		try {
			mWindowManager.addView(mNightView, lp);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		// The overlay exists only in night mode; errors while removing it are ignored so the
		// activity can still finish being destroyed.
		if (mNightView != null) {
			try {
				mWindowManager.removeView(mNightView);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}
	
	/**
	 * Returns the display mode read from preferences in onCreate.
	 */
	public String getDisMode(){
		return dis_mode;
	}
}
