package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import androidx.recyclerview.widget.RecyclerView;

import z.td.component.utils.Logger2;
import common.lib.core.ui.adapter.LoadMoreAdapter;

public class AutoLoadMoreUtil {

    public interface OnLoadMoreListener {
        void onLoadMore();

        void addFooterView();
    }

    public interface OnLoadPreListener {
        void onLoadPre();

        void addHeaderView();

        void onLoadPreInit();
    }

    public static void recyclerViewLoadMore(RecyclerView recyclerview, final int footerCount, final OnLoadMoreListener onLoadMoreListener) {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Skipped while nothing is laid out, since there is no last child to read.
                if (layoutManager.getChildCount() > 0) {
                    int mCount = layoutManager.getItemCount();
                    // adapter position of the last visible child
                    int lastPosition = ((RecyclerView.LayoutParams) layoutManager.getChildAt(layoutManager.getChildCount() - 1).getLayoutParams()).getViewAdapterPosition();
                    RecyclerView.Adapter adapter = recyclerview.getAdapter();
                    // Runs on every scroll event while the last item is visible, so onLoadMore can
                    // be called many times.
                    if (lastPosition == (mCount - 1)) {
                        onLoadMoreListener.onLoadMore();
                        Logger2.debug("testutils", "loadMore");
                    } else if (adapter != null && adapter instanceof LoadMoreAdapter) {
                        // The exact last item was handled above, so with 20 or more items this
                        // adds the footer at the two before it, e.g. 25 items gives positions
                        // 22–23.
                        if (lastPosition >= mCount - 3 && lastPosition <= mCount - 1
                                && mCount >= 20) {
                            onLoadMoreListener.addFooterView();
                            Logger2.debug("testutils", "addfooterview");
                        }
                    }
                }
            }
        });
    }

    /**
     * The mirror of recyclerViewLoadMore for earlier items: onLoadPreInit once, when the first
     * items are laid out; then onLoadPre while the first item is visible, and addHeaderView when
     * one of the two after it is, for a page of pageCount or more items.
     */
    public static void recyclerViewLoadPre(RecyclerView recyclerview, final int pageCount, final OnLoadPreListener onLoadPreListener) {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean inited;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager.getChildCount() > 0) {
                    if (!inited) {
                        inited = true;
                        onLoadPreListener.onLoadPreInit();
                        return;
                    }
                    int firstPosition = ((RecyclerView.LayoutParams) layoutManager.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    if (firstPosition == 0) {
                        onLoadPreListener.onLoadPre();
                    } else if (firstPosition <= 2
                            && layoutManager.getItemCount() >= pageCount) {
                        onLoadPreListener.addHeaderView();
                    }
                }
            }
        });
    }
}
