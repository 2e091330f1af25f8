/*
 * Callbacks for a view being attached to or detached from a window.
 */
package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.internal.view;

import android.view.View;

public interface View_OnAttachStateChangeListener {
    void onViewAttachedToWindow(View v);
    void onViewDetachedFromWindow(View v);
}
