/*
 * Adds a divider after each child of a RecyclerView, using the theme's list divider drawable.
 * getItemOffsets reserves space for the divider, and onDraw paints it into that space. The
 * orientation chosen in the constructor, or later through setOrientation, decides whether the
 * space goes below each item or to its right. The offset and the painted bounds both use the
 * drawable's intrinsic size, so they must stay in step.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 描述 : RecyclerView 分割线 ItemDecoration
 */
public class DividerItemDecoration
        extends RecyclerView.ItemDecoration {
    /**
     * 分割线的属性列表
     */
    private static final int[] ATTRS =

            new int[]{android.R.attr.listDivider};
    /**
     * 水平排列
     */
    public static final int HORIZONTAL_LIST = 0;
    /**
     * 垂直排列
     */
    public static final int VERTICAL_LIST = 1;

    /**
     * list 的排列方式
     */
    private int mOrientation;

    /**
     * 分割线的 Drawable
     */
    private Drawable mDivider;

    /***
     * 构造器
     *
     * @param pContext 上下文
     * @param pOrientation  list 的排列方式
     */
    public DividerItemDecoration(Context pContext, int pOrientation) {
        // Reads the divider from the context's theme. The TypedArray is recycled right after the
        // single read because the drawable no longer depends on it.
        final TypedArray mTypedArray = pContext.obtainStyledAttributes(ATTRS);
        mDivider = mTypedArray.getDrawable(0);
        mTypedArray.recycle();
        setOrientation(pOrientation);
    }

    /**
     * 绘制水平方向的分割线
     * @param pCanvas Canvas 画布
     * @param pParent RecyclerView 父容器
     */
    public void drawHorizontal(Canvas pCanvas, RecyclerView pParent) {
        // The divider spans the parent's height inside its top and bottom padding, the same for
        // every child.
        final int top = pParent.getPaddingTop();
        final int bottom = pParent.getHeight() - pParent.getPaddingBottom();
        final int mChildCount = pParent.getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            final View mChild = pParent.getChildAt(i);
            final RecyclerView.LayoutParams mParent =
                    (RecyclerView.LayoutParams) mChild.getLayoutParams();
            // The divider starts just past the child's right margin. For example, right 300,
            // margin 8 and intrinsic width 2 give bounds from 308 to 310.
            final int left = mChild.getRight() + mParent.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(pCanvas);
        }
    }

    /**
     * @Description 描述 : 绘制垂直方向的分割线
     * @param pCanvas Canvas 画布
     * @param pParent RecyclerView 父容器
     */
    public void drawVertical(Canvas pCanvas, RecyclerView pParent) {
        // The divider spans the parent's width inside its left and right padding.
        final int left = pParent.getPaddingLeft();
        final int right = pParent.getWidth() - pParent.getPaddingRight();
        final int mChildCount = pParent.getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            final View mChild = pParent.getChildAt(i);
            final RecyclerView mRecyclerView = new RecyclerView(pParent.getContext());
            final RecyclerView.LayoutParams mParent =
                    (RecyclerView.LayoutParams) mChild.getLayoutParams();
            // The divider starts just below the child's bottom margin. For example, bottom 500,
            // margin 4 and intrinsic height 1 give bounds from 504 to 505.
            final int top = mChild.getBottom() + mParent.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(pCanvas);
        }
    }

    @Override
    public void getItemOffsets(Rect pOutRect, View pView, RecyclerView pParent,
                               RecyclerView.State pState) {
        super.getItemOffsets(pOutRect, pView, pParent, pState);
        // Reserves exactly the divider's intrinsic height below each item, or its width to the
        // right. This matches the bounds drawn in drawVertical and drawHorizontal, so the divider
        // is not drawn over item content.
        if (mOrientation == VERTICAL_LIST) {
            pOutRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            pOutRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas pCanvas, RecyclerView pParent) {
        // Runs before the children are drawn, so the dividers sit beneath the items.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(pCanvas, pParent);
        } else {
            drawHorizontal(pCanvas, pParent);
        }
    }

    /**
     * @Description 描述 : 设置 list 的排列方式，仅支持 {@link DividerItemDecoration#VERTICAL_LIST}
     * 和 {@link DividerItemDecoration#HORIZONTAL_LIST}
     *
     * @param pOrientation {@link DividerItemDecoration#VERTICAL_LIST} or
     *                       {@link DividerItemDecoration#HORIZONTAL_LIST}
     */
    public void setOrientation(int pOrientation) {
        // Only the two constants are accepted, so onDraw's two-way branch covers every stored
        // value.
        if (pOrientation != HORIZONTAL_LIST && pOrientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = pOrientation;
    }
}
