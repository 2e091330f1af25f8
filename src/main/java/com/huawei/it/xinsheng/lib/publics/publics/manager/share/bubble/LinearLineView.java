/*
 * Lays out one horizontal row of bubbles. Regular views go in front of any extra views, which stay
 * at the row's end and are not recorded in viewList. canAddView measures the row to decide whether
 * one more view still fits within the screen width.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

public class LinearLineView implements ILineViewAble {
    /**
     * An AT_MOST spec with a very large bound, so measuring gives each view its wrapped width with
     * no real limit.
     */
    private static final int MAKE_MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(0x1FFFFFFF, View.MeasureSpec.AT_MOST);
    private LinearLayout linearLayout;
    private Context mContext;
    private List<View> viewList = new ArrayList<>();

    private int extraViewCount = 0;
    private int margin;
    private int widthPixels;

    public LinearLineView(Context context) {
        mContext = context;
        margin = ResourceUtils.dpToPx(2.0F);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        widthPixels = ScreenManager.getWidth(mContext);
    }

    private void addViewInner(View view, int position, LinearLayout.LayoutParams params) {
        params.setMargins(margin, margin, margin, margin);
        linearLayout.addView(view, position, params);
    }

    @Override
    public void addView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Inserted before the extra views. With three regular views and one extra, childCount is 4
        // and the new view goes in at index 3.
        addViewInner(view, linearLayout.getChildCount() - extraViewCount, params);
        if (view != null)
            viewList.add(view);
    }

    @Override
    public void addViewExtra(View view) {
        // Null views and views already attached elsewhere are ignored, so extraViewCount counts
        // only views really added.
        if (view == null || view.getParent() != null) {
            return;
        }
        extraViewCount++;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The weight lets the extra view take up the row's leftover width.
        params.weight = 10;
        addViewInner(view, linearLayout.getChildCount(), params);
    }

    @Override
    public boolean canAddView(View view) {
        view.measure(MAKE_MEASURE_SPEC, MAKE_MEASURE_SPEC);
        linearLayout.measure(MAKE_MEASURE_SPEC, MAKE_MEASURE_SPEC);

        int vailSize = 0;
        for (int a = 0; a < linearLayout.getChildCount(); a++) {
            // Every child counts, extras included, each with its margin on both sides.
            vailSize += linearLayout.getChildAt(a).getMeasuredWidth() + margin * 2;
        }
        // Example: a 1080 px screen with 900 px of children, and 20 dp taken as 60 px, leaves 120
        // px, so the view fits only if it is narrower than 120 px.
        return widthPixels - vailSize - ResourceUtils.dpToPx(20.0F) > view.getMeasuredWidth();
    }

    @Override
    public ViewGroup getViewGroup() {
        return linearLayout;
    }

    @Override
    public List<View> getViewList() {
        return viewList;
    }

    @Override
    public void removeAllView() {
        linearLayout.removeAllViews();
        viewList.clear();
        extraViewCount = 0;
    }

    @Override
    public void removeView(View view) {
        if (null != view) {
            // The parent is read before removal because removeView detaches the view; a former
            // child that is not in viewList was an extra view.
            boolean isChild = view.getParent() == linearLayout;
            linearLayout.removeView(view);
            if (!viewList.remove(view) && isChild) {
                extraViewCount--;
            }
        }
    }

    @Override
    public void removeLastView() {
        removeView4Position(viewList.size() - 1);
    }

    @Override
    public void removeView4Position(int p) {
        // Indexes regular views only, so removeLastView on a row with none does nothing, and
        // extras can't be removed by position.
        if (p < 0 || p >= viewList.size()) {
            return;
        }
        linearLayout.removeView(viewList.get(p));
        viewList.remove(p);
    }

    /**
     * Affects only views added after the call.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }
}
