package com.huawei.it.xinsheng.lib.publics.widget.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Gaps between the cells of a grid: horizontalSpace between columns and verticalSpace between
 * rows, none on the outer edges, painted with the divider drawable.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public DividerGridItemDecoration(Drawable divider, int horizontalSpace, int verticalSpace) {
        mDivider = divider;
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // Each cell gives up an equal share of the column gaps, so all cells stay the same width.
        outRect.left = column * mHorizontalSpace / spanCount;
        outRect.right = mHorizontalSpace - (column + 1) * mHorizontalSpace / spanCount;
        outRect.top = position >= spanCount ? mVerticalSpace : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, child.getTop(), left + mHorizontalSpace, child.getBottom());
            mDivider.draw(c);
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(child.getLeft(), top, child.getRight() + mHorizontalSpace, top + mVerticalSpace);
            mDivider.draw(c);
        }
    }
}
