package com.huawei.it.xinsheng.circle.newcircle.utils;

/** Told by the circle filter panel which file type or which circle the user now filters by. */
public interface CircleFilterListener {
    void onFilterTypeChanged(String type);

    void onCircleIdChanged(String newFilterId);
}
