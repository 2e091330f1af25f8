/*
 * Lists the signed-in user's saved circle post drafts from the local database and lets the user
 * reopen one, or select drafts and delete them in an edit mode. initLayout loads the drafts for
 * the stored uid and the nickname mask with status 1, and wraps each one as an unselected
 * DraftSelectItem. refreshList then binds the list and rebuilds selectedList from the items'
 * flags. In normal mode, tapping a row shows a wait dialog and requests that circle's permissions,
 * passing the row position as the request flag. onResponse parses the reply, and handlePopedoms
 * uses the position to open the reply or topic screen. A rightward fling longer than half the
 * screen width closes the activity.
 */
package com.huawei.it.xinsheng.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.DraftListAdapter;
import com.huawei.it.xinsheng.bbs.bean.DraftSelectItem;
import com.huawei.it.xinsheng.bbs.bean.PostDraft;
import com.huawei.it.xinsheng.bbs.http.model.CommonGetModel;
import com.huawei.it.xinsheng.bbs.http.model.base.HttpResponseListener;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.util.GroupPopedomChecker;
import com.huawei.it.xinsheng.main.http.CircleMessageParser;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleDraftBox extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HttpResponseListener {
	private UploadProgressDialog progressDialog;
	private Button backButton;
	private Button editButton;
	SharedPreferences prefs;
	private TextView personalTitleView;
	private DraftListAdapter listAdapter;
	/**
	 * Drafts as last loaded by initLayout. Null or empty means the box is empty, which blocks the
	 * edit button and delays attaching the adapter.
	 */
	private ArrayList<PostDraft> draftList = null;	
	/**
	 * 0 is normal mode, where a tap opens the draft; 1 is select mode, where a tap toggles the
	 * row. enterEditMode and exitEditMode also hand this value to the adapter.
	 */
	private int editMode = 0;
	private ListView listView;
	private Button selectAllButton;
	private Button deleteButton;
	private LinearLayout menuLayout;
	private CommonGetModel commonModel;
	/**
	 * The shortest rightward drag, in pixels, that closes the screen. On a 1080-pixel-wide display
	 * this is 540.
	 */
	private int halfWidth;
	private GestureDetector flingFinishDetector;
	private DraftAdapter draftAdapter;
	private TNickListAdapter nickListAdapter;
	private String skinMode;
	private LinearLayout rootLayout;
	/**
	 * Holds one item per draft in draftList, in the same order, so a list position indexes both
	 * lists. It is cleared and refilled rather than replaced, because the adapter was built with
	 * this instance.
	 */
	private ArrayList<DraftSelectItem> selectableList; 
	/**
	 * The drafts whose items are currently flagged. refreshList rebuilds it, and the delete button
	 * acts on it.
	 */
	private ArrayList<PostDraft> selectedList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		commonModel = new CommonGetModel(getApplicationContext());
		// Permission replies from this model arrive in onResponse below.
		commonModel.setListener(this);
		// initLayout reads draftAdapter, nickListAdapter and prefs, so they are set here before
		// the base onCreate runs.
		initData();
		super.onCreate(savedInstanceState);
	}

	private void initData() {
		draftAdapter = new DraftAdapter(this);
		// Opened once per activity and closed in onDestroy.
		draftAdapter.open();
		nickListAdapter = new TNickListAdapter(this);
		nickListAdapter.open();
		halfWidth = getResources().getDisplayMetrics().widthPixels/2;
		flingFinishDetector = new GestureDetector(getBaseContext(), new FlingFinishListener());
		// The stored "uid" read here decides whose drafts initLayout loads.
		prefs = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
		skinMode = ToastUtil.getSkinMode(this);
	}

	private void refreshList() {
		// The adapter is created once and attached only when drafts exist at that moment; later
		// calls attach it if it is not attached yet and refresh it.
		if(null == listAdapter){
			listAdapter = new DraftListAdapter(this, selectableList, skinMode);
			if(draftList!=null && draftList.size()>0){
				listView.setAdapter(listAdapter);
			}
		}else{
			if(listView.getAdapter() == null){
				listView.setAdapter(listAdapter);
			}
			listAdapter.notifyDataSetChanged();
		}

		// The selection is rebuilt from the flags on every refresh, so delete and select-all
		// always see the toggles just made.
		selectedList.clear();
		for (DraftSelectItem selectedItem : selectableList) {
			if (selectedItem.isSelected()) {
				selectedList.add(selectedItem.getDraft());
			} else {
				selectedList.remove(selectedItem.getDraft());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editMode == 0) {
			// The permissions are checked before the draft opens. The position is passed as the
			// request flag so that onResponse can find this same draft again.
			PostDraft draft = ((DraftSelectItem) listAdapter.getItem(position)).getDraft();
			progressDialog.show();
			commonModel.requestWithParam("", HttpParams.getCirclePopedomUrl(this, draft.getCircleId()),
					position,false);
		} else if (editMode == 1) {
			DraftSelectItem selectableItem = selectableList.get(position);
			// Flips the flag; refreshList then redraws the row and updates selectedList.
			selectableItem.setSelected(selectableItem.isSelected() ? false : true);
			refreshList();
		}
	}

	private void handlePopedoms(ArrayList<CirclePopedomsResult> listPopedom, int position) {
		progressDialog.dismiss();
		PostDraft draft = ((DraftSelectItem) listAdapter.getItem(position)).getDraft();
		// The draft type arrives as a string; a non-numeric value makes parseInt throw
		// NumberFormatException. Type 1 needs the reply permission, type 0 needs the post
		// permission, and any other type does nothing once the dialog is dismissed.
		int type=Integer.parseInt(draft.getType());
		if(type==1)//回帖权限
		{
			if (GroupPopedomChecker.hasPopedom(listPopedom, "group_bbs_reply")){
				
				Intent toIntent = buildDetailIntent(draft);
				// The fetched permission list goes along with the intent so that the next screen
				// gets the same result this check used.
				toIntent.putExtra("listPopedom", listPopedom);
				startActivity(toIntent);
			}
			else{
				ToastUtil.showToast("您没有该圈子的回帖权限");
			}
		}
		if(type==0)
		{
			if (GroupPopedomChecker.hasPopedom(listPopedom, "group_bbs_post")){
				Intent toIntent = new Intent(CircleDraftBox.this, CreateTopicActivity.class);
				toIntent.putExtra("fromWhere", 0);
				toIntent.putExtra("draftId", draft.getDraftId());
				toIntent.putExtra("gid", draft.getCircleId());
				toIntent.putExtra("gName", draft.getCircleName());
				toIntent.putExtra("listPopedom", listPopedom);
				startActivity(toIntent);
			}else {
				ToastUtil.showToast("您没有该圈子的发帖权限");
			}
		}
	}

	private Intent buildDetailIntent(PostDraft draft) {
		// Opens the circle detail screen with the draft id, tid, circle id and name, and class
		// name, marking fromWhere 0.
		Intent toIntent = new Intent();
		Bundle bundle=new Bundle();
		bundle.putInt("draftId", draft.getDraftId());
		bundle.putString("card_tid", draft.getTid());//tid
		bundle.putString("circle_id", draft.getCircleId());//圈子id
		bundle.putString("circle_name", draft.getCircleName());//圈子名称
		bundle.putString("class_name", draft.getClassName());
		bundle.putInt("fromWhere", 0);
		toIntent.setClass(CircleDraftBox.this, CirleDetailActivity.class);
		toIntent.putExtras(bundle);
		return toIntent;
	}

	@Override
	protected void onDestroy() {
		// Closes the two DB adapters opened in initData.
		draftAdapter.closeDb();
		draftAdapter = null;
		nickListAdapter.close();
		nickListAdapter = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_personal:	
			finish();
			break;
		case R.id.btn_right_two_personal:
			// With no drafts, the edit button only shows the hint and the mode stays as it was.
			if (draftList == null || draftList.size() == 0) {
				showEmptyHint();
				return;
			}			
			switch (editMode) {
			case 0:
				enterEditMode();	
				break;
			case 1:
				exitEditMode();
				// Leaving edit mode clears every flag and the selection, so the next entry starts
				// with nothing selected.
				for (DraftSelectItem i : selectableList) {
					i.setSelected(false);
				}
				selectedList.clear();
				break;
			}
			break;
		case R.id.selected_all:
			// Acts as a toggle: if every item is selected, all are cleared; otherwise all are
			// selected. An empty list counts as all selected.
			if (isAllSelected()) {
				for (DraftSelectItem i : selectableList) {
					i.setSelected(false);
				}
			} else {
				for (DraftSelectItem i : selectableList) {
					i.setSelected(true);
				}
			}
			refreshList();
			break;
		case R.id.delete:
			if (selectedList.size() > 0) {
				for (PostDraft en : selectedList) {
					// Each selected draft is deleted by its id as a string. initLayout then
					// reloads both lists from the database and leaves edit mode if the box is now
					// empty.
					draftAdapter.deleteById(en.getDraftId() + "");
				}
				initLayout();
			}else{
				ToastUtil.showToastRes(R.string.no_selected);
			}
			break;
		}
	}

	private void enterEditMode() {
		editMode = 1;
		editButton.setText(getResources().getString(R.string.cancel));
		// skinMode "1" means night mode; it is read once in initData and does not follow
		// later theme changes.
		if(skinMode.equals("1")){//夜间模式的字体颜色
			editButton.setTextColor(getResources().getColor(R.color.night_dark_black));
		}else{
			editButton.setTextColor(getResources().getColorStateList(R.color.black));
		}
		menuLayout.setVisibility(View.VISIBLE);
		listAdapter.setEditMode(editMode);
		listAdapter.notifyDataSetChanged();
	}

	private void exitEditMode() {
		editMode = 0;
		editButton.setText(getResources().getString(R.string.edit));
		if(skinMode.equals("1")){//夜间模式的字体颜色
			editButton.setTextColor(getResources().getColor(R.color.night_dark_black));
		}else{
			editButton.setTextColor(getResources().getColorStateList(R.color.black));
		}
		menuLayout.setVisibility(View.GONE);
		listAdapter.setEditMode(editMode);
		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads on return, so drafts changed on a screen opened from here appear in their
		// current state.
		initLayout();
	}
	private void showEmptyHint() {
		ToastUtil.showToastRes(R.string.draft_empty_box);
	}

	/**
	 * Returns true for an empty list, because no item fails the check.
	 */
	private boolean isAllSelected() {
		for (DraftSelectItem i : selectableList) {
			if (!i.isSelected()) {
				return false;
			}
		}
		return true;
	}

	public class FlingFinishListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// With no recorded start event there is no distance to measure, so the fling is
			// ignored.
			if (e1 == null) {
				return false;
			}

			float x = Math.abs(e1.getX() - e2.getX());
			float y = Math.abs(e1.getY() - e2.getY());
			// The horizontal distance must exceed the vertical, and the finger must move right by
			// at least halfWidth. With halfWidth 540, a drag from x=100 to x=700 gives -600 <=
			// -540, so the screen closes.
			if (x > y && (e1.getX() - e2.getX()) <= -halfWidth) {
				finish();
				overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
				return true;
			}

			return false;
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (flingFinishDetector.onTouchEvent(ev)) {
			// Once the detector handles the fling, the event is turned into a cancel before normal
			// dispatch, so the list does not also treat it as a tap.
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}

		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected int getTitleBarLayout() {
		return CResoure.getLayoutId(getBaseContext(), "title_bar_personal_center");
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void initTitleBar() {
		getActionBarSafe().setDisplayShowCustomEnabled(true);
		getActionBarSafe().setCustomView(getLayoutInflater().inflate(getTitleBarLayout(), null));
		backButton = (Button) getCustomTitleView().findViewById(R.id.btn_left_personal);
		editButton = (Button)getCustomTitleView().findViewById(R.id.btn_right_two_personal);
		getCustomTitleView().findViewById(R.id.btn_right_personal).setVisibility(View.GONE);
		personalTitleView = (TextView)getCustomTitleView().findViewById(R.id.tvw_title_personal);
		personalTitleView.setText(getResources().getString(R.string.personal_draft));
		editButton.setText(getResources().getString(R.string.edit));
		((ImageView)getCustomTitleView().findViewById(R.id.ivw_title_state_personal)).setVisibility(View.GONE);

	}

	@Override
	protected void applyTitleBarTheme(boolean isNightModel) {
		if (isNightModel) {
			getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
			backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
			editButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));//设置文本的颜色
			personalTitleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
		} else {
			getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
			backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
			editButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
			personalTitleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
		}
	}

	@Override
	protected void initLayout() {
		// The default uid of -2 is used when no "uid" is stored. Drafts are matched on the uid,
		// the mask of the nickname with status 1, and "1".
		String maskId = nickListAdapter.findNickByStatus(1).getMaskId();
		String uid=String.valueOf(prefs.getInt("uid", -2));//获取登录后的uid值
		draftList = draftAdapter.queryDrafts(uid, maskId,"1");
		if (selectableList == null) {
			selectableList = new ArrayList<DraftSelectItem>();
		}else{
			selectableList.clear();
		}
		if (selectedList == null) {
			selectedList = new ArrayList<PostDraft>();
		}else{
			selectedList.clear();
		}
		if (draftList == null || draftList.size() == 0) {
			showEmptyHint();
		}else{
			for (PostDraft entity : draftList) {
				// Every loaded draft starts unselected.
				selectableList.add(new DraftSelectItem(entity,false));
			}
		}
		if(draftList == null || draftList.size() == 0){
			// The null check is needed because exitEditMode calls listAdapter. Exiting here hides
			// the delete menu once the last draft is gone.
			if(listAdapter!=null){
				exitEditMode();
			}
		}
		refreshList();
	}

	@Override
	protected void initListeners() {
		listView.setOnItemClickListener(this);
		deleteButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.draft_box_main_layout);
		listView = (ListView) findViewById(R.id.lv_main_surface);
		selectAllButton = (Button) findViewById(R.id.selected_all);
		deleteButton = (Button) findViewById(R.id.delete);
		menuLayout = (LinearLayout) findViewById(R.id.menu);
		rootLayout = (LinearLayout) findViewById(R.id.draft_box_root);
		// Shown when a permission request starts; it is dismissed in handlePopedoms or on any
		// failure path in onResponse.
		progressDialog = ToastUtil.createProgressDialog(this, 1);

	}

	/**
	 * 是否将视图按夜间模式处理
	 * 
	 * @param isNightModel
	 *            -- 夜间模式
	 */
	@Override
	protected void updateOverlay(boolean isNightModel) {
		super.updateOverlay(isNightModel);// 调用基类的夜间模式
		if (isNightModel) {
			// Only night mode sets the root background; the day branch changes just the list
			// divider.
			rootLayout.setBackgroundResource(R.color.night);
			listView.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
		} else {
			listView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
		}
	}

	/**
	 * 请求成功的回调方法
	 */
	@Override
	public void onResponse(String url, String response, int flag) {
		JSONObject jresult = null;
		try {
			jresult = new JSONObject(response);			
			// A missing "code" defaults to "-1" and so counts as failure. Only "1" goes on to
			// parse the permissions, with flag as the row position.
			String result = jresult.optString("code", "-1");
			if(result.equals("1")){
				handlePopedoms(CircleMessageParser.parseCirclePopedoms(jresult).getListResult(), flag);
			}
			else{
				progressDialog.dismiss();
				ToastUtil.showToast("获取权限失败，请重试");
			}
				 						
		} catch (JSONException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			ToastUtil.showToast("获取权限失败，请重试");
		}
	}
	
}
