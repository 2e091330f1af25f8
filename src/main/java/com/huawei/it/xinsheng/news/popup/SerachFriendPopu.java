/*
 * Searches users by keyword inside a search popup and opens the space of the one tapped.
 * Submitting a search starts a refresh. The list holder's refresh listener resets paging and runs
 * a GET request built from the encoded keyword plus auth parameters. The load listener parses the
 * answer into MaskSearchAnswer, gives every item a lastSign and fills the shared results list.
 * Follow changes made elsewhere come back through updateFollowStatus, which edits matching results
 * and redraws the list.
 */
package com.huawei.it.xinsheng.news.popup;

import org.json.JSONObject;
import com.huawei.it.xinsheng.news.listener.ZListLoadListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsFriendSerachItemHolder;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.android.volley.Request;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.bean.ContactBean;
import com.huawei.it.xinsheng.news.bean.FriendSearchBean;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.main.http.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class SerachFriendPopu extends SerachPopu {

	public SerachFriendPopu(Context context) {
		super(context);
		// Field initializers have run by now, so results exists when the load listener receives
		// it.
		initProtocols();
		HwaTracker.getInstance().onPageShow(R.id.searchf_uda_tok, new String[0]);
	}

	PullListViewHolder<FriendSearchBean.FriendSearchResult> friendListHolder;
	
	private ZJSONObjectProtocol protocol;
	/**
	 * Shared by the load listener, updateFollowStatus and the click listener, which reads it by
	 * row position.
	 */
	List<FriendSearchBean.FriendSearchResult> results=new ArrayList<FriendSearchBean.FriendSearchResult>();
	
	private void initProtocols() {
		protocol = new FriendSearchProtocol(SerachFriendPopu.this, context);
		protocol.setListener(new FriendSearchResultListener(SerachFriendPopu.this,context, protocol, friendListHolder));
	}

	@Override
	protected void initViews() {
		// Built here. The click handler and the show and hide hooks all dereference it, so
		// initViews must run first.
		friendListHolder = new FriendListHolder(this, context);
		((AbsListView) friendListHolder.getListView().getRefreshableView()).setSelector(new ColorDrawable(0));//取消列表选中色
	}

	/**
	 * 事件设置
	 */
	@Override
	protected void setupListeners() {
		friendListHolder.setOnItemClickListener(new FriendItemClickListener(this));
	}


	/**
	 * 更新关注，在关注页面设置点击改变
	 * @param response //
	 */
	public void updateFollowStatus(String response) {
		// The response has the form maskId_____status. For u7_____S the id is u7, and S is
		// compared with ContactBean.STATUS_FOLLOW, giving FriendSearchBean.STATUS_FOLLOW on a
		// match and STATUS_NO_FOLLOW otherwise. Every result with that id is updated. The split
		// happens inside the loop, so with no results a malformed string passes. With any result,
		// a string lacking the separator throws ArrayIndexOutOfBoundsException.
		for(FriendSearchBean.FriendSearchResult result:results){
			String maskID=response.split("_____")[0];
			String status=response.split("_____")[1];
			if(result.maskId.equals(maskID)){
				result.isFollow=status.equals(ContactBean.STATUS_FOLLOW)?
						FriendSearchBean.STATUS_FOLLOW
						:FriendSearchBean.STATUS_NO_FOLLOW;
			}
		}
		// The adapter is notified even when no id matched.
		friendListHolder.notifyAdapterChanged();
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
		// Hiding only sets the view to GONE; it stays in the frame, and onInputChanged shows it
		// again.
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
		// The tracker receives the keyword with the search event.
		friendListHolder.getListView().setRefreshing(true);
		HwaTracker.getInstance().onEvent(R.id.searchf_uda_tok, R.string.csearch_eve, keyword, new String[0]);
	}

	@Override
	public void applySkin() {
		super.applySkin();
		// The holder repaints its background for the new skin, then its rows are rebound.
		friendListHolder.updateBackground();
		friendListHolder.notifyAdapterChanged();
	}

	/** The users whose mask name holds the keyword (the program's own user search, UrlManager.getMasksList). */
	static class FriendSearchProtocol extends ZJSONObjectProtocol {
		private final SerachFriendPopu popup;

		FriendSearchProtocol(SerachFriendPopu popup, Context context) {
			super(context);
			this.popup = popup;
		}

		/**
		 * The keyword is encoded before it enters the URL and is read at build time, so each load
		 * uses the current keyword. The auth parameters are appended after it.
		 */
		@Override
		protected String getUrl() {
			// the user's parameters name the caller (this request carries no session cookie)
			return UrlManager.getMasksList(ToastUtil.encodeText(popup.keyword)) + HttpParams.getAuthParams(popup.context);
		}

		@Override
		public JSONObject buildParams() {
			return null;
		}

		@Override
		public int getMethod() {
			return Request.Method.GET;
		}
	}

	/** The search's answer: the masks found, in data. */
	public static class MaskSearchAnswer {
		/**
		 * Can be null after parsing; items() passes null through unchanged.
		 */
		public List<FriendSearchBean.FriendSearchResult> data;
	}

	/** Shows the users found (the search gives no signatures: their line stays empty). */
	static class FriendSearchResultListener extends ZListLoadListener<MaskSearchAnswer, FriendSearchBean.FriendSearchResult> {
		FriendSearchResultListener(SerachFriendPopu popup, Context context, ZJSONObjectProtocol protocol,
				PullListViewHolder<FriendSearchBean.FriendSearchResult> holder) {
			super(protocol, holder, MaskSearchAnswer.class, popup.results);
		}

		@Override
		protected List<FriendSearchBean.FriendSearchResult> items(MaskSearchAnswer answer) {
			if (answer.data != null) {
				for (FriendSearchBean.FriendSearchResult found : answer.data) {
					// A missing lastSign is replaced with an empty LastSign, so every returned row
					// has one to read. A null data list is returned as null.
					found.lastSign = found.lastSign != null ? found.lastSign : new FriendSearchBean.LastSign();
				}
			}
			return answer.data;
		}
	}

	/** The users found, one row each; the search (a refresh of the list) asks for the keyword. */
	static class FriendListHolder extends PullListViewHolder<FriendSearchBean.FriendSearchResult> {
		FriendListHolder(final SerachFriendPopu popup, Context context) {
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
			return new NewsFriendSerachItemHolder(context);
		}
	}

	/** A user found opens the user's space. */
	static class FriendItemClickListener implements AdapterView.OnItemClickListener {
		private final SerachFriendPopu popup;

		FriendItemClickListener(SerachFriendPopu popup) {
			this.popup = popup;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row position indexes results directly, so the list must match the rows shown.
			// LoginNavigator receives the tapped user's maskId.
			LoginNavigator.launch(popup.context, popup.results.get(position).maskId);
		}
	}
}
