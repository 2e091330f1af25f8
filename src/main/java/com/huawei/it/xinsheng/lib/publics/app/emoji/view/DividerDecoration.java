/*
 * Draws grid lines around the items of a RecyclerView. getItemOffsets reserves one line width to
 * the right of and below each item, and onDraw fills those gaps with a solid color drawable. Every
 * visible child gets a right and a bottom line. Children at index 0, 5, 10 and so on also get a
 * left line, and the first five get a top line, which closes the outer edge when rows hold five
 * items. A single Rect field is reused for every line.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    /**
     * Line thickness in pixels, used for both the offsets and the drawn lines.
     */
    private int mDividerWidth = 1;
    private Rect rect = new Rect();

    {
        mDivider = new ColorDrawable(Color.parseColor("#dcdcdc"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mDividerWidth, mDividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Children that are not visible draw no lines.
            if (child.getVisibility() != View.VISIBLE) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // 右 竖
            rect.left = child.getRight() + params.rightMargin;
            rect.right = rect.left + mDividerWidth;
            rect.top = child.getTop();
            // The vertical line runs one width below the child so that it meets the bottom line at
            // the corner.
            rect.bottom = rect.top + mDividerWidth + child.getHeight();
            mDivider.setBounds(rect);
            mDivider.draw(c);

            if (i % 5 == 0) {
                // Top and bottom are kept from the right line; only the horizontal position moves
                // to the child's left edge.
                rect.left = child.getLeft() - params.rightMargin;
                rect.right = rect.left + mDividerWidth;
                mDivider.setBounds(rect);
                mDivider.draw(c);
            }

            // 下  横
            rect.left = child.getLeft() - params.leftMargin;
            rect.right = child.getRight() + params.rightMargin + mDividerWidth;
            rect.top = child.getBottom() + params.bottomMargin;
            rect.bottom = rect.top + mDividerWidth;
            mDivider.setBounds(rect);
            mDivider.draw(c);

            if (i < 5) {
                // Left and right still hold the bottom line's span, so the top line covers the
                // same width.
                rect.top = child.getTop() - params.bottomMargin;
                rect.bottom = rect.top + mDividerWidth;
                mDivider.setBounds(rect);
                mDivider.draw(c);
            }
        }
    }
}
