/*
 * Provides the shared screen for one category of push notifications. Subclasses supply the title,
 * row layout, category key, row binding and tap handling, and this class owns the pull-to-refresh
 * list, the progress bar and the presenter. Setup runs through initContent for theme, layout and
 * views, initLayout for the presenter, and initListeners for the refresh and load-more listeners.
 * Both listeners call the presenter with getMsgCategory(), and results come back through
 * showMsgList and showError, each of which ends the refresh animation.
 */
package com.huawei.it.xinsheng.news.activity.pushmsg;

import listener.OnLastItemVisibleListener;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.news.activity.pushmsg.PushMsgView;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.base.BaseListAdapter;
import com.huawei.it.xinsheng.bbs.adapter.base.ViewHolder;
import com.huawei.it.xinsheng.bbs.util.ViewFinder;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.activity.pushmsg.presenter.PushMsgPresenter;
import com.huawei.it.xinsheng.news.activity.pushmsg.bean.PushMsgBean;

import java.util.List;

/**
 * <p>Description: 此Activity主要用来处理推送消息的展示逻辑</p>
 */
public abstract class BasePushMsgActivity extends BaseActivity implements PushMsgView {

    protected PullToRefreshListView listView;
    private ProgressBar progressBar;

    /**
     * Created on the first list delivery and reused after that.
     */
    BaseListAdapter<PushMsgBean> adapter;
    /**
     * Package-visible so the nested listeners can reach it. It is read when each event fires, so
     * it must be set before the first refresh or scroll.
     */
    PushMsgPresenter presenter;

    @Override
    protected void applyTitleBarTheme(boolean nightModeChanged) {
        super.applyTitleBarTheme(nightModeChanged);
        setLeftClickListener(null);
        setTitleText(getPageTitle());
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The theme is set before setContentView so the inflated views pick up the day or night
        // styles.
        if (ToastUtil.isDayMode(getApplicationContext())) {
            setTheme(R.style.DayTheme);
        } else {
            setTheme(R.style.NightTheme);
        }
        setContentView(R.layout.push_msg_activity);

        listView = ViewFinder.findView(getWindow().getDecorView(), R.id.listview);
        ((ListView) listView.getRefreshableView()).setHeaderDividersEnabled(false);//去掉Header分割线
        float dividerHeight = 0;
        // 0 dp converts to 0 px at any display density, so the list shows no divider line.
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, getResources().getDisplayMetrics());
        ((ListView) listView.getRefreshableView()).setDividerHeight((int)height);

        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

    }

    @Override
    protected void initLayout() {
        this.presenter = new PushMsgPresenter(this);
    }

    @Override
    protected void initListeners() {
        listView.setOnRefreshListener(new PushMsgRefreshListener(this));
        listView.setOnLastItemVisibleListener(new PushMsgLoadMoreListener(this));
        listView.setRefreshing(false);
    }

    /**
     * <p>Description: 显示消息列表</p>
     * @param explanatoryNotes 消息列表
     */
    @Override
    public void showMsgList(List<PushMsgBean> explanatoryNotes) {
        // The refresh animation is stopped first, on every delivery, whether or not the data
        // changed.
        listView.onRefreshComplete();
        // The progress bar is only hidden here, so it stays visible until the first list arrives.
        if(progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
        // Only the first call's list is handed to the adapter. Later calls just notify, so new
        // rows appear only if the presenter changes that same list instance.
        if (adapter == null) {
            adapter = new PushMsgListAdapter(this, this, explanatoryNotes, getItemLayoutId());
            listView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    /**
     * 列表项的布局资源
     */
    protected abstract int getItemLayoutId();

    /**
     * 消息类型标识
     */
    protected abstract String getMsgCategory();

    /**
     * 页面标题
     */
    protected abstract String getPageTitle();

    @Override
    public void showError(String errorMsg) {
        // Ending the refresh keeps the pull indicator from hanging after a failed load; the
        // progress bar is left as it is.
        listView.onRefreshComplete();
        ToastUtil.showToast((CharSequence) errorMsg);
    }

    protected abstract void onItemClick(View view, int position, PushMsgBean item);

    protected abstract void bindItem(ViewHolder holder, PushMsgBean item);

    /** A pull down loads the newest notifications of this screen's category. */
    static class PushMsgRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        private final BasePushMsgActivity activity;

        PushMsgRefreshListener(BasePushMsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // The category is read on each pull, so each subclass refreshes only its own kind of
            // message.
            activity.presenter.refresh(activity.getMsgCategory());
        }
    }

    /** Reaching the last row loads the notifications after it. */
    static class PushMsgLoadMoreListener implements OnLastItemVisibleListener {
        private final BasePushMsgActivity activity;

        PushMsgLoadMoreListener(BasePushMsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLastItemVisible() {
            // Loads the next page of the same category as the pull-down refresh.
            activity.presenter.loadMore(activity.getMsgCategory());
        }
    }
}
