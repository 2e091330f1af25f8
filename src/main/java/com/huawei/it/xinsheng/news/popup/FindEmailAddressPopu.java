/*
 * Lets the user search colleagues' email addresses inside a search popup and send one back to the
 * hosting activity. Submitting a search starts a refresh of the result list. The list holder's
 * refresh listener resets paging and runs a GET request whose URL carries the current keyword, and
 * the load listener fills the shared results list. Tapping a row reads that same list by position,
 * puts the address in the result intent and finishes the activity. Page shows and searches are
 * also reported to the tracker.
 */
package com.huawei.it.xinsheng.news.popup;

import org.json.JSONObject;
import com.huawei.it.xinsheng.news.listener.ZListLoadListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsEmailItemHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.android.volley.Request;
import android.widget.AdapterView;
import android.content.Intent;
import android.app.Activity;
import android.widget.AbsListView;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.bean.FindEmailBean;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;

import java.util.ArrayList;
import java.util.List;

public class FindEmailAddressPopu extends SerachPopu {

	public FindEmailAddressPopu(Context context) {
		super(context);
		// By this point field initializers have run, so results already holds its list when it is
		// handed to the load listener.
		initProtocols();
		HwaTracker.getInstance().onPageShow(R.id.searchadd_ps_tok, new String[0]);
	}


	/**
	 * initViews must set this before setupListeners, showResults or the other view hooks run,
	 * since they all dereference it.
	 */
	PullListViewHolder<FindEmailBean.FriendSearchResult1> friendListHolder;
	
	private ZJSONObjectProtocol protocol;
	/**
	 * One list object is shared by the load listener and the click listener. Row positions index
	 * into it, so it must stay in step with the rows shown.
	 */
	List<FindEmailBean.FriendSearchResult1> results=new ArrayList<FindEmailBean.FriendSearchResult1>();
	
	private void initProtocols() {
		protocol = new FindEmailProtocol(FindEmailAddressPopu.this, context);
		protocol.setListener(new FindEmailResultListener(FindEmailAddressPopu.this,context, protocol, friendListHolder));
	}

	@Override
	protected void initViews() {
		// The holder is created here, and its list gets a transparent selector so tapped rows show
		// no highlight color.
		friendListHolder = new FindEmailListHolder(this, context);
		((AbsListView) friendListHolder.getListView().getRefreshableView()).setSelector(new ColorDrawable(0));
	}

	/**
	 * 事件设置
	 */
	@Override
	protected void setupListeners() {
		friendListHolder.setOnItemClickListener(new FindEmailItemClickListener(this));
	}


	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.popup.SerachPopu#showResults(android.widget.FrameLayout)
	 */
	@Override
	protected void showResults(FrameLayout contentView) {
		contentView.addView(friendListHolder.getView());
	}

	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.popup.SerachPopu#hideResults(android.widget.FrameLayout)
	 */
	@Override
	protected void hideResults(FrameLayout contentView) {
		// Hiding only sets the view to GONE. It stays in the frame, and onInputChanged makes it
		// visible again on the next input change.
		friendListHolder.getView().setVisibility(View.GONE);
	}

	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.popup.SerachPopu#onInputChanged(android.widget.FrameLayout, java.lang.CharSequence, int, int, int)
	 */
	@Override
	protected void onInputChanged(FrameLayout contentView,CharSequence s, int start, int before, int count) {
		friendListHolder.getView().setVisibility(View.VISIBLE);
	}

	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.popup.SerachPopu#postDelayedCheck()
	 */
	@Override
	protected boolean postDelayedCheck() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.popup.SerachPopu#submitSearch()
	 */
	@Override
	protected void submitSearch() {
		// Starting the refresh fires the holder's refresh listener, which resets paging and loads.
		// The tracker logs the keyword with the click event.
		friendListHolder.getListView().setRefreshing(true);
		HwaTracker.getInstance().onEvent(R.id.searchadd_ps_tok, R.string.click_eve, keyword, new String[0]);
	}

	@Override
	public void applySkin() {
		super.applySkin();
		// Rows are redrawn after the parent applies the skin, so visible items take on the new
		// theme.
		friendListHolder.notifyAdapterChanged();
	}

	/** The colleagues whose name or address holds the keyword (Common/findEmail, as the current version asks). */
	static class FindEmailProtocol extends ZJSONObjectProtocol {
		private final FindEmailAddressPopu popup;

		FindEmailProtocol(FindEmailAddressPopu popup, Context context) {
			super(context);
			this.popup = popup;
		}

		@Override
		protected String getUrl() {
			// The keyword is read when the URL is built, so each load uses the keyword current at
			// that moment.
			return UrlSet.getFindEmailAddressUrl(popup.keyword);
		}

		@Override
		public JSONObject buildParams() {
			// No request body; the GET request carries its query in the URL only.
			return null;
		}

		@Override
		public int getMethod() {
			return Request.Method.GET;
		}
	}

	/** Shows the addresses found. */
	static class FindEmailResultListener extends ZListLoadListener<FindEmailBean, FindEmailBean.FriendSearchResult1> {
		FindEmailResultListener(FindEmailAddressPopu popup, Context context, ZJSONObjectProtocol protocol,
				PullListViewHolder<FindEmailBean.FriendSearchResult1> holder) {
			super(protocol, holder, FindEmailBean.class, popup.results);
		}

		@Override
		protected List<FindEmailBean.FriendSearchResult1> items(FindEmailBean bean) {
			return bean.result;
		}
	}

	/** The addresses, one row each; the search (a refresh of the list) asks for the keyword. */
	static class FindEmailListHolder extends PullListViewHolder<FindEmailBean.FriendSearchResult1> {
		FindEmailListHolder(final FindEmailAddressPopu popup, Context context) {
			super(context);
			getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				@Override
				public void onRefresh(PullToRefreshBase refreshView) {
					popup.protocol.resetPage();
					popup.protocol.loadData();
				}
			});
		}

		@Override
		protected BaseHolder getItemHolder(int position) {
			return new NewsEmailItemHolder(context);
		}
	}

	/** The address chosen goes back to the screen (result 235, "email"), which closes. */
	static class FindEmailItemClickListener implements AdapterView.OnItemClickListener {
		private final FindEmailAddressPopu popup;

		FindEmailItemClickListener(FindEmailAddressPopu popup) {
			this.popup = popup;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.putExtra("email", popup.results.get(position).email);
			// The popup's context must be an Activity or this cast throws. The result goes to
			// whatever started that activity for a result.
			Activity activity = (Activity) popup.context;
			activity.setResult(235, intent);
			activity.finish();
		}
	}
}
