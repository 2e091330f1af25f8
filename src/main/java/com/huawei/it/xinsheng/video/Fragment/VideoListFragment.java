/*
 * Shows a pull-to-refresh list of videos for one category, label and tab position, loaded page by
 * page, and opens the player when a row is tapped. Loading goes through VideoListHandler: a
 * VIDHP_INIT message starts a worker thread that fetches page pageNum, replaces m_videoList and
 * posts a redraw, which rebuilds the adapter and sets the footer text. Scrolling the footer into
 * view fetches the next page on another thread, appends it to the same list and posts
 * VIDHP_MORE_DISVIEW. The fields pageNum, isLoadDataFinish and ifScroll are shared between the UI
 * thread and these workers, and they decide whether another page is requested.
 */
package com.huawei.it.xinsheng.video.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.video.activity.ShowListActivity;
import com.huawei.it.xinsheng.video.activity.VideoPlay;
import com.huawei.it.xinsheng.video.adapter.VideoListAdapter;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoItemObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoListResultObject;
import com.huawei.it.xinsheng.video.http.obj.VideoListTypeResult;

import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class VideoListFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	
	private static final String TAG = "VideoListFragment";
	private PullToRefreshListview mPullDownView;
	private ShowListAdapter adapter = null;
	 private LinearLayout loadMoreView;
	 private TextView video_foot_more;
	 private ProgressBar video_foot_progress;
	 /**
	  * Kept across view re-creation, so onActivityCreated can reuse already loaded rows instead of
	  * fetching again.
	  */
	 private VideoListResultObject m_videoList=new VideoListResultObject();
	 /**
	  * Set once a page comes back shorter than rowCount. While true, the scroll listener returns
	  * early and the footer shows all_loaded.
	  */
	 private boolean isLoadDataFinish = false;
	 public VideoListHandler vdHandle;
	 /**
	  * Highest page fetched so far. It starts at 1 and is reset to 1 by a pull refresh or by
	  * refreshFragment.
	  */
	 private int pageNum = 1;
	 /**
	  * Page size sent with every request. It is also the threshold below which a page counts as
	  * the last one.
	  */
	 public int rowCount=10;
	 /**
	  * Allows one load-more at a time: loadMoreData clears it and VIDHP_MORE_DISVIEW sets it back.
	  */
	 private boolean ifScroll=true;
	 private VideoListTypeResult vlprs=null;
	 private ShowListActivity activity;
	 private View v = null;
	 private String labelId = "";
	 private String videoCateId = "";
	 /**
	  * Tab position, passed to both the adapter and the list request.
	  */
	 private int position;
	 
	public VideoListFragment() {

	}
	
	public VideoListFragment(int position, ShowListActivity activity) {
		this.position = position;
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the main thread, so handleMessage runs there and may touch views.
		vdHandle = new VideoListHandler(); 
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		setListeners();
		setAdapter();
		// An empty list means nothing was loaded yet, so a first fetch is queued.
		if(m_videoList.getResultList().size()==0){
			 isLoadDataFinish = false;
			 vdHandle.initviewdata();
		}
		// The literal 10 matches the default rowCount. For example, 6 reused rows make up a short
		// final page, so the footer says everything is loaded.
		if(10> m_videoList.getResultList().size() && m_videoList.getResultList().size()>0){
			 video_foot_progress.setVisibility(View.GONE);
			 video_foot_more.setText(R.string.all_loaded);
		}
		//设置界面的背景颜色与分割线颜色
		if("1".equals(activity.getDisMode())){
			v.setBackgroundResource(R.color.night);
			mPullDownView.setBackgroundResource(R.color.night);
			mPullDownView.setDivider(activity.getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored in v because initViews and the night-mode branch look up views through it after
		// onCreateView returns.
		v = inflater.inflate(R.layout.pulltorefresh, null);
		return v;
	}

	private void initViews() {
		mPullDownView = (PullToRefreshListview) v
				.findViewById(R.id.pull_down_view);
	
		// The footer serves as the load-more trigger. onScrollStateChanged compares its position
		// with the last visible one.
		loadMoreView=(LinearLayout) activity.getLayoutInflater().inflate(R.layout.listview_footer, null);
		loadMoreView.setClickable(false);
		loadMoreView.setLongClickable(false);
		video_foot_more=(TextView) loadMoreView.findViewById(R.id.listview_foot_more);
		video_foot_progress=(ProgressBar) loadMoreView.findViewById(R.id.listview_foot_progress);
		// Adding the footer here keeps it below every item, even though setAdapter later replaces
		// the adapter.
		mPullDownView.addFooterView(loadMoreView);
		if (isLoadDataFinish) {
			video_foot_progress.setVisibility(View.GONE);
			video_foot_more.setText(R.string.all_loaded);
		}
		//得到videoCateId
		try{
			videoCateId = activity.getCateId();
		}catch(Exception e){
			Log.i(TAG, e.toString());
		}
	}

	
	private void setListeners() {
		mPullDownView.setOnItemClickListener(this);
		mPullDownView
				.setOnRefreshListener(new PullToRefreshListview.OnRefreshListener() {

					public void onRefresh() {
						// A refresh with no network only posts message 500, which shows a toast.
						// The page counter and list stay as they are.
						boolean bool = SystemUtils
								.isNetworkConnected(activity);
						if(bool){
							isLoadDataFinish = false;
							initPageNum();
							vdHandle.initviewdata();
						}else{
							vdHandle.sendEmptyMessage(500);
						}
					}
				});
		mPullDownView
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						mPullDownView.onScrollStateChanged(view, scrollState);
						if (isLoadDataFinish) {
							return;
						}
						// Check if the last view is visible.
						boolean scrollEnd = false;
						try {
							// The footer's adapter position equals the last visible position only
							// when the footer is on screen, which means the user has reached the
							// end.
							if (view.getPositionForView(loadMoreView) == view
									.getLastVisiblePosition())
								scrollEnd = true;
						} catch (Exception e) {
							scrollEnd = false;
							e.printStackTrace();
						}
						// Loading more only starts once at least one full page is shown. With
						// rowCount 10 and 7 rows there cannot be a second page.
						if (m_videoList.getResultList()
								.size() >= rowCount) {
							if (scrollEnd) {
								video_foot_more.setText(R.string.loading);
								video_foot_progress
										.setVisibility(View.VISIBLE);
								new Thread() {
									public void run() {
										loadMoreData();
										// Posted after loadMoreData returns, including its early
										// returns. This ensures ifScroll is set back to true on
										// the UI thread.
										vdHandle.dismoreview();
									}
								}.start();
							}
						}
					}

					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						mPullDownView.onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);
					}
				});

	}

	private void initPageNum() {
		pageNum = 1;
	}

	//加载更多的信息
	private void loadMoreData() {
		// Runs on a worker thread and appends straight into the list the adapter holds. The
		// adapter is notified later in VIDHP_MORE_DISVIEW.
		boolean bool= SystemUtils.isNetworkConnected(activity);
		if (bool){
			if (ifScroll) {
				ifScroll = false;
				pageNum++;
				VideoListResultObject m_result = getVideoListResultObjectByPage(pageNum);
				if (m_result == null) {
					return;
				}
				// A short page is treated as the last one. For example, page 3 returning 4 of 10
				// items sets isLoadDataFinish, and later scrolls stop at the early return.
				if(m_result.getResultList().size()<rowCount){
					isLoadDataFinish = true;
				}
				for(int i = 0;i<m_result.getResultList().size();i++){
					m_videoList.getResultList().add(m_result.getResultList().get(i));
				}
			}
			
		}else{
			vdHandle.sendEmptyMessage(500);
		}
		
	}
	

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 of the pull-to-refresh list sits before the data rows, so data index is position -
		// 1.
		if(position==0){	// 固定视图点击无效果
    		return;
    	}
		int cnt = m_videoList.getResultList().size();
			// For example, position 3 with 5 items opens item index 2. Footer positions above cnt
			// are ignored.
			if(position <= cnt && position> 0){
			int last_pos = 0;
			if(cnt > position - 1){
				last_pos = position -1;
			}
			Intent intent = new Intent(activity, VideoPlay.class);
			String id_temp = m_videoList.getResultList().get(last_pos).getInfoId();
			intent.putExtra("video_type", 0);
			intent.putExtra("id", id_temp);
			startActivity(intent);
			}
		}

	
	/**
	 * 根据页码来和ViewPager中的顺序获取视频列表
	 */
	private VideoListResultObject getVideoListResultObjectByPage(int pageNum) {
		// vlprs is only assigned in the VIDHP_INIT worker, so an initial load must have run before
		// paging.
		VideoListResultObject vlro = vlprs.getVideoListObj(activity,
				videoCateId, labelId, rowCount, pageNum, "", this.position);
		return vlro;
	}

	public class VideoListHandler extends Handler {

		/**
		 * Codes 0, 1, 2 and 10 select the stages below. The literal 500 is the no-network message
		 * posted from several places.
		 */
		private final int VIDHP_INIT = 0;
		private final int VIDHP_DISVIEW = 1;
		private final int VIDHP_MORE_DISVIEW = 2;
		private final int VIDHP_INFO_ERROR = 10;

		public VideoListHandler() {

		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VIDHP_INIT:
				new Thread() {
					public void run() {
						boolean bool = SystemUtils
								.isNetworkConnected(activity);
						if (bool) {
							// Each initial load creates a fresh request object, which later
							// load-more calls reuse.
							vlprs = new VideoListTypeResult();
							// m_videoList is replaced from this worker thread. A null result leaves
							// m_videoList null and posts VIDHP_INFO_ERROR instead of a redraw.
							m_videoList = getVideoListResultObjectByPage(pageNum);
							if(m_videoList==null){
							VideoListHandler.this
							.sendEmptyMessage(VIDHP_INFO_ERROR);
							}else{							
							VideoListHandler.this.sendEmptyMessage(VIDHP_DISVIEW);
							}
						} else {
							VideoListHandler.this.sendEmptyMessage(500);
						}
					}
				}.start();
				break;
			case VIDHP_DISVIEW:
				updateUIView();
				break;
			case VIDHP_MORE_DISVIEW:
				ifScroll = true;
				mPullDownView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				boolean bool = SystemUtils
						.isNetworkConnected(activity);
				if (!bool) {
					video_foot_progress.setVisibility(View.GONE);
					video_foot_more.setText(R.string.rerefresh);
				}else{
					if (isLoadDataFinish) {
					video_foot_progress.setVisibility(View.GONE);
					video_foot_more.setText(R.string.all_loaded);
					}
				}
				break;
			// After showing the toast, this case falls through to default and its break.
			case VIDHP_INFO_ERROR:
			toastInfo(getString(R.string.connect_server_error));
			default:
				break;
			case 500:
				String nullReturn = getResources().getString(
						R.string.no_connection_prompt);
				toastInfo(nullReturn);
				break;
			}
		}

		private void updateUIView() {
			// Rebuilds the adapter so it points at the list object that the worker just assigned.
			setAdapter();
			mPullDownView.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update)
					+ new Date().toLocaleString());
			boolean bool = SystemUtils
					.isNetworkConnected(activity);
			if (!bool) {
				video_foot_progress.setVisibility(View.GONE);
				video_foot_more.setText(R.string.rerefresh);
			} else {
					if (m_videoList == null) {
						video_foot_progress.setVisibility(View.GONE);
						video_foot_more.setText(R.string.all_loaded);
					} else {
						// Compares the total rows with the capacity of the pages fetched. For
						// example, pageNum 1 × rowCount 10 with 8 rows means the server had no
						// more.
						if (m_videoList.getResultList().size() < pageNum
									* rowCount) {
							video_foot_progress.setVisibility(View.GONE);
							video_foot_more.setText(R.string.all_loaded);
						}else{
							if (isLoadDataFinish) {
								video_foot_progress.setVisibility(View.GONE);
								video_foot_more.setText(R.string.all_loaded);
							}
						}
					}
			}
			
		}

		public void initviewdata() {
			sendEmptyMessage(VIDHP_INIT);
		}

		public void disview() {
			sendEmptyMessage(VIDHP_DISVIEW);
		}

		public void dismoreview() {
			sendEmptyMessage(VIDHP_MORE_DISVIEW);
		}
		
		private void toastInfo(String str){
			Toast.makeText(activity, str ,
					Toast.LENGTH_LONG).show();
		}
	}

	
	public void refreshFragment(int position, String videoCateId, String labelId){
		// Reloads only when the label or the category actually changes. Calling again with the
		// same ids does nothing, even if position differs.
		if (!(labelId.equals(this.labelId) && videoCateId.equals(this.videoCateId))){
			this.position = position;
			this.videoCateId = videoCateId;
			this.labelId = labelId;
			// Sets pageNum back to 1 directly, so the reload fetches the first page for the new
			// filter.
			pageNum = 1;
			isLoadDataFinish = false;
			vdHandle.initviewdata();
		}
	}
	
	private void setAdapter() {
		// The adapter is rebuilt because m_videoList may now be a new object, and the old adapter would
		// still hold the previous list.
		adapter = new ShowListAdapter(activity, m_videoList.getResultList(), this.position ,activity.getDisMode());
		adapter.notifyDataSetChanged();
		mPullDownView.setAdapter(adapter);
	}

	/**
	 * Passes every argument straight to VideoListAdapter and adds no behaviour of its own.
	 */
	class ShowListAdapter extends VideoListAdapter{

		public ShowListAdapter(Context context, List<VideoItemObj> videoList,
				int type_pos, String dis_mode) {
			super(context, videoList, type_pos, dis_mode);
		}
	}
}
