/*
 * Shows the user's commented articles in a pull-to-refresh list, one page of rows per request, and
 * opens an article's details when a row is tapped. initLayout styles the views, wires the
 * listeners and the adapter, then calls onRefresh, which requests page 0. Scrolling the footer
 * into view calls loadNextPage, which moves pageIndex on and requests the next page.
 * CommentaryCallback writes each answer back into the shared articles list, canLoad, pageIndex and
 * the footer views, replacing the list on a refresh and appending on a next page. With no network,
 * both request paths send message 500 to CommentaryHandler, which stops the pull indicator and
 * shows a prompt.
 */
package com.huawei.it.xinsheng.paper.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.api.ApiClient;
import com.huawei.it.xinsheng.main.util.LocaleUtils;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;
import com.huawei.it.xinsheng.paper.adapter.CommentaryAdapter;
import com.huawei.it.xinsheng.paper.bean.PaperArticleBean;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import java.util.Locale;

public class CommentaryActivity extends BaseActivity implements android.view.View.OnClickListener, AbsListView.OnScrollListener, android.widget.AdapterView.OnItemClickListener, PullToRefreshListview.OnRefreshListener {
	/** 下拉刷新 **/
	PullToRefreshListview listView = null;

	CommentaryAdapter commentAdapter;

	Handler handler = new CommentaryHandler(this);

	/** 是否可拉动加载 **/
	boolean canLoad = true;

	/** 页码 **/
	int pageIndex = 0;

	/** 每页显示条目 **/
	int pageSize = 20;

	/** 文章列表 **/
	ArrayList<PaperArticleBean> articles;


	// 下面两个控件位于List的底部,跟随list滚动
	/** 下方弹出view容器 **/
	private LinearLayout footerView;

	/** 下方提示文字 **/
	TextView footerText;

	/** 下方进度Bar **/
	ProgressBar footerProgress;

	private Button backButton;

	/** 当前栏目 **/
	private int sortId = -1;

	/**
	 * While true, onScrollStateChanged starts no page load.
	 */
	boolean isRefreshing = false;

	private String userCell;
	private int swipeThreshold;
	private GestureDetector gestureDetector6;
	private LinearLayout rootLayout;
	private String nightMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so that nightMode, sortId and userCell are set before any
		// init hook the base class may call from it; applyNightMode calls equals on nightMode and
		// would throw if it were still null.
		initFields();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Forces the Chinese locale on every resume, before the base class's own resume handling.
		LocaleUtils.setLocale(getBaseContext(), Locale.CHINA);
		super.onResume();
	}

	@Override
	protected int getTitleBarLayout() {
		return CResoure.getLayoutId(getBaseContext(),"title_bar");
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initLayout() {
		// The empty articles list must exist before setupAdapter hands it to the adapter, and the
		// adapter must be set before the answer to onRefresh calls notifyDataSetChanged on it.
		applyNightMode();
		initArticles();
		setListeners();
		setupAdapter();
		onRefresh();
	}

	private void setListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		// The title bar's back button: BaseActivity's, which initTitleBar has set by now.
		backButton = leftButton;
		backButton.setOnClickListener(this);
	}

	private void applyNightMode() {
		// Night mode is the string "1"; any other value keeps the layout's default colors.
		if (this.nightMode.equals("1")) {
			rootLayout.setBackgroundResource(R.color.night);
			listView.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
			listView.setBackgroundResource(R.color.transparent);
		}
	}

	private void initArticles() {
		articles = new ArrayList<PaperArticleBean>();
		new ArrayList<PaperArticleBean>();
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.layout_forumcommend);
		rootLayout = (LinearLayout) findViewById(R.id.personal_center_root);
		listView = (PullToRefreshListview) findViewById(R.id.lvw_forum_commend);
		// Inflated with no parent and added as the list's last row. It carries the loading,
		// all-loaded and retry texts, and onScrollStateChanged treats its visibility as the end of
		// the list.
		footerView = (LinearLayout) (LinearLayout) getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerView.setClickable(false);
		footerView.setLongClickable(false);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footerView);
	}

	private void initFields() {
		sortId = getIntent().getIntExtra("sortId", -1);

		// 设置滑动支持
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// On a 1080-pixel-wide screen the threshold is 540, so a fling must carry the finger at
		// least 540 pixels to the right.
		swipeThreshold = dm.widthPixels / 2;
		gestureDetector6 = new GestureDetector(getBaseContext(), new SwipeBackListener());

		// The stored "cell" value, empty if absent; it is sent with every comment request and
		// passed as userId to the details screen.
		userCell = getSharedPreferences("com.huawei.user", 32768).getString("cell", "");
		this.nightMode = ToastUtil.getNightMode(this);
	}

	private void showToast(String msg) {
		ToastUtil.showToast((CharSequence) msg);
	}

	private void setupAdapter() {
		commentAdapter = new CommentaryAdapter(this, articles, this.nightMode);
		listView.setAdapter(commentAdapter);
	}

	/**
	 * 加载下一页
	 */
	private synchronized void loadNextPage() {
		// With no network the footer switches to the retry text and canLoad stays true, so a later
		// scroll to the footer tries again.
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(500);
			footerProgress.setVisibility(View.GONE);
			footerText.setText(R.string.rerefresh);
			return;
		}
		// The method is synchronized and clears canLoad before requesting, so only one next-page
		// request runs until the callback sets canLoad again.
		if (canLoad) {
			canLoad = false;
			pageIndex++; // 记录页码
			requestComments(true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector consumes the event (here, a fling that closed the activity), the event
		// is turned into a cancel before normal dispatch, so the list does not also treat it as a
		// tap or scroll.
		if (gestureDetector6 .onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	public class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 != null && e1 != null) {
				float xDistance = Math.abs(e1.getX() - e2.getX());
				float yDistance = Math.abs(e1.getY() - e2.getY());
				// Only mostly horizontal flings count. e1.x - e2.x is negative when the finger
				// moved right: from x=100 to x=700 gives -600, which with a threshold of 540
				// closes the activity.
				if (xDistance > yDistance) {
					if (((e1.getX() - e2.getX()) <= -swipeThreshold)) {
						finish();
						overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
						return true;
					}
				}
			}

			return false;

		}
	}

	private void requestComments(boolean b) {
		// The flag goes to the callback so it knows whether to append or replace. pageIndex is
		// read now, after loadNextPage or onRefresh has set it.
		ApiClient.getComments(this, pageIndex, this.userCell, new CommentaryCallback(this, b));
	}

	@Override
	public void onRefresh() {
		// With no network, message 500 stops the pull indicator and pageIndex is left unchanged.
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(500);
		} else {
			// A refresh always starts over at page 0; the callback then replaces the list instead
			// of appending to it.
			pageIndex = 0;
			requestComments(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int count = articles.size();
		// 加载更多是最后一个,排除footerView
		if (position <= count && position > 0) {
			if (count > position - 1) {
				position = position - 1; // 排除头部的无用添加
			} else {
				position = 0;
			}
			final PaperArticleBean fa = articles.get(position);
			Intent intent = new Intent(this, ArticleDetailsActivity.class);
			// The callback stores the ids as strings; parseInt turns them into the int extras for
			// the details screen.
			intent.putExtra("cateId", Integer.parseInt(fa.getCateId()));
			intent.putExtra("sortId", sortId);
			intent.putExtra("infoId", Integer.parseInt(fa.getInfoId()));
			// An empty cell is replaced by "0" in the field itself, so later comment requests also
			// send "0".
			if (StringUtils.isEmptyOrNull(userCell)) {
				userCell = "0";
			}
			intent.putExtra("userId", userCell);
			intent.putExtra("isOffline", false); // 在线显示文章内容
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The only view handled is the title bar's left button, which setListeners registers.
		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwarded so the pull-to-refresh list can track its own scroll position.
		listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * 滚动到底部时加载下一页
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isRefreshing) {
			return;
		}
		boolean scrollEnd = false;
		try {
			// If the footer is the last visible row, the end of the list is on screen. If the
			// lookup throws, scrollEnd stays false and no load starts.
			if (view.getPositionForView(footerView) == view.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
		}

		if (scrollEnd && canLoad) {
			// The footer shows the loading text before the request; loadNextPage overwrites it
			// with the retry text when offline.
			footerText.setText(R.string.loading);
			footerProgress.setVisibility(View.VISIBLE);
			loadNextPage();
		}
	}
	/** 500: no connection; the pull indicator stops. */
	static class CommentaryHandler extends Handler {
		private final CommentaryActivity activity;

		CommentaryHandler(CommentaryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// Only code 500 is handled; other message codes are ignored.
			if (msg.what == 500) {
				activity.listView.onRefreshComplete();
				ToastUtil.showToastById(R.string.no_connection_prompt);
			}
		}
	}

	/**
	 * A page of the user's comments (the servlet's result array): a refresh replaces the list, a
	 * next page (isNextPage) is appended; a full page lets the next one load.
	 */
	static class CommentaryCallback extends ProtocolCallback<JSONObject> {
		private final CommentaryActivity activity;

		private final boolean isNextPage;

		CommentaryCallback(CommentaryActivity activity, boolean isNextPage) {
			this.activity = activity;
			this.isNextPage = isNextPage;
		}

		@Override
		public void onSuccess(JSONObject json) {
			CommentaryActivity a = activity;
			// The pull indicator stops on every answer, whether it belongs to a refresh or to a
			// next page.
			a.listView.onRefreshComplete();
			if (!isNextPage) {
				a.articles.clear();
			}
			JSONArray rows = json.optJSONArray("result");
			// A missing "result" array counts as zero rows, which leaves the list empty on a
			// refresh.
			int count = rows == null ? 0 : rows.length();
			for (int i = 0; i < count; i++) {
				JSONObject row = rows.optJSONObject(i);
				PaperArticleBean article = new PaperArticleBean();
				article.setCateId(row.optString("cateId"));
				article.setInfoId(row.optString("infoId"));
				article.setTitle(row.optString("title"));
				article.setComment(row.optString("comment"));
				article.setCreateDate(row.optString("createDate"));
				a.articles.add(article);
			}
			// A full page means more may follow. 20 rows with a pageSize of 20 re-enable loading
			// and show the load-more text; 7 rows leave canLoad false and show the all-loaded
			// text.
			a.canLoad = count >= a.pageSize;
			a.footerProgress.setVisibility(View.GONE);
			a.footerText.setText(a.canLoad ? R.string.loading_more : R.string.all_loaded);
			a.commentAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(int code, String errMsg) {
			activity.listView.onRefreshComplete();
			// A failure always re-enables loading so the user can retry.
			activity.canLoad = true;
			if (isNextPage) {
				// Undoes the increment from loadNextPage, so a retry asks for the same page: a
				// failed page 3 puts pageIndex back to 2, and the next load requests 3 again.
				activity.pageIndex--;
			}
			activity.footerProgress.setVisibility(View.GONE);
			activity.footerText.setText(R.string.rerefresh);
		}
	}
}
