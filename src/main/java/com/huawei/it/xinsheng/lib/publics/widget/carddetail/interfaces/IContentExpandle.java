package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.text.Spannable;

/**
 * 内容是否收起
 */
public interface IContentExpandle {
    /**
     * The collapsed state is kept on the item, next to the spannable it applies to.
     */
    void setCollapsed(boolean collapsed);

    boolean isCollapsed();

    Spannable getSpannable();

    /** Lines shown while collapsed; a bean that limits them says how many. */
    default int getExpandleLines() {
        return Integer.MAX_VALUE;
    }
}
