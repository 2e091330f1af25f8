/*
 * Shows recommended headline items in a list that can be reordered by long-press drag, loads them
 * page by page, and sends the new order to the server. loadSortList fetches a page after the
 * cursor lastId and appends it to dataList. The adapter holds that same list object, so drag swaps
 * and swipe-menu cancellations change dataList directly, and saveSort posts whatever order
 * dataList has at that moment. A drag shows the confirm text in the action bar and turns off
 * load-more. A successful save clears the list, resets lastId to "0", reloads from the start and
 * turns load-more back on.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.AdminSortBean;
import com.huawei.it.xinsheng.app.mine.ui.AdminSortSwipeItemLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.request.Status;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.widget.newrefresh.CardFooterRefreshView;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;

import app.mine.holder.AdvForumViewHolder;

import http.MediaTypes;

import sort.AdminSortPresenter;
import sort.SortApi;

import toast.ToastUtils;

import app.utils.JsonUtils;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.ZShowView;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdminHeadlinesSort extends AppBaseActivity implements View.OnClickListener
{
    public LinearLayout promptLayout;
    public RecyclerView recyclerView;
    public SortAdapter adapter;
    /**
     * Loaded items in display order. setupAdapter and loadSortList hand this same list to the
     * adapter, so swapItems and confirmCancel change it directly.
     */
    public List dataList = new ArrayList();
    public AdminSortPresenter presenter = new AdminSortPresenter();
    /**
     * Passed to setStateLoading before each request; it becomes false after the first successful
     * load.
     */
    public boolean firstLoad = true;
    public View contentView;
    public ZShowView showView;
    public XSRefreshLayout refreshLayout;
    /**
     * Paging cursor: the id of the last loaded item, sent with each getSortList call. "0" restarts
     * from the first page.
     */
    public String lastId = "0";

    /**
     * Posts the current order as {"newRecommentList": [{id, lastUpdateDate}, ...]}, taken from
     * dataList from first to last, so list position is the only ordering information sent.
     */
    public final void saveSort() {
        startLoading();
        List sortList = new ArrayList();
        AdvForumResult advForumResult;
        Map map;
        int i = 0;
        while (i < dataList.size()) {
            advForumResult = (AdvForumResult)dataList.get(i);
            map = new HashMap();
            map.put("id", advForumResult.id);
            map.put("lastUpdateDate", advForumResult.lastUpdateDate);
            sortList.add(map);
            i++;
        }
        HashMap parmsMap = new HashMap();
        parmsMap.put("newRecommentList", sortList);

        String url = UrlManager.recommendSortUrl();
        Requester.reqJson(getApplicationContext(), url, MediaTypes.JSON, JsonUtils.toJsonGson(parmsMap), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject bean) {
                super.onResponseClass(bean);
                String status = bean.optString("status", "");
                // Any status other than "0", including a missing one (default ""), is treated as
                // failure, and the server's message is shown as a toast.
                if (status.equals("0")) {
                    ToastUtils.showToast(R.string.admin_stor_ok);
                    // The list is cleared and the cursor reset before reloading; otherwise the
                    // reload would append after the old last id and repeat or skip items.
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    lastId = "0";
                    loadSortList();
                    // swapItems turns load-more off after any drag, so it is turned back on only
                    // once the new order has been saved.
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    ToastUtils.showToast(bean.optString("message", ""));
                }
            }


            @Override
            public void onRequestAfter() {
                super.onRequestAfter();

                // Runs after either outcome: it frees the request maps and always hides the
                // loading indicator that startLoading showed.
                parmsMap.clear();
                sortList.clear();
                endLoading();
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMessage) {
                super.onErrorResponse(errorCode, errorMessage);
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /**
     * The adapter is created only once and wraps dataList itself; the drag helper is attached each
     * time this runs.
     */
    public final void setupAdapter() {
        if (this.adapter == null) {
            this.adapter = new SortAdapter(this.dataList);
        }
        this.recyclerView.setAdapter(this.adapter);
        this.attachItemTouchHelper();

    }

    public final void attachItemTouchHelper() {
        // The callback gets the adapter so that onMove can route drags to SortAdapter.swapItems.
        SwipeCallback cb = new SwipeCallback(this.adapter);
        ItemTouchHelper helper = new ItemTouchHelper(cb);
        helper.attachToRecyclerView(this.recyclerView);
    }

    /**
     * Requests the page after lastId in the "down" direction; each result is appended to dataList,
     * never replacing it.
     */
    public final void loadSortList() {
        SortApi.getSortList(this.getApplicationContext(), this.lastId, "down", new HttpResponseCallback() {
            public void handleSortList(AdminSortBean bean) {
                super.onResponseClass(bean);
                showView.setStateSuccess();
                AdminSortBean.WarpBaseBean tempBean = bean.parse2AdvResultObject();

                // Appends the parsed mobile_index_content entries; earlier pages stay in front of
                // them.
                dataList.addAll(tempBean.mobile_index_content);
                if (adapter != null) {
                    adapter.setItems(dataList);
                }
                // Moves the cursor to the newest tail. For example, if the list now ends with an
                // item whose id is "57", the next call asks for items after "57".
                if (dataList != null && !dataList.isEmpty()) {
                    AdvForumResult result = (AdvForumResult)dataList.get(dataList.size() - 1);
                    lastId = result.id;
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                // The prompt row becomes visible only after a page has loaded successfully.
                promptLayout.setVisibility(View.VISIBLE);
                firstLoad = false;
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMessage) {
                super.onErrorResponse(errorCode, errorMessage);
                // If the network is up, the server's message appears in the error state; otherwise
                // the no-network state is shown.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    showView.setStateError(errorMessage);
                } else {
                    showView.setStateNoNetwork();
                }
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                showView.setStateLoading(firstLoad);
            }

            @Override
            public void onResponseClass(Object bean) {
                // Casts the untyped callback's result to AdminSortBean and passes it on.
                this.handleSortList((AdminSortBean)bean);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public View getContentLayoutView() {
        this.contentView = this.inflate(R.layout.adminheadlinessort_layout);
        // Wraps the content in a ZShowView for the loading, error and no-network states. Retry
        // runs initViewData again, which clears the list and resets the cursor.
        this.showView = new ZShowView(this, this.contentView) {
            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                showView.setStateLoading(true);
                AdminHeadlinesSort.this.initViewData();
            }
        };
        return this.showView.getRootViewZshow();
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        this.setTitle(R.string.admin_stor);
        this.listenBackBtn(null);
        // The right-hand text acts as the save button. It starts hidden and appears only after
        // swapItems accepts a move.
        this.listenRightTv(this);
        this.setRightText(R.string.login_root_prompt_confirm);
        this.setRightTextColor(R.color.gold_light);
        this.listenRightTv(this);
        this.showRightTv(false);
    }

    @Override
    public boolean isUseFinishLeft() {
        return false;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        this.promptLayout = (LinearLayout) this.findViewById(R.id.ll_prompt);
        this.promptLayout.setBackgroundResource(R.color.common_line_height_8dp);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rcv_admin_sort);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.refreshLayout = (XSRefreshLayout) this.findViewById(R.id.rfl_admin);
        // Pull-to-refresh is off, so SortRefreshListener is reached only through the footer's
        // load-more.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setFooterView(new CardFooterRefreshView(this), new XSRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // setupAdapter runs before loadSortList so that the adapter exists when the first page
        // arrives. The list is cleared and the cursor reset so that a retry starts from the first
        // page.
        this.presenter.loadPage("-1");
        this.setupAdapter();
        this.dataList.clear();
        this.lastId = "0";
        this.loadSortList();

    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        this.refreshLayout.setOnRefreshListener(new SortRefreshListener());
    }


    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int id = v.getId();
        // Only the right-hand text reacts; it saves the current order.
        if(id == R.id.tv_right_text) {
            Logger2.debug(TAG, "View onClick: tv_right_text");

            this.saveSort();

            return;
        }
    }

    /**
     * Lets rows be dragged vertically and turns each move into an adapter swap; swiping is
     * disabled.
     */
    public class SwipeCallback extends ItemTouchHelper.Callback {
        public SortAdapter adapter;

        public SwipeCallback(SortAdapter adapter) {
            super();

            this.adapter = adapter;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

            // Sent whenever a drag starts or ends (viewHolder is null on release), so that an open
            // swipe menu is closed.
            Broadcast.CLOSE_MENU.send();
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // Swipe flags are 0, so onSwiped is never triggered and its empty body is never
            // reached.
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // Returns true even when swapItems refuses the move, so the helper treats the drag as
            // handled either way.
            this.adapter.swapItems(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    }

    /**
     * Binds AdvForumResult items into swipeable rows and carries out reordering and cancellation
     * on its shared items list.
     */
    public  class SortAdapter extends RecyclerView.Adapter {
        public List items;

        public SortAdapter(List items) {
            super();
            this.items = items;
        }

        @NonNull
        @Override
        public AdvForumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ViewGroup itemViewGroup = new AdminSortSwipeItemLayout(viewGroup.getContext());
            // View type 2 (see getItemViewType) gets a holder with an image-list attachment; every
            // other type gets a plain list holder. Both are placed inside an
            // AdminSortSwipeItemLayout.
            BaseHolder holder = i == 2 ? new ListItemAttachHolder(viewGroup.getContext(), new Attach7ImgListHodler(viewGroup.getContext())) : new ListItemHolder(viewGroup.getContext());
            itemViewGroup.addView(holder.getRootView());
            return new AdvForumViewHolder(itemViewGroup, holder, i);
        }

        /**
         * Swaps two neighbouring positions only when both items have the same isTop value. For
         * example, dragging an unpinned item at 3 onto a pinned one at 2 leaves both where they
         * are.
         */
        public void swapItems(int fromPosition, int toPosition) {
            // Items only move among entries with the same top state
            if (((AdvForumResult)this.items.get(fromPosition)).isTop.equals(((AdvForumResult)this.items.get(toPosition)).isTop)) {
                Collections.swap(this.items, fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
                AdminHeadlinesSort.this.showRightTv(true);
            } else {
                // Swapping a position with itself changes nothing, so a refused drag does not
                // reorder anything.
                Collections.swap(this.items, fromPosition, fromPosition);
                notifyItemMoved(fromPosition, fromPosition);
            }
            // Load-more is switched off even for refused moves, so no new page can be appended
            // while an order is unsaved.
            refreshLayout.setEnableLoadMore(false);
        }

        public void setItems(List items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            int showType = ((AdvForumResult)this.items.get(position)).zgetShowType();
            // Returns 2 when the item has a non-zero show type and at least one image URL;
            // otherwise it returns the default type.
            return showType != 0 && this.items.get(position) != null && ((AdvForumResult)this.items.get(position)).zgetImageUrlList().length != 0 ? 2 : super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            this.bindItem((AdvForumViewHolder)viewHolder, position);
        }

        public void bindItem(AdvForumViewHolder holder, int position) {
            ((AdminSortSwipeItemLayout)holder.itemView).setOnSwipeMenuClickListener(new AdminSortSwipeItemLayout.OnSwipeMenuClickListener() {
                @Override
                public void onMenuClick() {
                    String id = holder.getId();
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    SortAdapter.this.confirmCancel(id);
                }
            });
            holder.setData((AdvForumResult)this.items.get(position));
        }

        public final void confirmCancel(final String id) {
            // Asks for confirmation, then sends an empty PUT to the cancel URL for this id.
            QueryDialog.Companion.show(AdminHeadlinesSort.this.mContext, mContext.getString(R.string.whether_to_cancel_the_recommend), new QueryDialog.OnQueryListener() {
                @Override
                public void onConfirm() {
                    String url = UrlManager.recommendCancelUrl(id);
                    Requester.reqJsonPut(AdminHeadlinesSort.this.mContext, url, new HashMap(), new HttpResponseCallback<JSONObject>() {
                        @Override
                        public void onErrorResponse(int e, String msg) {
                            super.onErrorResponse(e, msg);
                            ToastUtils.showToast(msg);
                        }

                        @Override
                        public void onResponseClass(JSONObject jsonObject) {
                            super.onResponseClass(jsonObject);
                            // A missing status defaults to 0 and is checked against
                            // Status.SUCCESS.code. On failure the server's message is shown, or a
                            // generic network error text if that message is empty.
                            int status = jsonObject.optInt("status", 0);
                            if (status != Status.SUCCESS.code) {
                                String errMsg = jsonObject.optString("message");
                                if (TextUtils.isEmpty(errMsg)) {
                                    errMsg = ResourceUtils.getString(R.string.net_request_error);
                                }
                                ToastUtils.showToast(errMsg);
                                return;
                            }

                            AdvForumResult forumResult = null;
                            // Only the first item with a matching id is removed. Because items is
                            // dataList, it is also gone from the next saveSort.
                            for (Object itemObject : items) {
                                AdvForumResult item = (AdvForumResult) itemObject;
                                if (TextUtils.equals(item.id, id)) {
                                    forumResult = item;
                                    break;
                                }
                            }
                            if (forumResult != null) {
                                items.remove(forumResult);
                                notifyDataSetChanged();
                            }
                            ToastUtils.showToast(mContext.getString(R.string.cancel_success));
                        }
                    });
                }
            });
        }

    }
    public class SortRefreshListener implements base.core.ui.widget.common.view.refresh.listener.RefreshListener {
        public SortRefreshListener() {
            super();
        }

        @Override
        public void onRefresh() {
            // Fetches the page after the current cursor; loadSortList appends it to the list.
            presenter.loadPage(lastId);
            loadSortList();
        }

        /** The footer's pull (the only one enabled) asks for the next page. */
        @Override
        public void onLoadMore() {
            onRefresh();
        }

        public void onRefreshFinish() {
            // Stops the refresh indicator; loadSortList also does this after a successful page.
            refreshLayout.setRefreshing(false);
        }
    }
}
