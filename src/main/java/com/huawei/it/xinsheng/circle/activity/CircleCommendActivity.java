/*
 * Shows recommended circles in a grid that can be refreshed from the top and loaded further from
 * the bottom. initLayout binds the adapter to circleList and starts a refresh; a broadcast caught
 * by RefreshReceiver starts another. Each pull builds request parameters, and commonModel sends
 * them. onResponse checks the reply code and passes successful replies to
 * CircleListSuccessListener, which replaces or extends circleList according to which end was
 * pulled. It then sets the pull mode, which decides whether loading more from the bottom stays
 * possible. Pulls and the two ways of closing also record tracker events under the same page id.
 */
package com.huawei.it.xinsheng.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.http.model.CommonGetModel;
import com.huawei.it.xinsheng.bbs.http.model.base.HttpResponseListener;
import com.huawei.it.xinsheng.circle.adapter.CircleCommendAdapter;
import com.huawei.it.xinsheng.circle.bean.CircleBean;
import com.huawei.it.xinsheng.circle.bean.CircleListResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.bean.TopicFilter;
import com.huawei.it.xinsheng.main.http.CircleMessageParser;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.http.RequestSuccessListener;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of recommended circles that can be pulled at both ends. Requests go through commonModel and
 * come back in onResponse.
 */
public class CircleCommendActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<GridView>, HttpResponseListener
{

	private View rootView;

	private PullToRefreshGridView refreshView;

	private GridView gridView;

	private CircleCommendAdapter circleAdapter;

	/**
	 * A pull down asks for page 1 again and a pull up for the page after the loaded circles; the
	 * others never change. The pulled end decides in onSuccess whether the list is replaced or
	 * extended.
	 */
	private int startPage = 2;

	/**
	 * Set to 1 by a pull down, and derived from the loaded count on a pull up.
	 */
	private int pageNo = 1;

	/**
	 * This is both the requested page size and the threshold that onSuccess uses to decide whether
	 * a pull up stays enabled.
	 */
	private int pageSize = 30;

	private int offset = 0;

	private CommonGetModel commonModel;

	/**
	 * The adapter is handed this list, and onSuccess refills or extends it before calling
	 * setCircles.
	 */
	ArrayList<CircleBean> circleList = new ArrayList<CircleBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		HwaTracker.getInstance().onPageShow(R.id.joinlist_g_tok);
		commonModel = new CommonGetModel(getApplicationContext());
		// Replies to every request made through commonModel arrive in onResponse.
		commonModel.setListener(this);
		refreshReceiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// Any broadcast with this action restarts a refresh; it is unregistered again in
		// onDestroy, so the two calls must stay paired.
		intentFilter.addAction("com.huawei.it.xinsheng.circle.activity.CircleContentListActivity");
		registerReceiver(refreshReceiver, intentFilter);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private RefreshReceiver refreshReceiver;

	private void loadCircles()
	{
		// offset, startPage and pageSize never change here; only pageNo varies between the two
		// pulls.
		String param = HttpParams.buildCircleParams(this, offset, pageNo, startPage, pageSize);
		commonModel.requestWithParam("requestHallData",
			param, pageNo, false);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_left:
				finish();
			default:
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
	{
		// Both pulls share the offline path: a toast, onRefreshComplete and no request. Only the pull down
		// updates the last-updated label, and each tracks its own event.
		if (!NetworkUtils2.isNetworkAvailable(this))
		{
			ToastUtil.showToast(R.string.no_connection_prompt);
			this.refreshView.onRefreshComplete();
		}
		else
		{
			updateLastUpdatedLabel();
			HwaTracker.getInstance().onEvent(R.id.joinlist_g_tok,
				R.string.prefresh_eve, "1");
			pageNo = 1;
			loadCircles();
		}
	}

	private void updateLastUpdatedLabel()
	{
		// Stamps the current date and time, abbreviated, on the top loading layout only, because
		// getLoadingLayoutProxy(true, false) selects the start end.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
			DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
			ToastUtil.getContext().getString(R.string.last_updated_label) + label);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
	{
		if (!NetworkUtils2.isNetworkAvailable(this))
		{
			ToastUtil.showToast(R.string.no_connection_prompt);
			this.refreshView.onRefreshComplete();
		}
		else
		{
			HwaTracker.getInstance().onEvent(R.id.joinlist_g_tok,
				R.string.urefresh_eve, "1");
			// Integer division decides the next page. With 60 circles, 60/30+1 gives page 3. With
			// 45 circles it gives page 2, so page 2 is requested again and its replies are
			// appended.
			pageNo = circleList.size() / pageSize + 1;
			loadCircles();
		}

	}

	@Override
	protected int getTitleBarLayout()
	{
		return CResoure.getLayoutId(this, "title_bar");
	}

	@Override
	protected boolean hasTitleBar()
	{
		return true;
	}

	@Override
	protected void applyTitleBarTheme(boolean isNight)
	{
		super.applyTitleBarTheme(isNight);
		setTitleText(getResources().getString(R.string.circle_main_recomm_content));

		setLeftClickListener(null);
	}

	@Override
	protected void initLayout()
	{
		circleAdapter = new CircleCommendAdapter(getApplicationContext());
		circleAdapter.addCircles(circleList);
		gridView.setAdapter(circleAdapter);
		// Starts a refresh so the grid fetches its first page; circleList is empty until that
		// reply arrives.
		refreshView.setRefreshing();
	}

	@Override
	protected void initListeners()
	{
	}

	@Override
	protected void updateOverlay(boolean enabled)
	{
		super.updateOverlay(enabled);
		if (enabled)
		{
			rootView.setBackgroundResource(R.color.white);
			refreshView.setBackgroundResource(R.color.white);
			gridView.setBackgroundResource(R.color.white);
		}
		else
		{
			rootView.setBackgroundResource(R.color.night);
			refreshView.setBackgroundResource(R.color.night);
			gridView.setBackgroundResource(R.color.night);
		}
		// Redraws the cells so they follow the overlay colors.
		circleAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		setContentView(R.layout.circle_commend);
		rootView = findViewById(R.id.rootview);
		refreshView = (PullToRefreshGridView) findViewById(R.id.prlv_more_circle);
		gridView = (GridView) refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(this);
		gridView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void onResponse(String action, String result, int tag)
	{
		// onRefreshComplete runs first on every reply, whether it succeeded or not.
		refreshView.onRefreshComplete();
		CircleListSuccessListener requestSuccessListener = new CircleListSuccessListener(this);
		try
		{
			JSONObject jsObj = new JSONObject(result);
			// A missing "code" reads as "-1". Any value other than "1" shows the server's "msg" or
			// a default text, and a reply that is not valid JSON is only logged.
			if (jsObj.optString("code", "-1").equals(
				"1"))
			{
				requestSuccessListener.onSuccess(jsObj);
			}
			else
			{
				ToastUtil.showToast(jsObj.optString("msg",
					"请求失败"));
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private class CircleListSuccessListener extends
		RequestSuccessListener
	{

		public CircleListSuccessListener(Context context)
		{
			super(context);
		}

		@Override
		public void onSuccess(JSONObject response)
		{
			CircleListResult circleListResult = CircleMessageParser
				.parse(response);
			// The mode left over from the pull that produced this reply decides the effect: the
			// top replaces the list, the bottom appends to it, and any other mode leaves the list
			// untouched.
			switch (refreshView.getCurrentMode())
			{
				case PULL_FROM_START:
					circleList.clear();
					// A null parse result on a pull down leaves the grid empty.
					if (null != circleListResult)
					{
						circleList.addAll(circleListResult.getCircles());
					}

					circleAdapter.setCircles(circleList);
					TopicFilter topicFilter = new TopicFilter();
					topicFilter.setId(0);
					topicFilter.setName("全部主题");
					// Index 0 gets an "all topics" entry with id 0 ahead of the server's topics.
					circleListResult.getTopics().add(0, topicFilter);
					break;

				case PULL_FROM_END:
					circleList.addAll(circleListResult.getCircles());
					circleAdapter.setCircles(circleList);
					break;

				default:
					break;
			}
			// The size checked is the topics list; after a pull down it includes the added entry,
			// so 29 server topics plus 1 reaches 30 and keeps both ends. A smaller list, or a null
			// result, allows only pulls from the top.
			if (circleListResult != null
					&& circleListResult
							.getTopics().size() < pageSize)
			{
				refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			else
			{
				refreshView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			refreshView.onRefreshComplete();
		}

		@Override
		public void onError(String errorMessage)
		{
			refreshView.onRefreshComplete();
		}
	}

	/** A tapped circle opens its home, by its id and name. */
	private static class ItemClickListener implements AdapterView.OnItemClickListener
	{
		private final CircleCommendActivity activity;

		ItemClickListener(CircleCommendActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The adapter maps the tapped position to its circle, and that circle's id and name
			// become the "gid" and "gName" extras.
			CircleBean circle = activity.circleAdapter.getCircle(position);
			Intent intent = new Intent(activity, CircleContentListActivity.class);
			intent.putExtra("gid", circle.getId());
			intent.putExtra("gName", circle.getName());
			activity.startActivity(intent);
		}
	}

	/**
	 * This is an inner class, so it can reach refreshView; each broadcast shows the refresh state
	 * and reloads from the top.
	 */
	private class RefreshReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			refreshView.setRefreshing();
		}
	}

	@Override
	protected void onBeforeSwipeFinish()
	{
		super.onBeforeSwipeFinish();
		// Swipe closes and back closes record different events, so the tracker can tell the two
		// apart.
		HwaTracker.getInstance().onEvent(R.id.joinlist_g_tok,
				R.string.sfinish_eve, "1");
	}
	
	@Override
	protected void onBackPressedAfter()
	{
		super.onBackPressedAfter();
		HwaTracker.getInstance().onEvent(R.id.joinlist_g_tok,
				R.string.cfinish_eve, "1");
	}
}
