/*
 * Runs the article search screen: a grid of past queries kept in a local database per user, and a
 * paged, pull-to-refresh list of results fetched through PaperSearchHttpRequest. A search can
 * start from the search button, the Enter key or the advanced-search screen's result. Each path
 * records the query in history, refreshes the grid, shows a progress dialog and calls
 * SearchHandler.initViewData, which posts a message that loads page 1. The public
 * onShowSearchResultLayout takes each response bean, appends it to or replaces listResult, and
 * posts a message that redraws the list and footer. The fields pageNum, isReflushing, ifScroll and
 * isLoadDataFinish are shared between the handler, the scroll listener and that method to tell a
 * refresh apart from a load-more.
 */
package com.huawei.it.xinsheng.paper.activity.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;
import com.huawei.it.xinsheng.paper.bean.PaperSeachListBean;
import com.huawei.it.xinsheng.paper.bean.PaperSearchResultBean;
import com.huawei.it.xinsheng.paper.bean.PaperSearchType;
import com.huawei.it.xinsheng.paper.database.SearchSQL;
import com.huawei.it.xinsheng.paper.database.bean.PaperSearchResult;
import com.huawei.it.xinsheng.paper.util.PaperConst;
import com.huawei.it.xinsheng.main.util.LocaleUtils;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import com.huawei.it.xinsheng.ui.PullToRefreshListview.OnRefreshListener;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.activity.XSFragmentActivity;
import com.huawei.it.xinsheng.xscomponent.activity.impl.IChangLanguage;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager.DbUpdateListener;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PaperSearchActivity extends XSFragmentActivity implements OnClickListener,
		OnItemClickListener {
	Button btnBack;
	CopyNoSpaceEditText edit_search;
	PullToRefreshListview pullToRefreshListview;
	Button searchButton;
	TextView textSearchResultNum;
	PaperSearchHttpRequest paperSearchHttpRequest;
	TextView tvw_history_clear;
	SimpleAdapter mHistoryAdapter;
	Button btn_search_high;
	private GridView gvw_history_tip;
	ImageView ivw_cancel_edit;
	private View rly_search_history;
	private View rly_search_result;
	PaperSearchAdapter adapter;
	View resultview;
	/**
	 * Gate for load-more requests. REQUEST_MORE_DATA clears it when it sends a next-page request,
	 * and both show messages set it again, so further scroll events cannot queue a second page
	 * request while one is pending.
	 */
	private boolean ifScroll = true;
	private TextView forum_foot_more;
	private ProgressBar forum_foot_progress;
	/**
	 * Number of pages now held in listResult. A replacing response resets it to 1 and each
	 * appended page adds one, so the next page requested is pageNum + 1.
	 */
	private int pageNum = 1;
	/**
	 * Expected page size. When listResult holds fewer than pageNum * rowCount items, the last page
	 * was partial; for example 2 pages give 40, so 35 items mean no more data.
	 */
	private final int rowCount = 20;
	private boolean isLoadDataFinish = false;
	private SearchHandler mSearchHandler = new SearchHandler();
	private ArrayList<PaperSearchResultBean> listResult = new ArrayList<PaperSearchResultBean>();
	private LinearLayout loadMoreView;
	/**
	 * When true, the next response replaces listResult instead of being appended. START_REQUEST
	 * and onRefresh set it, and REQUEST_MORE_DATA and a replacing response clear it.
	 */
	private boolean isReflushing = false;
	/**
	 * Minimum rightward fling distance that closes the screen, set in onCreate to half the display
	 * width.
	 */
	private int flaggingWidth;
	private GestureDetector detector;
	private ProgressDialog dialog = null;
	private final String TAG = getClass().getSimpleName();
	
	private IChangLanguage language = new IChangLanguage() {
		
		@Override
		public String getLanguage() {
			//4是英文,其余是中文
			return sortId == 4 ? "lang_en" : "lang_ch";
		}
		
		@Override
		public void changeLanguage(Locale locale) {
			LocaleUtils.setLocale(getBaseContext(), locale);	
		}
	};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		XinshengApp.getInstance().addActivityToStack(this);
		
		// Defaults to 1 when the intent has no such extra. It picks the language in the callback
		// above and is sent with every search as a string.
		sortId = getIntent().getIntExtra("sortId", 1);
		
		paperSearchHttpRequest = new PaperSearchHttpRequest(this);
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);

		// For example, a display 1080 pixels wide gives a threshold of 540.
		flaggingWidth = this.getResources().getDisplayMetrics().widthPixels / 2;
		detector = new GestureDetector(getBaseContext(),
				new CustomGestureListener());

		// The stored display mode is kept as a string; "1" selects the night layouts and colours
		// throughout this class, and any other value selects the day ones.
		dis_mode = XSPreferences.read(this, "com.huawei.setting", "dis_mode", "0");
		// Registers the language callback, together with the dialog, detector and dis_mode, before
		// super.onCreate is called last.
		setoIChangLanguage(language);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Treats a mostly horizontal fling to the right that spans at least flaggingWidth as a back
	 * gesture, closing the screen with the push animation.
	 */
	public class CustomGestureListener extends SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (e1 == null || e1 == null) {
				return false;
			}

			// True when the horizontal distance exceeds the vertical distance, so diagonal and
			// vertical flings are ignored.
			boolean flag = Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
					- e2.getY());

			// A negative difference means the finger moved right. With a threshold of 540, going
			// from x=100 to x=700 gives -600, which is at most -540, so the screen finishes.
			if (flag && (e1.getX() - e2.getX()) <= -(flaggingWidth)) {
				finish();
				overridePendingTransition(R.anim.right_push_in,
						R.anim.right_push_out);

				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector first. When it consumes the event, the child
		// views never receive it.
		boolean onTouchEvent = detector.onTouchEvent(ev);

		if (onTouchEvent) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	};

	/**
	 * Query strings shown in the history grid, in the order the database query returns them. Grid
	 * positions index straight into this list.
	 */
	private ArrayList<String> lstHistory = new ArrayList<String>();
	private String tag = "papersearch";
	/**
	 * Parameters of the current search. Refresh and load-more reuse them; onSimpleSearch clears
	 * and refills them, and an advanced search replaces them.
	 */
	private PaperSearchType searchType = new PaperSearchType();

	@Override
	public void onItemClick(AdapterView<?> av, View v, int index, long id) {
		// Only fills the search box and moves the cursor to the end; no search starts. The size
		// check ignores positions beyond the list.
		if (lstHistory != null && lstHistory.size() > index) {
			String sContent = lstHistory.get(index);
			edit_search.setText(sContent);
			edit_search.setSelection(sContent.length());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_search:
			onSimpleSearch();
			break;
		case R.id.btn_back:
			this.onBackPressed();
			break;
		case R.id.ivw_cancel_edit:
			edit_search.setText("");
			break;
		case R.id.btn_search_high:
			// Opens advanced search prefilled with the current text and sortId. Its answer comes
			// back through onActivityResult under the same request code.
			Intent intent = new Intent(getApplicationContext(),
					PaperSeachTypeActivity.class);
			searchType.setSearchContent(edit_search.getText().toString());
			searchType.setSortId(sortId + "");
			intent.putExtra("searchtype", searchType);
			startActivityForResult(intent, PaperConst.PAPER_HIGH_SEARCH_CODE);
			break;
		case R.id.tvw_history_clear:
			showDialog();
			break;
		default:
			break;
		}

	}

	/**
	 * 清除历史记录
	 */
	private void showDialog() {

		// This local dialog is a separate object from the progress dialog field of the same name.
		final Dialog dialog = new Dialog(this, R.style.setting_dialog_style);
		
		if("1".equals(dis_mode)){
			
			dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
		}else{
			
			dialog.setContentView(R.layout.clear_cache_dialog_layout);
		}
		
		TextView tvw_content = (TextView) dialog
				.findViewById(R.id.clear_cache_content);
		tvw_content.setText(getResources().getString(R.string.clear_record_prompt));
		Button confirm = (Button) dialog.findViewById(R.id.clear_cache_confirm);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes every stored query for the current uid and empties the grid before
				// closing.
				deleteHistory();
				dialog.dismiss();
			}
		});
		Button cancel = (Button) dialog.findViewById(R.id.clear_cache_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Checks run in this order, and only the first failure shows a toast. For example, "a" fails
	 * as a single word, a 31-character text fails on length, and "a**b" fails on the double
	 * asterisk. Only a non-empty, untrimmed text of 2 to 30 characters without "**" returns true.
	 */
	private boolean onCheckData() {
		boolean bRet = false;
		String searchContent = edit_search.getText().toString();

		if (!StringUtils.isEmptyOrNull(searchContent)
				&& searchContent.length() == 1) {
			showToastMsg(getString(R.string.input_no_single_word));
		} else if (searchContent.length() > 30) {
			showToastMsg(getString(R.string.inputcontent_not_length_then_30));
		} else if (searchContent.contains("**")) {
			showToastMsg(getString(R.string.inputcontent_cannothavetwostart));
		} else if (StringUtils.isEmptyOrNull(searchContent)) {
			showToastMsg(getString(R.string.paper_content_null));
		} else {
			bRet = true;
		}

		return bRet;
	}

	/**
	 * 只查询内容
	 */
	private void onSimpleSearch() {
		// On failure onCheckData has already shown its toast, so nothing else happens.
		if (!onCheckData()) {

		} else {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					0);

			// The trimmed text is what goes into history, while searchType at 282 receives the
			// untrimmed text.
			String searchContent = edit_search.getText().toString().trim();
			saveSearchHistory(searchContent);
			notifyHistory();
			setAdapter();
			dialog.setMessage(getString(R.string.info_searching));
			dialog.show();
			// clear drops any leftover advanced parameters. Search type "1" makes
			// loadHighSeachData send the simple request.
			searchType.clear();
			searchType.setSearchType("1");
			searchType.setSearchContent(edit_search.getText().toString());
			searchType.setSortId(sortId + "");
			searchType.setUserId(userId);
			mSearchHandler.initViewData();
		}
	}

	/**
	 * 保存相搜索历史
	 * 
	 * @param searchContent
	 */
	private void saveSearchHistory(String searchContent) {
		// An existing row with the same content only gets a fresh timestamp, so repeated queries
		// are not duplicated. After that, if this uid has more than 10 rows, for example on the
		// 11th distinct query, SearchSQL's earliest-record delete runs.
		if (!StringUtils.isEmptyOrNull(searchContent)) {
			List<PaperSearchResult> listContent = dbManager.findAllByWhere(
					PaperSearchResult.class,
					SearchSQL.getSearchByContent(searchContent));
			if (listContent == null || listContent.size() == 0) {
				dbManager.save(conver2SearchResult(searchContent));
			} else {
				PaperSearchResult result = listContent.get(0);
				// Timestamps are stored as epoch milliseconds in string form.
				result.setCreateDate(String.valueOf(new Date().getTime()));
				dbManager.update(result);
			}
			List<PaperSearchResult> list = dbManager.findAllByWhere(
					PaperSearchResult.class, SearchSQL.getSearchByUid(uid));

			if (list != null && list.size() > 10) {
				dbManager.deleteByWhere(PaperSearchResult.class,
						SearchSQL.getSearchDeleteEarlistRecode(uid));
			}
		}

	}

	public void dismisDialog() {

		// Does nothing when the progress dialog is null or not showing.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.cancel();
			}

		}
	}

	/**
	 * Builds a new history row for the current uid, stamped with the current time in milliseconds.
	 */
	private PaperSearchResult conver2SearchResult(String searchContent) {
		PaperSearchResult result = new PaperSearchResult();
		result.setCreateDate(String.valueOf(new Date().getTime()));
		result.setSearchContent(searchContent);
		result.setUid(uid);
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the request code and the result code must equal PAPER_HIGH_SEARCH_CODE. Only then
		// is the returned searchtype extra read.
		if (requestCode == PaperConst.PAPER_HIGH_SEARCH_CODE & resultCode == PaperConst.PAPER_HIGH_SEARCH_CODE) {
			PaperSearchType sType = (PaperSearchType) data
					.getSerializableExtra("searchtype");
			MyLog.v(tag, "1");
			// Switches to the results layout before the request is sent, so the progress dialog
			// shows over the result area.
			rly_search_history.setVisibility(View.GONE);
			rly_search_result.setVisibility(View.VISIBLE);
			MyLog.v(tag, "2");
			// The returned object replaces searchType entirely, so its own search type decides
			// which request loadHighSeachData sends.
			searchType = sType;
			saveSearchHistory(searchType.getSearchContent());
			edit_search.setText(searchType.getSearchContent());
			notifyHistory();
			dialog.setMessage(getResources().getString(R.string.info_searching));
			dialog.show();
			mSearchHandler.initViewData();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("HandlerLeak")
	class SearchHandler extends Handler {
		private final int START_REQUEST = 0;
		private final int REQUEST_SHOW_VIEW = 1;
		private final int REQUEST_SHOW_MORE_VIEW = 2;
		
		private final int REQUEST_NO_DATA = -1;
		
		private final int REQUEST_ALL_FINISH = 3;
		
		private final int REQUEST_MORE_DATA = 4;
		
		@Override
		public void handleMessage(Message msg) {
			int tempPage;
			switch (msg.what) {
			case START_REQUEST:
				// A fresh search always starts at page 1 and marks the response to replace the
				// list.
				isReflushing = true;
				tempPage = 1;
				searchType.setShowPage(tempPage + "");
				loadHighSeachData(searchType);
				break;
			case REQUEST_SHOW_VIEW:
				// Runs after a replacing response: rebinds the adapter, adds the footer once,
				// reopens the scroll gate and stamps the refresh time. The footer then reads retry
				// when offline, or all loaded when the list is short; with pageNum 1, fewer than
				// 20 items counts as short.
				setAdapter();
				addFootView();
				ifScroll = true;
				pullToRefreshListview.onRefreshComplete(getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				if (!SystemUtils.isNetworkConnected(PaperSearchActivity.this)) {
					forum_foot_progress.setVisibility(View.GONE);
					forum_foot_more.setText(R.string.rerefresh);
				} else {
					if (listResult.size() < pageNum * rowCount) {
						forum_foot_progress.setVisibility(View.GONE);
						forum_foot_more.setText(R.string.all_loaded);
					} else if (isLoadDataFinish) {
						forum_foot_progress.setVisibility(View.GONE);
						forum_foot_more.setText(R.string.all_loaded);
					}
				}
				break;
			case REQUEST_SHOW_MORE_VIEW:
				// Runs after an appended or an empty page. The current adapter is only notified,
				// because listResult was changed in place.
				ifScroll = true;
				pullToRefreshListview.onRefreshComplete();
				adapter.notifyDataSetChanged();
				if (!SystemUtils.isNetworkConnected(PaperSearchActivity.this)) {
					forum_foot_progress.setVisibility(View.GONE);
					forum_foot_more.setText(R.string.rerefresh);
				} else {
					if (isLoadDataFinish) {
						forum_foot_progress.setVisibility(View.GONE);
						forum_foot_more.setText(R.string.all_loaded);
					}
				}
				break;
			case REQUEST_MORE_DATA:
				// Runs only while the gate is open. Clearing isReflushing makes the response
				// append rather than replace.
				if (ifScroll) {
					ifScroll = false;
					isReflushing = false;
					// pageNum itself is advanced once the result arrives
					tempPage = pageNum + 1;
					searchType.setShowPage(tempPage + "");
					loadHighSeachData(searchType);
				}
				break;

			default:
				break;
			}

		}

		public void initViewData() {
			// Resets the finish flag, removes the footer, zeroes the count text and empties the
			// list before posting START_REQUEST, so stale results never sit beside the new ones.
			isLoadDataFinish = false;
			removeFootView();
			clearSearchData();
			this.sendEmptyMessage(START_REQUEST);
		}

		public void requestMoredata() {
			this.sendEmptyMessage(REQUEST_MORE_DATA);
		}

		public void disview() {
			this.sendEmptyMessage(REQUEST_SHOW_VIEW);
		}

		public void dismoreview() {
			this.sendEmptyMessage(REQUEST_SHOW_MORE_VIEW);
		}

		private void addFootView() {
			// The count check keeps at most one footer attached, even when the show message runs
			// many times.
			if (pullToRefreshListview.getFooterViewsCount() == 0) {
				pullToRefreshListview.addFooterView(loadMoreView);
			}
		}

		public void removeFootView() {
			if (pullToRefreshListview.getFooterViewsCount() > 0)
				try {
					pullToRefreshListview.removeFooterView(loadMoreView);
				} catch (Exception e) {
				}
		}

	}

	private void loadHighSeachData(PaperSearchType type) {
		// Search type "1" sends the simple content request; any other value sends the advanced
		// request.
		if (type.getSearchType().equals("1")) {
			paperSearchHttpRequest.sendRequestData(type);
		} else {
			paperSearchHttpRequest.sendHighSearchRequestData(type);
		}

	}

	private void clearSearchData() {
		StringBuilder countText = new StringBuilder(
				getString(R.string.search_result_count_part1));
		// Shows the count as the first part, a space, 0, a space and the second part, until a
		// response sets the real total.
		countText.append(" ").append(0).append(" ")
				.append(getString(R.string.search_result_count_part2));
		textSearchResultNum.setText(countText.toString());
		listResult.clear();
		setAdapter();
	}

	private void setAdapter() {
		// Each call wraps the same listResult object in a new adapter and rebinds it to the list.
		adapter = new PaperSearchAdapter(this, listResult,dis_mode);
		adapter.notifyDataSetChanged();
		pullToRefreshListview.setAdapter(adapter);
	}

	/**
	 * Read from preferences in initData, default 0. All history rows are saved, read and deleted
	 * under this value.
	 */
	private int uid = 0;

	private int sortId = 1;
	/**
	 * The stored "cell" preference, or "0" when that is empty. It is sent with simple searches and
	 * passed to the article screen.
	 */
	private String userId = "";
	
	@Override
	protected void initData() {
		uid = XSPreferences.read(this, "com.huawei.user", "uid", 0);

		userId = XSPreferences.read(this, "com.huawei.user", "cell", "");
		if (StringUtils.isEmptyOrNull(userId)) {
			userId = "0";
		}
		// The database must exist before notifyHistory, which otherwise skips loading the grid.
		initDbManager();
		notifyHistory();
	}

	private XsDBManager dbManager = null;

	private void initDbManager() {
		// Opens the shared database at schema version 9 with an empty upgrade callback.
		dbManager = XsDBManager.create(this, "huawei_xinsheng.db",
				false, 9, new DbUpdateListener() {

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {

					}
				});
	}

	// 显示文章搜索结果布局
	public void onShowSearchResultLayout(PaperSeachListBean paperBean) {
		// An empty or missing page sets the finish flag and posts the show-more message. Otherwise
		// the page is appended and pageNum advanced (load-more), or replaces the list with pageNum
		// reset to 1 (refresh). The total shown is the server's figure, not the list size.
		rly_search_result.setVisibility(View.VISIBLE);
		rly_search_history.setVisibility(View.GONE);
		StringBuilder countText = new StringBuilder(
				getString(R.string.search_result_count_part1));
		countText.append(" ").append(paperBean.getTotal()).append(" ")
				.append(getString(R.string.search_result_count_part2));
		textSearchResultNum.setText(countText.toString());

		// This local name hides the field; this.listResult below is the list the adapter shows.
		ArrayList<PaperSearchResultBean> listResult = paperBean.getResult();
		if (listResult == null || listResult.size() == 0) {
			isLoadDataFinish = true;
			mSearchHandler.dismoreview();
		} else {
			if (!isReflushing) {
				for (PaperSearchResultBean temp : listResult) {
					this.listResult.add(temp);
				}
				pageNum++;
				mSearchHandler.dismoreview();
			} else {
				this.listResult.clear();
				this.listResult.addAll(listResult);
				pageNum = 1;
				isReflushing = false;
				mSearchHandler.disview();
			}

			// For example, after an append pageNum is 2, and 35 items are fewer than 40, so no
			// further page is requested.
			if (this.listResult.size() < pageNum * rowCount) {
				isLoadDataFinish = true;
			}
		}

	}

	@Override
	protected 
	void initView() {
		setContentView(R.layout.paper_search);

		searchButton = (Button) super.findViewById(R.id.btn_search);
		tvw_history_clear = (TextView) super
				.findViewById(R.id.tvw_history_clear);
		btn_search_high = (Button) super.findViewById(R.id.btn_search_high);
		ivw_cancel_edit = (ImageView) super.findViewById(R.id.ivw_cancel_edit);
		edit_search = (CopyNoSpaceEditText) super.findViewById(R.id.edit_search);

		btnBack = (Button) super.findViewById(R.id.btn_back);
		pullToRefreshListview = (PullToRefreshListview) super
				.findViewById(R.id.pullToRefreshListview1);
		rly_search_history = super.findViewById(R.id.rly_search_history);
		rly_search_result = super.findViewById(R.id.rly_search_result);
		gvw_history_tip = (GridView) super.findViewById(R.id.gvw_history_tip);

		// The footer is inflated once here and reused; SearchHandler adds and removes this same
		// view.
		loadMoreView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		loadMoreView.setClickable(false);
		loadMoreView.setLongClickable(false);
		forum_foot_more = (TextView) loadMoreView
				.findViewById(R.id.listview_foot_more);
		forum_foot_progress = (ProgressBar) loadMoreView
				.findViewById(R.id.listview_foot_progress);
		textSearchResultNum = (TextView) super
				.findViewById(R.id.paper_search_result_num);

	}

	private void notifyHistory() {
		// When the database is not open, the grid is left as it is.
		if (dbManager == null) {

		} else {
			
			lstHistory.clear();
			// Rebuilds the grid from the database rows of the current uid, replacing whatever
			// lstHistory held.
			List<PaperSearchResult> listResult = dbManager.findAllByWhere(
					PaperSearchResult.class, SearchSQL.getSearchByUid(uid));

			for (PaperSearchResult temp : listResult) {
				lstHistory.add(temp.getSearchContent());
			}
			notifyDataChanged();
		}
	}

	private void deleteHistory() {
		if (dbManager == null) {

		} else {
			lstHistory.clear();
			// The in-memory list is cleared along with the database rows for this uid, so the grid
			// empties at once.
			dbManager.deleteByWhere(PaperSearchResult.class,
					SearchSQL.delSearchByUid(uid));
			notifyDataChanged();
		}
	}

	private void notifyDataChanged() {
		if (lstHistory == null) {
		} else {
			// SimpleAdapter needs one map per row; each query is stored under the key "history".
			ArrayList<HashMap<String, String>> lstData = new ArrayList<HashMap<String, String>>();

			for (String sHistory : lstHistory) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("history", sHistory);
				lstData.add(map);
			}
			// Night mode binds the text to a different view id inside the same item layout.
			if(this.dis_mode.equals("1")){
				
				mHistoryAdapter = new SimpleAdapter(this, lstData,
						R.layout.item_history, new String[] { "history" },
						new int[] { R.id.ivw_history_name_night });
			}else{
				
				mHistoryAdapter = new SimpleAdapter(this, lstData,
						R.layout.item_history, new String[] { "history" },
						new int[] { R.id.ivw_history_name });
			}
			
			mHistoryAdapter.notifyDataSetChanged();
			gvw_history_tip.setAdapter(mHistoryAdapter);
			// The clear link is hidden whenever there is no history to clear.
			if (lstHistory.size() == 0) {
				tvw_history_clear.setVisibility(View.GONE);
			} else {
				tvw_history_clear.setVisibility(View.VISIBLE);
			}
		}
	}
	private String dis_mode = "0";
	@Override
	protected int getDayOrNight() {
		// Treats a null mode as 0 and otherwise parses the stored string, so "1" gives 1.
		return dis_mode == null?0:Integer.valueOf(dis_mode);
	}

	@Override
	protected void initDayOrNight() {
		// Only night mode changes the background and divider; day mode keeps the layout's own
		// colours.
		if(dis_mode.equals("1")){
			super.findViewById(R.id.search_root).setBackgroundResource(R.color.night);
			pullToRefreshListview.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
		}
	}

	@Override
	protected void initListener() {
		adapter = new PaperSearchAdapter(this, listResult,dis_mode);
		pullToRefreshListview.setAdapter(adapter);
		pullToRefreshListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int clickedPosition,
					long id) {

				int num = listResult.size();
				int position = 0;
				// List positions are offset by one from listResult. Position 0 and positions past
				// the last item are ignored; a tap at position 3 opens listResult[2].
				if (clickedPosition > num || clickedPosition <= 0) {
					return;
				} else {
					if (num > clickedPosition - 1)
						position = clickedPosition - 1;
				}
				Intent intent = new Intent();
				int infoId = 0;
				int categoryId = 0;
				int sortId = 0;
				// An id that does not parse as an integer stays 0 and is passed on as 0. The local
				// sortId here hides the field.
				try {
					infoId = Integer
							.valueOf(listResult.get(position).getDOC_ID());
				} catch (NumberFormatException e) {
				}

				try {
					categoryId = Integer.valueOf(listResult.get(position)
							.getDOC_DIR_IDS());
				} catch (NumberFormatException e) {
				}

				try {
					sortId = Integer.valueOf(listResult.get(position)
							.getRESERVE_NUM_FIELD1());
				} catch (NumberFormatException e) {
				}
				intent.setClass(PaperSearchActivity.this, ArticleDetailsActivity.class);
				intent.putExtra("cateId", categoryId);
				intent.putExtra("sortId", sortId);
				intent.putExtra("infoId", infoId);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
		});
		pullToRefreshListview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded so the list's own pull-to-refresh logic still sees scroll state
				// changes.
				pullToRefreshListview.onScrollStateChanged(view, scrollState);
				if (isLoadDataFinish) {

				} else {
					boolean ifLastItem;
					try {
						// The footer counts as last when it is the last visible position. Any
						// exception from the lookup counts as not last.
						ifLastItem = view.getPositionForView(loadMoreView) == view
								.getLastVisiblePosition();
					} catch (Exception e) {
						ifLastItem = false;
					}
					// Asks for more only when every loaded page was full; for example, 20 items
					// with pageNum 1 and the footer showing request page 2.
					if (listResult.size() >= (pageNum * rowCount)
							&& ifLastItem) {
						forum_foot_more.setText(R.string.loading);
						forum_foot_progress.setVisibility(View.VISIBLE);
						mSearchHandler.requestMoredata();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				pullToRefreshListview.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});
		pullToRefreshListview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Online, the flags are reset and the same searchType is reloaded from page 1.
				if (SystemUtils.isNetworkConnected(PaperSearchActivity.this)) {
					isLoadDataFinish = false;
					isReflushing = true;
					mSearchHandler.removeFootView();

					mSearchHandler.initViewData();
				} else {
					// Completes the pull-to-refresh header and shows the retry footer text.
					mSearchHandler.dismoreview();
				}
			}
		});

		searchButton.setOnClickListener(this);
		btn_search_high.setOnClickListener(this);
		ivw_cancel_edit.setOnClickListener(this);
		tvw_history_clear.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		gvw_history_tip.setOnItemClickListener(this);
		// The screen opens on the history view; results appear only after a search.
		rly_search_history.setVisibility(View.VISIBLE);
		rly_search_result.setVisibility(View.GONE);
		edit_search.addTextChangedListener(new TextSwich());

		/* 回车键 */
		edit_search.setOnKeyListener(new KeyListener());

	}

	private class TextSwich implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The clear icon shows only while the search box has text.
			if (edit_search.getText().toString().length() == 0) {
				ivw_cancel_edit.setVisibility(View.GONE);
			} else {
				ivw_cancel_edit.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	private class KeyListener implements android.view.View.OnKeyListener {
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// 按下键是回车 ..
			if ((keyCode == KeyEvent.KEYCODE_ENTER)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

				onSimpleSearch();

			}

			// Returning false lets the box go on handling the key as usual.
			return false;
		}

	}

}
