package com.huawei.it.xinsheng.circle.listener;

/**
 * The older circle screens' events: a thread list's category chosen or its list found empty (to
 * the circle home), a drop-down's item chosen or the drop-down closed (to the filter panel). Each
 * implementer answers the events that its source sends; the others are ignored.
 */
public interface CircleEventListener {
    default void onCategorySelected(int categoryId, String name) {
    }

    default void onDataEmpty() {
    }

    default void onItemSelected(int index, String indexValue) {
    }

    default void resetArrow() {
    }
}
