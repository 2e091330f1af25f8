package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import androidx.recyclerview.widget.RecyclerView;

import z.td.component.utils.Logger2;
import common.lib.core.ui.adapter.LoadMoreAdapter;

public class AutoLoadMoreUtil {

    public interface OnLoadMoreListener {
        void onLoadMore();

        void addFooterView();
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

    /** Told as the list is scrolled back toward its first rows, where earlier pages are loaded. */
    public interface OnLoadPreListener {
        void onLoadPre();

        void addHeaderView();

        /** A drag begins with the first row in view. */
        void onLoadPreInit();
    }

    /**
     * The mirror of recyclerViewLoadMore: reaching the first row while scrolling up asks for the
     * earlier page, and coming near it in a list of at least pageCount rows adds the header.
     */
    public static void recyclerViewLoadPre(RecyclerView recyclerview, final int pageCount, final OnLoadPreListener onLoadPreListener) {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && firstPosition(recyclerView) == 0) {
                    onLoadPreListener.onLoadPreInit();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy >= 0) {
                    return;
                }
                int firstPosition = firstPosition(recyclerView);
                if (firstPosition == 0) {
                    onLoadPreListener.onLoadPre();
                } else if (firstPosition > 0 && firstPosition <= 2
                        && recyclerView.getLayoutManager().getItemCount() >= pageCount) {
                    onLoadPreListener.addHeaderView();
                }
            }
        });
    }

    /** Adapter position of the first child laid out, or -1 when there is none. */
    private static int firstPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return -1;
        }
        return ((RecyclerView.LayoutParams) layoutManager.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
    }
}
