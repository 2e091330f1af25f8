/*
 * Shows the current user's saved drafts in a list and lets the user reopen or delete them.
 * onCreate opens two database adapters and reads the display mode, then builds the action bar and
 * views, loads drafts in initDatas and binds them in initAdapter; onRestart repeats the load and
 * bind. A mode field switches between normal mode, where tapping a draft reopens it, and edit
 * mode, where taps toggle checkboxes and a bottom menu offers select-all and delete. The checked
 * list is rebuilt from the items after each change, and a long rightward fling finishes the
 * activity.
 */
package com.huawei.it.xinsheng.bbs.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.writecard.WriteCardActivity;
import com.huawei.it.xinsheng.bbs.adapter.DraftBoxAdapter;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.bbs.bean.DraftResultItem;
import com.huawei.it.xinsheng.db.DraftAdapter;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import android.util.Log;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;

public class DraftBox extends SherlockActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private DraftAdapter draftBoxDao;
	private LinearLayout menu;// 菜单
	private ListView lv;
	private Button left_btn, right_btn,selectAll,delete;
	/**
	 * 0 is normal mode (tap opens a draft) and 1 is edit mode (tap toggles selection); only
	 * changeToEditType and changeToNormaoType change it.
	 */
	private int mode=0;
	/**
	 * Each draft is wrapped with a checked flag; initDatas clears and refills this same list
	 * object, so the adapter built on it in initAdapter keeps seeing current data.
	 */
	private ArrayList<DraftResultItem> items;
	private DraftBoxAdapter dba;
	/**
	 * Derived from items in initAdapter; the delete button iterates it.
	 */
	private ArrayList<DraftResult> checkedDraftResults;
	private ArrayList<DraftResult> drafts;
	private TNickListAdapter nickListDao;
	SharedPreferences sp;//记录用户的uid
	
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draft_box_main_layout);
		// Both database adapters stay open for the activity's lifetime and are closed in
		// onDestroy.
		draftBoxDao= new DraftAdapter(DraftBox.this);
		draftBoxDao.open();
		nickListDao= new TNickListAdapter(DraftBox.this);
		nickListDao.open();
		
		// Minimum rightward fling distance; e.g. a 1080-pixel-wide screen gives 540.
		flaggingWidth = getResources().getDisplayMetrics().widthPixels / 2;
		detector = new GestureDetector(getBaseContext(),
				new CustomGestureListener());
		// Read in initDatas for the "uid" key, falling back to -2 when absent.
		sp = getSharedPreferences("com.huawei.user",Context.MODE_APPEND);
		SharedPreferences setting = getSharedPreferences("com.huawei.setting",Context.MODE_APPEND);  
		// Must be read before setSupportActionBar and estimateDayOrNight, which both branch on it.
		dis_mode = setting.getString("dis_mode", "0"); //默认白天模式，"1"表示夜间模式

		// Order matters: estimateDayOrNight uses lv and root from initViews, and initAdapter
		// iterates items and checkedDraftResults, which initDatas creates.
		setSupportActionBar();
		initViews();
		estimateDayOrNight();
		initDatas();
		setListener();
		initAdapter();

	}
	

	private WindowManager mWindowManager;
	private String dis_mode;//1  - 夜间模式
	private void estimateDayOrNight() {
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		
		// Night mode adds a dimming overlay and dark background and divider; day mode sets only
		// the light divider.
		if(dis_mode.equals("1")){
			night();
			root.setBackgroundResource(R.color.night);
			lv.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
		}else{
			lv.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
		}
	}
	
	private View mNightView = null;
	public void night() {
		// Full-screen overlay window that is neither focusable nor touchable, so touches still
		// reach the activity beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, //类型  
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
				PixelFormat.TRANSLUCENT);
			
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;
		
		// The overlay view is reused across calls; an addView failure is swallowed and leaves the
		// screen undimmed.
		if (mNightView == null) {
			mNightView = new TextView(this);
			// Semi-transparent black, so the overlay dims rather than hides the content.
			mNightView.setBackgroundColor(0x55000000);
		}
		
		try {
			mWindowManager.addView(mNightView, lp);
		}catch(Exception ex) {

		}
	}
	
	
	private void setSupportActionBar(){
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		View v = getLayoutInflater().inflate(R.layout.title_bar_personal_center, null); 

		// Only night mode swaps the title bar background; day mode keeps the layout's own.
		if(dis_mode.equals("1")){
			SystemUtils.setBuildSDKBackground(v.findViewById(R.id.rly_title_bar), getResources().getDrawable(R.drawable.header_bg_night));
		}
		
		left_btn = (Button) v.findViewById(R.id.btn_left_personal);
		right_btn = (Button) v.findViewById(R.id.btn_right_two_personal);
		Button right_btn2 = (Button) v.findViewById(R.id.btn_right_personal);
		right_btn2.setVisibility(View.GONE);
		TextView tvw_title =(TextView) v.findViewById(R.id.tvw_title_personal);
		tvw_title.setText(getResources().getString(R.string.personal_draft));
		left_btn.setBackgroundResource(R.drawable.title_button_back_selector);
		right_btn.setText(getResources().getString(R.string.edit));
		
		ImageView ivw_title_state = (ImageView)v.findViewById(R.id.ivw_title_state_personal);
		ivw_title_state.setVisibility(View.GONE);
		
		left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		
		
		
		getSupportActionBar().setCustomView(v); 
	}
	
	private void initViews() {
		lv = (ListView) findViewById(R.id.lv_main_surface);
		selectAll=(Button)findViewById(R.id.selected_all);
		delete=(Button)findViewById(R.id.delete);
		menu = (LinearLayout) findViewById(R.id.menu);
		root = (LinearLayout) findViewById(R.id.draft_box_root);
	}

	private void setListener() {
		lv.setOnItemClickListener(this);
		delete.setOnClickListener(this);
		selectAll.setOnClickListener(this);
	}

	private void initAdapter() {
		// The first call creates the adapter on items; later calls only notify it, because it
		// holds the same list.
		if (dba == null) {
			dba = new DraftBoxAdapter(DraftBox.this, items, dis_mode);
			lv.setAdapter(dba);
		}else{
			dba.notifyDataSetChanged();
		}
		// Rebuilds the checked list from every item's flag, so it always mirrors what the
		// checkboxes show.
		checkedDraftResults.clear();
		for (DraftResultItem item : items) {
			if (item.isCheckedStatus()) {
				checkedDraftResults.add(item.getResult());
			} else {
				checkedDraftResults.remove(item.getResult());
			}
		}	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Normal mode opens the draft according to its stored type.
		if(mode==0){
			DraftResult draft= ((DraftResultItem)dba.getItem(position)).getResult();
			// The type is stored as a string; 1 opens a reply draft in the card detail screen, 0
			// opens a new-post draft in the editor, and any other value does nothing.
			int type =Integer.parseInt(draft.getType());
			if(type==1){
				Intent intent =getReplyIntent(draft);
				startActivity(intent);
			}else if(type==0){
				Intent intent= new Intent(DraftBox.this,WriteCardActivity.class);
				intent.putExtra("fromWhere", 0);//发新帖
				intent.putExtra("draftId", draft.getId());
				Log.i("henry", "post draftId:"+draft.getId());
				startActivity(intent);
			}
		}else if(mode==1){
			// Indexes items directly, which matches the adapter because both share the same list.
			DraftResultItem item = items.get(position);
			item.setCheckedStatus(!item.isCheckedStatus());
			initAdapter();
		}
	}
	
	/**
	 * Packs the draft id and its thread, board and class fields; fromWhere 0 tells the detail
	 * screen it was opened from the draft box.
	 */
	private Intent getReplyIntent(DraftResult draft){
		Intent intent =new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("draftId", draft.getId());
		bundle.putString("card_tid", draft.getTid());
		bundle.putString("fid", draft.getFid());
		bundle.putString("board_name", draft.getBoardName());
		bundle.putString("class_name", draft.getTclassName());
		bundle.putInt("fromWhere", 0);//0-从草稿箱
		intent = new Intent(this, CardDetailActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	protected void onDestroy() {
		draftBoxDao.close();
		draftBoxDao = null;
		nickListDao.close();
		nickListDao=null;
		// The overlay is removed only if it was actually attached to the window.
		if (mNightView != null && mNightView.getParent() != null) {
			mWindowManager.removeViewImmediate(mNightView);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selected_all:
			// Acts as a toggle: if every item is checked all are cleared, otherwise all are
			// checked.
			if (allIsSelected()) {
				for (DraftResultItem item : items) {
					item.setCheckedStatus(false);
				}
			} else {
				for (DraftResultItem item : items) {
					item.setCheckedStatus(true);
				}
			}
			initAdapter();
			break;
		case R.id.delete:
			// Deletes each checked draft by id, then reloads from the database and rebinds; an
			// empty selection only shows a toast.
			if(checkedDraftResults.size()>0){
				for (DraftResult result : checkedDraftResults) {
					draftBoxDao.deleteDataById(result.getId()+"");
				}
				initDatas();
				
				initAdapter();
			}else{
				Toast.makeText(DraftBox.this, getResources().getString(R.string.no_selected), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_left_personal:
			finish();
			break;
		case R.id.btn_right_two_personal:
			// The edit button does nothing but show the empty-box toast when there are no drafts.
			if(drafts==null||drafts.size()==0){
				showToast();
			}else{
				switch (mode) {
				case 0:
					changeToEditType();
					break;
				case 1:
					changeToNormaoType();
					// Leaving edit mode discards the whole selection.
					for (DraftResultItem item : items) {
						 item.setCheckedStatus(false);
					}
					checkedDraftResults.clear();
					break;
		
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 改为编辑模式
	 */
	private void changeToEditType(){
		mode=1;
		right_btn.setText(getResources().getString(R.string.cancel));
		right_btn.setTextColor(getResources().getColorStateList(R.color.white));
		menu.setVisibility(View.VISIBLE);
		dba.changeMode(mode);
		dba.notifyDataSetChanged();
	}
	
	/**
	 * 改为普通模式 
	 */
	private void changeToNormaoType(){
		mode=0;
		right_btn.setText(getResources().getString(R.string.edit));
		right_btn.setTextColor(getResources().getColorStateList(R.color.white));
		menu.setVisibility(View.GONE);
		dba.changeMode(mode);
		dba.notifyDataSetChanged();
	}

	/**
	 * 给adapter加载数据
	 */
	private void initDatas() {
		// Drafts are filtered by both the stored uid and the mask id of the nick row whose status
		// is 1.
		String maskId =nickListDao.getDataByStatus(1).getMaskId();
		drafts = draftBoxDao.queryAllData(String
				.valueOf(sp.getInt("uid", -2)),maskId);
		if(items==null){
			items = new ArrayList<DraftResultItem>();
		}else{
			items.clear();
		}
		if(checkedDraftResults==null){
			checkedDraftResults= new ArrayList<DraftResult>();
		}else{
			checkedDraftResults.clear();
		}
		
		// An empty or null result leaves items empty and tells the user the box is empty.
		if (drafts != null&&drafts.size()>0) {
			for (DraftResult result : drafts) {
				items.add(new DraftResultItem(result, false));
			}
		} else {
			showToast();//草稿箱为空
		}
		
		// After deleting the last draft, this drops back to normal mode and hides the menu; on the
		// first load dba is still null, so it is skipped.
		if((drafts==null||drafts.size()<=0)&&dba!=null){
			changeToNormaoType();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads so drafts saved or sent in the screens opened from here show up on return.
		initDatas();
		initAdapter();
	}
	
	private void showToast(){
		Toast.makeText(DraftBox.this, getResources().getString(R.string.draft_empty_box), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns true for an empty list, so select-all on no items simply clears nothing.
	 */
	private boolean allIsSelected(){
		for (DraftResultItem item : items) {
			if (!item.isCheckedStatus()) {
				return false;
			}
		}
		return true;
	}
	
	// --------------------------------滑动退出功能---------------------------------
	private LinearLayout root;
	/**
	 * 后退手势
	 */
	private GestureDetector detector;
	// 滑动退出所需的最小横向距离（屏幕宽度的一半）
	private int flaggingWidth = 0;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector consumes a fling, the event is turned into a cancel before normal
		// dispatch, so list items do not also treat it as a tap.
		if (detector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 处理用户滑动的效果
	 */
	public class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (e1 == null || e1 == null) {
				return false;
			}

			// 返回上个界面判断
			if (Math.abs((e1.getX() - e2.getX())) > (Math.abs(e1.getY() - e2
					.getY()))
					&& (e1.getX() - e2.getX()) <= -flaggingWidth) {
				finish();
				overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
				return true;
			}

			return false;
		}
	}

}
