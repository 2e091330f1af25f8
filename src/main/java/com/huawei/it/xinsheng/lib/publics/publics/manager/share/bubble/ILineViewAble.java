package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A row (or a stack of rows) of bubble views: views are added while they fit, "extra" views
 * (the input) stay at its end.
 */
public interface ILineViewAble {

    void addView(View view);

    void addViewExtra(View view);

    boolean canAddView(View view);

    ViewGroup getViewGroup();

    List<View> getViewList();

    void removeAllView();

    void removeView(View view);

    void removeLastView();

    void removeView4Position(int p);

    /** The margin around each view of a row; a stack of rows keeps its own. */
    default void setMargin(int margin) {
    }
}
