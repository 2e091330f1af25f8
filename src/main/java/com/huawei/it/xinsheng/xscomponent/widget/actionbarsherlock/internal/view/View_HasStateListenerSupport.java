/*
 * Lets a view register and unregister listeners for attaching to and detaching from its window.
 */
package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.internal.view;

public interface View_HasStateListenerSupport {
    void addOnAttachStateChangeListener(View_OnAttachStateChangeListener listener);
    void removeOnAttachStateChangeListener(View_OnAttachStateChangeListener listener);
}
