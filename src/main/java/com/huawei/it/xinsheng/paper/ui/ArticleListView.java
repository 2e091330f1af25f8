package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An issue's articles grouped by page, the page of the rows on top pinned as a header: the
 * adapter (a NewsPaperHeaderAdapter) says whether the header shows, is pushed up by the next page
 * or is gone, and fills it.
 */
public class ArticleListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private View headerView;

    private boolean headerVisible;

    private int headerWidth;

    private int headerHeight;

    /** The header's state as last set (-1: not yet worked out). */
    private int state = -1;

    public ArticleListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public ArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    /** The view drawn as the pinned page header; null for none. */
    public void setHeaderView(View view) {
        headerView = view;
        if (view != null) {
            setFadingEdgeLength(0);
            // measured as a row of the list: the list's width, its own height
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeader(getFirstVisiblePosition());
        }
    }

    /** Places and fills the header for the row at position (the first shown). */
    private void configureHeader(int position) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (headerView == null || !(adapter instanceof NewsPaperHeaderAdapter)) {
            return;
        }
        NewsPaperHeaderAdapter headerAdapter = (NewsPaperHeaderAdapter) adapter;
        long packed = getExpandableListPosition(position);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        if (group < 0) {
            headerVisible = false;
            return;
        }
        state = headerAdapter.getArticleHeaderState(group, child);
        int y = 0;
        if (state == NewsPaperHeaderAdapter.PINNED_HEADER_PUSHED_UP && getChildAt(0) != null) {
            int bottom = getChildAt(0).getBottom();
            y = bottom < headerHeight ? bottom - headerHeight : 0;
        }
        headerVisible = state != NewsPaperHeaderAdapter.PINNED_HEADER_GONE;
        headerAdapter.configureNewsPaperHeader(headerView, group, child, 255);
        if (headerView.getTop() != y) {
            headerView.layout(0, y, headerWidth, headerHeight + y);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeader(firstVisibleItem);
    }
}
