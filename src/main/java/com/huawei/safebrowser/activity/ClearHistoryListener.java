/*
 * Callback interface whose single method reports that history was cleared.
 */
package com.huawei.safebrowser.activity;

/**
 * 自定义监听器
 *
 */
public interface ClearHistoryListener{
    void historyClear();
}
