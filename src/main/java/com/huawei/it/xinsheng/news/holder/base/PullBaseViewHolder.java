/*
 * Holder for a pull-to-refresh list wrapped in a frame with loading, empty and error views, plus a
 * progress dialog. The pull list is made in the constructor. createView either wraps the list in
 * the state frame, when loading views are enabled, or returns the list alone. Callers drive the
 * screen with refreshList, showLoading, showEmpty, showError and showContent, and each of these
 * does nothing until the frame has been inflated. Rows come from an adapter built on the first
 * setData; it asks this holder for custom row views, item ids and item holders.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshAdapterViewBase;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.adapter.base.ItemAdapter;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.util.List;

public abstract class PullBaseViewHolder<Data, LISTVIEW extends PullToRefreshAdapterViewBase<?>>
                         extends BaseHolder<List<Data>> {

       /**
        * Values for state, which records the last screen state set by the show methods.
        */
       private static final int STATE_DEFAULT = 0;
       private static final int STATE_LOADING = 1;
       private static final int STATE_EMPTY = 2;
       private static final int STATE_ERROR = 3;
       private static final int STATE_CONTENT = 4;

       private LISTVIEW pullListView;
       private ItemAdapter<Data> adapter;

       private FrameLayout contentContainer;
       private View loadingView;
       private View emptyView;
       private View errorView;
       private View noDataView;
       private TextView emptyDescView;
       private View retryView;

       private int state = STATE_DEFAULT;
       /**
        * True only after createView has built the state frame. It guards every show method so they
        * never touch views that were not found.
        */
       private boolean inflated = false;
       /**
        * Cleared by the first showLoading, so later loads skip the dialog unless isForceDialog
        * returns true.
        */
       private boolean firstLoad = true;
       /**
        * True while the progress dialog should be up. It stops showProgress from showing the
        * dialog twice and stops hideProgress from dismissing when nothing was shown.
        */
       private boolean loading = false;

       private UploadProgressDialog progressDialog;

       public PullBaseViewHolder(Context context) {
              super(context);
              ensureListView();
              // The dialog is created once per holder and reused for every load.
              this.progressDialog = ToastUtil.createProgressDialog(this.context, 2);
       }

       @Override
       protected void updateViews() {
              // The first setData, or the first after resetAdapter, builds and attaches the
              // adapter; later calls hand it the new list and refresh it.
              if (this.adapter == null) {
                  
                     this.adapter = new PullItemAdapter(this, context,this.getData());
                     pullListView.setAdapter(adapter);
              } else {
                     this.adapter.setItems(getData());
                     this.adapter.notifyDataSetChanged();
              }
       }

       protected boolean isSameHolder(int position, BaseHolder<Data> prevHolder) {
              // Builds a spare holder only to compare its class. Reuse also needs the old holder's
              // captured theme to equal the current one.
              BaseHolder<Data> nextHolder = this
                           .getItemHolder(position);
              return nextHolder.getClass().equals(prevHolder.getClass())
                           && isDayMode() == prevHolder.getDayMode();
       }

       protected abstract BaseHolder<Data> getItemHolder(int position);

       /**
        * Returns 0 for every row by default; the adapter reports whatever this method returns.
        */
       protected long getItemId(int position) {
              return 0;
       }

       /**
        * Returning null makes the adapter fall back to the item-holder row, and a subclass can
        * return its own view here instead.
        */
       public View getItemView(int position, View convertView, ViewGroup parent) {
              return null;
       }

       @Override
       protected View createView() {
              View view;
              // Only this branch sets inflated, so with loading views disabled the show methods
              // change nothing.
              if (isLoadingEnabled()) {
                     inflated = true;
                     view = View
                                  .inflate(context, R.layout.my_news_main_p___zzm, null);
                     view.findViewById(R.id.fl_z);
                     this.contentContainer = (FrameLayout) view
                                  .findViewById(R.id.fl_content_z);
                     this.noDataView = view.findViewById(R.id.fl_none_z);
                     this.loadingView = view.findViewById(R.id.fl_loading_z);
                     this.emptyView = view.findViewById(R.id.fl_empty_z);
                     this.emptyDescView = (TextView) view
                                  .findViewById(R.id.tv_zzm_no_data_des);
                     this.errorView = view.findViewById(R.id.fl_error_z);
                     this.retryView = view.findViewById(R.id.tv_zzm_error_retry);
                     retryView.setOnClickListener(new RetryClickListener(this));
                     // The list lives inside the content frame, so showing or hiding that frame
                     // shows or hides the list.
                     contentContainer.addView(pullListView);
              } else {
                     view = pullListView;
              }
              return view;
       }

       protected void ensureListView() {
              if (pullListView == null) {
                     pullListView = createPullListView();
              }
       }

       public boolean isLoadingEnabled() {
              return true;
       }

       public void showLoading() {
              if (isLoadingEnabled() && inflated) {
                     // The dialog appears on the first load only. For example, a second
                     // showLoading, with firstLoad false and no forced dialog, changes only the
                     // views.
                     if (this.firstLoad || isForceDialog()) {
                            showProgress();
                            this.firstLoad = false;
                     }
                     this.state = STATE_LOADING;
                     // The inline loading view stays hidden, because the dialog serves as the
                     // loading indicator; the list stays visible under it.
                     this.loadingView.setVisibility(View.GONE);
                     this.noDataView.setVisibility(View.GONE);
                     this.contentContainer.setVisibility(View.VISIBLE);
                     this.emptyView.setVisibility(View.GONE);
                     this.errorView.setVisibility(View.GONE);
              }
       }

       public void showEmpty() {
              if (isLoadingEnabled() && inflated) {
                     hideProgress();
                     List<Data> items = getData();
                     // Null data counts as empty.
                     final boolean has = items != null && !items.isEmpty();
                     // When rows are already on screen, a toast reports the connection problem and
                     // the list is kept, instead of being replaced by the empty view.
                     if (has) {
                            ToastUtil.showToast("抱歉,连接服务器异常,请检查网络!");
                     } else {
                            this.state = STATE_EMPTY;
                            this.loadingView.setVisibility(View.GONE);
                            this.noDataView.setVisibility(View.GONE);
                            this.contentContainer.setVisibility(View.VISIBLE);
                            this.emptyView.setVisibility(View.VISIBLE);
                            // The text comes from getEmptyDescription, so subclasses can change it
                            // without touching the layout.
                            this.emptyDescView.setText(getEmptyDescription());
                            this.errorView.setVisibility(View.GONE);
                     }
              }
       }

       protected String getEmptyDescription() {
              return context.getResources().getString(
                           R.string.news_main_p_zzm_empty_des);
       }

       public void showError() {
              if (isLoadingEnabled() && inflated) {
                     hideProgress();
                     List<Data> items = getData();
                     boolean has = items != null && !items.isEmpty();
                     // Same rule as showEmpty: existing rows stay and only a toast appears. The
                     // error view, with its retry view, shows only when there are no rows.
                     if (has) {
                            ToastUtil.showToast("抱歉,连接服务器异常,请检查网络!");
                     } else {
                            this.state = STATE_ERROR;
                            this.loadingView.setVisibility(View.GONE);
                            this.contentContainer.setVisibility(View.VISIBLE);
                            this.noDataView.setVisibility(View.GONE);
                            this.emptyView.setVisibility(View.GONE);
                            this.errorView.setVisibility(View.VISIBLE);
                     }
              }
       }


       public void showContent() {
              if (isLoadingEnabled() && inflated) {
                     hideProgress();
                     this.state = STATE_CONTENT;
                     this.loadingView.setVisibility(View.GONE);
                     this.contentContainer.setVisibility(View.VISIBLE);
                     this.noDataView.setVisibility(View.GONE);
                     this.emptyView.setVisibility(View.GONE);
                     this.errorView.setVisibility(View.GONE);
              }
       }

       protected boolean isForceDialog() {
              return false;
       }

       private void showProgress() {
              // Shown at most once per load: a second call while loading is true does nothing
              // unless isForceDialog is true, and isShowing guards against a dialog already on
              // screen.
              if (!loading || isForceDialog()) {
                     this.loading = true;
                     if (this.progressDialog != null && !progressDialog.isShowing()) {
                            this.progressDialog.show();
                     }
              }

       }

       private void hideProgress() {
              // Dismisses only if showProgress ran or the dialog is forced, then clears loading so
              // the next load can show the dialog again.
              if (loading || isForceDialog()) {
                     ToastUtil.dismissDialog(context, progressDialog);
                     this.loading = false;
              }

       }

       public void notifyAdapterChanged() {
              // Before the first setData there is no adapter, so nothing is refreshed.
              if (adapter != null) {
                     this.adapter.notifyDataSetChanged();
              }
       }

       public void resetAdapter() {
              // Makes the next setData build and attach a new adapter.
              this.adapter = null;
       }

       public LISTVIEW getListView() {
              return pullListView;
       }

       protected abstract LISTVIEW createPullListView();

      public void refreshList() {
   		// Unlike showLoading alone, this shows the dialog on every refresh. Trace for a second
   		// refresh after hideProgress: loading is false, so showProgress shows the dialog, and
   		// showLoading then skips it because firstLoad is already false.
   		if (isLoadingEnabled() && inflated) {
   			showProgress();
   		}
   		showLoading();
   		// Starts the pull list's refreshing state whether or not the frame was inflated.
   		this.pullListView.setRefreshing(true);
   	}

       /** The rows of this holder's list: the holder's own row view if it gives one, else an item holder's. */
       static class PullItemAdapter<Data> extends ItemAdapter<Data> {
              private final PullBaseViewHolder<Data, ?> owner;

              PullItemAdapter(PullBaseViewHolder<Data, ?> owner, Context context, List<Data> items) {
                     super(context, items);
                     this.owner = owner;
              }

              @Override
              public long getItemId(int position) {
                     return owner.getItemId(position);
              }

              @Override
              public View getView(int position, View convertView, ViewGroup parent) {
                     View view = owner.getItemView(position, convertView, parent);
                     return view != null ? view : super.getView(position, convertView, parent);
              }

              @Override
              protected BaseHolder<Data> getItemHolder(int position) {
                     return owner.getItemHolder(position);
              }

              @Override
              protected boolean isSameHolder(int position, BaseHolder<Data> prevHolder) {
                     return owner.isSameHolder(position, prevHolder);
              }
       }

       /** The error view's retry loads the list again. */
       static class RetryClickListener implements View.OnClickListener {
              private final PullBaseViewHolder<?, ?> owner;

              RetryClickListener(PullBaseViewHolder<?, ?> owner) {
                     this.owner = owner;
              }

              @Override
              public void onClick(View v) {
                     // Shows the dialog and the loading state again and restarts the pull refresh.
                     owner.refreshList();
              }
       }
}
