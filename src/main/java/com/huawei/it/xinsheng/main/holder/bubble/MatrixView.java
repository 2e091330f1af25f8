/*
 * Stacks LinearLineView rows in a vertical LinearLayout, so bubbles wrap to a new row when the
 * last row is full. addView and addWeightedView both create the first row on demand and try the
 * last row with hasRoomFor. If that fails, they open a new row, give it the next id from 1000 up,
 * and report it through OnRowAddedListener together with the row before it. children keeps every
 * added view in order across rows, and removeView and clear pass through to all rows.
 */
package com.huawei.it.xinsheng.main.holder.bubble;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱控件,多容器视图
 */
public class MatrixView implements BubbleContainer {
    
    /**
     * Receives null as preRow for the first row; otherwise preRow is the row that had no room.
     */
    public interface OnRowAddedListener {
        void onRowAdded(BubbleContainer preRow, BubbleContainer curRow);
    };
    
    private List<BubbleContainer> containers = new ArrayList<BubbleContainer>();
    private LinearLayout container = null;
    private List<View> children = new ArrayList<View>();
    private int margin;
    /**
     * Row ids count up from 1000, and clear does not reset them, so rows made after a clear get
     * new ids.
     */
    private int nextViewId = 1000;
    private LinearLayout.LayoutParams rowParams;
    
    private OnRowAddedListener listener;
    
    private Context context;
    
    public MatrixView(Context context) {
        super();
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
    }
    
    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void addView(View view) {
        if(view != null) {
            BubbleContainer row;
            if(containers.isEmpty()) {
                row = new LinearLineView(context);
                // Rows made in addView keep LinearLineView's own default margin, while
                // addWeightedView passes this view's margin.
                row.getContainerView().setId(nextViewId++);
                container.addView(row.getContainerView(), rowParams);
                containers.add(row);
                if(listener != null) {
                    listener.onRowAdded(null, row);
                }
            }
            
            row = containers.get(containers.size() - 1);
            if(row.hasRoomFor(view)) {
                row.addView(view);
            } else {
                row = new LinearLineView(context);
                row.getContainerView().setId(nextViewId++);
                containers.add(row);
                if(listener != null) {
                    // The listener runs before the view is placed and before the new row is
                    // attached to this layout.
                    listener.onRowAdded(containers.get(containers.size() - 2), row);
                }
                row.addView(view);
                container.addView(row.getContainerView(), rowParams);
            }
            children.add(view);
        }
    }

    @Override
    public void addWeightedView(View view) {
        if(view != null) {
            BubbleContainer row;
            if(containers.isEmpty()) {
                row = new LinearLineView(context);
                ((LinearLineView) row).setMargin(margin);
                row.getContainerView().setId(nextViewId++);
                container.addView(row.getContainerView(), rowParams);
                containers.add(row);
                if(listener != null) {
                    listener.onRowAdded(null, row);
                }
            }
            
            row = containers.get(containers.size() - 1);
            if(row.hasRoomFor(view)) {
                row.addWeightedView(view);
            } else {
                row = new LinearLineView(context);
                ((LinearLineView) row).setMargin(margin);
                row.getContainerView().setId(nextViewId++);
                containers.add(row);
                if(listener != null) {
                    listener.onRowAdded(containers.get(containers.size() - 2), row);
                }
                row.addWeightedView(view);
                container.addView(row.getContainerView(), rowParams);
            }
            children.add(view);
        }
    }

    @Override
    public boolean hasRoomFor(View view) {
        // Always true: the matrix opens a new row instead of refusing a view.
        return true;
    }

    @Override
    public void removeView(View view) {
        if(view != null) {
            children.remove(view);
            // Every row is asked. Rows that do not hold the view stay as they are, and a row left
            // empty stays in the layout.
            for(BubbleContainer child : containers) {
                child.removeView(view);
            }
        }
    }

    @Override
    public void clear() {
        // Each row is cleared before the row list is dropped and the row layouts are detached.
        for(BubbleContainer row : containers) {
            row.clear();
        }
        children.clear();
        containers.clear();
        container.removeAllViews();
    }

    @Override
    public ViewGroup getContainerView() {
        return this.container;
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<View> getChildren() {
        return children;
    }
    
    public BubbleContainer getLastRow() {
        // Throws an IndexOutOfBoundsException when no row exists, that is before the first add or
        // after clear.
        return containers.get(containers.size() - 1);
    }
    
    public void setListener(OnRowAddedListener listener) {
        this.listener = listener;
    }

}
