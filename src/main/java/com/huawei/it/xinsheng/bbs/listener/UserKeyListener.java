package com.huawei.it.xinsheng.bbs.listener;

/** What the older screens call back on UserKeyListener: the methods its implementers answer. */
public interface UserKeyListener {
    void onUserKeyReceived(int honorPage, String maskId, String medalId);
}
