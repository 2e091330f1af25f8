package com.huawei.it.xinsheng.main.listener;

/** Told when a switch (SlipButton) is turned on or off. */
public interface OnToggleChangeListener {
    void onToggleChanged(boolean checked);
}
