/*
 * Builds a grid layout manager that refuses vertical scrolling and reports a height of 0 with
 * height mode 0, the value of View.MeasureSpec.UNSPECIFIED.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class LayoutManagerFactory {

    public static GridLayoutManager createGridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public int getHeight() {
                return 0;
            }

            @Override
            public int getHeightMode() {
                return 0;
            }

        };
    }

}
