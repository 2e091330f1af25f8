/*
 * Shows the current nick's video uploads in a pull-to-refresh list that merges rows stored locally
 * through UploadTrackAdapter with pages fetched from the server by VideoUploadResult. onCreate
 * builds the action bar and views, then refreshView loads the local rows through initDatas and
 * asks UploadHandler to fetch page 1. Network calls run on worker threads that post their results
 * back to the handler, which appends them to lstUploadTrackResult and updates the list footer.
 * Tapping a row starts, pauses or plays an upload depending on its state, talking to
 * UploadService, and an edit mode lets rows be checked and deleted. The UploadBroadcastReceiver is
 * built with this activity, and the public getters and refresh methods are available to it.
 */
package com.huawei.it.xinsheng.video.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.db.UploadTrackAdapter;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.video.adapter.UploadManagerAdapter;
import com.huawei.it.xinsheng.video.broadcast.UploadBroadcastReceiver;
import com.huawei.it.xinsheng.video.http.obj.VideoUploadResult;
import com.huawei.it.xinsheng.video.upload.UploadService;
import com.huawei.it.xinsheng.video.util.VideoUtils;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;
import java.util.Date;

public class UploadVideoActivity extends SherlockActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	private static final String TAG = "UploadVideoActivity";

	private PullToRefreshListview lvw_upload;
	private ImageView img_uploadVideo;
	private ImageView img_title_state;												//标题栏状态图标
	private TextView tvw_uploadVideo;
	private LinearLayout lly_edit_operation;
	private Button btn_delete;
	private Button btn_selectAll;
	private Button btn_left;
	private Button btn_right;
	private Button btn_right_two;
	private TextView tv_title;
	private LinearLayout lly_upload;
	private LinearLayout loadMoreView;
	/**
	 * List bound to the adapter: the local rows come first, and each server page is appended after
	 * them.
	 */
	private ArrayList<UploadTrackResult> lstUploadTrackResult;
	public UploadManagerAdapter oUploadManagerAdapter;
	private  WindowManager mWindowManager;
	private LinearLayout root;
	private View llv_divide;
	/**
	 * "1" selects the night styling in the title bar, list, dialog and overlay; it is read once in
	 * onCreate.
	 */
	private String dis_mode;
	private Context context;
	private String nickId;
	private UploadTrackAdapter uploadTrackAdapter;
	/**
	 * File uid of the row taken as currently uploading; initDatas sets it while the service runs,
	 * a pause clears it to empty.
	 */
	private String fileUID="";
	private View mNightView = null;
	/**
	 * Created while the activity is instantiated, so it is bound to the main thread's looper and
	 * handleMessage runs on the UI thread.
	 */
	private UploadHandler oHandler=new UploadHandler();
	private TextView upload_foot_more;
	private ProgressBar upload_foot_progress;
	/**
	 * Most recent server page, written by the worker threads and read by the handler when it
	 * appends to lstUploadTrackResult.
	 */
	private ArrayList<UploadTrackResult> listUploadTrackResult;
	private int pageSize=20;
	/**
	 * 1-based page number; load-more increments it before each request, and refreshes reset it to
	 * 1.
	 */
	private int currentPage=1;
	/**
	 * Gate that lets only one load-more request run at a time; the worker clears it and the
	 * handler sets it again on success or failure.
	 */
	private boolean ifScroll = true;
	/**
	 * Set once a page comes back empty or null, so reaching the footer no longer triggers a
	 * load-more.
	 */
	private boolean isLoadDataFinish=false;
	/**
	 * Set after VideoPlay is launched so that the next onRestart skips one reload.
	 */
	private boolean isTurnVideo = false;
	UploadBroadcastReceiver uploadBroadcastReceiver;
	
	private static final String UPLOAD_TYPE = "upload";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_upload_video);
		XinshengApp.getInstance().addActivityToStack(this);
		context = this;
		// dis_mode has to be read before setSupportActionBar and estimateDayOrNight, which both
		// branch on it; "0" is the default.
		dis_mode = getSharedPreferences("com.huawei.setting", MODE_APPEND)
				.getString("dis_mode", "0");
		setSupportActionBar();
		uploadTrackAdapter = new UploadTrackAdapter(this);
		initViews();
		estimateDayOrNight();
		setListener();
		// refreshView uses tv_title from the action bar and the views from initViews, so it runs
		// after both.
		refreshView();
		registerUploadBroadcast();
	}

	@Override
	protected void onRestart() 
	{
		// Coming back from playback skips the reload once; any other return reloads the local rows
		// and server page 1.
		if(isTurnVideo){
			isTurnVideo = false;
		}else{
			reflushCurrentView();
		}
		super.onRestart();
	}
	
	/**
	 * Writes the row's current state back to the database by file uid, opening and closing the
	 * adapter around the single update.
	 */
	private void insertReflushData(UploadTrackResult oUploadTrackResult){
		if(oUploadTrackResult!=null&&uploadTrackAdapter!=null){
			uploadTrackAdapter.open();
			uploadTrackAdapter.updateUploadTrackByFileUid(oUploadTrackResult);
			uploadTrackAdapter.close();
		}
	}
	/**
	 * Acts only once the list exists; removing the footer lets onScroll add it again when a full
	 * page arrives, and initDatas replaces the list so server pages are appended to fresh local
	 * rows.
	 */
	public void reflushCurrentView(){
		if(lstUploadTrackResult!=null){
			lvw_upload.removeFooterView(loadMoreView);
			currentPage = 1;
			isLoadDataFinish = false;
			initDatas();
			oHandler.startLoadData();
		}
	}
	private void registerUploadBroadcast(){
		// The null check keeps the receiver from being registered twice; the filter action must
		// match the one the sender broadcasts.
		if(uploadBroadcastReceiver==null){
			uploadBroadcastReceiver=new UploadBroadcastReceiver(this);
			IntentFilter intentFiter=new IntentFilter("com.huwei.it.xinsheng.video.broadcast.uploadbroadcastreceiver");
			this.registerReceiver(uploadBroadcastReceiver, intentFiter);
		}
	}
    private void unregisterDownloadBroadcast(){
    	if(uploadBroadcastReceiver!=null){
    		 unregisterReceiver(uploadBroadcastReceiver); //最后，你要取消注册
             // Nulling the field makes a second call a no-op instead of unregistering twice.
             uploadBroadcastReceiver=null;
    	}
    }
    @Override
    protected void onDestroy() {
    	unregisterDownloadBroadcast();
    	// The overlay exists only in night mode; a failing removeView is ignored.
    	if (mNightView != null) {
    		try {
    			mWindowManager.removeView(mNightView);
    		} catch (Exception e) {
    		}
    	}
    	super.onDestroy();
    }

	private void setSupportActionBar()
	{
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// The custom title layout replaces the default title; in night mode its header gets the
		// night background.
		View view = getLayoutInflater().inflate(R.layout.title_bar_personal_center, null);
		if (dis_mode.equals("1"))
		{
			SystemUtils.setBuildSDKBackground(view.findViewById(R.id.rly_title_bar),
					getResources().getDrawable(R.drawable.header_bg_night));
		}
		btn_left = (Button) view.findViewById(R.id.btn_left_personal);
		btn_left.setBackgroundResource(R.drawable.title_button_back_selector);
		tv_title = (TextView) view.findViewById(R.id.tvw_title_personal);
		img_title_state = (ImageView) view.findViewById(R.id.ivw_title_state_personal);							//标题栏状态图标
		img_title_state.setVisibility(View.GONE);
		btn_right = (Button) view.findViewById(R.id.btn_right_personal);
		// Both right-hand title buttons start hidden here.
		btn_right.setVisibility(View.GONE);
		btn_right_two = (Button) view.findViewById(R.id.btn_right_two_personal);
		btn_right_two.setBackgroundResource(getResources().getColor(R.color.transparent));
		btn_right_two.setText(R.string.edit);
		btn_right_two.setVisibility(View.GONE);
		getSupportActionBar().setCustomView(view);
	}

	private void initViews()
	{
		lvw_upload = (PullToRefreshListview) findViewById(R.id.lvw_upload);
		img_uploadVideo = (ImageView)findViewById(R.id.img_uploadVideo);
		tvw_uploadVideo=(TextView)findViewById(R.id.tvw_uploadVideo);
		lly_edit_operation = (LinearLayout) findViewById(R.id.lly_edit_operation);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_selectAll = (Button) findViewById(R.id.btn_selectAll);
		lly_upload = (LinearLayout)findViewById(R.id.lly_upload);
		root = (LinearLayout) findViewById(R.id.upload_video_root);
		llv_divide = (View) findViewById(R.id.llv_divide);
		// The footer is inflated but not attached; onScroll adds it once a full page is shown.
		loadMoreView = (LinearLayout) getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		loadMoreView.setClickable(false);
		loadMoreView.setLongClickable(false);
		upload_foot_more = (TextView) loadMoreView.findViewById(R.id.listview_foot_more);
		upload_foot_progress = (ProgressBar) loadMoreView.findViewById(R.id.listview_foot_progress);
	}

	private void setListener()
	{
		btn_left.setOnClickListener(this);
		btn_right_two.setOnClickListener(this);
		img_uploadVideo.setOnClickListener(this);
		tvw_uploadVideo.setOnClickListener(this);
		btn_selectAll.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		lvw_upload.setOnItemClickListener(this);
		// Each scroll event is forwarded to lvw_upload first, so its own pull-to-refresh handling
		// still runs.
		lvw_upload.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				lvw_upload.onScrollStateChanged(view, scrollState);
				// Load-more fires only while more data may exist, the footer is the last visible
				// row and the last page was not empty; any exception from the position lookup
				// leaves scrollEnd false.
				if(!isLoadDataFinish){
					boolean scrollEnd = false;
					try {
						if (view.getPositionForView(loadMoreView) == view.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
					}

					if (listUploadTrackResult != null&&listUploadTrackResult.size()!=0)
					{
						if (scrollEnd)
						{

							upload_foot_more.setText(R.string.loading);
							upload_foot_progress.setVisibility(View.VISIBLE);

							oHandler.loadMoreData();
						}
					}
				}
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lvw_upload.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// Adds the single footer when the bottom is reached and the last page held exactly
				// pageSize rows; for example, 20 rows suggest more may follow, while 7 rows mean
				// the end was reached.
				if (((firstVisibleItem + visibleItemCount) >= totalItemCount)
						&& lvw_upload.getFooterViewsCount() == 0 && listUploadTrackResult!=null && listUploadTrackResult.size()==pageSize)
				{
					lvw_upload.addFooterView(loadMoreView);
				}
			}
		});
		lvw_upload.setOnRefreshListener(new PullToRefreshListview.OnRefreshListener(){

			@Override
			public void onRefresh()
			{
				// A pull resets paging and reloads; offline, it only posts NETWORK_ERROR, which
				// ends the refresh animation.
				if (SystemUtils.isNetworkConnected(context))
				{
					isLoadDataFinish=false;
					currentPage = 1;
					oHandler.reflushData();
				}
				else
				{
					oHandler.sendNetworkError();
				}
			}
			
		});
	}

	private void initAdapter()
	{
		// A new adapter is built on every call, so any edit mode held by the previous adapter is
		// dropped.
		oUploadManagerAdapter = new UploadManagerAdapter(lstUploadTrackResult, this, dis_mode);
		lvw_upload.setAdapter(oUploadManagerAdapter);
		oUploadManagerAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_delete:
			deleteData();
			break;
		case R.id.img_uploadVideo:
			showUploadDialog();
			break;
		case R.id.tvw_uploadVideo:
			showUploadDialog();
			break;
		case R.id.btn_selectAll:
			selectAll();
			break;
			//返回
		case R.id.btn_left_personal:
			onBackPressed();
			break;
			//编辑
		case R.id.btn_right_two_personal:
			// Edit mode can be entered only while the adapter has rows; otherwise a toast is
			// shown.
			int count = oUploadManagerAdapter.getCount();
			if (count > 0)
			{
				changeEditState();
			}
			else
			{
				Toast.makeText(this, getString(R.string.upload_no_data), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 改变编辑状态
	 */
	private void changeEditState()
	{
		// The visibility of lly_edit_operation serves as the edit-mode flag: mode 1 shows
		// checkboxes and hides the upload entry, mode 0 restores both.
		if (lly_edit_operation.getVisibility() == View.VISIBLE)
		{
			lly_edit_operation.setVisibility(View.GONE);
			oUploadManagerAdapter.changeMode(0);
			oUploadManagerAdapter.notifyDataSetChanged();
			btn_right_two.setText(R.string.edit);
			lly_upload.setVisibility(View.VISIBLE);
		}
		else
		{
			lly_edit_operation.setVisibility(View.VISIBLE);
			oUploadManagerAdapter.changeMode(1);
			btn_right_two.setText(R.string.cancel);
			oUploadManagerAdapter.notifyDataSetChanged();
			lly_upload.setVisibility(View.GONE);
		}
	}

	/**
	 * 全选
	 */
	private void selectAll()
	{
		UploadTrackResult oUploadTrackResult;
		int size = lstUploadTrackResult.size();
		// Toggles: if every row is checked all are unchecked, otherwise all are checked; on an
		// empty list nothing changes.
		if (isAllSelected())
		{
			for (int i = 0; i < size; i++)
			{
				oUploadTrackResult = lstUploadTrackResult.get(i);
				oUploadTrackResult.setIsChecked(false);
			}
		}
		else
		{
			for (int i = 0; i < size; i++)
			{
				oUploadTrackResult = lstUploadTrackResult.get(i);
				oUploadTrackResult.setIsChecked(true);
			}
		}
		oUploadManagerAdapter.notifyDataSetChanged();
	}

	/**
	 * 是否全部选中
	 */
	private boolean isAllSelected()
	{
		UploadTrackResult oUploadTrackResult;
		// Returns true for an empty list, because no unchecked row is found.
		int size = lstUploadTrackResult.size();
		for (int i = 0; i < size; i++)
		{
			oUploadTrackResult = lstUploadTrackResult.get(i);
			boolean isChecked = oUploadTrackResult.getIsChecked();
			if (!isChecked)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * 删除数据
	 */
	private void deleteData()
	{
		if (lstUploadTrackResult != null)
		{
			// Counts the rows deleted from the database by id; the in-memory list is not pruned
			// here, because refreshView reloads it afterwards.
			int DeleteCount = 0;
			uploadTrackAdapter.open();
			for (int i = 0; i < lstUploadTrackResult.size(); i++)
			{
				boolean isChecked = lstUploadTrackResult.get(i).getIsChecked();
				if (isChecked)
				{
					// A checked row in state 0 stops the running UploadService before its record
					// is deleted.
					if(lstUploadTrackResult.get(i).getState()==0&&VideoUtils.isMyServiceRunning(this,UploadService.class.getName())){
						Intent uploadIntent = new Intent(getApplicationContext(),UploadService.class);
						stopService(uploadIntent);
						// Redraws the row and writes its state back through insertReflushData
						// before the record is deleted.
						refreshViewByAdapter(i);
					}    				
					int id =lstUploadTrackResult.get(i).getId();
					uploadTrackAdapter.deleteDataById(id);
					DeleteCount++;
				}
			}
			uploadTrackAdapter.close();
			// With nothing checked, a toast is shown and edit mode stays on; otherwise edit mode
			// ends and the list reloads.
			if (DeleteCount > 0)
			{
				changeEditState();
				refreshView();
			}
			else
			{
				Toast.makeText(this, getString(R.string.no_selected), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showUploadDialog()
	{

		final Dialog dialog = new Dialog(this, R.style.MyBackDialog);
		// The night layout is chosen when dis_mode is "1".
		if ("1".equals(dis_mode))
		{
			dialog.setContentView(R.layout.dialog_uploadvideo_night);
		}
		else
		{
			dialog.setContentView(R.layout.dialog_uploadvideo);
		}

		setDialogLocation(dialog);
		addListenerForDialog(dialog);
		dialog.show();
	}
	
	/**
	 * 设置Dialog的位置
	 */
	private void setDialogLocation(Dialog dialog)
	{
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics metric = getResources().getDisplayMetrics();
		// Makes the bottom-anchored dialog span the full screen width in pixels, for example 1080
		// on a 1080-pixel-wide display.
		wl.width = metric.widthPixels;
		window.setAttributes(wl);
	}
	
	/**
	 * 为dialog添加监听事件
	 */
	private void addListenerForDialog(final Dialog dialog)
	{

		// btn2 opens VideoSelect and btn3 only dismisses; both buttons share one listener that
		// switches on the view id.
		Button btnSDCard = (Button) dialog.findViewById(R.id.btn2);
		Button cancel = (Button) dialog.findViewById(R.id.btn3);

		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int ViewId = v.getId();
				switch (ViewId)
				{
				case R.id.btn2:
					dialog.dismiss();
					Intent intent = new Intent(UploadVideoActivity.this, VideoSelect.class);
					startActivity(intent);
					break;
				case R.id.btn3:
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
		btnSDCard.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
	}
	/**
	 * Reloads the local rows for the nick whose status is 1, titles the list with that nick's name,
	 * and replaces lstUploadTrackResult with them; an empty list is used when the query gives null.
	 * It walks backwards so that removing a row does not shift the rows still to be visited.
	 */
	private void initDatas(){
		TNickListAdapter nickListDao = new TNickListAdapter(this);
		nickListDao.open();
		TNickListResult nicklists = nickListDao.getDataByStatus(1);
		nickListDao.close();
		nickId = nicklists.getMaskId();
		tv_title.setText(getString(R.string.my_upload, nicklists.getMaskName()));
		uploadTrackAdapter.open();
		lstUploadTrackResult = uploadTrackAdapter.qureyDataByNickID(nickId);
		if(lstUploadTrackResult!=null&&lstUploadTrackResult.size()!=0){
			UploadTrackResult oUploadTrackResult;
			int size=lstUploadTrackResult.size();
			for(int i=size-1;i>=0;i--){
				oUploadTrackResult=lstUploadTrackResult.get(i);
				// A state-0 row keeps its state, and its uid is remembered, only while
				// UploadService runs and the network is up; otherwise it is set to state 2 and
				// saved.
				if(oUploadTrackResult.getState()==0){
					if(VideoUtils.isMyServiceRunning(this,UploadService.class.getName())&&SystemUtils.isNetworkConnected(context)){
						fileUID=oUploadTrackResult.getFileUid();
					}else{
						oUploadTrackResult.setState(2);
						uploadTrackAdapter.updateUploadTrackByFileUid(oUploadTrackResult);
					}
				}
                // Rows in state 1 are deleted from both the database and the list; a row just
                // moved to state 2 is not affected by this check.
                if(oUploadTrackResult.getState()==1){		                	
                	uploadTrackAdapter.deleteDataById(oUploadTrackResult.getId());
                	lstUploadTrackResult.remove(oUploadTrackResult);
			    }
			}
		}
		uploadTrackAdapter.close();
		if(lstUploadTrackResult==null){
			lstUploadTrackResult=new ArrayList<UploadTrackResult>();
		}	
	}
	public void refreshView(){		
		if(lstUploadTrackResult ==null){
			lstUploadTrackResult = new ArrayList<UploadTrackResult>();
		}
		// The adapter is bound before initDatas replaces lstUploadTrackResult; the handler's
		// LOAD_SUCCESS or failure path binds it again to the new list.
		initAdapter();
		lvw_upload.refreshHeadShow();
		currentPage = 1;
		isLoadDataFinish = false;
		initDatas();
		oHandler.startLoadData();
	}
    public ArrayList<UploadTrackResult> getListUploadTrackResult(){
    	return lstUploadTrackResult;
    }
	/**
	 * Runs on the main thread: it starts worker threads for network loads and applies their
	 * results through the message codes below.
	 */
	@SuppressLint("HandlerLeak")
	private class UploadHandler extends Handler
	{
		private final int LOAD_SUCCESS = 0;
		private final int START_LOADING = 1;
		private final int LOAD_MORE = 2;
		private final int LOAD_MORE_SUCCESS = 3;
		private final int LOAD_FAIL = -1;
		private final int NETWORK_ERROR = -2;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// Fetches currentPage on a worker thread; when offline, it posts NETWORK_ERROR
			// instead.
			case START_LOADING:
				if (SystemUtils.isNetworkConnected(context))
				{
					new Thread(new Runnable(){
						@Override
						public void run()
						{
							try {
								listUploadTrackResult = VideoUploadResult.getUploadServerResultObject(context,nickId,UPLOAD_TYPE,pageSize,currentPage);
								sendEmptyMessage(LOAD_SUCCESS);
							} catch (Exception e) {
								// A failure posts LOAD_FAIL with the message text for the toast.
								oHandler.obtainMessage(LOAD_FAIL,context.getResources().getString(R.string.unknown_data)).sendToTarget();
								e.printStackTrace();
							}
						}			
					}).start();
				}
				else
				{
					sendEmptyMessage(NETWORK_ERROR);
				}
				break;
				
			case LOAD_MORE:
				// The lock on the activity together with ifScroll lets only one worker increment
				// currentPage; for example, after page 1 a scroll to the end requests page 2, and
				// a second scroll before success finds ifScroll false and does nothing.
				new Thread(new Runnable(){
					@Override
					public void run()
					{
						if (SystemUtils.isNetworkConnected(context))
						{
							synchronized (UploadVideoActivity.this) {
							if (ifScroll)
							{
								ifScroll = false;
								// The page is advanced before the request and is not rolled back
								// if the request fails.
								currentPage++;
								try {
									listUploadTrackResult = VideoUploadResult.getUploadServerResultObject(context,nickId,UPLOAD_TYPE,pageSize,currentPage);
									sendEmptyMessage(LOAD_MORE_SUCCESS);
								} catch (Exception e) {
									oHandler.obtainMessage(LOAD_FAIL,context.getResources().getString(R.string.unknown_data)).sendToTarget();
									e.printStackTrace();
								}
							}
							}
						}
						else
						{
							oHandler.sendEmptyMessage(NETWORK_ERROR);
						}
					}
				}).start();
				break;
				
			case LOAD_SUCCESS:
				// A non-empty page is appended; an empty or null page marks loading finished. The
				// adapter is then rebound to the current list.
				if (listUploadTrackResult != null&&listUploadTrackResult.size()>0)
				{
					lstUploadTrackResult.addAll(listUploadTrackResult);
				}else{
					isLoadDataFinish=true;
				}
				initAdapter();
			
				ifScroll = true;
				// The refresh header is labelled with the update text plus the current local time.
				lvw_upload.onRefreshComplete(context.getString(
							R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
				if(listUploadTrackResult==null||listUploadTrackResult.size()==0){
					upload_foot_progress.setVisibility(View.GONE);
					upload_foot_more.setText(R.string.all_loaded);
				}else{
					if(isLoadDataFinish){
						upload_foot_progress.setVisibility(View.GONE);
						upload_foot_more.setText(R.string.all_loaded);
					}				
				}
				break;
				
			case LOAD_MORE_SUCCESS:
				
				// Unlike LOAD_SUCCESS, this only notifies the existing adapter, which is already
				// bound to lstUploadTrackResult.
				if (listUploadTrackResult != null&&listUploadTrackResult.size()!=0)
				{
					lstUploadTrackResult.addAll(listUploadTrackResult);
					oUploadManagerAdapter.notifyDataSetChanged();
				}else{
					isLoadDataFinish=true;
				}
				ifScroll = true;
				lvw_upload.onRefreshComplete(context.getString(
						R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				// When offline, the footer offers a retry; otherwise it shows "all loaded" once
				// loading is finished.
				if (!SystemUtils.isNetworkConnected(context))
				{
					upload_foot_progress.setVisibility(View.GONE);
					upload_foot_more.setText(R.string.rerefresh);
				}else{
					if(isLoadDataFinish){
						upload_foot_progress.setVisibility(View.GONE);
						upload_foot_more.setText(R.string.all_loaded);
					}
					
				}
				break;
				
			case LOAD_FAIL:
				Object obj=msg.obj;
				if(obj!=null && obj instanceof String){
					showToast((String)msg.obj);
				}
				ifScroll = true;
				lvw_upload.onRefreshComplete();
				// The adapter is rebound only when it holds a different list object, as it does
				// after initDatas has replaced lstUploadTrackResult.
				if (oUploadManagerAdapter.getData() != lstUploadTrackResult) {
					initAdapter();
				}
				upload_foot_progress.setVisibility(View.GONE);
				upload_foot_more.setText(R.string.rerefresh);
				break;
			case NETWORK_ERROR:
				showToast(context.getResources().getString(R.string.no_connection_prompt));
				lvw_upload.onRefreshComplete();
				// Rebinding keeps the local rows visible even though no server page arrived.
				initAdapter();	
				break;
			}
			
		}
		private void showToast(String msg){
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}

		public void startLoadData(){
			sendEmptyMessage(START_LOADING);
		}
		public synchronized void loadMoreData(){
			sendEmptyMessage(LOAD_MORE);
		}
		public void reflushData(){
			// Like reflushCurrentView, except that the caller resets currentPage and
			// isLoadDataFinish.
			if(lstUploadTrackResult!=null){
				
				lvw_upload.removeFooterView(loadMoreView);
				initDatas();
				sendEmptyMessage(START_LOADING);
				
			}
		}
        public void sendNetworkError(){
        	sendEmptyMessage(NETWORK_ERROR);
        }
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 is the pull-to-refresh header, so the list index is position - 1 (tapping the
		// first data row gives position 1, index 0); positions past the row count, such as the
		// footer, are ignored.
		if(position>0 && position<=oUploadManagerAdapter.getCount()){
			position = position -1;
			UploadManagerAdapter.ViewHolder oViewHolder;
			int mode = oUploadManagerAdapter.getMode();
			switch (mode)
			{
			case 0:
				UploadTrackResult oUploadTrackResult = (UploadTrackResult) oUploadManagerAdapter.getItem(position);
				// Rows in state 1 do nothing when tapped.
				if (oUploadTrackResult.getState() == 1)
				{
					return;
				}
				if(!SystemUtils.isNetworkConnected(this)){
					Toast.makeText(this, getString(R.string.no_connection_prompt), Toast.LENGTH_SHORT).show();
					return;
				}
				// Starting a state-2 row first moves every state-0 row to 2 and stops any running
				// service, then sends this row, set to state 0, to UploadService.
				if (oUploadTrackResult.getState() == 2){
					 if(VideoUtils.isMyServiceRunning(this,UploadService.class.getName())){
						 resetUploadTrackResult();
						 VideoUtils.stopUploadService(getBaseContext());
					 }     				
					 Intent uploadIntent = new Intent(getApplicationContext(),UploadService.class);
	    		     oUploadTrackResult.setState(0);
	    		     uploadIntent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT", oUploadTrackResult);
	    		     startService(uploadIntent);

					 fileUID = oUploadTrackResult.getFileUid();
					 refreshViewByAdapter(position);
				}else if (oUploadTrackResult.getState() == 0){
					// Tapping a state-0 row pauses it when the service runs; if the service is not
					// running, the whole list reloads instead.
					if(VideoUtils.isMyServiceRunning(this,UploadService.class.getName())){
						Intent uploadIntent = new Intent(getApplicationContext(),UploadService.class);
						stopService(uploadIntent);
						fileUID="";	
					    oUploadTrackResult.setState(2);
					    refreshViewByAdapter(position);
					}else{
						refreshView();
					}
					
				}else if (oUploadTrackResult.getState() == 3){
					Intent intent = new Intent();
					intent.setClass(context, VideoPlay.class);
					intent.putExtra("video_type", 0);
					intent.putExtra("id", oUploadTrackResult.getLabelid());
					try {
						context.startActivity(intent);
						isTurnVideo = true;
					} catch (Exception e) {
						MyLog.e(TAG, e.toString());
						Toast.makeText(this, getResources().getString(R.string.open_video_error), Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case 1:
				// In edit mode the row's checkbox is toggled and its state is mirrored onto the
				// item at the same index.
				oViewHolder = (UploadManagerAdapter.ViewHolder) view.getTag();
				oViewHolder.cb.toggle();
				if (oViewHolder.cb.isChecked())
				{
					lstUploadTrackResult.get(position).setIsChecked(true);
				}
				else
				{
					lstUploadTrackResult.get(position).setIsChecked(false);
				}
				break;
			default:
				break;
			}
		}
	}
	private void resetUploadTrackResult(){
		// Works on the adapter's list, which can differ from lstUploadTrackResult right after
		// initDatas.
		ArrayList<UploadTrackResult> listUploadTrackResult=oUploadManagerAdapter.getData();
		if(listUploadTrackResult!=null&&listUploadTrackResult.size()!=0&&uploadTrackAdapter!=null){
			 uploadTrackAdapter.open();
			 for(UploadTrackResult uploadTrackResult:listUploadTrackResult){
				 if(uploadTrackResult.getState()==0){
					 uploadTrackResult.setState(2);
					 uploadTrackAdapter.updateUploadTrackByFileUid(uploadTrackResult);
				 }			    			 
			 }
			 uploadTrackAdapter.close();
			 oUploadManagerAdapter.notifyDataSetInvalidated();
		}
	}
	/**
	 * Redraws one row in place instead of notifying the whole adapter. The child index is position
	 * + 1 (for the header) - firstVisiblePosition; for example, position 5 with first visible 3
	 * gives child 3. Rows scrolled off either end are skipped.
	 */
	public void refreshViewByAdapter(int position)
	{	
		int firstVisiblePosition=lvw_upload.getFirstVisiblePosition();
		if(firstVisiblePosition <= position)
		{		
			// 列表头部占用一个位置
			int wantedPosition=position+1;
			int wantedChild=wantedPosition-firstVisiblePosition;
			View v;
			try
			{
				v=lvw_upload.getChildAt(wantedChild);
				if(v==null){
					return;
				}
			}
			catch(IndexOutOfBoundsException e)
			{
				MyLog.e(TAG, "refreshViewByAdapter:IndexOutOfBoundsException:"
			                +e.toString());
				return;
			}
			catch(Exception e)
			{
				MyLog.e(TAG, "refreshViewByAdapter:Exception:"
			                +e.toString());
				return;
			}

			Object resultReflush = oUploadManagerAdapter.getItem(position);
			if(resultReflush==null || !(resultReflush instanceof UploadTrackResult)){
				return;
			}
			UploadTrackResult oUploadTrackResult=(UploadTrackResult)resultReflush;
			// The row's state is saved to the database before it is drawn.
			insertReflushData(oUploadTrackResult);
			String pStat=context.getResources().getString(R.string.video_upload_state);
			StringBuilder status=new StringBuilder();
			status.append(pStat);
			// State 0 shows the progress bar and percentage, and state 2 shows the pause icon and
			// uploaded/total size; other states leave the row untouched. A size that is not
			// numeric throws NumberFormatException out of this method.
			if(oUploadTrackResult.getState()==0){
            	Double fileSize=Double.parseDouble(oUploadTrackResult.getSize());
		    	Double downloadSize=Double.parseDouble(oUploadTrackResult.getUploadsize());
				String result_status=context.getResources().getString(R.string.video_uploading);
				status.append(result_status);
				v.findViewById(R.id.file_createdate).setVisibility(View.GONE);
				v.findViewById(R.id.file_Size).setVisibility(View.VISIBLE);
				((TextView)v.findViewById(R.id.file_status)).setText(status.toString());

				v.findViewById(R.id.ivw_pause).setVisibility(View.GONE);
				v.findViewById(R.id.flt_progress).setVisibility(View.VISIBLE);
				v.findViewById(R.id.ivw_background).setVisibility(View.VISIBLE);
				((TextView)v.findViewById(R.id.file_Size)).setText(oUploadManagerAdapter.readableFileSize(fileSize));
				((TextView)v.findViewById(R.id.file_Size)).setText(oUploadManagerAdapter.downloadProgressSize(fileSize,downloadSize));
				((ProgressBar)v.findViewById(R.id.pbr_download)).setProgress(((int)oUploadManagerAdapter.downloadProgress(fileSize,downloadSize)));
				((TextView)v.findViewById(R.id.tvw_progress)).setText(oUploadManagerAdapter.downloadProgress(fileSize,downloadSize, 100));
				v.invalidate();	
		    }else if(oUploadTrackResult.getState()==2){
		    	Double fileSize=Double.parseDouble(oUploadTrackResult.getSize());
		    	Double downloadSize=Double.parseDouble(oUploadTrackResult.getUploadsize());
				String result_status=context.getResources().getString(R.string.video_wait_upload);
				status.append(result_status);
				v.findViewById(R.id.file_createdate).setVisibility(View.GONE);
				v.findViewById(R.id.file_Size).setVisibility(View.VISIBLE);
				((TextView)v.findViewById(R.id.file_status)).setText(status.toString());

				((TextView)v.findViewById(R.id.file_Size)).setText(oUploadManagerAdapter.readableFileSize(fileSize));
				v.findViewById(R.id.flt_progress).setVisibility(View.GONE);
				v.findViewById(R.id.ivw_pause).setVisibility(View.VISIBLE);
				v.findViewById(R.id.ivw_background).setVisibility(View.VISIBLE);
				((TextView)v.findViewById(R.id.file_Size)).setText(oUploadManagerAdapter.downloadProgressSize(fileSize,downloadSize));
				v.invalidate();			    	
		    }
		}
	}
	@Override
	protected void onStop() {
		// Saves every state-0 row so that its latest upload values reach the database; both
		// branches still call super.onStop.
		ArrayList<UploadTrackResult> lstUploadTrack=oUploadManagerAdapter.getData();
        if(lstUploadTrack!=null){
        	for(UploadTrackResult uploadTrack:lstUploadTrack){
        		if(uploadTrack.getState()==0){
        			uploadTrackAdapter.open();
        			uploadTrackAdapter.updateUploadTrackByFileUid(uploadTrack);
                    uploadTrackAdapter.close();
        		}
        	}
        	super.onStop();
        }else{
        	super.onStop();
        }
       
	}
	/**
	 * Returns an empty string when no upload is being tracked.
	 */
	public String getFileUID() {
		return fileUID;
	}
	public void showException(){
		Toast.makeText(this, getString(R.string.no_connection_prompt), Toast.LENGTH_LONG).show();
	}

	/**
	 * 昼夜模式的切换
	 */
	private void estimateDayOrNight()
	{
		// The window manager is fetched in either mode, and onDestroy uses it only if the overlay
		// was created.
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (dis_mode.equals("1"))
		{
			night();
			root.setBackgroundResource(R.color.night);
			lvw_upload.setDivider(getResources().getDrawable(
					R.drawable.night_listview_item_subline_bg_color));
			llv_divide.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
		}
	}

	public void night()
	{
		// A full-screen translucent overlay that is neither focusable nor touchable, so it darkens
		// the screen while touches pass through to the list.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;

		// The overlay view is reused across calls; if addView fails, the failure is ignored and
		// mNightView stays set.
		if (mNightView == null)
		{
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}
		try
		{
			mWindowManager.addView(mNightView, lp);
		}
		catch (Exception e)
		{

		}
	}

}
