package com.huawei.it.xinsheng.circle.listener;

import android.view.View;

/** What the older screens call back on CircleEventListener: the methods its implementers answer. */
public interface CircleEventListener {
    void bindClickListeners();

    View createView();

    void onCategorySelected(int categoryId, String name);

    void onDataEmpty();

    void onItemSelected(int index, String indexValue);

    void resetArrow();
}
