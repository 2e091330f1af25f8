/*
 * Declares one no-argument callback, longClickItem, for implementers to handle.
 */
package com.huawei.safebrowser.activity;

public interface onLongClickListen {
    void longClickItem();
}
