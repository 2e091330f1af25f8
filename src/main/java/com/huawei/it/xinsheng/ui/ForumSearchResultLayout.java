/*
 * Shows forum search results in a pull-to-refresh list, loads them a page at a time, and opens a
 * card detail screen when a row is tapped. A new search, a pull-to-refresh or a filter change sets
 * the page back to 1 and posts a start message to the inner handler. The handler fetches the first
 * page on a worker thread and reports success, empty result or failure back on the UI thread. When
 * the footer scrolls into view and every page so far came back full, the next page is fetched in
 * the background, its rows are appended on the UI thread, and the adapter is then refreshed. The
 * query, the filter fields and the ifScroll and isLoadDataFinish flags are shared by every fetch.
 */
package com.huawei.it.xinsheng.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.fragement.SearchForumFragment;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.search.SearchActivity;
import com.huawei.it.xinsheng.bbs.adapter.SearchCardAdapter;
import com.huawei.it.xinsheng.bbs.bean.SearchResultObject;
import com.huawei.it.xinsheng.bbs.http.obj.CardSearchResultSearch;
import com.huawei.it.xinsheng.interfaces.OnSearchListener;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;

import java.util.Date;

public class ForumSearchResultLayout extends LinearLayout {

	private static final String TAG = "ForumSearchResultLayout";
	private Context cxt = null;
	private PullToRefreshListview listView = null;
	private OnSearchListener listener = null;
	private SearchCardAdapter adapter = null;
	private SearchResultObject m_obj = null;
	private SearchHandler mHandler = new SearchHandler();
	/**
	 * Cleared when a page load starts and set again by the handler's replies, so a second
	 * load-more that arrives before a reply does nothing.
	 */
	private boolean ifScroll = true; // 判断下拉开关
	/**
	 * Set once a page comes back with fewer than rowCount rows. A new search, a refresh or a
	 * filter change resets it.
	 */
	private boolean isLoadDataFinish = false; // 加载更多完成开关
	private LinearLayout loadMoreView; // 底部
	private TextView forum_foot_more;
	private ProgressBar forum_foot_progress = null; // 设置下拉加载更多旋转
	/**
	 * pageNum * rowCount is the row count the list holds when every page fetched so far was full.
	 * For example, after page 2 that is 40.
	 */
	private int pageNum = 1; // 当前的页数
	private int rowCount = 20; // 每页显示的大小
	private String sSearchType = null;
	private String sSearchContent = null;
	private LayoutInflater inflater = null;
	private MainActivity activity = null;
	private String forumId = "";
	private String istopic = "";
	private String order = "";
	private String cTime = "";
	private String dis_mode;

	/**
	 * The views and listeners are built before dis_mode is stored. dis_mode must be non-null
	 * because equals is called on it, and "1" switches the list to a transparent background with
	 * the night divider.
	 */
	public ForumSearchResultLayout(Context context, String dis_mode,
				FragmentManager fm) {
		super(context);
		cxt = context;
		// The activity supplies the user type and uid passed to every fetch.
		activity = xinshengApp.getInstance_2().getinstance();
		initView();
		initListener();
		this.dis_mode = dis_mode;
		if (dis_mode.equals("1")) {
			listView.setBackgroundResource(R.color.transparent);
			listView.setDivider(getResources().getDrawable(
						R.drawable.night_listview_item_subline_bg_color));
		}

	}

	/**
	 * Only calls super, so no views are built and listView stays null.
	 */
	public ForumSearchResultLayout(Context context) {
		super(context);
	}

	private void initListener() {
		listView.setOnItemClickListener(SearchItemListener);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				// Forwards the event so the pull-to-refresh list keeps tracking its own scroll
				// state.
				listView.onScrollStateChanged(view, scrollState);
				if (!isLoadDataFinish) {
					boolean scrollEnd = false;
					try {
						// Any exception from locating the footer counts as not being at the end.
						if (view.getPositionForView(loadMoreView) == view
									.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;
					}
					// Asks for the next page only when the list is full up to the current page.
					// With pageNum 1, 20 rows qualify but 15 do not.
					if (m_obj.getListSearchResult().size() >= pageNum
								* rowCount && scrollEnd) {
						forum_foot_more.setText(R.string.loading);
						forum_foot_progress.setVisibility(View.VISIBLE);
						
						// The append runnable from loadMoreData is posted to the handler before
						// the SEARCH_LOADMORE message, so the rows are in the list before
						// notifyDataSetChanged runs. The message is sent even when loadMoreData
						// skipped the fetch.
						new Thread() {
							public void run() {
								loadMoreData();
								mHandler.sendSearchLoadMore();
							}
						}.start();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				listView.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
			}

		});

		listView.setOnRefreshListener(new PullToRefreshListview.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Restarts from page 1 with the current query and filters, keeping the old rows
				// until the new first page replaces them.
				if (SystemUtils.isNetworkConnected(cxt)) {
					isLoadDataFinish = false;
					pageNum = 1;

					mHandler.startSearch();
				} else {
					mHandler.sendNetworkError();
				}

			}
		});
	}

	private void initView() {
		inflater = (LayoutInflater) cxt
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_search_forum, this, true);
		listView = (PullToRefreshListview) this
					.findViewById(R.id.lvw_search_tip);

		// The footer is inflated once here and attached or detached later by setAdapter, depending
		// on whether there are results.
		loadMoreView = (LinearLayout)inflater.inflate(R.layout.listview_footer, null);
		loadMoreView.setClickable(false);
		loadMoreView.setLongClickable(false);
        forum_foot_more=(TextView)loadMoreView.findViewById(R.id.listview_foot_more);
        forum_foot_progress=(ProgressBar)loadMoreView.findViewById(R.id.listview_foot_progress);
	}

	/**
	 * With a null listener only the query is stored and nothing is fetched. Otherwise the list is
	 * emptied, state 0 is reported and the filters are cleared before the fetch.
	 */
	public void startSearch(OnSearchListener listener, String sSearchType,
				String sSearchContent) {
		this.listener = listener;
		this.sSearchType = sSearchType;
		this.sSearchContent = sSearchContent;
		if (listener != null) {
			flushAdapter();
			isLoadDataFinish = false;
			pageNum = 1;
			listener.querySearchStateCode(0);
			forumId = "";
			istopic = "";
			order = "";
			cTime = "";
			mHandler.startSearch();
		}
	}

	public void initCurrentPageNum() {
		pageNum = 1;
	}

	private void flushAdapter() {
		// A fresh, empty result object makes the list clear at once.
		m_obj = new SearchResultObject();
		setAdapter();
	}

	/**
	 * Builds a new adapter over m_obj's own list, so rows appended to that list later show after
	 * notifyDataSetChanged. The footer is added only when there are rows and none is attached yet,
	 * and it is removed when the list is empty.
	 */
	public void setAdapter() {
		adapter = new SearchCardAdapter(inflater,
					m_obj.getListSearchResult(), cxt, dis_mode);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		if (m_obj.getListSearchResult().size() > 0
					&& listView.getFooterViewsCount() == 0) {
			listView.addFooterView(loadMoreView);
		} else if (m_obj.getListSearchResult().size() == 0) {
			listView.removeFooterView(loadMoreView);
		}
	}

	/**
	 * Runs on a worker thread; being synchronized together with the ifScroll check lets only one
	 * page fetch through at a time. pageNum is incremented before the fetch, and a short page such
	 * as 7 of 20 rows marks everything as loaded. When offline, nothing is fetched and a network
	 * error toast is shown.
	 */
	private synchronized void loadMoreData(){
		if(SystemUtils.isNetworkConnected(cxt)){
			if(ifScroll){
				ifScroll  =false;
				pageNum++;
				CardSearchResultSearch result = new CardSearchResultSearch();
			  final SearchResultObject m_result=result.getCardDetailResultObj(cxt,sSearchType,sSearchContent,pageNum,activity.getUserType(),activity.getUserUid(),forumId,istopic,order,cTime);
			  if(m_result.getListSearchResult().size()<rowCount){
				  isLoadDataFinish=true;
			  }
		  // New rows are added on the UI thread to the list the adapter already holds; they appear
		  // once SEARCH_LOADMORE calls notifyDataSetChanged.
		  mHandler.post(new Runnable() {
			  @Override
			  public void run() {
		  for(int i=0;i<m_result.getListSearchResult().size();i++){
				  m_obj.getListSearchResult().add(m_result.getListSearchResult().get(i));
			  }
			  }
		  });
			}
		}else{
			mHandler.sendNetworkError();
		}
	}

	@SuppressLint("HandlerLeak")
	private class SearchHandler extends Handler {

		/**
		 * Message codes for this handler. The listener separately receives 0 on start, 1 on
		 * results, 2 on no results and -1 on failure.
		 */
		private final int SEARCH_SUCCESS = 0;
		private final int SEARCH_FAIL = -1;
		private final int SEARCH_START = 1;
		private final int SEARCH_LOADMORE = 2;
		private final int SEARCH_NOCONTENT = 3;
		private final int SEARCH_NETWORK_ERROR = -2;

		public void handleMessage(Message msg) {
			// The forum fragment from the hosting search activity displays the result count.
			SearchForumFragment forumFragment = ((SearchActivity) cxt)
						.getForumSearchFragment();
			switch (msg.what) {
			case SEARCH_START:
				// The first page is fetched off the UI thread and replaces m_obj. The adapter is
				// rebuilt over it by the SUCCESS, NOCONTENT or FAIL case that follows.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {

							CardSearchResultSearch result = new CardSearchResultSearch();
							m_obj = result.getCardDetailResultObj(cxt,
										sSearchType, sSearchContent, pageNum,
										activity.getUserType(),
										activity.getUserUid(), forumId,
										istopic, order, cTime);
							if(m_obj.getListSearchResult().size()==0){
								SearchHandler.this.sendEmptyMessage(SEARCH_NOCONTENT);
								
							}else{
							SearchHandler.this.sendEmptyMessage(SEARCH_SUCCESS);
							}
						} catch (Exception e) {
							SearchHandler.this.sendEmptyMessage(SEARCH_FAIL);
							e.printStackTrace();
							MyLog.e(TAG, e.toString());
						}
					}
				}).start();
				break;

			case SEARCH_LOADMORE:
				// Re-enables loading. The footer shows the rerefresh text when offline and
				// all_loaded after a short page; otherwise it keeps the loading text.
				ifScroll = true;
				listView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				if(!SystemUtils.isNetworkConnected(cxt)){
					forum_foot_progress.setVisibility(View.GONE);
					forum_foot_more.setText(R.string.rerefresh);
			    	}else if(isLoadDataFinish){
			    	  forum_foot_progress.setVisibility(View.GONE);
			    	  forum_foot_more.setText(R.string.all_loaded);
			    	}	
				break;

			case SEARCH_SUCCESS:
				if (listener != null) {
					listener.querySearchStateCode(1);
				}
				if(cxt instanceof SearchActivity)
                forumFragment.setSearchCount(m_obj.getCount(), sSearchContent,dis_mode);
				setAdapter();
				ifScroll = true;
				listView.onRefreshComplete(cxt
							.getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
				if(SystemUtils.isNetworkConnected(cxt)){
			    	  if(m_obj!=null){
			    	        // A first page that fills pageNum * rowCount keeps the footer as it is
			    	        // unless loading has finished. A shorter one, such as 12 rows on page
			    	        // 1, shows all_loaded at once.
			    	        if(m_obj.getListSearchResult().size()>=pageNum*rowCount){
			    	          if(isLoadDataFinish){
			    	          forum_foot_progress.setVisibility(View.GONE);
			    	          forum_foot_more.setText(R.string.all_loaded);
			    	        }
			    	      }else{
			    	        forum_foot_progress.setVisibility(View.GONE);
			    	        forum_foot_more.setText(R.string.all_loaded);
			    	      }
			    	    }
			    	}else{
			    	  forum_foot_progress.setVisibility(View.GONE);
			    	  forum_foot_more.setText(R.string.rerefresh);
			      }
				break;

			case SEARCH_FAIL:
				// Rebuilds the adapter over whatever m_obj holds, so the list may stay empty after
				// a failed first fetch.
				setAdapter();
				ifScroll = true;
				listView.onRefreshComplete(cxt
							.getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
				if (listener != null) {
					listener.querySearchStateCode(-1);
				}
				break;

			case SEARCH_NOCONTENT:
				ifScroll = true;
				listView.onRefreshComplete(cxt
							.getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
				if (listener != null) {
					listener.querySearchStateCode(2);
				}
				// Passes the count to the fragment so it can show a zero-result summary, then
				// detaches the footer through setAdapter.
				forumFragment.setSearchCount(m_obj.getCount(), sSearchContent,dis_mode);
				setAdapter();
				break;

			case SEARCH_NETWORK_ERROR:
				Toast.makeText(cxt, getContext().getResources().getString(R.string.no_connection_prompt),
								Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}

		public void startSearch() {
			this.sendEmptyMessage(SEARCH_START);
		}

		public void sendSearchLoadMore() {
			this.sendEmptyMessage(SEARCH_LOADMORE);
		}

		public void sendNetworkError() {
			this.sendEmptyMessage(SEARCH_NETWORK_ERROR);
		}

	}
	private AdapterView.OnItemClickListener SearchItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> comeListView, View view,
					int position, long id) {
			// Row 0 is ignored, and every other position is shifted down by one to index the
			// results. An index past the end falls back to the first result; for example, position
			// 3 with 2 results reads index 0.
			if (position != 0) {
				Intent intent = new Intent();
				intent.setClass(cxt, CardDetailActivity.class);
				intent.putExtra(
							"card_tid",
							m_obj.getListSearchResult()
										.get(m_obj.getListSearchResult().size() > position - 1 ? position - 1
															: 0).getTid());
				intent.putExtra(
							"board_name",
							m_obj.getListSearchResult()
										.get(m_obj.getListSearchResult().size() > position - 1 ? position - 1
															: 0).getBoardName());
				intent.putExtra(
							"class_name",
							m_obj.getListSearchResult()
										.get(m_obj.getListSearchResult().size() > position - 1 ? position - 1
															: 0).getTclassName());
				intent.putExtra(
							"fid",
							m_obj.getListSearchResult()
										.get(m_obj.getListSearchResult().size() > position - 1 ? position - 1
															: 0).getFid());
				cxt.startActivity(intent);
			}
		}
	};

	/**
	 * Keeps the query and applies new filters from page 1. The listener is called without a null
	 * check, so startSearch must have set one before this runs.
	 */
	public void refreshForumData(String forumId, String istopic, String order,
				String cTime) {
		this.forumId = forumId;
		this.istopic = istopic;
		this.order = order;
		this.cTime = cTime;
		initCurrentPageNum();
		isLoadDataFinish = false;
		if (SystemUtils.isNetworkConnected(cxt)) {
			listener.querySearchStateCode(0);
			mHandler.startSearch();				
		}else{
			mHandler.sendNetworkError();
		}
	}

	/**
	 * Returns the current result object, which is replaced each time a first page is fetched.
	 */
	public SearchResultObject getM_obj() {
		return m_obj;
	}

	

}
