/*
 * Lists service accounts in a pull-to-refresh list, lets the user open an account's details or
 * search accounts in a popup, and keeps each row's subscribe state in step with changes made in
 * either place. initContent builds the list holder, initLayout requests the accounts through
 * ServiceListProtocol with a listener that gets that holder and the shared serviceList, and
 * initListeners wires the taps. Subscription changes arrive as strings from ServiceDetailActivity
 * under request 333 or from the search popup. Both paths end in updateSubscribe, which rewrites
 * isSubscribe on matching rows and refreshes the adapter.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.news.listener.ServiceNumListListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsServiceSerachItemHolder;
import android.widget.AdapterView;
import android.content.Context;
import android.widget.AbsListView;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.popup.SerachServicePopu;
import com.huawei.it.xinsheng.news.protocol.ServiceListProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddServiceActivity extends BaseActivity implements OnClickListener {

	private View searchView;

	PullListViewHolder<ServiceNumBean.ServiceNumResult> listHolder;
	/**
	 * Shared by reference with ServiceNumCallback's listener, with item clicks and with
	 * updateSubscribe; row positions index straight into it.
	 */
	List<ServiceNumBean.ServiceNumResult> serviceList = new ArrayList<>();
	private SerachServicePopu searchPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void applyTitleBarTheme(boolean auto) {
		super.applyTitleBarTheme(auto);
		setLeftClickListener((OnClickListener) null);
		setTitleText(getString(R.string.news_addservice));
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_news_service_serach:
			ToastUtil.logMessage("正在查询服务号！");
			View vv = getWindow().getDecorView().findViewById(android.R.id.content);
			// The offset is the height covered by the action bar plus the status bar; with 56 and
			// 24 pixels, top is 80.
			int actionBarHeight = getActionBarSafe().getHeight();
			int statusBarHeight = ToastUtil.getStatusBarHeight(this);
			int top = actionBarHeight + statusBarHeight;
			searchPopup = new SerachServicePopu(AddServiceActivity.this);
			searchPopup.setListener(new ServiceSearchCallback(AddServiceActivity.this, vv, top));
			searchPopup.showAtBottom(v);
			// Slides the whole content view from y = top up to 0 while the popup is open, and
			// ServiceSearchCallback runs the reverse animation when the popup reports back.
			ObjectAnimator.ofObject(vv, "y", new FloatEvaluator(), top, 0.0F).start();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initLayout() {
		requestServiceList();
	}

	private void requestServiceList() {
		// Reads listHolder at call time, so initContent must already have created it, as the call
		// order in onDisplayModeChanged ensures.
		ServiceNumCallback callback = new ServiceNumCallback(this, this, null, listHolder);
		ServiceListProtocol.request(this, callback, null, -1);
	}

	@Override
	protected void initListeners() {
		searchView.setOnClickListener(this);
		listHolder.setOnItemClickListener(new ServiceItemCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 333 is the request code ServiceItemCallback uses when it opens an account's details.
		case 333:
			if (resultCode == RESULT_OK) {
				if (null != data) {
					ArrayList<String> list = data.getStringArrayListExtra("infos");
					// The open popup gets the same list so its own rows match, and the page's list
					// is updated either way.
					if (searchPopup != null && searchPopup.isShowing()) {
						searchPopup.applySubscriptions(list);
					}
					updateSubscribe(list);
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateSubscribe(ArrayList<String> list) {
		// each entry is "<nodeID>_____<subscribe status>"
		for (String item : list) {
			for (ServiceNumBean.ServiceNumResult result : serviceList) {
				// Each entry is split again for every row. For "42_____1", every row with nodeID
				// "42" gets isSubscribe "1", and a later entry for the same id overwrites an
				// earlier one. An entry without the separator makes the [1] index throw.
				String subsrcibleID = item.split("_____")[0];
				String subsrcibleStatus = item.split("_____")[1];
				if (result.nodeID.equals(subsrcibleID)) {
					result.isSubscribe = subsrcibleStatus;
				}
			}
		}
		// One refresh follows all entries, even when nothing matched.
		listHolder.notifyAdapterChanged();
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		boolean isDayMode = ToastUtil.isDayMode(getApplicationContext());
		int resId = isDayMode ? R.layout.my_news_addservice : R.layout.my_news_addservice_night;
		setContentView(resId);
		searchView = findViewById(R.id.ll_news_service_serach);
		FrameLayout fl_contain = (FrameLayout) findViewById(R.id.fl_contain);
		listHolder = new ServiceListHolder(this, this);
		((AbsListView) listHolder.getListView().getRefreshableView()).setSelector(new ColorDrawable(0));
		fl_contain.addView(listHolder.getView());
	}

	@Override
	public void onDisplayModeChanged(boolean isDayMode) {
		// initContent sets a new layout and a new listHolder, so the request and the listeners
		// that follow target the fresh views, and the account list is requested again.
		initContent(null);
		initTitleBar();
		initLayout();
		initListeners();
		boolean isNightMode = isNightMode();
		updateOverlay(isNightMode);

		if (searchPopup != null) {
			searchPopup.applySkin();
		}
	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		HwaTracker.getInstance().onPageShow(R.id.addser_um_tok);
	}

	/** When the search closes, the page slides back and takes the follow changes made in it. */
	static class ServiceSearchCallback implements SerachServicePopu.SubscriptionListener {
		private final AddServiceActivity activity;
		private final View contentView;
		private final int top;

		ServiceSearchCallback(AddServiceActivity activity, View contentView, int top) {
			this.activity = activity;
			this.contentView = contentView;
			this.top = top;
		}

		@Override
		public void onSubscriptionChanged(ArrayList<String> subscriptions) {
			// Reverses the opening animation, moving the content from y = 0 back down to top
			// before the rows are updated.
			ObjectAnimator.ofObject(contentView, "y", new FloatEvaluator(), 0.0F, top).start();
			activity.updateSubscribe(subscriptions);
		}
	}

	/** Shows every service account. */
	static class ServiceNumCallback extends ServiceNumListListener {
		ServiceNumCallback(AddServiceActivity activity, Context context, Object tag,
				PullListViewHolder<ServiceNumBean.ServiceNumResult> holder) {
			// Only the context, the holder and the activity's serviceList reach the superclass.
			super(context, holder, activity.serviceList);
		}
	}

	/** An account opens its details; what changed there comes back (result 333). */
	static class ServiceItemCallback implements AdapterView.OnItemClickListener {
		private final AddServiceActivity activity;

		ServiceItemCallback(AddServiceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, ServiceDetailActivity.class);
			// The position indexes serviceList directly, so the holder's rows must stay in the
			// same order as that list.
			intent.putExtra("serviceInfos", activity.serviceList.get(position));
			activity.startActivityForResult(intent, 333);
		}
	}

	/** The service accounts, one row each. */
	static class ServiceListHolder extends PullListViewHolder<ServiceNumBean.ServiceNumResult> {
		ServiceListHolder(AddServiceActivity activity, Context context) {
			super(context);
		}

		@Override
		protected BaseHolder getItemHolder(int position) {
			// A new row holder is made on every call, whatever the position.
			return new NewsServiceSerachItemHolder(context);
		}
	}
}
