/*
 * Searches service accounts: each non-empty submit sends keyword through
 * ServiceListProtocol.search, and ServiceListListener is built around the services list, which the
 * list rows, item clicks and subscription sync all read. Rows open a details screen. dismiss
 * reports every item flagged as changed to the SubscriptionListener as "nodeID_____isSubscribe"
 * strings, and applySubscriptions writes states in that same format back into the list.
 */
package com.huawei.it.xinsheng.news.popup;

import com.huawei.it.xinsheng.news.listener.ServiceNumListListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsServiceSerachItemHolder;
import com.huawei.it.xinsheng.news.activity.ServiceDetailActivity;
import android.widget.AdapterView;
import android.content.Intent;
import android.app.Activity;
import android.widget.AbsListView;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean.ServiceNumResult;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.protocol.ServiceListProtocol;

import java.util.ArrayList;
import java.util.List;

public class SerachServicePopu extends SerachPopu {

	/**
	 * Shared with ServiceListListener through its constructor; item clicks index into it by list
	 * position.
	 */
	List<ServiceNumResult> services = new ArrayList<ServiceNumResult>();
	/**
	 * Rebuilt on each dismiss while a listener is set.
	 */
	ArrayList<String> changedStates = new ArrayList<>();

	PullListViewHolder<ServiceNumResult> listHolder;

	private SubscriptionListener listener;

	public SerachServicePopu(Context context) {
		super(context);
	}

	@Override
	public int getHintResId() {
		return R.string.news_serach_service_prompt;
	}

	@Override
	protected void initViews() {
		// The holder is created here so that setupListeners, called later from initEvents, finds
		// it; its list gets a transparent selector, so pressed rows show no highlight.
		listHolder = new ServiceListHolder(this, context);
		((AbsListView) listHolder.getListView().getRefreshableView())
		.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void setupListeners() {
		listHolder.setOnItemClickListener(new ServiceItemClickListener(this));
	}

	public void setListener(SubscriptionListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		// The popup closes first; the report happens only when a listener is set, and only then
		// are the isStateChange flags cleared, so without a listener they stay set for a later
		// dismiss.
		super.dismiss();
		if (listener != null) {
			changedStates = new ArrayList<>();
			for (ServiceNumResult item : services) {
				if (item.isStateChange) {
					// E.g. nodeID "12" with isSubscribe "1" gives "12_____1".
					String str = item.nodeID + "_____" + item.isSubscribe;
					changedStates.add(str);
					item.isStateChange = false;
				}
			}
			listener.onSubscriptionChanged(changedStates);
		}
	}

	public void applySubscriptions(ArrayList<String> selectStates) {
		for (String selectState : selectStates) {
			for (ServiceNumResult item : services) {
				// Each entry must contain "_____", or index 1 throws; "12_____1" sets isSubscribe
				// to "1" on every item whose nodeID is "12".
				String nodeStr = selectState
						.split("_____")[0];
				String stateStr = selectState
						.split("_____")[1];
				if (item.nodeID.equals(nodeStr)) {
					item.isSubscribe = stateStr;
				}
			}
		}
		// The rows are refreshed once, after all entries are applied.
		listHolder.notifyAdapterChanged();
	}

	public interface SubscriptionListener {
		public void onSubscriptionChanged(ArrayList<String> subscriptions);
	}

	@Override
	protected void showResults(FrameLayout container) {
		// Adds the list view to the container; SerachPopu calls this once, so later shows and
		// hides only toggle visibility.
		container.addView(listHolder.getView());
	}

	@Override
	protected void hideResults(FrameLayout container) {
		listHolder.getView().setVisibility(View.GONE);
	}

	@Override
	protected void onInputChanged(FrameLayout container, CharSequence s,
			int start, int before, int count) {
		listHolder.getView().setVisibility(View.VISIBLE);
	}

	/**
	 * Turns on the row offering to search for the typed keyword.
	 */
	@Override
	protected boolean postDelayedCheck() {
		return true;
	}

	@Override
	protected void submitSearch() {
		requestSearch();
	}

	/**
	 * @Description: 搜索
	 */
	public void requestSearch() {
		// keyword is already trimmed, so whitespace-only input sends no request.
		if (!TextUtils.isEmpty(keyword)) {
			ServiceListProtocol.search(context, listHolder,
					new ServiceListListener(this, context, null, listHolder),
					keyword);
		}
	}

	@Override
	public void applySkin() {
		super.applySkin();
		// Rebinds the rows so they pick up the new skin.
		listHolder.notifyAdapterChanged();
	}

	/** The accounts found, one row each. */
	static class ServiceListHolder extends PullListViewHolder<ServiceNumResult> {
		ServiceListHolder(SerachServicePopu popup, Context context) {
			super(context);
		}

		@Override
		protected BaseHolder getItemHolder(int position) {
			return new NewsServiceSerachItemHolder(context);
		}
	}

	/** An account found opens its details (result 333, which applySubscriptions takes). */
	static class ServiceItemClickListener implements AdapterView.OnItemClickListener {
		private final SerachServicePopu popup;

		ServiceItemClickListener(SerachServicePopu popup) {
			this.popup = popup;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(popup.context, ServiceDetailActivity.class);
			intent.putExtra("serviceInfos", popup.services.get(position));
			((Activity) popup.context).startActivityForResult(intent, 333);
		}
	}

	/** Shows the accounts found. */
	static class ServiceListListener extends ServiceNumListListener {
		ServiceListListener(SerachServicePopu popup, Context context, Object tag, PullListViewHolder<ServiceNumResult> holder) {
			super(context, holder, popup.services);
		}
	}
}
