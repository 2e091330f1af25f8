package com.huawei.it.xinsheng.main.holder.bubble;

import android.view.View;
import android.view.ViewGroup;

/** A row, or a grid of rows, that lays out bubbles (labels) while they fit. */
public interface BubbleContainer {
    void addView(View view);

    /** Adds the view sharing the row's free width with the others. */
    void addWeightedView(View view);

    void removeView(View view);

    boolean hasRoomFor(View view);

    void clear();

    ViewGroup getContainerView();
}
