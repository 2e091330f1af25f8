/*
 * Shows a pull-to-refresh list of forum posts, fetched page by page for the current user and
 * nickname mask, and opens a post's detail screen when a row is tapped. Network fetches run on
 * plain background threads, while adapter updates and appended rows go through ForumHandler. A
 * full load replaces m_forumList and rebuilds the adapter. Later pages are fetched when the footer
 * scrolls into view, then appended and announced to the adapter. pageNum, ifScroll,
 * isLoadDataFinish and isReflushing are shared by the threads and the handler, and decide which
 * loads may start and what the footer says.
 */
package com.huawei.it.xinsheng.bbs.activity.fragement;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.adapter.ForumCommendAdapter;
import com.huawei.it.xinsheng.bbs.bean.ForumResult;
import com.huawei.it.xinsheng.bbs.bean.ForumResultObject;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.http.obj.ForumResultSearch;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import com.huawei.it.xinsheng.ui.PullToRefreshListview.OnRefreshListener;
import com.huawei.it.xinsheng.util.SystemUtils;

import java.util.Date;

/**
 * 论坛精华帖
 */
@SuppressLint("ValidFragment")
public class ForumCommendFragment extends Fragment implements
		OnItemClickListener {

	private static final String TAG = "ForumCommendFragment";

	private PullToRefreshListview forum_listview = null;

	/**
	 * Root view inflated in onCreateView; initviews and setMode recolor it for day or night mode.
	 */
	private View v = null;

	private ForumCommendAdapter adapter = null;

	/**
	 * Cleared when a load-more fetch starts and set again by FORUM_DISVIEW or FORUM_MORE_DISVIEW,
	 * so loadMoreData skips a second fetch while one is still pending.
	 */
	private boolean ifScroll = true;

	/**
	 * One-based page sent to the server; reset to 1 for a full reload and incremented before each
	 * extra page.
	 */
	private int pageNum = 1;

	/**
	 * Page size; times pageNum it gives the rows that full pages would hold, e.g. page 2 of 20
	 * expects 40.
	 */
	private int rowCount = 20;

	/**
	 * Set once a page returns fewer than rowCount rows; it blocks further load-more attempts until
	 * a refresh clears it.
	 */
	private boolean isLoadDataFinish = false;

	private ForumHandler mForumHandler = new ForumHandler();

	/**
	 * List the adapter shows; a full reload swaps in a new object, while extra pages are appended
	 * to its list in place.
	 */
	private ForumResultObject m_forumList = new ForumResultObject();

	private MainActivity activity = null;

	private LinearLayout loadMoreView;

	private TextView forum_foot_more;

	private ProgressBar forum_foot_progress;

	private ImageView ivw_flush = null;

	private String username;

	/**
	 * Filled by getNickInfos and sent with each fetch, together with currentMaskId.
	 */
	private String currentNickName;

	private String currentMaskId;

	/**
	 * Display mode from preferences: "0" means day, any other value means night.
	 */
	private String default_mode = "0";

	/**
	 * True from a pull refresh until FORUM_DISVIEW or message 500 arrives, so the refresh icon
	 * cannot start a second refresh.
	 */
	private boolean isReflushing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
		// Requires arguments with a "userName" entry; this name is passed to every fetch.
		username = this.getArguments().getString("userName");
		getNickInfos();
	}

	/**
	 * 获取掩码列表信息
	 */
	private void getNickInfos() {
		// Opens the local nickname table, takes the row with status 1 as the active mask and
		// closes the table again; with no such row, fetches go out as "guest" with mask id "-1".
		TNickListAdapter nickListDao = new TNickListAdapter(activity);
		nickListDao.open();
		TNickListResult nickInfo = nickListDao.getDataByStatus(1);
		if (nickInfo != null) {
			currentNickName = nickInfo.getMaskName();
			currentMaskId = nickInfo.getMaskId();
		} else {
			currentNickName = "guest";
			currentMaskId = "-1";
		}
		nickListDao.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.layout_forum_commend, null);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initviews();
		setListeners();
		setAdapter();
		// Only an empty list triggers a fetch, so when the view is rebuilt for a fragment that
		// already holds posts, setAdapter simply rebinds the existing list.
		if (m_forumList.getResultList().size() == 0) {
			isLoadDataFinish = false;
			pageNum = 1;
			mForumHandler.initviewdata();
		}
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 设置adapter
	 */
	private void setAdapter() {
		// Must run again after any swap of m_forumList, because the adapter is built on the list
		// object handed to it here.
		adapter = new ForumCommendAdapter(activity.getLayoutInflater(),
				m_forumList.getResultList(), activity);
		default_mode = activity.getSharedPreferences("com.huawei.setting",
				Context.MODE_APPEND)
				.getString("dis_mode", "0");
		adapter.setDisMode(default_mode);
		adapter.notifyDataSetChanged();
		forum_listview.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		Log.i("appdebug", "ForumCommendFragment onDestroy");
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.i("appdebug", "ForumCommendFragment onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	/**
	 * 设置模式
	 * 
	 * @param mode
	 */
	public void setMode(String mode) {
		// Does nothing until initviews and setAdapter have run; "0" selects day colors, any other
		// value night colors, and the adapter is notified so rows redraw in the new mode.
		if (forum_listview != null && adapter != null) {
			if (mode.equals("0")) {
				v.setBackgroundColor(activity.getResources().getColor(
						R.color.white));
				forum_listview.setDivider(activity.getResources().getDrawable(
						R.drawable.day_listview_item_subline_bg_color));
			} else {
				v.setBackgroundColor(activity.getResources().getColor(
						R.color.night));
				forum_listview
						.setDivider(activity
								.getResources()
								.getDrawable(
										R.drawable.night_listview_item_subline_bg_color));
			}
			adapter.setDisMode(mode);
			adapter.notifyDataSetChanged();
		}
	}

	private void initviews() {
		if (activity != null) {
			default_mode = activity.getSharedPreferences("com.huawei.setting",
					Context.MODE_APPEND)
					.getString("dis_mode", "0");
			forum_listview = (PullToRefreshListview) v
					.findViewById(R.id.lvw_forum_commend);
			if (default_mode.equals("0")) {
				v.setBackgroundColor(activity.getResources().getColor(
						R.color.white));
				forum_listview.setDivider(activity.getResources().getDrawable(
						R.drawable.day_listview_item_subline_bg_color));
			} else {
				v.setBackgroundColor(activity.getResources().getColor(
						R.color.night));
				forum_listview
						.setDivider(activity
								.getResources()
								.getDrawable(
										R.drawable.night_listview_item_subline_bg_color));
			}
			ivw_flush = (ImageView) v.findViewById(R.id.ivw_reflush);

			// The footer is added before setAdapter runs, and its text and progress bar later
			// report load-more and end-of-list state.
			loadMoreView = (LinearLayout) activity.getLayoutInflater().inflate(
					R.layout.listview_footer, null);
			loadMoreView.setClickable(false);
			loadMoreView.setLongClickable(false);
			forum_foot_more = (TextView) loadMoreView
					.findViewById(R.id.listview_foot_more);
			forum_foot_progress = (ProgressBar) loadMoreView
					.findViewById(R.id.listview_foot_progress);
			forum_listview.addFooterView(loadMoreView);
		}

	}

	private void setListeners() {
		forum_listview.setOnItemClickListener(this);
		forum_listview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Passes each event on to the list's own onScrollStateChanged and onScroll so it
				// sees the same scroll events.
				forum_listview.onScrollStateChanged(view, scrollState);

				if (!isLoadDataFinish) {
					boolean scrollEnd = false;
					// Any exception while locating the footer counts as not being at the end.
					try {
						if (view.getPositionForView(loadMoreView) == view
								.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;
					}
					// Another page is requested only when every page so far came back full: with
					// rowCount 20 and pageNum 1, 20 rows qualify but 15 do not. The fetch runs on
					// a new thread, and dismoreview is sent after loadMoreData returns, even when
					// offline.
					if ((m_forumList.getResultList().size() >= (pageNum * rowCount))
							&& scrollEnd) {
						// 如果是自动加载,可以在这里放置异步加载数据的代码
						forum_foot_more.setText(R.string.loading);
						forum_foot_progress.setVisibility(View.VISIBLE);
						new Thread() {

							@Override
							public void run() {
								loadMoreData();
								mForumHandler.dismoreview();
							}

						}.start();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				forum_listview.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);

			}
		});
		forum_listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh resets paging to page 1 and clears the end flag before FORUM_INIT
				// reloads; offline it only sends message 500, which clears isReflushing.
				if (SystemUtils
						.isNetworkConnected(ForumCommendFragment.this.activity)) {
					isLoadDataFinish = false;
					isReflushing = true;
					pageNum = 1;
					mForumHandler.initviewdata();
				} else {
					mForumHandler.sendEmptyMessage(500);
				}
			}

		});
		ivw_flush.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While a refresh is in flight the icon only shows a toast.
				if (!isReflushing) {
					forum_listview.clickRefresh();
				} else {
					Toast.makeText(activity, activity.getResources().getString(R.string.reflushing),
							Toast.LENGTH_SHORT).show();

				}
			}
		});

	}

	/**
	 * load more data
	 */
	private synchronized void loadMoreData() {
		// Runs on a worker thread; synchronized together with ifScroll keeps two scroll events
		// from fetching at once. pageNum is incremented before the request, so the first extra
		// fetch asks for page 2.
		if (SystemUtils.isNetworkConnected(activity)) {
			if (ifScroll) {
				ifScroll = false;
				ForumResultSearch forumlist = new ForumResultSearch();
				ForumResultObject m_result = new ForumResultObject();
				pageNum++;
				m_result = forumlist.getAllForumListObj(activity,
						activity.getUserUid(), activity.getUserKey(),
						activity.getUserType(), pageNum, rowCount, username, currentNickName, currentMaskId);

				// A short page, e.g. 12 rows when rowCount is 20, marks the end of the list.
				if (m_result.getResultList().size() < rowCount) {

					isLoadDataFinish = true;
				}
				// The adapter reads this list, so it grows on the handler's thread, before dismoreview
				// notifies the adapter.
				final ForumResultObject more = m_result;
				// This Runnable and the later dismoreview message go to the same handler queue,
				// which runs them in the order they were sent.
				mForumHandler.post(new Runnable() {

					@Override
					public void run() {
						for (int i = 0; i < more.getResultList().size(); i++) {
							m_forumList.getResultList().add(more.getResultList().get(i));
						}
					}
				});

			}
		} else {
			mForumHandler.sendEmptyMessage(500);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions are one ahead of list indices: position 0 and any position beyond listsize
		// are ignored, and position 1 opens item 0; with 20 items, position 20 opens item 19 and
		// 21 is ignored.
		int listsize = m_forumList.getResultList().size();
		int index = 0;
		if (position > listsize || position <= 0) {
			return;
		} else {
			if (listsize > (position - 1)) {
				index = position - 1;
			}
		}
		// Passes the post's forum id, thread id, board name (under two keys) and class name to the
		// detail screen.
		Intent intent = new Intent();
		intent.putExtra("fid", m_forumList.getResultList().get(index).getFid());
		intent.setClass(activity, CardDetailActivity.class);
		intent.putExtra("str_module_title", m_forumList.getResultList().get(index)
				.getBoardName());
		intent.putExtra("card_tid", m_forumList.getResultList().get(index).getTid());
		intent.putExtra("board_name", m_forumList.getResultList().get(index)
				.getBoardName());
		intent.putExtra("class_name", m_forumList.getResultList().get(index)
				.getTclassName());
		activity.startActivity(intent);
	}

	@SuppressLint("HandlerLeak")
	class ForumHandler extends Handler {

		private final int FORUM_INIT = 0;
		private final int FORUM_DISVIEW = 1;
		private final int FORUM_MORE_DISVIEW = 2;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FORUM_INIT:
				// The fetch runs on a new thread, which sends FORUM_DISVIEW on success or 500 when
				// offline.
				new Thread() {

					@Override
					public void run() {
						if (SystemUtils
								.isNetworkConnected(ForumCommendFragment.this.activity)) {
							ForumResultSearch forumlist = new ForumResultSearch();
							// m_forumList is replaced by a new object here, so the adapter built on the
							// old list must be rebuilt. FORUM_DISVIEW does that through
							// setAdapter().
							m_forumList = forumlist.getAllForumListObj(
									ForumCommendFragment.this.activity,
									ForumCommendFragment.this.activity
											.getUserUid(),
									ForumCommendFragment.this.activity
											.getUserKey(),
									ForumCommendFragment.this.activity
											.getUserType(),
									ForumCommendFragment.this.pageNum, rowCount,
									ForumCommendFragment.this.username, ForumCommendFragment.this.currentNickName, ForumCommendFragment.this.currentMaskId);
							ForumHandler.this.sendEmptyMessage(FORUM_DISVIEW);
						} else {
							ForumHandler.this
									.sendEmptyMessage(500);
						}

					}

				}.start();

				break;
			case FORUM_DISVIEW:
				// Rebuilt rather than notified, because m_forumList now refers to a new list.
				setAdapter();
				// Re-allows load-more and ends the refresh state started in onRefresh.
				ifScroll = true;
				isReflushing = false;
				forum_listview.onRefreshComplete(getActivity().getString(
						R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				// Offline, the footer asks for a refresh; otherwise it shows all-loaded when the
				// pages came back short, e.g. 15 rows < 1 × 20, or when the end flag is set, and a
				// full list leaves the footer as it was.
				if (!SystemUtils
						.isNetworkConnected(ForumCommendFragment.this.activity)) {
					forum_foot_progress.setVisibility(View.GONE);
					forum_foot_more.setText(R.string.rerefresh);
				} else {
					if (m_forumList == null) {
						forum_foot_progress.setVisibility(View.GONE);
						forum_foot_more.setText(R.string.all_loaded);
					} else if (m_forumList.getResultList().size() < pageNum
							* rowCount) {
						forum_foot_progress.setVisibility(View.GONE);
						forum_foot_more.setText(R.string.all_loaded);
					} else if (isLoadDataFinish) {
						forum_foot_progress.setVisibility(View.GONE);
						forum_foot_more.setText(R.string.all_loaded);
					}
					
				}
				break;
			case FORUM_MORE_DISVIEW:
				// Ends the load-more cycle: ifScroll is set again so the next scroll to the footer
				// can fetch.
				ifScroll = true;
				forum_listview.onRefreshComplete();
				// 给 ListView 设置数据
				adapter.notifyDataSetChanged();

				if (!SystemUtils
						.isNetworkConnected(ForumCommendFragment.this.activity)) {
					forum_foot_progress.setVisibility(View.GONE);
					forum_foot_more.setText(R.string.rerefresh);
				} else {
					if (isLoadDataFinish) {
						forum_foot_progress.setVisibility(View.GONE);
						forum_foot_more.setText(R.string.all_loaded);
					}
				}
				break;
			// Sent by any fetch path that finds no network; it also clears isReflushing so the
			// refresh icon works again.
			case 500:
				isReflushing = false;
				toastInfo(getResources().getString(R.string.no_connection_prompt));
				break;
			default:
				break;
			}
		}

		/**
		 * These helpers only enqueue messages, so worker threads use them to hand work back to the
		 * handler's thread.
		 */
		public void initviewdata() {
			sendEmptyMessage(FORUM_INIT);
		}

		public void disview() {
			sendEmptyMessage(FORUM_DISVIEW);
		}

		public void dismoreview() {
			sendEmptyMessage(FORUM_MORE_DISVIEW);
		}

		private void toastInfo(String info) {
			Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
		}

	}
}
