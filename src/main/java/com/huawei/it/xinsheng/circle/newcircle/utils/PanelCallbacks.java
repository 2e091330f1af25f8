package com.huawei.it.xinsheng.circle.newcircle.utils;

/** The circle filter panel's callbacks. */
public final class PanelCallbacks {
    private PanelCallbacks() {
    }

    /** Told when the panel's drop-down list closes. */
    public interface CollapseListener {
        void onCollapse();
    }
}
