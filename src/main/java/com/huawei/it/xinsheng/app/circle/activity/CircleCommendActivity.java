/*
 * Lists circles in a pull-to-refresh grid, 30 per page. initViewData attaches the adapter and
 * starts a refresh. Pull-down goes back to page 1, pull-up works out the next page from the loaded
 * count, and both send a GET through commonModel. onMessageResponse then has
 * CircleListResponseHandler replace or extend circleList depending on the gesture, and turns
 * pull-up on or off. A join/quit broadcast restarts the refresh.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.adapter.CircleCommendAdapter;
import com.huawei.it.xinsheng.app.circle.bean.CircleCateListResult;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreCircleResultObject;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;

import toast.ToastUtils;
import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;
import app.utils.NetworkUtils;
import app.utils.TimeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.circle.feature.core.base.shared.url.CircleUrlBuilder;

import z.td.component.constant.Broadcast;

/**
 * @ClassName CircleCommendActivity
 * @Description 圈子已推荐
 */
public class CircleCommendActivity extends AppBaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<GridView>, BussMessageResponse {

	public View rootView;

	public int columnNum = 2;
	/** 页索引 */
	public int pageIndex = 1;

	/**
	 * Page length, and also the threshold in applyCircleList: a reply shorter than this marks the
	 * last page.
	 */
	public int pageSize = 30;
	/** 分类id */
	public int categoryId = 0;//默认是0（全部主题）
	/** 已加入圈子的列表数据 */
	public ArrayList<CircleMoreResult> circleList = new ArrayList<CircleMoreResult>();

	public PullToRefreshGridView pullRefreshGrid;
	public GridView gridView;
	public CircleCommendAdapter adapter;

	/**
	 * Created in onCreate, which registers this activity as its listener, so replies arrive in
	 * onMessageResponse.
	 */
	public CommonGetModel commonModel;

	@Override
	public int getContentLayoutId() {
		return R.layout.circle_commend;
	}

	@Override
	public void initActionBarView(boolean day) {
		super.initActionBarView(day);
		setTitle(R.string.my_join_circle);
		listenBackBtn(null);
	}

	@Override
	public void initContentView(Bundle savedInstanceState) {
		rootView = findViewById(R.id.rootview);
		pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.prlv_more_circle);

		gridView = pullRefreshGrid.getRefreshableView();
		pullRefreshGrid.setOnRefreshListener(this);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The size check ignores clicks on positions that circleList does not back.
				if (circleList.size() > position) {
					CircleMoreResult item = circleList.get(position);
					CircleContentActivity.start(CircleCommendActivity.this, item.getGid(), item.getName());
				}
			}
		});
	}

	@Override
	public void initDayOrNight(boolean isDayNightMode) {
		super.initDayOrNight(isDayNightMode);
		rootView.setBackgroundResource(R.color.white);
		pullRefreshGrid.setBackgroundResource(R.color.white);
		gridView.setBackgroundResource(R.color.white);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void initViewData() {
		adapter = new CircleCommendAdapter(getApplicationContext());
		adapter.appendItems(circleList);
		gridView.setAdapter(adapter);
		// Starts a refresh from the top, which the widget reports to onPullDownToRefresh, loading
		// page 1.
		pullRefreshGrid.setRefreshing();
	}

	/**
	 * 更新PullToRefresh组件顶部的显示内容
	 */
	public final void updateLastUpdatedLabel() {
		String time = TimeUtils.currentDateTime();
		pullRefreshGrid.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel(ResourceUtils.getContext().getString(R.string.last_updated_label) + time);
	}

	public final void requestCircleList() {
		// Example: for the second page of all themes this sends categoryId 0, pageIndex 2,
		// columnNum 2 and pageSize 30; pageIndex also goes as the tail tag.
		String url = CircleUrlBuilder.buildCircleListUrl(categoryId, pageIndex, columnNum,pageSize);
		commonModel.getRequest("requestHallData", url, pageIndex, false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The model and receiver are built before super.onCreate, so they already exist for any
		// base-class setup that starts a refresh.
		commonModel = new CommonGetModel(getApplicationContext());
		commonModel.addMessageResponse(this);
		joinQuitReceiver = new JoinQuitReceiver();
		Broadcast.JOIN_QUIT_GROUP.registerReceiver(joinQuitReceiver);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after this activity is gone.
		Broadcast.unregisterReceiver(joinQuitReceiver);
		super.onDestroy();
	}

	@Override
	public void onMessageResponse(String url, String jo, int tailTag) {
		// Ends the refresh indicator first, so it stops even when parsing fails or the code is not
		// "1".
		pullRefreshGrid.onRefreshComplete();
		CircleListResponseHandler handler = new CircleListResponseHandler();
		JSONObject json;
		try {
			json = new JSONObject(jo);
			String code = json.optString("code", "-1");
			// A missing code defaults to "-1", so only an explicit "1" applies the list; other
			// codes show the server's msg or a generic failure text.
			if (code.equals("1")) {
				handler.applyCircleList(json);
			} else {
				ToastUtils.showToast(json.optString("msg", getString(R.string.request_failed)));
			}
		} catch (JSONException e) {
			Logger2.debug("---Exception---" + e.getMessage());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(R.string.no_connection_prompt);
			pullRefreshGrid.onRefreshComplete();
			return;
		}
		updateLastUpdatedLabel();
		pageIndex = 1;
		requestCircleList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (!NetworkUtils.isNetworkAvailable(CircleCommendActivity.this)) {
			ToastUtils.showToast(R.string.no_connection_prompt);
			pullRefreshGrid.onRefreshComplete();
			return;
		}
		// Example: with 60 circles loaded and pageSize 30, 60 / 30 + 1 = 3, so page 3 is
		// requested.
		pageIndex = circleList.size() / pageSize + 1;
		requestCircleList();
	}

	/**
	 * A join or quit broadcast restarts a top refresh, reloading page 1 instead of editing
	 * circleList locally.
	 */
	public class JoinQuitReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			pullRefreshGrid.setRefreshing();
		}
	}

	public JoinQuitReceiver joinQuitReceiver;

	public class CircleListResponseHandler {

		public final void applyCircleList(JSONObject json) {
			CircleMoreCircleResultObject result = CircleMoreCircleResultObject.valueOf(json);
			// The widget's current mode shows which gesture started the request: PULL_FROM_START
			// replaces the list, PULL_FROM_END appends, and any other mode leaves circleList
			// unchanged.
			switch (pullRefreshGrid.getCurrentMode()) {
				case PULL_FROM_START:
					circleList.clear();
					circleList.addAll(result.getCirMorelist());
					adapter.setItems(circleList);
					//表示全部主题
					CircleCateListResult allRresult = new CircleCateListResult();
					allRresult.setId(0);
					allRresult.setName(getString(R.string.all_theme));
					// The all-themes entry with id 0, matching categoryId's default, goes to the
					// front of the categories; nothing is added when the reply has no category
					// list.
					if (null != result.getCateList()) {
						result.getCateList().add(0, allRresult);
					}
					break;
				case PULL_FROM_END:
					circleList.addAll(result.getCirMorelist());
					adapter.setItems(circleList);
					break;
				default:
					break;
			}

			// 判定用户能否上拉加载更多
			if (result.getCirMorelist().size() < pageSize) {
				// Example: a reply of 12 items with pageSize 30 leaves only pull-down, so no
				// further page can be requested; a full 30 keeps both directions.
				pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
			}
			pullRefreshGrid.onRefreshComplete();
		}
	}
}
