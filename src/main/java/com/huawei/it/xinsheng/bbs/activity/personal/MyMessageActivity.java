package com.huawei.it.xinsheng.bbs.activity.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.fragement.MessageFragment;
import com.huawei.it.xinsheng.bbs.adapter.MessageAdapter;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-page pager: page 0 holds unread and page 1 read messages. The title bar edit, select-all and
 * delete buttons act on the MessageFragment of the current page.
 */
public class MyMessageActivity extends SherlockFragmentActivity implements
		View.OnClickListener {
	private ViewPager mViewPager;
	private CustomPagerSlidingTabScrip mPagerSlidingTabStrip;
	private MyPagerAdapter mAdapter;
	private Button left_btn, right_btn, selectAll, delete;
	private LinearLayout menu;// 菜单
	// 数据
	public MessageAdapter unreadedMsgAdp;
	public MessageAdapter readedMsgAdp;
	private List<String> titleList = new ArrayList<String>();
	private String maskId ="";

	private TNickListAdapter nickListDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_main_layout);
		getSharedPreferences("com.huawei.user",Context.MODE_APPEND);
		SharedPreferences setting = getSharedPreferences("com.huawei.setting",Context.MODE_APPEND);  
		dis_mode = setting.getString("dis_mode", "0"); //默认白天模式，"1"表示夜间模式
		// getMaskId must run before setAdapter, because every page fragment gets maskId in its
		// arguments. dis_mode must be read before the title bar is built, and initViews must run
		// before the night setup and listeners.
		getMaskId();
		setSupportActionBar();
		flaggingWidth = getResources().getDisplayMetrics().widthPixels / 2;
		listener = new GestureDetector(getBaseContext(), new LearnGestureListener());
		initViews();
		estimateDayOrNight();
		setListener();
		setAdapter();
	}

	private void setSupportActionBar(){
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		View v = getLayoutInflater().inflate(R.layout.title_bar_personal_center, null); 

		if(dis_mode.equals("1")){
			SystemUtils.setBuildSDKBackground(v.findViewById(R.id.rly_title_bar), getResources().getDrawable(R.drawable.header_bg_night));
		}
		
		left_btn = (Button) v.findViewById(R.id.btn_left_personal);
		right_btn = (Button) v.findViewById(R.id.btn_right_two_personal);
		Button right_btn2 = (Button) v.findViewById(R.id.btn_right_personal);
		right_btn2.setVisibility(View.GONE);
		TextView tvw_title =(TextView) v.findViewById(R.id.tvw_title_personal);
		tvw_title.setText(getResources().getString(R.string.personal_my_message));
		left_btn.setBackgroundResource(R.drawable.title_button_back_selector);
		right_btn.setText(getResources().getString(R.string.edit));
		right_btn.setBackgroundColor(0X000);
		ImageView ivw_title_state = (ImageView)v.findViewById(R.id.ivw_title_state_personal);
		ivw_title_state.setVisibility(View.GONE);
		
		left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		
		getSupportActionBar().setCustomView(v); 
	}
	
	/**
	 * The DAO is opened only to read the mask of the nick entry with status 1, then closed. The
	 * value is fixed for the life of this screen.
	 */
	private void getMaskId(){
		nickListDao= new TNickListAdapter(this);
		nickListDao.open();
		maskId =nickListDao.getDataByStatus(1).getMaskId();
		nickListDao.close();
	}
	
	private void initViews() {
		// 添加Tab的标题
		titleList.add(getResources().getString(R.string.unreaded_message));
		titleList.add(getResources().getString(R.string.readed_message));

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mPagerSlidingTabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);
		selectAll = (Button) findViewById(R.id.selected_all);
		delete = (Button) findViewById(R.id.delete);
		menu = (LinearLayout) findViewById(R.id.menu);

		mPagerSlidingTabStrip.setShouldExpand(true);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Sizes are given in dp and scaled by density. At density 2.0, 7.5 dp gives 15 px of
		// padding, the text is 32 px and the indicator 4 px.
		mPagerSlidingTabStrip.setDividerPadding((int) (dm.density * 7.5)); 
		
		LinearLayout ll = ((LinearLayout) mPagerSlidingTabStrip.getChildAt(0));
		ll.setPadding(0, (int) (dm.density * 7.5), 0, (int) (dm.density * 7.5));
		mPagerSlidingTabStrip.setTextColorResource(R.color.tab_text_color_unselected);
		
		mPagerSlidingTabStrip.setTextSize((int) ((float) 16.0f * dm.density));
		mPagerSlidingTabStrip.setIndicatorHeight((int) ((float) 2.0f * dm.density));
	}

	private void setListener() {
		mPagerSlidingTabStrip.setOnPageChangeListener(new PageChangeListener());
		delete.setOnClickListener(this);
		selectAll.setOnClickListener(this);
	}

	private void setAdapter() {
		mAdapter = new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		
		LinearLayout tabContainer = ((LinearLayout) mPagerSlidingTabStrip.getChildAt(0));
		// Tab 0 is coloured as selected by hand because onPageSelected is not called for the
		// initial page.
		TextView tab0 = (TextView) tabContainer.getChildAt(0);
		tab0.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
	}

	@Override
	protected void onDestroy() {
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
		case R.id.selected_all:
			selectAllItem();
			break;
		case R.id.delete:
			deleteSelectedItem();
			break;
		case R.id.btn_left_personal:
			finish();
			break;
		case R.id.btn_right_two_personal:
			changeFragmentMode(mViewPager.getCurrentItem());
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * instantiateItem returns the fragment already attached for that position, or builds one
	 * through getItem. The cast holds because getItem only ever returns a MessageFragment.
	 */
	private void changeFragmentMode(int position){
		MessageFragment mmf = 
				(MessageFragment)mAdapter.instantiateItem(mViewPager, position);
		mmf.toggleMode();
	}
	
	private void changeFragmentModeToNormal(int p){
		MessageFragment mmf = 
				(MessageFragment)mAdapter.instantiateItem(mViewPager, p);
		mmf.setNormalMode();
	}

	private void selectAllItem() {
		MessageFragment mmf = 
				(MessageFragment)mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
		mmf.selectAllItems();
	}

	private void deleteSelectedItem() {
		// Deleting needs the network. Without it only a toast is shown and nothing is removed.
		if(!SystemUtils.isNetworkConnected(this)){
			Toast.makeText(this, "网络异常，操作未保存", Toast.LENGTH_SHORT).show();
		}else{
			MessageFragment mmf =
					(MessageFragment)mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
			mmf.deleteCheckedItem();
		}
	}
	
	/**
	 * Only updates the title bar and menu; the edit state itself is kept by the fragment.
	 */
	public void changeToEditType(){
		right_btn.setText(getResources().getString(R.string.cancel));
		right_btn.setTextColor(getResources().getColorStateList(R.color.white));
		menu.setVisibility(View.VISIBLE);
	}
	
	public void changeToNormaoType(){
		right_btn.setText(getResources().getString(R.string.edit));
		right_btn.setTextColor(getResources().getColorStateList(R.color.white));
		menu.setVisibility(View.GONE);
	}
	

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// 改变顶部tab
			changeSlipTapTextColor(position);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	
	/**
	 * 改变顶部slipTab的文字颜色
	 * @param popsion
	 */
	private void changeSlipTapTextColor(int popsion){
		// With two pages, p is the other page. It is put back to normal mode and greyed when the
		// user switches away.
		int p = 0;
		if(popsion==0){  //选中了第一个 则把第二个变灰
			p =1;  
		}else{ // 反之
			p=0;
		}
		changeFragmentModeToNormal(p);
		LinearLayout tabContainer = ((LinearLayout) mPagerSlidingTabStrip.getChildAt(0));
		TextView tab0 = (TextView) tabContainer.getChildAt(popsion);
		tab0.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));
		if("1".equals(dis_mode)){
			((TextView) tabContainer.getChildAt(p)).setTextColor(getResources().getColorStateList(R.color.night_dark_black));
		}else{
			( (TextView) tabContainer.getChildAt(p)).setTextColor(getResources().getColorStateList(R.color.tab_text_color_unselected));
		}
	}
	
	/**
	 * 改变tab的显示内容
	 * @param count
	 * @param tabPopsion
	 */
	public void updateTitleTab(int count, int tabPopsion){
		LinearLayout tabContainer = ((LinearLayout) mPagerSlidingTabStrip.getChildAt(0));
		
		if(tabPopsion==0){
			((TextView) tabContainer.getChildAt(tabPopsion)).setText(
					getResources().getString(R.string.unreaded_message)+ "(" + count + ")");
		
		}else if (tabPopsion ==1){
		
			((TextView) tabContainer.getChildAt(tabPopsion)).setText(
					getResources().getString(R.string.readed_message)+ "(" + count + ")");
			
		}
		mPagerSlidingTabStrip.invalidate();
	}

	class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Must stay equal to the number of titles in titleList and the positions handled by
			// the tab code.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment gets its page position as "type" plus the current maskId.
			MessageFragment mf = new MessageFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("type", position);
			bundle.putString("maskId", maskId);
			mf.setArguments(bundle);
			return mf;
		}
	}

	// 滑动退出所需的最小横向距离（屏幕宽度的一半）
	private int flaggingWidth = 0;

	/**
	 * 后退手势
	 */
	private GestureDetector listener = null;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector reports the event handled, it is cancelled for the pager and the
		// fragments below.
		if (listener.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private WindowManager mWindowManager;
	private String dis_mode;
	private void estimateDayOrNight() {
		SharedPreferences setting = getSharedPreferences("com.huawei.setting",Context.MODE_APPEND);  
		dis_mode = setting.getString("dis_mode", "0"); //默认白天模式，"1"表示夜间模式
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Night mode darkens the pager and recolours the tab strip text, dividers and underline.
		if(dis_mode.equals("1")){
			night();
			
			mViewPager.setBackgroundResource(R.color.night);
			mPagerSlidingTabStrip.setBackgroundResource(R.color.night);
			mPagerSlidingTabStrip.setTextColorResource(R.color.night_dark_black);
			mPagerSlidingTabStrip.setDividerColorResource(R.color.night_tab_subline);
			mPagerSlidingTabStrip.setUnderlineColorResource(R.color.night_tab_subline);
		}
	}
	
	private View mNightView = null;
	/**
	 * Adds a non-focusable, non-touchable translucent overlay so the pages stay usable under the
	 * dimming. A failing addView is ignored.
	 */
	public void night() {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, //类型  
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
				PixelFormat.TRANSLUCENT);
			
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;
		
		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}
		
		try {
			mWindowManager.addView(mNightView, lp);
		}catch(Exception ex) {
			
		}
	}
	
	/**
	 * 处理用户滑动的效果
	 */
	public class LearnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
			if (e1 == null || e1 == null) {
				return super.onFling(e1, e2, velocityX, velocityY);
			}

			// 返回判断
			if (mViewPager.getCurrentItem() == 0
					&& Math.abs((e1.getX() - e2.getX())) > Math.abs(e1.getY()
							- e2.getY())
					&& (e1.getX() - e2.getX()) <= -flaggingWidth) {
				finish();
				overridePendingTransition(R.anim.right_push_in,
						R.anim.right_push_out);
				return true;
			}

			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}
}
