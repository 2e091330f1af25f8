/*
 * Lays out bubble views in one horizontal LinearLayout row and tells its owner whether another
 * view still fits across the screen width. Plain views go in front of any weighted views, which
 * stay at the end of the row and are counted by trailingCount. childViews tracks only the plain
 * views, and removeView uses that difference to keep the count right.
 */
package com.huawei.it.xinsheng.main.holder.bubble;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行邮箱列表
 */
public class LinearLineView implements BubbleContainer {

    /** 获取屏幕宽度. */
    private int screenWidth = 0;
    private LinearLayout container = null;
    private Context context;
    /**
     * A very large AT_MOST bound, so measured views report their natural width instead of being
     * limited to the screen.
     */
    private static final int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
    private List<View> childViews = new ArrayList<View>();
    /**
     * Counts the weighted views at the end of the row; plain views are inserted at childCount
     * minus this value. With three bubbles and one weighted input, a new bubble goes to index 3
     * and the input stays last.
     */
    private int trailingCount = 0;
    private int margin;
    
    public LinearLineView(Context context) {
        this.context = context;
        // Starts at 2dp on each side. insertView applies the margin current at insert time, so
        // setMargin affects only views added after it.
        margin = ToastUtil.dip2px(this.context, 2f);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
    
    public void setMargin(int margin) {
        this.margin = margin;
    }
    
    @Override
    public void addView(View view) {
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        insertView(view, container.getChildCount() - trailingCount, rowParams);
        
        if(view != null) { childViews.add(view); }
    }

    @Override
    public void addWeightedView(View view) {
        if(view != null && view.getParent() == null) {
            // Views that already have a parent are ignored. Weight 10 lets the view take up the
            // row's leftover width.
            trailingCount++;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            params.weight = 10;
            insertView(view, container.getChildCount(), params);
        }
    }
    
    private void insertView(View view, int index, LinearLayout.LayoutParams params) {
        params.setMargins(margin, margin, margin, margin);
        container.addView(view, index, params);
    }
    
    @Override
    public void removeView(View view) {
        if(view != null) {
            // A view that was a child but is not in childViews was added as weighted, so
            // trailingCount drops. A view held by another row changes nothing here.
            boolean isChild = view.getParent() == container;
            container.removeView(view);
            if(!childViews.remove(view) && isChild) {
                trailingCount--;
            }
        }
    }
    
    @Override
    public boolean hasRoomFor(View view) {
        // Measuring the row as well refreshes each child's measured width. There is room only when
        // the screen width, minus the summed child widths with two margins each and minus 20dp, is
        // strictly greater than the new view's width. Example: screen 1080, children 700 and 20dp
        // as 60 leave 320, so a 300px view fits and a 320px one does not.
        view.measure(unspecifiedSpec, unspecifiedSpec);
        container.measure(unspecifiedSpec, unspecifiedSpec);
        
        int selfWidth = 0;
        for(int i = 0 ; i < container.getChildCount() ; i++){
            selfWidth += container.getChildAt(i).getMeasuredWidth() + margin * 2;
        }
        
        boolean skipAdd = false;
        if (screenWidth - selfWidth - ToastUtil.dip2px(context,
            20) > view.getMeasuredWidth()) {
            skipAdd = true;
        } 
        return skipAdd;
    }

    @Override
    public void clear() {
        container.removeAllViews();
        childViews.clear();
        trailingCount = 0;
    }

    @Override
    public ViewGroup getContainerView() {
        return container;
    }

}
