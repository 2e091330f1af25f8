package com.huawei.it.xinsheng.news.popup;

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
		// initProtocols must run after initViews has set friendListHolder, because the result
		// listener keeps the reference it is given here.
		initProtocols();
		HwaTracker.getInstance().onPageShow(R.id.searchadd_ps_tok, new String[0]);
	}


	/**
	 * This field has no initializer. A field initializer runs after super() and would overwrite a
	 * value assigned during the superclass constructor.
	 */
	PullListViewHolder<FindEmailBean.FriendSearchResult1> friendListHolder;
	
	private ZJSONObjectProtocol protocol;
	List<FindEmailBean.FriendSearchResult1> results=new ArrayList<FindEmailBean.FriendSearchResult1>();
	
	private void initProtocols() {
		protocol = new FindEmailProtocol(FindEmailAddressPopu.this, context);
		protocol.setListener(new FindEmailResultListener(FindEmailAddressPopu.this,context, protocol, friendListHolder));
	}

	@Override
	protected void initViews() {
		friendListHolder = new FindEmailListHolder(this, context);
		// A transparent selector removes the pressed highlight on rows.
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
		// Adds the holder's view each time. Adding a view that already has a parent throws
		// IllegalStateException, so this may run only once per holder.
		contentView.addView(friendListHolder.getView());
	}

	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.popup.SerachPopu#hideResults(android.widget.FrameLayout)
	 */
	@Override
	protected void hideResults(FrameLayout contentView) {
		// Only hides the list; the view stays attached for onInputChanged to show again.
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
		friendListHolder.getListView().setRefreshing(true);
		// Records the current search keyword with the tracker.
		HwaTracker.getInstance().onEvent(R.id.searchadd_ps_tok, R.string.click_eve, keyword, new String[0]);
	}

	@Override
	public void applySkin() {
		super.applySkin();
		// Notifies the adapter so rows redraw with the new skin.
		friendListHolder.notifyAdapterChanged();
	}


}
