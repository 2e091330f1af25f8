/*
 * Shows the video download manager: a title bar, two swipeable tabs built from plain ListViews
 * (completed and downloading), and a bottom menu for selecting and deleting downloads. onCreate
 * reads the day/night setting, builds views, loads rows from the TAttachAdapter database, and
 * attaches the adapters, in that order. The rows from the database (results) are wrapped as items
 * with a check flag, and the checked list is rebuilt from those flags after every change. The
 * title bar's right button switches between a normal mode, where tapping a row plays its file, and
 * an edit mode, where tapping toggles the row's check.
 */
package com.huawei.it.xinsheng.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.DownLoadManagerAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.bbs.bean.TAttachResultItem;
import com.huawei.it.xinsheng.db.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.video.util.FileService;
import android.util.Log;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 心声视频_下载管理活动
 */
public class VideoListActivity extends SherlockActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private static final String TAG = "VideoListActivity";
	private LinearLayout menu;
	private Button selectAll;
	private Button delete;
	private ViewPager mViewPager;
	/**
	 * 标签集合
	 */
	private List<View> viewList = new ArrayList<View>();
	/**
	 * 标签对应的标题集合
	 */
	private List<String> titleList = new ArrayList<String>();
	private CustomPagerSlidingTabScrip mPagerSlidingTabStrip;
	private ListView loadingListView;
	private ListView loadedListView;
	private DownLoadManagerAdapter adapter;
	private Button left_btn;
	private Button right_btn;
	private int mode=0;//0表示非编辑模式，1表示编辑模式
	private TAttachAdapter downloadManagerDao;
	private MyPagerAdapter mAdapter;
	private String dis_mode;
	/**
	 * 应该显示的下载列表
	 */
	private ArrayList<TAttachResult> results;
	/**
	 * One wrapper per entry of results, in the same order and unchecked when built, so ListView
	 * positions index straight into this list.
	 */
	private ArrayList<TAttachResultItem> items;
	/**
	 * Derived from the check flags in items by initAdapter, and read by the delete button; it is
	 * emptied whenever data is reloaded or edit mode ends.
	 */
	private ArrayList<TAttachResult> checkedAttachResults;
	/**
	 * Full-screen overlay added by night() in night mode; onDestroy removes it from the window
	 * manager.
	 */
	private View mNightView = null;
	private WindowManager mWindowManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down_load_manager_layout);
		XinshengApp.getInstance().addActivityToStack(this);
		downloadManagerDao=new TAttachAdapter(this);
		// The database must be open before initDatas queries it; onDestroy closes it.
		downloadManagerDao.open();
		//判断为夜间模式还是日间模式
		SharedPreferences setting=this.getSharedPreferences("com.huawei.setting", Context.MODE_MULTI_PROCESS);
		// Only the value "1" turns on night styling; any other stored value, or a missing key,
		// leaves day styling.
		dis_mode=setting.getString("dis_mode", "0");
		
		// Order matters: setSupportActionBar reads dis_mode, estimateDayOrNight styles views that
		// initViews creates, and initAdapter iterates items and checkedAttachResults, which
		// initDatas creates.
		setSupportActionBar();
		initViews();
		estimateDayOrNight();
		initDatas();
		setListener();
		initAdapter();
		XinshengApp.getInstance().addActivityToStack(this);
	}
	
	
	/**
	 * 设置本地标题栏
	 */
	private void setSupportActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View v=getLayoutInflater().inflate(R.layout.title_bar, null);
        // In night mode the custom title bar gets the night header background.
        if(dis_mode.equals("1")){
        	SystemUtils.setBuildSDKBackground(v.findViewById(R.id.rly_title_bar),getResources().getDrawable(R.drawable.header_bg_night));
        }
        left_btn=(Button) v.findViewById(R.id.btn_left);
        right_btn=(Button) v.findViewById(R.id.btn_right_two);
        v.findViewById(R.id.btn_right).setVisibility(View.GONE);
        TextView tv_title=(TextView) v.findViewById(R.id.tvw_title);
        tv_title.setText(getResources().getString(R.string.down_load_manager));
        left_btn.setBackgroundResource(R.drawable.title_button_back_selector);
        right_btn.setBackgroundResource(R.drawable.title_button_delete_selector);
        ImageView view=(ImageView) v.findViewById(R.id.ivw_title_state);
        view.setVisibility(View.GONE);
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        getSupportActionBar().setCustomView(v);
	}
	/**
	 * 初始化视图
	 */
	private void initViews() {
		loadingListView=new ListView(this);
		loadedListView=new ListView(this);
		// The order of viewList must match titleList: index 0 is the completed list and index 1
		// the downloading list, which is what onPageSelected assumes.
		viewList.add(loadedListView);
		viewList.add(loadingListView);
		titleList.add(getResources().getString(R.string.download_completed));
		titleList.add(getResources().getString(R.string.downloading));
		mViewPager= (ViewPager) findViewById(R.id.viewpager);
		mPagerSlidingTabStrip= (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);
		mPagerSlidingTabStrip.setShouldExpand(true);	//设置tab标签填充父容器
		mPagerSlidingTabStrip.setTextColorResource(R.color.black);	//设置tab标签的文本颜色
		// Sizes are multiplied by screen density to get pixels, e.g. density 2.0 gives an 18 * 2.0
		// = 36 px text size and a 2 * 2.0 = 4 px indicator.
		mPagerSlidingTabStrip.setTextSize((int)(18 * getResources().getDisplayMetrics().density));//设置tab标题的字号
		mPagerSlidingTabStrip.setIndicatorHeight((int)(2 * getResources().getDisplayMetrics().density));//设置tab标签上横线
		mPagerSlidingTabStrip.setIndicatorColorResource(R.color.subline_color);	//设置标签上横线的颜色
		//初始化底部菜单
		selectAll=(Button) findViewById(R.id.selected_all);
		delete=(Button) findViewById(R.id.delete);
		menu=(LinearLayout) findViewById(R.id.menu);
}
	/**
	 * 设置监听器
	 */
	private void setListener() {
		mPagerSlidingTabStrip.setOnPageChangeListener(new PageChangeListener());
		loadedListView.setOnItemClickListener(this);
		delete.setOnClickListener(this);
		selectAll.setOnClickListener(this);
	}
	
	/**
	 * 用于传输数据
	 */
	private void initAdapter() {
		mAdapter=new MyPagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		// The strip's first child is the row holding one TextView per tab; tab 0 starts
		// highlighted because the pager opens on page 0.
		LinearLayout tab=(LinearLayout) mPagerSlidingTabStrip.getChildAt(0);
		((TextView)tab.getChildAt(0)).setTextColor(getResources().getColorStateList(R.color.subline_color));
		// Created once; later calls only refresh it, since it holds the same items list that
		// initDatas clears and refills in place.
		if(adapter==null){
			adapter=new DownLoadManagerAdapter(items, this,dis_mode);
			// The completed list gets its adapter as soon as the adapter is created, even with no
			// rows yet.
			loadedListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		// Rebuilds the checked list from scratch so it matches the current flags, e.g. checking
		// rows 0 and 2 of three leaves exactly those two results in it.
		checkedAttachResults.clear();
		for(TAttachResultItem item:items){
			if(item.isCheckedStatus()){
				checkedAttachResults.add(item.getResult());
			}else{
				checkedAttachResults.remove(item.getResult());
			}
		}
		
	}
	
	class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return viewList.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because instantiateItem returns the page view itself as the key object.
			return arg0==arg1;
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
			return titleList.get(position);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.i(TAG, (viewList.get(position)==null)+"");
			((ViewPager) container).addView(viewList.get(position), 0);  
			return viewList.get(position);
		}
	}
	
	class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Highlights the selected tab's title and resets the other one; positions other than 0
			// and 1 change nothing.
			LinearLayout tab=(LinearLayout) mPagerSlidingTabStrip.getChildAt(0);
			switch (position) {
			case 0:
				((TextView)tab.getChildAt(0)).setTextColor(getResources().getColorStateList(R.color.subline_color));
				((TextView)tab.getChildAt(1)).setTextColor(getResources().getColorStateList(R.color.black));
				break;
			case 1:
				((TextView)tab.getChildAt(1)).setTextColor(getResources().getColorStateList(R.color.subline_color));
				((TextView)tab.getChildAt(0)).setTextColor(getResources().getColorStateList(R.color.black));
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In normal mode a tap plays the downloaded file through an intent built from its stored
		// path; in edit mode it flips the row's check and reruns initAdapter to refresh the list
		// and the checked list.
		if(mode==0){
			TAttachResult attach=((TAttachResultItem)adapter.getItem(position)).getResult();
			Intent intent= FileService.getVideoIntent(attach.getPath());
			startActivity(intent);
		}else if(mode==1){
			TAttachResultItem item=items.get(position);
			item.setCheckedStatus(item.isCheckedStatus()?false:true);
			initAdapter();
		}
	}
	
	@Override
	protected void onDestroy() {
		downloadManagerDao.close();
		downloadManagerDao=null;
		// Removing the overlay can throw if it was never attached, so the error is swallowed to
		// let destruction continue.
		if (mNightView != null) {
			try {
				mWindowManager.removeView(mNightView);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selected_all://全选
			// Acts as a toggle: if every row is checked (also true for an empty list) all are
			// unchecked, otherwise all are checked.
			boolean allSelected=allIsSelected();
			if(allSelected){
				for(TAttachResultItem item:items){
					item.setCheckedStatus(false);
				}
			}else{
				for(TAttachResultItem item:items){
					item.setCheckedStatus(true);
				}
			}
			initAdapter();
			break;
		case R.id.delete://删除
			// For each checked result, the database row is deleted by its id cast to int, then the
			// file at its path; initDatas then reloads rows unchecked and initAdapter refreshes
			// the list.
			for(TAttachResult result:checkedAttachResults){
				downloadManagerDao.deleteDataById((int) result.getId());
				File file=new File(result.getPath());
				file.delete();
			}
			initDatas();
			initAdapter();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right_two:
			// Entering edit mode with no downloads only shows the empty toast; leaving edit mode
			// is always allowed.
			if(mode==0&&(results==null||results.size()==0)){
				showToast();
				return;
			}
			switch (mode) {
			case 0://如果是非编辑模式，则进入编辑模式
				changeToEditType();
				break;
			case 1://如果是编辑模型，则进入非编辑模式
				changeToNormaoType();
				// Leaving edit mode drops all selections so they don't carry into the next edit
				// session.
				for(TAttachResultItem item:items){
					item.setCheckedStatus(false);
				}
				checkedAttachResults.clear();
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 切换到编辑模式，所有显示权限已经打开，并且更改了标题栏的显示
	 */
	private void changeToEditType() {
		mode=1;
		right_btn.setText(getResources().getString(R.string.cancel));
		right_btn.setTextColor(getResources().getColorStateList(R.color.white));
		ViewGroup.LayoutParams lp=right_btn.getLayoutParams();
		lp.width=ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		right_btn.setLayoutParams(lp);
		menu.setVisibility(View.VISIBLE);
		adapter.changeMode(mode);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 切换到非编辑模式，注意更改相关的显示。
	 */
	private void changeToNormaoType() {
		mode=0;
		right_btn.setText("");
		right_btn.setText(getResources().getString(R.string.edit));
		right_btn.setTextColor(getResources().getColorStateList(R.color.white));
		menu.setVisibility(View.GONE);
		adapter.changeMode(mode);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 初始化数据，在多个地方要调用，故写一个函数来初始化 
	 */
	private void initDatas() {
		// Reloads every row and rebuilds items and checkedAttachResults in place, keeping the list
		// objects the adapter already holds.
		results=downloadManagerDao.queryAllData();
		if(items==null){
			items=new ArrayList<TAttachResultItem>();
		}else{
			items.clear();
		}
		if(checkedAttachResults==null){
			checkedAttachResults=new ArrayList<TAttachResult>();
		}else{
			checkedAttachResults.clear();
		}
		if(results!=null&&results.size()>0){
			for(TAttachResult result:results){
				items.add(new TAttachResultItem(result,false));
			}
		}else{
			// A null or empty query result leaves items empty and shows the empty message.
			Toast.makeText(this, getResources().getString(R.string.down_load_manager_empty), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads from the database on return, so changes made while the activity was stopped
		// appear.
		initDatas();
		initAdapter();
	}
	
	/**
	 * 判断是否全选
	 */
	private boolean allIsSelected() {
		// Returns true for an empty list, since no unchecked item is found.
		for(TAttachResultItem item:items){
			if(!item.isCheckedStatus())
				return false;
		}
		return true;
	}
	
	/**
	 * 提示内容为空
	 */
	private void showToast(){
		Toast.makeText(this, getResources().getString(R.string.download_empty_box), Toast.LENGTH_SHORT).show();
	}
	/**
	 * 判断日夜间模式
	 */
	private void estimateDayOrNight() {
		mWindowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if(dis_mode.equals("1")){
			night();
			mViewPager.setBackgroundResource(R.color.night);
			loadingListView.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
			loadedListView.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
			mPagerSlidingTabStrip.setBackgroundResource(R.color.night);
			mPagerSlidingTabStrip.setTextColorResource(R.color.night_dark_black);
			mPagerSlidingTabStrip.setDividerColorResource(R.color.night_tab_subline);
			mPagerSlidingTabStrip.setUnderlineColorResource(R.color.night_tab_subline);
		}
	}

	/**
	 * 添加夜间模式半透明遮罩
	 */
	public void night(){
		// The overlay fills the window and is neither touchable nor focusable, so touches and
		// focus still reach the views below it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.BOTTOM;
		params.y = 10;
		
		// The mask view is created only once and reused if night() runs again.
		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}
		try {
			// Any failure to add the overlay is ignored and the screen simply shows without the
			// mask.
			mWindowManager.addView(mNightView, params);
		} catch (Exception ex) {
			
		}
	}
}
