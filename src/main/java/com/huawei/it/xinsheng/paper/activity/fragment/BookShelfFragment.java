/*
 * Shows the downloaded newspapers of one category in a grid and keeps each cell in step with local
 * download broadcasts. loadData reads the current user's records for that category from
 * XSNewsPaperDao into newsResults. updateUi then builds a new BookShelfAdapter over that list in
 * the current display mode. MyReceiver matches each broadcast to a record and a grid cell by URL
 * and updates the cell through a ViewHolder and the record through its status string. It reloads
 * the list on deletion and trims it for types 4 and 15.
 */
package com.huawei.it.xinsheng.paper.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.adapter.BookShelfAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.paper.bean.ViewHolder;
import com.huawei.it.xinsheng.xscomponent.download.NewsDownloadResult;
import com.huawei.it.xinsheng.xscomponent.download.datebase.XSNewsPaperDao;

import java.util.ArrayList;

public class BookShelfFragment extends Fragment {

	private GridView gv;
	private BookShelfAdapter adapter;
	private Context context;
	/**
	 * Category id from the "sortId" argument; used both in the DAO query and by the adapter.
	 */
	private int sortId;
	private ProgressBar pro;
	private ArrayList<NewsDownloadResult> newsResults = new ArrayList<NewsDownloadResult>();
	private SharedPreferences sp;
	private MyReceiver mReceiver;
	/**
	 * "0" by default; read from the settings preferences and replaced by setThemeMode.
	 */
	private String dis_mode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Arguments must be set before onCreate; a missing "sortId" key reads as 0.
		sortId = getArguments().getInt("sortId");
		sp = context.getSharedPreferences("com.huawei.user",
				Context.MODE_APPEND);
		dis_mode = context.getSharedPreferences("com.huawei.setting",
				Context.MODE_APPEND).getString("dis_mode", "0");
		// 初始化广播接收者
		mReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.huawei.it.xinsheng.xscomponent.download.LastNewsPaperFragment");
		// The receiver stays registered from onCreate until onDestroy; the download service tells its
		// states by local broadcasts.
		LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(
				R.layout.last_newspaper_fragment_layout_paper, null);
		pro = (ProgressBar) v.findViewById(R.id.last_newspaper_fra_pro);
		gv = (GridView) v.findViewById(R.id.last_newspaper_fra_gv);

		// Must come after pro and gv are found, since loadData ends in updateUi, which uses both.
		loadData();

		return v;
	}

	public void setResult(LastNewsPapersResult result) {

	}

	private void loadData() {
		XSNewsPaperDao npDao = new XSNewsPaperDao(getActivity());
		npDao.open();
		// The uid defaults to -1 when the user preferences hold none; both ids are passed as
		// strings, so uid 7 and sortId 2 become "7" and "2".
		newsResults = npDao.queryAllData(
				sp.getInt("uid", -1) + "", sortId+"");
		// An empty list stands in for no rows, so the receiver's loop and the adapter never get
		// null.
		if (newsResults == null) {
			newsResults = new ArrayList<NewsDownloadResult>();
		}
		npDao.close();
		updateUi();

	}

	/** The display mode ("1" night) from the shelf screen: the grid is drawn again in it. */
	public void setThemeMode(String themeMode) {
		dis_mode = themeMode;
		// Before onCreateView has run only the mode is stored; the first loadData then draws with
		// it.
		if (gv != null) {
			updateUi();
		}
	}

	public void showPro() {
		pro.setVisibility(View.VISIBLE);
	}

	public void updateUi() {
		// Hides the progress bar and replaces the adapter instead of notifying the old one, so a
		// new dis_mode or a reloaded list is picked up.
		pro.setVisibility(View.GONE);
		adapter = new BookShelfAdapter(context, newsResults,sortId,dis_mode);
		gv.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate, so broadcasts stop reaching this fragment once
		// it is destroyed.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	// 接收报纸下载状态的广播接收器
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {

			handleIntent(intent);
		}

		private void handleIntent(Intent intent) {
			// Ignores intents whose action differs from the one registered in onCreate.
			if (intent == null
					|| !intent
							.getAction()
							.equals("com.huawei.it.xinsheng.xscomponent.download.LastNewsPaperFragment")) {
				return;
			}
			int type = intent.getIntExtra("type", -1);
			String url = intent.getStringExtra("url");
			FrameLayout item;
			ViewHolder holder;
			NewsDownloadResult nr = null;
			// Finds the record with the broadcast's URL; there is no break, so if several records
			// share the URL the last one is kept. nr stays null when the URL is empty or matches
			// nothing.
			if (!TextUtils.isEmpty(url)) {
				for (NewsDownloadResult result : newsResults) {
					if (result.getDownloadUrl().equals(url)) {
						nr = result;
					}
				}
			}

			// Each case updates the cell through a fresh ViewHolder and, except for progress,
			// stores the type number as the record's status string, so a pause stores "3". Cells
			// are tagged with their URL; when findViewWithTag finds none, only the record changes.
			switch (type) {
			case 0:
				String progress = intent.getStringExtra("process_progress");
				item = (FrameLayout) gv.findViewWithTag(url);
				if (item != null) {
					holder = new ViewHolder(item);
					holder.handleProgress(progress);
				}

				break;
			case 1:// 完成
				item = (FrameLayout) gv.findViewWithTag(url);
				if (item != null) {
					holder = new ViewHolder(item);
					holder.handleComplete();
				}
				if (nr != null) {
					nr.setStatus(1 + "");
				}
				break;
			case 3:// 暂停
				item = (FrameLayout) gv.findViewWithTag(url);
				if (item != null) {
					holder = new ViewHolder(item);
					holder.handlePause();
				}
				if (nr != null) {
					nr.setStatus(3 + "");
				}
				break;
			// Nothing happens here; type 4 is handled together with 15 after the switch.
			case 4:
				break;
			case 12:// 下载中
				item = (FrameLayout) gv.findViewWithTag(url);
				if (item != null) {
					holder = new ViewHolder(item);
					holder.handleLoading();
				}
				if (nr != null) {
					nr.setStatus(12 + "");
				}
				break;
			case 13:// 删除
				// A delete rereads the whole shelf from the database and rebuilds the adapter
				// instead of editing one record.
				loadData();
				break;
			case 14:// 等待中
				item = (FrameLayout) gv.findViewWithTag(url);
				if (item != null) {
					holder = new ViewHolder(item);
					holder.handleWait();
				}
				if (nr != null) {
					nr.setStatus(14 + "");
				}
				break;
			case 15:// 下载失败
				if (nr != null) {
					nr.setStatus(15 + "");
				}
				item = (FrameLayout) gv.findViewWithTag(url);
				if (item != null) {
					holder = new ViewHolder(item);
					holder.handleFailed();
				}
				break;
			}

			// Drops the matched record and refreshes the grid; remove(null) leaves the list
			// unchanged when no record matched.
			if (type == 4 || type == 15) {
				newsResults.remove(nr);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
