/*
 * A pull-to-refresh wrapper whose refreshable view is a three-column GridView with a transparent
 * selector and stretched columns. On API 9 and later the grid is an OverScrollGridView, which
 * reports its overscroll to OverscrollHelper with this wrapper. Both grid types route setEmptyView
 * through setEmptyViewInternal to GridView.
 */
package com.huawei.it.xinsheng.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshAdapterViewBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.OverscrollHelper;
import com.huawei.it.xinsheng.R;

public class PullToRefreshBookShelfGridView extends
        PullToRefreshAdapterViewBase<GridView> {

    @Override
    public GridView createRefreshableView(Context context, AttributeSet attrs) {
        return createGridView(context, attrs);
    }

    public PullToRefreshBookShelfGridView(Context context) {
        super(context);
    }

    public PullToRefreshBookShelfGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected final GridView createGridView(Context context, AttributeSet attrs) {
        final GridView gv;
        // overScrollBy exists from API 9 (Gingerbread), so older systems get the grid without the
        // overscroll hook.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            gv = new OverScrollGridView(context, attrs);
        }
        else
        {
            gv = new EmptyViewGridView(context, attrs);
        }

        gv.setId(R.id.gridview);
        gv.setNumColumns(3);
        // A transparent selector removes the pressed and focused highlight on cells.
        gv.setSelector(R.color.transparent);
        // Columns widen to share the free width among the three columns.
        gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        return gv;
    }

    class EmptyViewGridView extends GridView {

        public EmptyViewGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** The enclosing view's setEmptyView comes here; setEmptyViewInternal(View) is the path to GridView.setEmptyView. */
        @Override
        public void setEmptyView(View emptyView) {
            setEmptyViewInternal(emptyView);
        }

        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }

    /**
     * TargetApi(9) marks these API-9 overrides as used only where createGridView has checked the
     * version.
     */
    @TargetApi(9)
    final class OverScrollGridView extends EmptyViewGridView {

        public OverScrollGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                int scrollY, int scrollRangeX, int scrollRangeY,
                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The grid's own overscroll runs first and its result is returned unchanged. The
            // deltas and positions are then forwarded to OverscrollHelper with the last numeric
            // arguments fixed at 0, 0 and 1f.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY,
                    scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // 将越界滚动交给下拉刷新控件处理
            OverscrollHelper.overScrollBy(PullToRefreshBookShelfGridView.this, deltaX, scrollX, deltaY, scrollY,
                    0, 0, 1f, isTouchEvent);

            return returnValue;
        }
    }
}
