package com.huawei.it.xinsheng.circle.newcircle.activity;

/** What the older screens call back on ScrollListener: the methods its implementers answer. */
public interface ScrollListener {
    void onScroll(int position);
}
